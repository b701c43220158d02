// Stand-in for the RongCloud IM SDK (not served): callbacks of a multipart (sliced) upload
package io.rong.imlib.filetransfer;

import io.rong.imlib.filetransfer.upload.StcSliceUploadResult;

public interface SliceRequestCallBack extends RequestCallBack {
    void onSliceInitComplete(String uploadId);

    /** progress: the share of the whole upload this report adds. */
    void onSliceProgress(Request request, int progress);

    void onSliceUploadComplete(StcSliceUploadResult uploadResult);
}
