/*
 * Uploads a media message's file in a single signed PUT request and then asks the native layer for
 * its download URL. buildRequest sets the method, MIME type, path and tag but leaves out the
 * target URL. doAuth runs the optional message interceptor, fetches author info and copies its
 * three signing values onto the request. It then assembles the URL from the server address, the
 * bucket name in that info and the file name. Because the bucket name comes only from author info,
 * the request has no server address until doAuth succeeds.
 */
package io.rong.imlib.filetransfer.upload.uploader;

import android.net.Uri;

import io.rong.common.FileInfo;
import io.rong.common.FileUtils;
import io.rong.common.fwlog.FwLog;
import io.rong.common.rlog.RLog;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.NativeClient;
import io.rong.imlib.NativeObject;
import io.rong.imlib.filetransfer.Configuration;
import io.rong.imlib.filetransfer.Request;
import io.rong.imlib.filetransfer.StcUploadRequest;
import io.rong.imlib.filetransfer.upload.FilePlatformInfo;
import io.rong.imlib.filetransfer.upload.MediaUploadAuthorInfo;
import io.rong.imlib.model.Message;
import io.rong.message.MediaMessageContent;

/** stc 文件上传 */
public class StcS3MediaUploader extends BaseMediaUploader {

    private static final String TAG = "StcS3MediaUploader";

    public StcS3MediaUploader(
            FilePlatformInfo platform, NativeObject nativeObj, Message message) {
        super(platform, nativeObj, message);
    }

    @Override
    protected Configuration getConfiguration() {
        return null;
    }

    /**
     * Resolves the local file, logs the start with type "SS3" and asks the native object for the
     * URL. The listener receives the error code and URL together.
     */
    @Override
    public void buildDownloadUrl(
            final String key, final IGetUrlResultCallback buildUrlCallback) {
        FileInfo fileInfo =
                FileUtils.getFileInfoByUri(
                        NativeClient.getApplicationContext(), Uri.parse(option.getFilePath()));
        FwLog.write(
                3,
                1,
                FwLog.LogTag.L_MEDIA_URL_T.getTag(),
                "id|type",
                uploadId,
                "SS3");
        // If FileUtils yields no FileInfo, the lookup is skipped and the callback is never called.
        if (fileInfo != null) {
            nativeObj.GetDownloadUrl(
                    option.getMediaType().getValue(),
                    option.getFileName(),
                    fileInfo.getName(),
                    new NativeObject.TokenListener() {

                        @Override
                        public void OnError(int errorCode, String url) {
                            // Zero is the success code, and the URL goes to onSuccess. Any other
                            // code is logged and then passed to onError.
                            if (errorCode == 0) {
                                FwLog.write(
                                        3,
                                        1,
                                        FwLog.LogTag.L_MEDIA_URL_R.getTag(),
                                        "id|type|code",
                                        uploadId,
                                        "SS3",
                                        0);
                                buildUrlCallback.onSuccess(url);
                            } else {
                                FwLog.write(
                                        3,
                                        1,
                                        FwLog.LogTag.L_MEDIA_URL_R.getTag(),
                                        "id|type|code",
                                        uploadId,
                                        "SS3",
                                        errorCode);
                                RLog.d(TAG, "GetDownloadUrl onError code =" + errorCode);
                                buildUrlCallback.onError(errorCode);
                            }
                        }
                    },
                    3);
        }
    }

    /**
     * Builds an unsigned PUT request whose serverIp is left unset; doAuth fills it in once the
     * bucket name is known.
     */
    @Override
    public Request buildRequest() {

        Request request = new StcUploadRequest(configuration, this);
        request.setContext(NativeClient.getApplicationContext());
        request.mimeType = option.getMimeType();
        request.method = "PUT";

        request.filePath = option.getFilePath();
        request.tag = String.valueOf(option.getMessageId());
        request.fileName = option.getFileName();
        request.isMessage = true;
        request.uploadId = this.uploadId;
        return request;
    }

    @Override
    public boolean doAuth(Request request) {

        // The interceptor's result replaces the shared message. A null message or null content
        // stops authorization after logging the null-message code.
        if (NativeClient.getInstance().hasIPCMessageInterceptor()) {
            message =
                    NativeClient.getInstance()
                            .getMessageInterceptor()
                            .onUploadMediaMessage(message);
            if (message == null || message.getContent() == null) {
                FwLog.write(
                        2,
                        1,
                        FwLog.LogTag.L_INTERCEPT_MSG_S.getTag(),
                        "method|code",
                        "onUploadMediaMessage",
                        IRongCoreEnum.CoreErrorCode.RC_MESSAGE_NULL_EXCEPTION.code);
                return false;
            }
        }

        // getAuth is called with an empty method and query. The authorization, content hash and
        // date it returns are copied onto the request unchanged.
        MediaUploadAuthorInfo authorInfo =
                getAuth(option.getMediaType().getValue(), option.getFileName(), "", "");
        if (authorInfo != null) {
            request.stcAuthorization = authorInfo.getStcAuthorization();
            request.stcContentSha256 = authorInfo.getStcContentSha256();
            request.stcDate = authorInfo.getStcDate();

            // <serverIp>/<bucketName>/<fileName>
            StringBuilder builder = new StringBuilder();
            builder.append(option.getServerIp());
            builder.append("/");
            builder.append(authorInfo.getStcBucketName());
            builder.append("/");
            builder.append(option.getFileName());
            String serverIp = builder.toString();
            if (!serverIp.toLowerCase().startsWith("http")) {
                serverIp = "https://" + serverIp;
            }
            request.serverIp = serverIp;

            // The local path comes from the possibly replaced message content, so the
            // interceptor's choice of file wins over the option's path.
            if (message.getContent() instanceof MediaMessageContent) {
                MediaMessageContent msg = (MediaMessageContent) message.getContent();
                request.filePath = msg.getLocalPath().toString();
            }

            return true;
        }
        return false;
    }
}
