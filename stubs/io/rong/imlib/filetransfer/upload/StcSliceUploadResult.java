// Stand-in for the RongCloud IM SDK (not served): one uploaded part of a multipart upload
package io.rong.imlib.filetransfer.upload;

public class StcSliceUploadResult {
    private final int partNumber;
    private final String uploadId;
    private final String eTag;

    public StcSliceUploadResult(int partNumber, String uploadId, String eTag) {
        this.partNumber = partNumber;
        this.uploadId = uploadId;
        this.eTag = eTag;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getETag() {
        return eTag;
    }
}
