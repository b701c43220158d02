// Stand-in for the RongCloud IM SDK (not served): uploads one part (byte range) of a multipart upload
package io.rong.imlib.filetransfer;

import java.io.IOException;

import io.rong.imlib.filetransfer.upload.StcSliceUploadResult;
import io.rong.imlib.filetransfer.upload.uploader.UploadFileInfo;
import okhttp3.Response;

public class StcSliceUploadRequest extends Request {
    private final UploadFileInfo uploadFileInfo;
    private int curProportion;

    public StcSliceUploadRequest(Configuration configuration, SliceRequestCallBack callback, UploadFileInfo uploadFileInfo) {
        super(configuration, callback);
        this.uploadFileInfo = uploadFileInfo;
    }

    public UploadFileInfo getUploadFileInfo() {
        return uploadFileInfo;
    }

    /** The share of the whole upload this part has reported so far. */
    public int getCurProportion() {
        return curProportion;
    }

    @Override
    protected long start() {
        return uploadFileInfo.getStart();
    }

    @Override
    protected long end() {
        return uploadFileInfo.getEnd();
    }

    @Override
    protected void progress(int percent) {
        int share = uploadFileInfo.getProportion() * percent / 100;
        if (share > curProportion) {
            int delta = share - curProportion;
            curProportion = share;
            ((SliceRequestCallBack) callback).onSliceProgress(this, delta);
        }
    }

    @Override
    protected void onResponse(Response response) throws IOException {
        ((SliceRequestCallBack) callback).onSliceUploadComplete(
                new StcSliceUploadResult(uploadFileInfo.getPartNumber(), uploadFileInfo.getUploadId(), response.header("ETag")));
    }
}
