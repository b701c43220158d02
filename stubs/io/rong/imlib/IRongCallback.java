// Stand-in for the RongCloud IM SDK (not served): send callbacks and the uploader handed to the app for media it uploads itself
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallbackWithUploader {
        void onAttached(Message message, MediaMessageUploader uploader);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);

        void onCanceled(Message message);
    }

    /** The app reports its own upload here: progress, the uploaded file's URL (then the message is sent), or failure. */
    abstract class MediaMessageUploader {
        public abstract void update(int progress);

        public abstract void success(Uri uploadedUri);

        public abstract void error();
    }
}
