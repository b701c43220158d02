// Stand-in for the RongCloud IM SDK (not served): answer to "where can the uploaded file be downloaded"
package io.rong.imlib.filetransfer.upload.uploader;

public interface IGetUrlResultCallback {
    void onSuccess(String url);

    void onError(int errorCode);
}
