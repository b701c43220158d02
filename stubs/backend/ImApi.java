// Backend replacement (stand-in for the app's servers): the IM server the RongCloud SDK stand-in (stubs/io/rong) talks to
package backend;

import static backend.BackendServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Raw;

/**
 * IM users are the ids LoginApi's get_rc_token hands out with their tokens (Store.imTokens). A client connects with
 * its token and gets a session (a newer connect of the same user kicks the older session); every other call names the
 * session. Requests are JSON objects, answers the usual envelope. Private conversations only (the app sends no others).
 */
public class ImApi {

    static final String IM = "/im/";
    /** Envelope codes the SDK stand-in knows. */
    static final int TOKEN_INCORRECT = 31004;
    static final int KICKED = 31010;
    /** How long a sync call waits for something to happen. */
    static final long SYNC_WAIT_MS = 25_000;

    static class Msg {
        int id;
        String uid, type, from, to, objectName;
        JsonElement content;
        long sentTime;
        boolean sent;
        final Set<String> hiddenFor = new HashSet<>();
    }

    /** Something a user is told about by sync: a new message or a recall. */
    static class Event {
        long seq;
        String kind;
        int messageId;
    }

    static final Map<Integer, Msg> messages = new LinkedHashMap<>();
    static final Map<String, String> sessions = new HashMap<>();        // session -> user
    static final Map<String, String> currentSession = new HashMap<>();  // user -> latest session
    static final Map<String, List<Event>> events = new HashMap<>();     // user -> events
    static final Map<String, Long> acked = new HashMap<>();             // user -> last event seq it fetched
    static final Map<String, Integer> unread = new HashMap<>();         // user|type|target -> count
    static final Map<String, byte[]> files = new HashMap<>();
    static int nextMessageId;
    static long nextSeq;

    public static void register(BackendServer s) {
        s.on(IM + "connect", ImApi::connect);
        s.on(IM + "sync", ImApi::sync);
        s.on(IM + "reserve", ImApi::reserve);
        s.on(IM + "send", ImApi::send);
        s.on(IM + "history", ImApi::history);
        s.on(IM + "conversations", ImApi::conversations);
        s.on(IM + "conversation", ImApi::conversation);
        s.on(IM + "unread", c -> map("count", totalUnread(user(c))));
        s.on(IM + "clear_unread", ImApi::clearUnread);
        s.on(IM + "delete", ImApi::delete);
        s.on(IM + "recall", ImApi::recall);
        s.on(IM + "file", ImApi::upload);
        s.on(IM + "file/*", ImApi::download);
    }

    /** Forgets all messages, sessions and files (call together with Store.reset). */
    public static void reset() {
        synchronized (Store.class) {
            for (Map<?, ?> m : List.of(messages, sessions, currentSession, events, acked, unread, files)) m.clear();
            nextMessageId = 0;
            nextSeq = 0;
            Store.class.notifyAll();
        }
    }

    // ---- sessions

    /** {token}: the IM user of the token, a new session, and the last event it was handed (later ones arrive by sync). */
    static Object connect(Call c) {
        String user = Store.imTokens.get(c.params.getOrDefault("token", ""));
        if (user == null) throw new Fail(TOKEN_INCORRECT, "token incorrect", null);
        String session = Store.random(16);
        sessions.put(session, user);
        currentSession.put(user, session);
        Store.class.notifyAll();    // an older session's waiting sync answers "kicked"
        return map("userId", user, "session", session, "seq", acked.getOrDefault(user, 0L));
    }

    static String user(Call c) {
        String session = c.params.getOrDefault("session", "");
        String user = sessions.get(session);
        if (user == null || !Store.imTokens.containsValue(user)) throw new Fail(TOKEN_INCORRECT, "not connected", null);
        if (!session.equals(currentSession.get(user))) throw new Fail(KICKED, "connected on another device", null);
        return user;
    }

