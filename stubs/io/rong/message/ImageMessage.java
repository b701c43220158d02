// Stand-in for the RongCloud IM SDK (not served): picture body; the file is uploaded and the receiver gets its URL
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean full;

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = readBase(data);
        String thumb = json.optString("thumbUri", null);
        // A body from the backend has no local thumbnail: the uploaded picture serves as one.
        thumUri = thumb != null ? Uri.parse(thumb) : getMediaUrl();
        full = json.optBoolean("full");
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.setLocalPath(localUri);
        message.full = isFull;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    @Override
    public byte[] encode() {
        JSONObject json = baseJson();
        try {
            json.putOpt("thumbUri", thumUri == null ? null : thumUri.toString());
            json.put("full", full);
        } catch (JSONException ignored) {
        }
        return bytes(json);
    }
}
