// Stand-in for the RongCloud IM SDK (not served): common flow of a media upload: request, credentials, progress, download URL
package io.rong.imlib.filetransfer.upload.uploader;

import java.util.UUID;

import io.rong.common.FileInfo;
import io.rong.imlib.NativeClient;
import io.rong.imlib.NativeObject;
import io.rong.imlib.filetransfer.Call;
import io.rong.imlib.filetransfer.CallDispatcher;
import io.rong.imlib.filetransfer.Configuration;
import io.rong.imlib.filetransfer.FtUtilities;
import io.rong.imlib.filetransfer.Request;
import io.rong.imlib.filetransfer.RequestCallBack;
import io.rong.imlib.filetransfer.RequestOption;
import io.rong.imlib.filetransfer.upload.FilePlatformInfo;
import io.rong.imlib.filetransfer.upload.MediaUploadAuthorInfo;
import io.rong.imlib.filetransfer.upload.MediaUploadEngine;
import io.rong.imlib.model.Message;
import io.rong.message.MediaMessageContent;

public abstract class BaseMediaUploader implements RequestCallBack {
    protected final FilePlatformInfo platform;
    protected final NativeObject nativeObj;
    protected Message message;
    protected final Configuration configuration;
    protected final String mAppKey;
    protected final String mCurUserId;
    /** Names this upload in the logs. */
    protected final String uploadId = UUID.randomUUID().toString();
    protected RequestOption.Upload option;
    protected MediaUploadEngine.IMediaUploadResultCallback callback;
    protected Request request;
    protected volatile boolean isCancel;

    public BaseMediaUploader(FilePlatformInfo platform, NativeObject nativeObj, Message message) {
        this.platform = platform;
        this.nativeObj = nativeObj;
        this.message = message;
        this.configuration = getConfiguration();
        this.mAppKey = NativeClient.getInstance().getAppKey();
        this.mCurUserId = NativeClient.getInstance().getCurrentUserId();
    }

    protected abstract Configuration getConfiguration();

    public abstract void buildDownloadUrl(String key, IGetUrlResultCallback buildUrlCallback);

    public abstract Request buildRequest();

    public void run(CallDispatcher dispatcher, FileInfo curFileInfo, MediaUploadEngine.IMediaUploadResultCallback callback) {
        this.callback = callback;
        MediaMessageContent content = (MediaMessageContent) message.getContent();
        String key = FtUtilities.generateKey(mAppKey, mCurUserId) + FtUtilities.getSuffixName(curFileInfo.getName());
        option = RequestOption.Upload.newBuilder(content.getLocalPath(), key, FtUtilities.getMimeType(message),
                FtUtilities.getMediaType(message), message, message.getMessageId(), platform.getHost()).build();
        request = buildRequest();
        Call.create(dispatcher, request).enqueue();
    }

    /** Credentials of the signed-in user for this upload; null when nobody is connected. */
    protected MediaUploadAuthorInfo getAuth(int mediaType, String fileName, String method, String query) {
        String token = NativeClient.getInstance().getToken();
        return token == null ? null : new MediaUploadAuthorInfo(token, null, null, null, "");
    }

    protected String handleURL(String url) {
        return url.toLowerCase().startsWith("http") ? url : "http://" + url;
    }

    @Override
    public void onProgress(Request request, int progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onComplete(Request request, String response) {
        buildDownloadUrl(option.getFileName(), new IGetUrlResultCallback() {
            @Override
            public void onSuccess(String url) {
                callback.onSuccess(url);
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode, platform.getHost());
            }
        });
    }

    @Override
    public void onError(Request request, int errorCode) {
        callback.onError(errorCode, platform.getHost());
    }

    @Override
    public void onCanceled(String tag) {
        isCancel = true;
        callback.onCanceled(tag, platform.getHost());
    }
}
