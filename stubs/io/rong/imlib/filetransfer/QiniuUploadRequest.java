// Stand-in for the RongCloud IM SDK (not served): form upload of a file (fields token and key, part file) to the server
package io.rong.imlib.filetransfer;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QiniuUploadRequest extends Request {

    public QiniuUploadRequest(Configuration configuration, RequestCallBack callback) {
        super(configuration, callback);
    }

    @Override
    protected RequestBody body() {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("key", fileName)
                .addFormDataPart("file", fileName, super.body())
                .build();
    }
}
