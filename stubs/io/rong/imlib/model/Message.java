// Stand-in for the RongCloud IM SDK (not served): one chat message as the backend stores it and the screens show it
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class Message implements Parcelable {

    public enum MessageDirection {SEND, RECEIVE}

    /**
     * Only three states exist here. The SDK's SentStatus also has RECEIVED, READ and others, and
     * each of its constants carries a numeric value.
     */
    public enum SentStatus {SENDING, FAILED, SENT}

    private int messageId;
    private String uId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private SentStatus sentStatus = SentStatus.SENDING;
    private long sentTime;
    private long receivedTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.setContent(content);
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
        this.objectName = content == null ? null : MessageContent.objectNameOf(content);
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    /** The backend's form: {id, uid, type, targetId, senderId, objectName, content{..}, sentTime, ...}. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", messageId);
            json.putOpt("uid", uId);
            json.putOpt("type", conversationType == null ? null : conversationType.name());
            json.putOpt("targetId", targetId);
            json.putOpt("senderId", senderUserId);
            json.putOpt("objectName", objectName);
            if (content != null) {
                json.put("content", new JSONObject(new String(content.encode(), StandardCharsets.UTF_8)));
            }
            json.put("sentTime", sentTime);
            json.put("receivedTime", receivedTime);
            json.put("direction", messageDirection.name());
            json.put("status", sentStatus.name());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static Message fromJson(JSONObject json) {
        Message message = new Message();
        message.messageId = json.optInt("id");
        message.uId = json.optString("uid", null);
        String type = json.optString("type", null);
        message.conversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
        message.targetId = json.optString("targetId", null);
        message.senderUserId = json.optString("senderId", null);
        message.objectName = json.optString("objectName", null);
        JSONObject content = json.optJSONObject("content");
        if (content != null && message.objectName != null) {
            message.content = MessageContent.decode(message.objectName, content.toString().getBytes(StandardCharsets.UTF_8));
        }
        message.sentTime = json.optLong("sentTime");
        message.receivedTime = json.optLong("receivedTime");
        message.messageDirection = MessageDirection.valueOf(json.optString("direction", MessageDirection.RECEIVE.name()));
        message.sentStatus = SentStatus.valueOf(json.optString("status", SentStatus.SENT.name()));
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            try {
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
