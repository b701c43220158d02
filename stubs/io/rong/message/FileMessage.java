// Stand-in for the RongCloud IM SDK (not served): file body (name, size, uploaded URL)
package io.rong.message;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("RC:FileMsg")
public class FileMessage extends MediaMessageContent {
    private String name;
    private long size;

    public FileMessage(byte[] data) {
        JSONObject json = readBase(data);
        name = json.optString("name", null);
        size = json.optLong("size");
    }

    public long getSize() {
        return size;
    }

    /**
     * Only name and size are written here, while the SDK also encodes the file's type and URL.
     */
    @Override
    public byte[] encode() {
        JSONObject json = baseJson();
        try {
            json.putOpt("name", name);
            json.put("size", size);
        } catch (JSONException ignored) {
        }
        return bytes(json);
    }
}
