// Stand-in for the RongCloud IM SDK (not served): completes a multipart upload from its uploaded parts
package io.rong.imlib.filetransfer;

import java.util.List;

import io.rong.imlib.filetransfer.upload.StcSliceUploadResult;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StcSliceCompleteRequest extends Request {
    private final List<StcSliceUploadResult> results;

    public StcSliceCompleteRequest(Configuration configuration, SliceRequestCallBack callback, List<StcSliceUploadResult> results) {
        super(configuration, callback);
        this.results = results;
    }

    public String getUploadId() {
        return results.isEmpty() ? null : results.get(0).getUploadId();
    }

    @Override
    protected RequestBody body() {
        StringBuilder xml = new StringBuilder("<CompleteMultipartUpload>");
        for (StcSliceUploadResult result : results) {
            xml.append("<Part><PartNumber>").append(result.getPartNumber()).append("</PartNumber><ETag>")
                    .append(result.getETag()).append("</ETag></Part>");
        }
        return RequestBody.create(xml.append("</CompleteMultipartUpload>").toString(), MediaType.parse("application/xml"));
    }
}
