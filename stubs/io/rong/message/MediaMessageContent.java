// Stand-in for the RongCloud IM SDK (not served): body with a file: local path on the sending device, media URL once uploaded
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Override
    protected JSONObject baseJson() {
        JSONObject json = super.baseJson();
        try {
            json.putOpt("localPath", localPath == null ? null : localPath.toString());
            json.putOpt("mediaUrl", mediaUrl == null ? null : mediaUrl.toString());
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    protected JSONObject readBase(byte[] data) {
        JSONObject json = super.readBase(data);
        String local = json.optString("localPath", null);
        String url = json.optString("mediaUrl", null);
        localPath = local == null ? null : Uri.parse(local);
        mediaUrl = url == null ? null : Uri.parse(url);
        return json;
    }
}
