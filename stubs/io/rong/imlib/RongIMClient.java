// Stand-in for the RongCloud IM SDK (not served): IM client talking to the backend replacement (JSON over HTTP, long polling)
package io.rong.imlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.filetransfer.upload.MediaUploadEngine;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RongIMClient {

    /**
     * These values are single digits, while the SDK's error codes are five-digit numbers, so
     * comparing getValue() with SDK codes never matches.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "Unknown error."),
        RC_NET_UNAVAILABLE(1, "Network is unavailable."),
        RC_NOT_CONNECTED(2, "Not connected."),
        RC_SERVER_REFUSED(3, "Refused by the server."),
        RC_MEDIA_UPLOAD_FAILED(4, "Media upload failed.");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * The SDK numbers token-incorrect and kicked 31004 and 31010, the same codes this class reads
     * from the backend envelope, but getValue() gives 2 and 3 here.
     */
    public enum ConnectionErrorCode {
        RC_NET_UNAVAILABLE(1), RC_CONN_TOKEN_INCORRECT(2), RC_DISCONN_KICK(3);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {DATABASE_OPEN_SUCCESS}

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode e);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** left: how many of the messages fetched together are still to come. */
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface ConnectionStatusListener extends IRongCoreListener.ConnectionStatusListener {
    }

    /** Envelope code of the IM endpoints when the session was replaced by a newer connect of the same user. */
    private static final int CODE_KICKED = 31010;
    /** Envelope code when the IM token is unknown. */
    private static final int CODE_TOKEN_INCORRECT = 31004;
    private static final List<String> LOCAL_ONLY_KEYS = Arrays.asList("localPath", "thumbUri", "uri");
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor(runnable -> daemon(runnable, "RongIM-io"));
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
    private String baseUrl;
    private MediaUploadEngine uploadEngine;
    private SharedPreferences drafts;
    private volatile String session;
    private int localId;
    private OnReceiveMessageListener receiveListener;
    private OnRecallMessageListener recallListener;
    private ConnectionStatusListener statusListener;

    private static final class ServerException extends Exception {
        final int code;

        ServerException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Task<T> {
        T run() throws IOException, ServerException, JSONException;
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The backend's address comes from backend.properties (host, port), as the app's own servers' does. */
    public static void init(Context context, String appKey) {
        NativeClient.setApplicationContext(context.getApplicationContext());
        NativeClient.getInstance().appKey = appKey;
        Properties properties = new Properties();
        try (InputStream in = RongIMClient.class.getClassLoader().getResourceAsStream("backend.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ignored) {
        }
        // As for the backend itself, a system property backend.KEY wins over the file (tests start it on a free port).
        INSTANCE.baseUrl = "http://" + System.getProperty("backend.host", properties.getProperty("host"))
                + ":" + System.getProperty("backend.port", properties.getProperty("port")) + "/im/";
        INSTANCE.uploadEngine = new MediaUploadEngine(new NativeObject(INSTANCE.baseUrl + "file/"), INSTANCE.baseUrl + "file");
        INSTANCE.drafts = context.getSharedPreferences("RongIMClient_drafts", Context.MODE_PRIVATE);
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class, VoiceMessage.class,
                FileMessage.class, RecallNotificationMessage.class)) {
            MessageContent.register(type);
        }
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            MessageContent.register(type);
        }
    }

    /** Checks the token with the backend, opens a session and starts fetching incoming messages. */
    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.io.execute(() -> INSTANCE.doConnect(token, callback));
    }

    private void doConnect(String token, ConnectCallback callback) {
        notifyStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTING);
        try {
            JSONObject data = post("connect", new JSONObject().put("token", token), false).getJSONObject("data");
            String userId = data.getString("userId");
            NativeClient.getInstance().token = token;
            NativeClient.getInstance().userId = userId;
            String newSession = data.getString("session");
            session = newSession;
            main.post(() -> {
                // Here onDatabaseOpened comes only after the backend accepts the token, right
                // before onSuccess, and never on failure; the SDK reports it once its local
                // database opens, before the connection completes.
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            });
            notifyStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED);
            daemon(() -> poll(newSession, data.optLong("seq")), "RongIM-receive").start();
        } catch (ServerException e) {
            main.post(() -> callback.onError(e.code == CODE_KICKED ? ConnectionErrorCode.RC_DISCONN_KICK : ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            notifyStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
        } catch (IOException | JSONException e) {
            main.post(() -> callback.onError(ConnectionErrorCode.RC_NET_UNAVAILABLE));
            notifyStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
        }
    }

    /** Long polls the backend for what happened to this user after event number seq, until the session ends. */
    private void poll(String mySession, long seq) {
        boolean online = true;
        // The session is checked only between requests, so after disconnect, logout or a new
        // connect the old thread stops only once its current long poll returns, which can take up
        // to the 60-second read timeout.
        while (mySession.equals(session)) {
            try {
                JSONObject data = post("sync", new JSONObject().put("session", mySession).put("after", seq), true).getJSONObject("data");
                if (!online) {
                    online = true;
                    notifyStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                JSONArray events = data.getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    JSONObject event = events.getJSONObject(i);
                    seq = Math.max(seq, event.getLong("seq"));
                    Message message = toMessage(event.getJSONObject("message"));
                    int left = events.length() - 1 - i;
                    if ("recall".equals(event.optString("kind"))) {
                        main.post(() -> {
                            if (recallListener != null && message.getContent() instanceof RecallNotificationMessage) {
                                recallListener.onMessageRecalled(message, (RecallNotificationMessage) message.getContent());
                            }
                        });
                    } else {
                        main.post(() -> {
                            if (receiveListener != null) {
                                receiveListener.onReceived(message, left);
                            }
                        });
                    }
                }
            } catch (ServerException e) {
                // Unlike the SDK, nothing reconnects here: a backend refusal ends the session, and
                // only a new connect() starts polling again, while network errors retry the same
                // session every 2 seconds.
                if (mySession.equals(session)) {
                    session = null;
                    notifyStatus(e.code == CODE_KICKED ? IRongCoreListener.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
                            : IRongCoreListener.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                }
            } catch (IOException | JSONException e) {
                if (online && mySession.equals(session)) {
                    online = false;
                    notifyStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private void notifyStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus status) {
        main.post(() -> {
            if (statusListener != null) {
                statusListener.onChanged(status);
            }
        });
    }

    public void disconnect() {
        session = null;
        notifyStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    public void logout() {
        session = null;
        NativeClient.getInstance().token = null;
        NativeClient.getInstance().userId = null;
        notifyStatus(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallListener = listener;
    }

    // ---------------------------------------------------------------- backend calls

    /** POSTs body (plus the session) to baseUrl + path; returns the envelope {code, msg, data} when code is 0. */
    private JSONObject post(String path, JSONObject body, boolean withSession) throws IOException, ServerException, JSONException {
        if (withSession) {
            if (session == null && !body.has("session")) {
                throw new ServerException(CODE_TOKEN_INCORRECT, ErrorCode.RC_NOT_CONNECTED.getMessage());
            }
            if (!body.has("session")) {
                body.put("session", session);
            }
        }
        Request request = new Request.Builder().url(baseUrl + path).post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            JSONObject envelope = new JSONObject(new String(response.body().bytes(), StandardCharsets.UTF_8));
            if (envelope.optInt("code", -1) != 0) {
                throw new ServerException(envelope.optInt("code", -1), envelope.optString("msg"));
            }
            return envelope;
        }
    }

    private <T> void async(ResultCallback<T> callback, Task<T> task) {
        io.execute(() -> {
            try {
                T result = task.run();
                if (callback != null) {
                    main.post(() -> callback.onSuccess(result));
                }
            } catch (Exception e) {
                ErrorCode code = e instanceof ServerException
                        ? (session == null ? ErrorCode.RC_NOT_CONNECTED : ErrorCode.RC_SERVER_REFUSED) : ErrorCode.RC_NET_UNAVAILABLE;
                if (callback != null) {
                    main.post(() -> callback.onError(code));
                }
            }
        });
    }

    /** A message from the backend, seen by the signed-in user. */
    private Message toMessage(JSONObject json) {
        Message message = Message.fromJson(json);
        message.setMessageDirection(message.getSenderUserId() != null && message.getSenderUserId().equals(NativeClient.getInstance().userId)
                ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SENT);
        return message;
    }

    private List<Message> toMessages(JSONArray array) throws JSONException {
        List<Message> messages = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            messages.add(toMessage(array.getJSONObject(i)));
        }
        return messages;
    }

    private Conversation toConversation(JSONObject json) throws JSONException {
        Conversation conversation = new Conversation();
        conversation.setConversationType(Conversation.ConversationType.valueOf(json.getString("type")));
        conversation.setTargetId(json.getString("targetId"));
        conversation.setUnreadMessageCount(json.optInt("unread"));
        JSONObject latest = json.optJSONObject("latest");
        if (latest != null) {
            Message message = toMessage(latest);
            conversation.setLatestMessage(message.getContent());
            conversation.setLatestMessageId(message.getMessageId());
            conversation.setSenderUserId(message.getSenderUserId());
            conversation.setReceivedTime(message.getSentTime());
        }
        return conversation;
    }

    private static JSONObject target(Conversation.ConversationType type, String targetId) throws JSONException {
        return new JSONObject().put("type", type.name()).put("targetId", targetId);
    }

    // ---------------------------------------------------------------- conversations

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        async(callback, () -> {
            JSONArray array = post("conversations", new JSONObject(), true).getJSONArray("data");
            List<Conversation> conversations = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                conversations.add(toConversation(array.getJSONObject(i)));
            }
            return conversations;
        });
    }

    /** null when the user has no such conversation. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        async(callback, () -> {
            JSONObject data = post("conversation", target(type, targetId), true).optJSONObject("data");
            return data == null || !data.has("targetId") ? null : toConversation(data);
        });
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        async(callback, () -> post("unread", new JSONObject(), true).getJSONObject("data").getInt("count"));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        async(callback, () -> {
            post("clear_unread", target(type, targetId), true);
            return true;
        });
    }

    // ---------------------------------------------------------------- history

    /** Messages older than oldestMessageId (-1 or 0: the latest ones), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        // History comes from the backend, not from a local store as in the SDK, so without a
        // session post() throws and the callback gets RC_NOT_CONNECTED instead of cached messages.
        getHistoryMessages(type, targetId, null, oldestMessageId, count, RongCommonDefine.GetMessageDirection.FRONT, callback);
    }

    /** Messages of one object name around baseMessageId: FRONT older ones newest first, BEHIND newer ones oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int baseMessageId, int count,
                                   RongCommonDefine.GetMessageDirection direction, ResultCallback<List<Message>> callback) {
        async(callback, () -> toMessages(post("history", target(type, targetId).put("baseId", baseMessageId).put("count", count)
                .putOpt("objectName", objectName).put("direction", direction.name()), true).getJSONArray("data")));
    }

    /** Messages sent before dateTime (0: now), newest first. */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime, int count, ResultCallback<List<Message>> callback) {
        async(callback, () -> toMessages(post("history", target(type, targetId).put("baseTime", dateTime).put("count", count)
                .put("direction", RongCommonDefine.GetMessageDirection.FRONT.name()), true).getJSONArray("data")));
    }

    /** Hides the messages from this user's history (the other party keeps them). */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        // The SDK deletes only from its local store; here the backend is asked, so without a
        // session this fails with RC_NOT_CONNECTED, as history does.
        async(callback, () -> {
            JSONArray ids = new JSONArray();
            for (int id : messageIds) {
                ids.put(id);
            }
            post("delete", new JSONObject().put("ids", ids), true);
            return true;
        });
    }

    /** Only the sender may recall; both parties then see a RecallNotificationMessage in its place. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        async(callback, () -> {
            JSONObject data = post("recall", new JSONObject().put("id", message.getMessageId()).putOpt("pushContent", pushContent), true).getJSONObject("data");
            return (RecallNotificationMessage) toMessage(data).getContent();
        });
    }

    // ---------------------------------------------------------------- drafts (kept on the device)

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        // Drafts live in one preferences file keyed only by type and target, so users signing in
        // on the same device share them; the SDK keeps drafts in each user's own database.
        String draft = drafts.getString(type.name() + ":" + targetId, "");
        if (callback != null) {
            main.post(() -> callback.onSuccess(draft));
        }
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content, ResultCallback<Boolean> callback) {
        drafts.edit().putString(type.name() + ":" + targetId, content).apply();
        if (callback != null) {
            main.post(() -> callback.onSuccess(true));
        }
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        drafts.edit().remove(type.name() + ":" + targetId).apply();
        if (callback != null) {
            main.post(() -> callback.onSuccess(true));
        }
    }

    // ---------------------------------------------------------------- sending

    private interface SendSteps {
        void attached(Message message);

        void success(Message message);

        void error(Message message, ErrorCode code);
    }

    /**
     * Gets the message its id from the backend (a local negative id when that fails), then reports it attached.
     * Runs on the io thread; returns false when the message already failed.
     */
    private boolean reserve(Message message, SendSteps steps) {
        message.setSenderUserId(NativeClient.getInstance().userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        ErrorCode failure = null;
        // When reserving fails, the SDK still keeps the message in its local store; here the
        // message only gets a negative id from localId (-1, then -2 and so on), which no backend
        // call knows, so getHistoryMessages never returns it.
        if (message.getMessageId() <= 0) {
            try {
                JSONObject data = post("reserve", target(message.getConversationType(), message.getTargetId()), true).getJSONObject("data");
                message.setMessageId(data.getInt("id"));
                message.setUId(data.getString("uid"));
            } catch (Exception e) {
                failure = e instanceof IOException ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.RC_NOT_CONNECTED;
                synchronized (this) {
                    message.setMessageId(--localId);
                }
                message.setSentStatus(Message.SentStatus.FAILED);
            }
        }
        ErrorCode error = failure;
        main.post(() -> {
            steps.attached(message);
            if (error != null) {
                steps.error(message, error);
            }
        });
        return error == null;
    }

    /** Posts the reserved message with its (uploaded) content; runs on the io thread. */
    private void deliver(Message message, String pushContent, String pushData, SendSteps steps) {
        try {
            JSONObject content = new JSONObject(new String(message.getContent().encode(), StandardCharsets.UTF_8));
            for (String key : LOCAL_ONLY_KEYS) {
                content.remove(key);
            }
            JSONObject data = post("send", target(message.getConversationType(), message.getTargetId()).put("id", message.getMessageId())
                    .put("objectName", message.getObjectName()).put("content", content)
                    .putOpt("pushContent", pushContent).putOpt("pushData", pushData), true).getJSONObject("data");
            long sentTime = data.getLong("sentTime");
            main.post(() -> {
                message.setSentTime(sentTime);
                message.setSentStatus(Message.SentStatus.SENT);
                steps.success(message);
            });
        } catch (Exception e) {
            ErrorCode code = e instanceof IOException ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.RC_SERVER_REFUSED;
            main.post(() -> {
                message.setSentStatus(Message.SentStatus.FAILED);
                steps.error(message, code);
            });
        }
    }

    private static SendSteps steps(IRongCallback.ISendMessageCallback callback) {
        return new SendSteps() {
            @Override
            public void attached(Message message) {
                callback.onAttached(message);
            }

            @Override
            public void success(Message message) {
                callback.onSuccess(message);
            }

            @Override
            public void error(Message message, ErrorCode code) {
                callback.onError(message, code);
            }
        };
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        SendSteps steps = steps(callback);
        io.execute(() -> {
            if (reserve(message, steps)) {
                deliver(message, pushContent, pushData, steps);
            }
        });
    }

    /** Uploads the picture to the backend's file store, then sends the message with its URL. */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                                 SendImageMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        SendSteps steps = new SendSteps() {
            @Override
            public void attached(Message message) {
                callback.onAttached(message);
            }

            @Override
            public void success(Message message) {
                callback.onSuccess(message);
            }

            @Override
            public void error(Message message, ErrorCode code) {
                callback.onError(message, code);
            }
        };
        io.execute(() -> {
            if (!reserve(message, steps)) {
                return;
            }
            uploadEngine.upload(message, new MediaUploadEngine.IMediaUploadResultCallback() {
                @Override
                public void onProgress(int progress) {
                    main.post(() -> callback.onProgress(message, progress));
                }

                @Override
                public void onSuccess(String url) {
                    ((MediaMessageContent) message.getContent()).setMediaUrl(Uri.parse(url));
                    io.execute(() -> deliver(message, pushContent, pushData, steps));
                }

                @Override
                public void onError(int errorCode, String host) {
                    failed();
                }

                @Override
                public void onCanceled(String tag, String host) {
                    failed();
                }

                private void failed() {
                    main.post(() -> {
                        message.setSentStatus(Message.SentStatus.FAILED);
                        callback.onError(message, ErrorCode.RC_MEDIA_UPLOAD_FAILED);
                    });
                }
            });
        });
    }

    /** The app uploads the media itself through the uploader it gets in onAttached; success(url) sends the message. */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        IRongCallback.MediaMessageUploader uploader = new IRongCallback.MediaMessageUploader() {
            @Override
            public void update(int progress) {
                main.post(() -> callback.onProgress(message, progress));
            }

            @Override
            public void success(Uri uploadedUri) {
                ((MediaMessageContent) message.getContent()).setMediaUrl(uploadedUri);
                io.execute(() -> deliver(message, pushContent, pushData, new SendSteps() {
                    @Override
                    public void attached(Message message) {
                    }

                    @Override
                    public void success(Message message) {
                        callback.onSuccess(message);
                    }

                    @Override
                    public void error(Message message, ErrorCode code) {
                        callback.onError(message, code);
                    }
                }));
            }

            @Override
            public void error() {
                main.post(() -> {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    callback.onError(message, ErrorCode.RC_MEDIA_UPLOAD_FAILED);
                });
            }
        };
        io.execute(() -> reserve(message, new SendSteps() {
            @Override
            public void attached(Message message) {
                callback.onAttached(message, uploader);
            }

            @Override
            public void success(Message message) {
            }

            @Override
            public void error(Message message, ErrorCode code) {
                callback.onError(message, code);
            }
        }));
    }
}
