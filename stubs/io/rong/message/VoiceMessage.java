// Stand-in for the RongCloud IM SDK (not served): voice body; the recording travels inline (base64) and lands in the cache dir
package io.rong.message;

import android.net.Uri;
import android.util.Base64;

import io.rong.imlib.MessageTag;
import io.rong.imlib.NativeClient;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    private VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = readBase(data);
        duration = json.optInt("duration");
        String local = json.optString("uri", null);
        String audio = json.optString("content", null);
        if (local != null) {
            uri = Uri.parse(local);
        } else if (audio != null) {
            byte[] bytes = Base64.decode(audio, Base64.NO_WRAP);
            File file = new File(NativeClient.cacheDir(), "voice_" + Integer.toHexString(audio.hashCode()) + ".amr");
            try {
                Files.write(file.toPath(), bytes);
                uri = Uri.fromFile(file);
            } catch (IOException ignored) {
            }
        }
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        JSONObject json = baseJson();
        try {
            json.put("duration", duration);
            if (uri != null) {
                json.put("uri", uri.toString());
                File file = new File(uri.getPath());
                if (file.isFile()) {
                    json.put("content", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
                }
            }
        } catch (JSONException | IOException ignored) {
        }
        return bytes(json);
    }
}
