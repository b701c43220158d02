// Stand-in for the RongCloud IM SDK (not served): media and MIME kinds of transfers
package io.rong.imlib.filetransfer;

public class FtConst {

    public enum MediaType {
        IMAGE(1), AUDIO(2), VIDEO(3), FILE(4);

        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MimeType {
        IMAGE_JPEG("image/jpeg"), AUDIO_AMR("audio/amr"), VIDEO_MP4("video/mp4"), FILE_STREAM("application/octet-stream");

        private final String type;

        MimeType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
