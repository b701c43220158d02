/*
 * Uploads a media message's file in a single POST request and later asks the native layer for the
 * file's download URL. buildRequest creates the request without credentials, and doAuth, given
 * that request, runs the optional message interceptor and adds the upload token. The option,
 * message, uploadId and nativeObj fields come from BaseMediaUploader and are shared by all three
 * methods. Because doAuth can replace message, it also decides which local file is sent.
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
import io.rong.imlib.filetransfer.QiniuUploadRequest;
import io.rong.imlib.filetransfer.Request;
import io.rong.imlib.filetransfer.upload.FilePlatformInfo;
import io.rong.imlib.filetransfer.upload.MediaUploadAuthorInfo;
import io.rong.imlib.model.Message;
import io.rong.message.MediaMessageContent;

/**
 * 七牛文件上传
 */
public class QiniuMediaUploader extends BaseMediaUploader {

    private static final String TAG = "QiniuMediaUploader";

    public QiniuMediaUploader(
            FilePlatformInfo platform, NativeObject nativeObj, Message message) {
        super(platform, nativeObj, message);
    }

    @Override
    protected Configuration getConfiguration() {
        return null;
    }

    /**
     * Resolves the file at option's path to a FileInfo and logs the start. It then passes the
     * media type, option's file name and the FileInfo name to the native GetDownloadUrl. The
     * result arrives asynchronously through the listener.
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
                "Q");
        // When the path does not resolve to a FileInfo, no native lookup is made and neither
        // callback method runs.
        if (fileInfo != null) {
            nativeObj.GetDownloadUrl(
                    option.getMediaType().getValue(),
                    option.getFileName(),
                    fileInfo.getName(),
                    new NativeObject.TokenListener() {

                        @Override
                        public void OnError(int errorCode, String url) {
                            // The listener reports both outcomes through OnError. Code 0 carries
                            // the URL, which goes to onSuccess; any other code is logged and
                            // passed to onError, and the URL is ignored.
                            if (errorCode == 0) {
                                FwLog.write(
                                        3,
                                        1,
                                        FwLog.LogTag.L_MEDIA_URL_R.getTag(),
                                        "id|type|code",
                                        uploadId,
                                        "Q",
                                        0);
                                buildUrlCallback.onSuccess(url);
                            } else {
                                FwLog.write(
                                        3,
                                        1,
                                        FwLog.LogTag.L_MEDIA_URL_R.getTag(),
                                        "id|type|code",
                                        uploadId,
                                        "Q",
                                        errorCode);
                                RLog.d(TAG, "GetDownloadUrl onError code =" + errorCode);
                                buildUrlCallback.onError(errorCode);
                            }
                        }
                    },
                    0);
        }
    }

    /**
     * The returned request has no token yet; doAuth must run on it to set the token and refresh
     * filePath.
     */
    @Override
    public Request buildRequest() {

        Request request = new QiniuUploadRequest(configuration, this);
        request.setContext(NativeClient.getApplicationContext());
        request.mimeType = option.getMimeType();
        request.method = "POST";

        request.serverIp = handleURL(option.getServerIp());

        request.filePath = option.getFilePath();
        request.tag = String.valueOf(option.getMessageId());
        request.fileName = option.getFileName();
        request.isMessage = true;
        request.uploadId = this.uploadId;
        return request;
    }

    @Override
    public boolean doAuth(Request request) {

        // A registered interceptor returns the message to upload, which replaces the shared field.
        // If the result or its content is null, the null-message code is logged and authorization
        // fails.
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

        // This upload needs no per-request signature, so the method and query are empty; only the
        // token from the result is used.
        MediaUploadAuthorInfo authorInfo =
                getAuth(option.getMediaType().getValue(), option.getFileName(), "", "");
        if (authorInfo != null) {
            request.token = authorInfo.getToken();

            // The path is read again from the current message content, so a local path changed by
            // the interceptor is what gets uploaded. Content that is not MediaMessageContent keeps
            // the path set in buildRequest.
            if (message.getContent() instanceof MediaMessageContent) {
                MediaMessageContent msg = (MediaMessageContent) message.getContent();
                request.filePath = msg.getLocalPath().toString();
            }

            return true;
        }
        return false;
    }
}
