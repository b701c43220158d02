// Stand-in for the RongCloud IM SDK (not served): what a transfer request reports to its uploader
package io.rong.imlib.filetransfer;

public interface RequestCallBack {
    /** Called right before the request goes out: fills in token/signature and target; false stops it. */
    boolean doAuth(Request request);

    void onProgress(Request request, int progress);

    void onComplete(Request request, String response);

    void onError(Request request, int errorCode);

    void onCanceled(String tag);
}
