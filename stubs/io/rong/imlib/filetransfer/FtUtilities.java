// Stand-in for the RongCloud IM SDK (not served): names and kinds of uploaded files
package io.rong.imlib.filetransfer;

import java.util.Locale;
import java.util.UUID;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;

public class FtUtilities {

    private static String suffixOf(Message message) {
        if (!(message.getContent() instanceof MediaMessageContent)) {
            return "";
        }
        MediaMessageContent content = (MediaMessageContent) message.getContent();
        return content.getLocalPath() == null ? "" : getSuffixName(content.getLocalPath().toString()).toLowerCase(Locale.ROOT);
    }

    public static FtConst.MediaType getMediaType(Message message) {
        if (message.getContent() instanceof ImageMessage) {
            return FtConst.MediaType.IMAGE;
        }
        String suffix = suffixOf(message);
        return suffix.equals(".mp4") || suffix.equals(".mov") ? FtConst.MediaType.VIDEO
                : suffix.equals(".amr") || suffix.equals(".aac") ? FtConst.MediaType.AUDIO : FtConst.MediaType.FILE;
    }

    public static FtConst.MimeType getMimeType(Message message) {
        switch (getMediaType(message)) {
            case IMAGE:
                return FtConst.MimeType.IMAGE_JPEG;
            case VIDEO:
                return FtConst.MimeType.VIDEO_MP4;
            case AUDIO:
                return FtConst.MimeType.AUDIO_AMR;
            default:
                return FtConst.MimeType.FILE_STREAM;
        }
    }

    /** A name no other upload has: app key, user and a random part. */
    public static String generateKey(String appKey, String userId) {
        return appKey + "_" + userId + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    /** "a/b.jpg" gives ".jpg"; "" when there is no suffix. */
    public static String getSuffixName(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot);
    }
}
