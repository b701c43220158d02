// Stand-in for the RongCloud IM SDK (not served): what is uploaded, under which name, to which server
package io.rong.imlib.filetransfer;

import android.net.Uri;

import io.rong.imlib.model.Message;

public class RequestOption {

    public static class Upload {
        private final Uri uri;
        private final String fileName;
        private final FtConst.MimeType mimeType;
        private final FtConst.MediaType mediaType;
        private final int messageId;
        private final String serverIp;

        private Upload(Uri uri, String fileName, FtConst.MimeType mimeType, FtConst.MediaType mediaType, Message message, int messageId, String serverIp) {
            this.uri = uri;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.mediaType = mediaType;
            this.messageId = messageId;
            this.serverIp = serverIp;
        }

        /** fileName: the name the file gets on the server. */
        public static Builder newBuilder(Uri uri, String fileName, FtConst.MimeType mimeType, FtConst.MediaType mediaType, Message message, int messageId, String serverIp) {
            return new Builder(new Upload(uri, fileName, mimeType, mediaType, message, messageId, serverIp));
        }

        public String getFilePath() {
            return uri == null ? null : uri.toString();
        }

        public String getFileName() {
            return fileName;
        }

        public FtConst.MimeType getMimeType() {
            return mimeType;
        }

        public FtConst.MediaType getMediaType() {
            return mediaType;
        }

        public int getMessageId() {
            return messageId;
        }

        public String getServerIp() {
            return serverIp;
        }

        public static class Builder {
            private final Upload upload;

            private Builder(Upload upload) {
                this.upload = upload;
            }

            public Upload build() {
                return upload;
            }
        }
    }
}
