// Stand-in for the RongCloud IM SDK (not served): one part (byte range) of a sliced upload
package io.rong.imlib.filetransfer.upload.uploader;

import android.net.Uri;

public class UploadFileInfo {
    private final String uploadId;
    private final int partNumber;
    private final long start;
    private final long end;
    private final int proportion;

    /** proportion: this part's share (percent) of the whole upload. */
    public UploadFileInfo(Uri path, String uploadId, int partNumber, long start, long end, int proportion) {
        this.uploadId = uploadId;
        this.partNumber = partNumber;
        this.start = start;
        this.end = end;
        this.proportion = proportion;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getProportion() {
        return proportion;
    }
}