    /** {session, after}: the user's events after seq "after"; waits up to SYNC_WAIT_MS for one. */
    static Object sync(Call c) throws InterruptedException {
        long after = Long.parseLong(c.params.getOrDefault("after", "0"));
        long deadline = System.currentTimeMillis() + SYNC_WAIT_MS;
        synchronized (Store.class) {    // handlers already hold this lock; wait() lets the others run meanwhile
            while (true) {
                String user = user(c);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Event e : events.getOrDefault(user, List.of())) {
                    if (e.seq <= after) continue;
                    out.add(map("seq", e.seq, "kind", e.kind, "message", view(messages.get(e.messageId), user)));
                    acked.merge(user, e.seq, Math::max);    // handed out: a later connect does not repeat it
                }
                long left = deadline - System.currentTimeMillis();
                if (!out.isEmpty() || left <= 0) return map("events", out);
                Store.class.wait(left);
            }
        }
    }

    static void tell(String user, String kind, Msg m) {
        Event e = new Event();
        e.seq = ++nextSeq;
        e.kind = kind;
        e.messageId = m.id;
        events.computeIfAbsent(user, k -> new ArrayList<>()).add(e);
        Store.class.notifyAll();
    }

    // ---- messages

    /** A message as one party sees it: the target is the other party. */
    static Map<String, Object> view(Msg m, String user) {
        return map("id", m.id, "uid", m.uid, "type", m.type, "targetId", user.equals(m.from) ? m.to : m.from,
                "senderId", m.from, "objectName", m.objectName, "content", m.content, "sentTime", m.sentTime, "receivedTime", m.sentTime);
    }

    static boolean inConversation(Msg m, String user, String type, String target) {
        return m.sent && m.type.equals(type) && !m.hiddenFor.contains(user)
                && (user.equals(m.from) && target.equals(m.to) || user.equals(m.to) && target.equals(m.from));
    }

    static String key(String user, String type, String target) {
        return user + "|" + type + "|" + target;
    }

    static String type(Call c) {
        String type = c.params.getOrDefault("type", "");
        if (!type.equals("PRIVATE")) throw new Fail("unsupported conversation type " + type);
        return type;
    }

    static String target(Call c) {
        String target = c.params.getOrDefault("targetId", "");
        if (target.isEmpty()) throw new Fail("targetId missing");
        return target;
    }

    /** {session, type, targetId}: a message id (and unique id) for a message about to be sent. */
    static Object reserve(Call c) {
        Msg m = new Msg();
        m.from = user(c);
        m.type = type(c);
        m.to = target(c);
        m.id = ++nextMessageId;
        m.uid = Store.random(8);
        messages.put(m.id, m);
        return map("id", m.id, "uid", m.uid);
    }

    /** {session, id, objectName, content}: sends the reserved message; the receiver gets it and one more unread. */
    static Object send(Call c) {
        String user = user(c);
        Msg m = messages.get(Integer.parseInt(c.params.getOrDefault("id", "0")));
        if (m == null || !m.from.equals(user) || m.sent) throw new Fail("message not reserved");
        String objectName = c.params.getOrDefault("objectName", "");
        if (objectName.isEmpty()) throw new Fail("objectName missing");
        m.objectName = objectName;
        m.content = JsonParser.parseString(c.params.getOrDefault("content", "{}"));
        m.sentTime = System.currentTimeMillis();
        m.sent = true;
        unread.merge(key(m.to, m.type, m.from), 1, Integer::sum);
        tell(m.to, "message", m);
        return map("id", m.id, "uid", m.uid, "sentTime", m.sentTime);
    }

    /**
     * {session, type, targetId, count, direction, baseId?, baseTime?, objectName?}: FRONT = older than baseId /
     * baseTime (0: no bound), newest first; BEHIND = newer than baseId, oldest first.
     */
    static Object history(Call c) {
        String user = user(c), type = type(c), target = target(c);
        boolean front = !"BEHIND".equals(c.params.get("direction"));
        int baseId = Integer.parseInt(c.params.getOrDefault("baseId", "0"));
        long baseTime = Long.parseLong(c.params.getOrDefault("baseTime", "0"));
        int count = Integer.parseInt(c.params.getOrDefault("count", "20"));
        String objectName = c.params.get("objectName");
        List<Msg> found = new ArrayList<>();
        for (Msg m : messages.values()) {
            if (!inConversation(m, user, type, target) || objectName != null && !objectName.equals(m.objectName)) continue;
            if (front ? (baseId > 0 && m.id >= baseId) || (baseTime > 0 && m.sentTime >= baseTime) : m.id <= baseId) continue;
            found.add(m);
        }
        found.sort(front ? Comparator.comparingInt((Msg m) -> m.id).reversed() : Comparator.comparingInt((Msg m) -> m.id));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Msg m : found.subList(0, Math.min(count, found.size()))) out.add(view(m, user));
        return out;
    }

    /** {session, ids}: hides these messages from the user's history; the other party keeps them. */
    static Object delete(Call c) {
        String user = user(c);
        for (JsonElement id : JsonParser.parseString(c.params.getOrDefault("ids", "[]")).getAsJsonArray()) {
            Msg m = messages.get(id.getAsInt());
            if (m != null && (user.equals(m.from) || user.equals(m.to))) m.hiddenFor.add(user);
        }
        return null;
    }

    /** {session, id}: the sender turns its message into a recall notice; the other party is told. */
    static Object recall(Call c) {
        String user = user(c);
        Msg m = messages.get(Integer.parseInt(c.params.getOrDefault("id", "0")));
        if (m == null || !m.sent || !m.from.equals(user)) throw new Fail("only the sender can recall a sent message");
        if (!"RC:RcNtf".equals(m.objectName)) {
            JsonObject notice = new JsonObject();
            notice.addProperty("operatorId", user);
            notice.addProperty("recallTime", System.currentTimeMillis());
            notice.addProperty("originalObjectName", m.objectName);
            m.objectName = "RC:RcNtf";
            m.content = notice;
            tell(m.to, "recall", m);
        }
        return view(m, user);
    }

    // ---- conversations

    /** The user's conversations, latest activity first: {type, targetId, unread, latest}. */
    static List<Map<String, Object>> conversationsOf(String user) {
        Map<String, Msg> latest = new LinkedHashMap<>();
        for (Msg m : messages.values()) {
            if (!m.sent || !(user.equals(m.from) || user.equals(m.to))) continue;
            String k = key(user, m.type, user.equals(m.from) ? m.to : m.from);
            if (!m.hiddenFor.contains(user) || !latest.containsKey(k)) latest.put(k, m.hiddenFor.contains(user) ? null : m);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Msg> e : latest.entrySet()) {
            String[] k = e.getKey().split("\\|", 3);
            out.add(map("type", k[1], "targetId", k[2], "unread", unread.getOrDefault(e.getKey(), 0),
                    "latest", e.getValue() == null ? null : view(e.getValue(), user), "time", e.getValue() == null ? 0L : e.getValue().sentTime));
        }
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("time")).reversed());
        return out;
    }

    static Object conversations(Call c) {
        return conversationsOf(user(c));
    }

    /** {session, type, targetId}: that conversation, {} when there is none. */
    static Object conversation(Call c) {
        String user = user(c), type = type(c), target = target(c);
        for (Map<String, Object> conv : conversationsOf(user)) {
            if (type.equals(conv.get("type")) && target.equals(conv.get("targetId"))) return conv;
        }
        return null;
    }

    static int totalUnread(String user) {
        int sum = 0;
        for (Map.Entry<String, Integer> e : unread.entrySet()) {
            if (e.getKey().startsWith(user + "|")) sum += e.getValue();
        }
        return sum;
    }

    static Object clearUnread(Call c) {
        unread.remove(key(user(c), type(c), target(c)));
        return null;
    }

    // ---- files of media messages

    /** Multipart {token, key, file}: stores the file under its key. */
    static Object upload(Call c) {
        if (!Store.imTokens.containsKey(c.params.getOrDefault("token", ""))) throw new Fail(TOKEN_INCORRECT, "token incorrect", null);
        String key = c.params.getOrDefault("key", "");
        byte[] file = c.files.get("file");
        if (key.isEmpty() || key.contains("/") || file == null) throw new Fail("key and file required");
        files.put(key, file);
        return map("key", key);
    }

    static Object download(Call c) {
        String key = c.path.substring((IM + "file/").length());
        byte[] file = files.get(key);
        if (file == null) return new Raw(404, "text/plain", new byte[0]);
        String type = URLConnection.guessContentTypeFromName(key);
        return new Raw(200, type == null ? "application/octet-stream" : type, file);
    }
}
