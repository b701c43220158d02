// Stand-in for the RongCloud IM SDK (not served): single S3-style PUT of a file; the uploader sets the full target URL
package io.rong.imlib.filetransfer;

public class StcUploadRequest extends Request {

    public StcUploadRequest(Configuration configuration, RequestCallBack callback) {
        super(configuration, callback);
    }
}
