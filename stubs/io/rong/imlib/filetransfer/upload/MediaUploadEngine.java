// Stand-in for the RongCloud IM SDK (not served): uploads the file of a media message to the IM backend's file store
package io.rong.imlib.filetransfer.upload;

import io.rong.common.FileInfo;
import io.rong.common.FileUtils;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.NativeClient;
import io.rong.imlib.NativeObject;
import io.rong.imlib.filetransfer.CallDispatcher;
import io.rong.imlib.filetransfer.upload.uploader.QiniuMediaUploader;
import io.rong.imlib.model.Message;
import io.rong.message.MediaMessageContent;

public class MediaUploadEngine {

    public interface IMediaUploadResultCallback {
        void onProgress(int progress);

        void onSuccess(String url);

        void onError(int errorCode, String host);

        void onCanceled(String tag, String host);
    }

    private final CallDispatcher dispatcher = new CallDispatcher();
    private final NativeObject nativeObject;
    private final String host;

    public MediaUploadEngine(NativeObject nativeObject, String host) {
        this.nativeObject = nativeObject;
        this.host = host;
    }

    public void upload(Message message, IMediaUploadResultCallback callback) {
        FileInfo fileInfo = FileUtils.getFileInfoByUri(NativeClient.getApplicationContext(),
                ((MediaMessageContent) message.getContent()).getLocalPath());
        if (fileInfo == null) {
            callback.onError(IRongCoreEnum.CoreErrorCode.RC_MESSAGE_NULL_EXCEPTION.code, host);
            return;
        }
        new QiniuMediaUploader(new FilePlatformInfo(host), nativeObject, message).run(dispatcher, fileInfo, callback);
    }
}
