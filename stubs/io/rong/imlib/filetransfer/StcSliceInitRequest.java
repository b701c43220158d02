// Stand-in for the RongCloud IM SDK (not served): starts an S3-style multipart upload and reads back its upload id
package io.rong.imlib.filetransfer;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;
import okhttp3.Response;

public class StcSliceInitRequest extends Request {

    public StcSliceInitRequest(Configuration configuration, SliceRequestCallBack callback) {
        super(configuration, callback);
    }

    @Override
    protected RequestBody body() {
        return RequestBody.create(new byte[0], null);
    }

    @Override
    protected void onResponse(Response response) throws IOException {
        Matcher matcher = Pattern.compile("<UploadId>(.*?)</UploadId>").matcher(response.body() == null ? "" : response.body().string());
        if (matcher.find()) {
            ((SliceRequestCallBack) callback).onSliceInitComplete(matcher.group(1));
        } else {
            callback.onError(this, response.code());
        }
    }
}
