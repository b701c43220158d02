// Stand-in for the RongCloud IM SDK (not served): credentials for one upload (token; S3-style signature fields)
package io.rong.imlib.filetransfer.upload;

public class MediaUploadAuthorInfo {
    private final String token;
    private final String stcAuthorization;
    private final String stcContentSha256;
    private final String stcDate;
    private final String stcBucketName;

    public MediaUploadAuthorInfo(String token, String stcAuthorization, String stcContentSha256, String stcDate, String stcBucketName) {
        this.token = token;
        this.stcAuthorization = stcAuthorization;
        this.stcContentSha256 = stcContentSha256;
        this.stcDate = stcDate;
        this.stcBucketName = stcBucketName;
    }

    public String getToken() {
        return token;
    }

    public String getStcAuthorization() {
        return stcAuthorization;
    }

    public String getStcContentSha256() {
        return stcContentSha256;
    }

    public String getStcDate() {
        return stcDate;
    }

    public String getStcBucketName() {
        return stcBucketName;
    }
}
