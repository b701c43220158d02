// Stand-in for the RongCloud IM SDK (not served): base of every message body, encoded as JSON for the backend
package io.rong.imlib.model;

import android.net.Uri;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent {
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    private UserInfo userInfo;
    private String extra;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The body as JSON bytes; each class also has a constructor taking these bytes back. */
    public abstract byte[] encode();

    /** Subclasses put their own fields into the object returned here and encode it with {@link #bytes}. */
    protected JSONObject baseJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("extra", extra);
            if (userInfo != null) {
                JSONObject user = new JSONObject();
                user.putOpt("id", userInfo.getUserId());
                user.putOpt("name", userInfo.getName());
                user.putOpt("portrait", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
                user.putOpt("extra", userInfo.getExtra());
                json.put("user", user);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    protected static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the common fields and returns the object for the subclass's own ones. */
    protected JSONObject readBase(byte[] data) {
        JSONObject json;
        try {
            json = new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            json = new JSONObject();
        }
        extra = json.optString("extra", null);
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            String portrait = user.optString("portrait", null);
            userInfo = new UserInfo(user.optString("id", null), user.optString("name", null), portrait == null ? null : Uri.parse(portrait));
            userInfo.setExtra(user.optString("extra", null));
        }
        return json;
    }

    public static void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (TYPES) {
            TYPES.put(tag.value(), type);
        }
    }

    public static String objectNameOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    /** Rebuilds a body from its object name and bytes; null for a type nobody registered. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (TYPES) {
            type = TYPES.get(objectName);
        }
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance(data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }
}
