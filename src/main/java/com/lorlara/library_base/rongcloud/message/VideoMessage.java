/*
 * A RongCloud media message for a video that carries a cover URI and the video's display width and
 * height alongside the fields of MediaMessageContent. obtain builds the outgoing message from a
 * local file, and encode writes it as JSON bytes. The byte-array constructor reads those bytes
 * back on the receiving side.
 */
package com.lorlara.library_base.rongcloud.message;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.message.MediaMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 视频消息
 * The app uploads the video itself (VideoMessageUploadUtil); the uploaded object key becomes the media URL.
 */
@MessageTag("LL:VideoMsg")
public class VideoMessage extends MediaMessageContent {
    private Uri thumbUri;
    private int videoWidth;
    private int videoHeight;

    private VideoMessage() {
    }

    public VideoMessage(byte[] data) {
        JSONObject json = readBase(data);
        // A missing key gives null, so a message encoded without a cover decodes with thumbUri
        // null.
        String thumb = json.optString("thumbUri", null);
        thumbUri = thumb == null ? null : Uri.parse(thumb);
        // optInt gives 0 for an absent or non-numeric value.
        videoWidth = json.optInt("videoWidth");
        videoHeight = json.optInt("videoHeight");
    }

    /**
     * The sender's cover is the local video itself; width and height are read from the file, swapped when it is
     * recorded rotated by 90 or 270 degrees.
     */
    public static VideoMessage obtain(File file) {
        VideoMessage message = new VideoMessage();
        message.setLocalPath(Uri.fromFile(file));
        message.thumbUri = Uri.fromFile(file);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A 1920 by 1080 clip recorded at rotation 90 is stored as width 1080 and height 1920,
            // its upright shape.
            boolean turned = rotation == 90 || rotation == 270;
            message.videoWidth = turned ? height : width;
            message.videoHeight = turned ? width : height;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Release runs even after a failure and frees the retriever; any error it raises
                // is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return message;
    }

    private static int parse(String value) {
        try {
            // Keys the file lacks come back null and count as 0, as do values that are not
            // numbers.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public byte[] encode() {
        JSONObject json = baseJson();
        try {
            // putOpt leaves the key out when the value is null, and the byte constructor reads
            // that back as null.
            json.putOpt("thumbUri", thumbUri == null ? null : thumbUri.toString());
            json.put("videoWidth", videoWidth);
            json.put("videoHeight", videoHeight);
        } catch (JSONException ignored) {
        }
        return bytes(json);
    }
}
