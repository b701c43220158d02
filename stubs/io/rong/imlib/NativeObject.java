// Stand-in for the RongCloud IM SDK (not served): link to the file store of the IM backend (download URLs of uploads)
package io.rong.imlib;

public class NativeObject {

    public interface TokenListener {
        /** errorCode 0: url is valid. */
        void OnError(int errorCode, String url);
    }

    private final String fileBaseUrl;

    public NativeObject(String fileBaseUrl) {
        this.fileBaseUrl = fileBaseUrl;
    }

    public void GetDownloadUrl(int mediaType, String fileName, String originalName, TokenListener listener, int platform) {
        if (fileName == null || fileName.isEmpty()) {
            listener.OnError(IRongCoreEnum.CoreErrorCode.RC_MESSAGE_NULL_EXCEPTION.code, null);
        } else {
            listener.OnError(0, fileBaseUrl + fileName);
        }
    }
}
