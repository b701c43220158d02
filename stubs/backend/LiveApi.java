// Backend replacement (stand-in for the app's servers): live lessons (create, lists, detail, start/stop, playback) and their rooms' interaction over LiveSocket
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.Clazz;
import backend.Store.Live;
import backend.Store.Notice;
import backend.Store.Session;
import backend.Store.Student;
import backend.Store.User;

/**
 * A teacher creates a live lesson for the classes they teach (each child of them gets a live notice, type 10 kind
 * 18), starts it, hosts it and stops it; children (through a parent or their own account) watch the lives of their
 * class and the public ones of their school. In a room, each app connects to {@link LiveSocket}, binds its client id
 * to the live, and the room's events are pushed to the bound clients as {code, messageId, data}: 1000 comment, 1001 /
 * 1002 someone enters / leaves, 1003 a hand raised (to the teacher), 1012 / 1022 the teacher invites / refuses a hand
 * (to that child), 1014 / 1023 the child goes on / off the mic, 1013 the teacher takes them off, 1011 / 1004 comments /
 * hands forbidden, 1016 the live's status, 1021 kicked by a newer entry of the same person.
 */
public class LiveApi {

    static final int ERROR_GONE = -10000, ERROR_ENTERED = -3046;

    public static void register(BackendServer s) {
        try {
            LiveSocket.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("live socket", e);
        }
        LiveSocket.onClose = id -> {
            synchronized (Store.class) {
                for (Live l : Store.lives.values()) leave(l, id);
            }
        };
        String t = API + "app/teacher/v1/";
        s.on(t + "live/student_list", LiveApi::studentList);
        s.on(t + "live/list", c -> page(c, lives(c, l -> l.status == 0 || l.status == 1), LiveApi::item));
        s.on(t + "live/history_list", c -> page(c, lives(c, l -> l.status == 2), LiveApi::item));
        s.on(t + "live/create", c -> edit(c, null));
        s.on(t + "live/edit", c -> edit(c, mine(c, "id")));
        s.on(t + "live/detail", c -> detail(mine(c, "id")));
        s.on(t + "live/history_detail", c -> detail(mine(c, "id")));
        s.on(t + "live/get_user_sig", c -> sig(mine(c, "liveId")));
        s.on(t + "live/start", LiveApi::start);
        s.on(t + "live/stop", LiveApi::stop);
        s.on(t + "live/report", c -> report(mine(c, "liveId")));
        s.on(t + "live/comment_list", c -> comments(c, mine(c, "liveId")));
        s.on(t + "interact/bind_to_group", c -> bind(c, mine(c, "liveId"), teacherMember(c)));
        s.on(t + "interact/send_to_group", c -> say(c, mine(c, "liveId"), teacherMember(c)));
        s.on(t + "interact/online_list", c -> online(mine(c, "liveId")));
        s.on(t + "interact/raise_hands_list", c -> hands(mine(c, "liveId"), 0));
        s.on(t + "interact/agree_raise_hands", c -> hand(c, true, 0, 1, 1012, true));
        s.on(t + "interact/refuse_raise_hands", c -> hand(c, true, 0, 3, 1022, true));
        s.on(t + "interact/exit_raise_hands", c -> hand(c, true, 2, 4, 1013, false));
        s.on(t + "interact/banned", c -> ban(c, true));
        s.on(t + "interact/ban_raise_hands", c -> ban(c, false));
        s.on(API + "v1/live/detail", c -> detail(watched(c)));
        s.on(API + "v1/live/get_user_sig", c -> sig(watched(c)));
        s.on(API + "v1/live/comment_list", c -> comments(c, watched(c)));
        s.on(API + "v1/live/report", c -> report(watched(c)));
        s.on(API + "v1/live/report_person_time", c -> report(watched(c)));
        s.on(API + "v1/live/history_list", LiveApi::childHistory);
        s.on(API + "v1/live/history_detail", c -> detail(watched(c)));
        s.on(API + "v1/interact/bind_to_group", c -> bind(c, watched(c), childMember(c)));
        s.on(API + "v1/interact/send_to_group", c -> say(c, watched(c), childMember(c)));
        s.on(API + "v1/interact/raise_hands", LiveApi::raiseHand);
        s.on(API + "v1/interact/agree_raise_hands", c -> hand(c, false, 1, 2, 1014, false));
        s.on(API + "v1/interact/refuse_raise_hands", c -> hand(c, false, 1, 3, 0, false));
        s.on(API + "v1/interact/exit_raise_hands", c -> hand(c, false, 2, 4, 1023, false));
    }

    // ---- who asks

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A live of the teacher who asks, by data key. */
    static Live mine(Call c, String key) {
        User t = ClassApi.teacher(c);
        Live l = Store.lives.get(c.str(key));
        if (l == null || !t.id.equals(l.createUserId)) throw new Fail(ERROR_GONE, "直播不存在", null);
        return l;
    }

    /** The child who watches: a student's own account, or a parent's child (data studentId). */
    static Student child(Call c) {
        Session s = c.session();
        if (s.userType == 3) return Store.students.get(s.userId);
        return ClassApi.child(c);
    }

    static boolean invited(Live l, Student st) {
        return l.classIds.contains(st.classId) || l.type == 2 && st.schoolId != null && st.schoolId.equals(l.schoolId);
    }

    /** A live (data liveId) the asking child may watch. */
    static Live watched(Call c) {
        Live l = Store.lives.get(c.str("liveId"));
        if (l == null || !invited(l, child(c))) throw new Fail(ERROR_GONE, "直播不存在", null);
        return l;
    }

    static JsonObject member(String id, int type, String name, String avatar, int sex) {
        JsonObject m = new JsonObject();
        m.addProperty("customerId", id);
        m.addProperty("customerType", type);
        m.addProperty("name", name);
        m.addProperty("avatar", avatar);
        m.addProperty("sex", sex);
        return m;
    }

    static JsonObject teacherMember(Call c) {
        User t = ClassApi.teacher(c);
        return member(t.id, 2, t.name, t.avatar, t.sex);
    }

    static JsonObject childMember(Call c) {
        Student st = child(c);
        return member(st.id, 1, st.name, st.avatar, st.sex);
    }

    // ---- lists and details

    static Object studentList(Call c) {
        User t = ClassApi.teacher(c);
        List<Object> out = new ArrayList<>();
        for (Clazz cl : Store.classes.values()) {
            if (cl.status != 1 || !cl.teacherIds.contains(t.id)) continue;
            List<Object> students = new ArrayList<>();
            for (String id : cl.studentIds) {
                Student st = Store.students.get(id);
                students.add(map("studentId", st.id, "studentName", st.name, "studentAvatar", st.avatar, "sex", st.sex));
            }
            out.add(map("classId", cl.id, "className", ClassApi.shortName(cl), "gradeName", cl.gradeName, "studentCount", students.size(), "studentList", students));
        }
        return out;
    }

    /** The asking teacher's lives that pass the filter, the soonest first. */
    static List<Live> lives(Call c, Predicate<Live> filter) {
        User t = ClassApi.teacher(c);
        List<Live> out = new ArrayList<>();
        for (Live l : Store.lives.values()) if (t.id.equals(l.createUserId) && filter.test(l)) out.add(l);
        out.sort(Comparator.comparingLong(l -> l.startTime));
        return out;
    }

    static Map<String, Object> item(Live l) {
        return map("id", l.id, "name", l.name, "startTime", l.startTime, "endTime", l.endTime, "status", l.status, "needPlayback", l.needPlayback);
    }

    /** data = {currentPage, perPage}; canCreate: every teacher may create lives. */
    static Object page(Call c, List<Live> all, java.util.function.Function<Live, Object> row) {
        int per = Math.max(1, c.num("perPage", 10)), page = Math.max(1, c.num("currentPage", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) list.add(row.apply(all.get(i)));
        return map("canCreate", 1, "count", all.size(), "currentPage", page, "perPage", per, "list", list);
    }

    /** data = {currentPage, perPage, studentId}: the child's ended lives, the latest first. */
    static Object childHistory(Call c) {
        Student st = child(c);
        List<Live> all = new ArrayList<>();
        for (Live l : Store.lives.values()) if (l.status == 2 && invited(l, st)) all.add(l);
        all.sort(Comparator.comparingLong((Live l) -> l.startTime).reversed());
        return page(c, all, LiveApi::item);
    }

    static int audience(Live l) {
        int n = 0;
        for (JsonObject m : l.members.values()) if (m.get("customerType").getAsInt() != 2) n++;
        return n;
    }

    static Object detail(Live l) {
        User u = Store.users.get(l.createUserId);
        List<Object> classes = new ArrayList<>();
        for (String id : l.classIds) {
            Clazz cl = Store.classes.get(id);
            if (cl != null) classes.add(map("classId", cl.id, "className", ClassApi.shortName(cl), "gradeName", cl.gradeName, "studentCount", cl.studentIds.size()));
        }
        int students = 0;
        for (String id : l.classIds) students += Store.classes.containsKey(id) ? Store.classes.get(id).studentIds.size() : 0;
        return map("id", l.id, "name", l.name, "type", l.type, "status", l.status, "startTime", l.startTime, "endTime", l.endTime,
                "timeLength", l.timeLength, "realStartTime", l.realStartTime, "realEndTime", l.realEndTime, "needPlayback", l.needPlayback,
                "proportionType", l.proportionType, "isBanned", l.isBanned, "isBanRaiseHands", l.isBanRaiseHands, "companyId", l.schoolId,
                "createUserId", l.createUserId, "createUserName", u == null ? "" : u.name, "createUserAvatar", u == null ? "" : u.avatar,
                "speakerName", "", "tcRoomId", l.tcRoomId, "playUrl", "", "onlineCount", audience(l), "personTime", l.personTime,
                "maxOnlineUser", l.maxOnlineUser, "raiseCount", l.hands.size(), "studentCount", students, "classList", classes, "recordList", l.records);
    }

    /** The TRTC room of the live and a signature for it (the video service is not part of this backend). */
    static Object sig(Live l) {
        // userSig is random text in this stub. The TRTC service accepts only a userSig signed with
        // the app's secret, so the room's audio and video cannot be joined with this value.
        return map("tcRoomId", l.tcRoomId, "userSig", Store.random(16));
    }

    static Object report(Live l) {
        return map();
    }

    /** data = {liveId, perPage, time}: comments at or before time, the newest first. */
    static Object comments(Call c, Live l) {
        long time = c.num("time", Integer.MAX_VALUE);
        List<Object> list = new ArrayList<>();
        for (int i = l.comments.size() - 1; i >= 0 && list.size() < Math.max(1, c.num("perPage", 50)); i--) {
            if (l.comments.get(i).get("createTime").getAsLong() <= time) list.add(l.comments.get(i));
        }
        return map("count", l.comments.size(), "currentPage", 1, "perPage", c.num("perPage", 50), "list", list);
    }

    // ---- the teacher's changes

    /**
     * data = {name, type, classIds, startTime, timeLength, needPlayback} (and id when edited): a private live needs
     * invited classes, all of them the teacher's; a waiting live only is edited. The invited children get a notice.
     */
    static Object edit(Call c, Live edited) {
        User t = ClassApi.teacher(c);
        if (edited != null && edited.status != 0) throw new Fail("直播已开始，不能修改");
        if (c.str("name").isEmpty()) throw new Fail("请填写直播名称");
        int type = c.num("type", 0);
        if (type != 1 && type != 2) throw new Fail("请选择直播类型");
        List<String> classIds = new ArrayList<>();
        if (c.data().has("classIds") && c.data().get("classIds").isJsonArray()) {
            for (JsonElement e : c.data().getAsJsonArray("classIds")) classIds.add(ClassApi.taught(e.getAsString(), t).id);
        }
        if (type == 1 && classIds.isEmpty()) throw new Fail("请选择邀请的班级");
        int length = c.num("timeLength", 0);
        if (length <= 0) throw new Fail("请填写直播时长");
        long start = c.num("startTime", 0);
        if (start < now() - 60) throw new Fail("开始时间不能早于当前时间");
        Live l = edited != null ? edited : new Live();
        if (edited == null) {
            l.id = Store.newId();
            l.createUserId = t.id;
            l.schoolId = t.schoolId;
            l.tcRoomId = String.valueOf(100000 + Integer.parseInt(l.id));
            Store.lives.put(l.id, l);
        }
        l.name = c.str("name");
        l.type = type;
        l.classIds = classIds;
        l.startTime = start;
        l.timeLength = length;
        l.endTime = start + length;
        l.needPlayback = c.num("needPlayback", 0);
        for (String classId : classIds) {
            for (String sid : Store.classes.get(classId).studentIds) {
                if (!MessageApi.notices(n -> n.type == 10 && l.id.equals(n.sourceId) && sid.equals(n.to)).isEmpty()) continue;
                Notice n = new Notice();
                n.id = Store.newId();
                n.to = sid;
                n.type = 10;
                n.kind = 18;
                n.sourceId = l.id;
                n.title = l.name;
                n.content = t.name + "邀请你观看直播";
                n.time = now();
                Store.notices.put(n.id, n);
            }
        }
        return map("liveId", l.id);
    }

    /** data = {id, proportionType}: the live begins; the room hears the new status. */
    static Object start(Call c) {
        Live l = mine(c, "id");
        if (l.status == 0 && now() > l.endTime) throw new Fail("直播已结束");
        if (l.status != 0) throw new Fail("直播已开始");
        l.status = 1;
        l.realStartTime = now();
        l.proportionType = c.num("proportionType", 1);
        status(l);
        return map();
    }

    /** data = {id}: the live ends (with a recording when it keeps a playback); its summary. */
    static Object stop(Call c) {
        Live l = mine(c, "id");
        if (l.status != 1) throw new Fail("直播未开始");
        l.status = 2;
        l.realEndTime = now();
        if (l.needPlayback == 1) {
            l.records.add(BackendServer.GSON.toJsonTree(map("id", Store.newId(), "name", l.name, "mediaUrl", c.origin() + "/live/" + l.id + "/record.mp4",
                    "coverUrl", "", "duration", l.realEndTime - l.realStartTime, "startTime", l.realStartTime, "endTime", l.realEndTime,
                    "createTime", l.realEndTime, "type", "mp4")).getAsJsonObject());
        }
        status(l);
        return map("maxOnlineUser", l.maxOnlineUser, "personTime", l.personTime, "raiseCount", l.hands.size());
    }

    /** 1016 to the room: the status, and for a private live the children invited (the others leave). */
    static void status(Live l) {
        List<String> students = null;
        if (l.type == 1) {
            students = new ArrayList<>();
            for (String id : l.classIds) students.addAll(Store.classes.get(id).studentIds);
        }
        push(l, m -> true, 1016, map("status", l.status, "proportionType", l.proportionType, "studentList", students, "teacherList", List.of(l.createUserId)));
    }

    /** data = {liveId, isBan}: comments (or raised hands) forbidden to the children. */
    static Object ban(Call c, boolean comments) {
        Live l = mine(c, "liveId");
        int ban = c.num("isBan", 0) == 1 ? 1 : 0;
        if (comments) l.isBanned = ban;
        else l.isBanRaiseHands = ban;
        push(l, m -> true, comments ? 1011 : 1004, map("isBan", ban == 1));
        return map();
    }

    // ---- the room

    /** Pushes {code, messageId, data} to the room's clients whose member passes the filter. */
    static void push(Live l, Predicate<JsonObject> to, int code, Object data) {
        LiveSocket socket = LiveSocket.get();
        Map<String, Object> message = map("code", code, "messageId", Store.newId(), "data", data);
        for (Map.Entry<String, JsonObject> e : new ArrayList<>(l.members.entrySet())) {
            if (to.test(e.getValue())) socket.send(e.getKey(), message);
        }
    }

    /**
     * data = {clientId, liveId, needConfirm}: the connection joins the room. The same person in the room on another
     * connection is refused while needConfirm is 1 (-3046), else that one is kicked out.
     */
    static Object bind(Call c, Live l, JsonObject who) {
        String clientId = c.str("clientId");
        if (!LiveSocket.get().connected(clientId)) throw new Fail("连接已断开，请重新进入");
        if (l.status == 2 || l.status == 3) throw new Fail("直播已结束");
        String id = who.get("customerId").getAsString();
        for (Map.Entry<String, JsonObject> e : new ArrayList<>(l.members.entrySet())) {
            if (e.getKey().equals(clientId) || !id.equals(e.getValue().get("customerId").getAsString())) continue;
            if (c.num("needConfirm", 0) == 1) throw new Fail(ERROR_ENTERED, "已在其他设备进入直播间", null);
            LiveSocket.get().send(e.getKey(), map("code", 1021, "messageId", Store.newId(), "data", map()));
            leave(l, e.getKey());
        }
        l.members.put(clientId, who);
        push(l, m -> true, 1001, map("extend", who));
        if (who.get("customerType").getAsInt() != 2) {
            l.personTime++;
            l.maxOnlineUser = Math.max(l.maxOnlineUser, audience(l));
        }
        return map();
    }

    /** A connection leaves its room: the others hear it. */
    static void leave(Live l, String clientId) {
        JsonObject who = l.members.remove(clientId);
        if (who != null) push(l, m -> true, 1002, map("extend", who));
    }

    /** data = {liveId, message}: a comment to the room, kept for the comment list; children may be silenced. */
    static Object say(Call c, Live l, JsonObject who) {
        String text = c.str("message");
        if (text.isEmpty()) throw new Fail("评论内容不能为空");
        if (who.get("customerType").getAsInt() != 2 && l.isBanned == 1) throw new Fail("老师已开启禁言");
        if (l.status != 1) throw new Fail("直播未开始");
        JsonObject data = who.deepCopy();
        data.addProperty("message", text);
        JsonObject comment = BackendServer.GSON.toJsonTree(map("createTime", now(), "messageId", Store.newId(), "data", data)).getAsJsonObject();
        l.comments.add(comment);
        push(l, m -> true, 1000, data);
        return map();
    }

    /** The invited classes with who of them is in the room, and the guests. */
    static Object online(Live l) {
        List<String> inRoom = new ArrayList<>();
        List<Object> guests = new ArrayList<>();
        for (JsonObject m : l.members.values()) {
            if (m.get("customerType").getAsInt() == 1) inRoom.add(m.get("customerId").getAsString());
            if (m.get("customerType").getAsInt() == 4) {
                guests.add(map("guestId", m.get("customerId").getAsString(), "guestName", m.get("name").getAsString(),
                        "guestAvatar", m.get("avatar").getAsString(), "guestSex", m.get("sex").getAsInt()));
            }
        }
        List<Object> classes = new ArrayList<>();
        int studentsOnline = 0;
        for (String id : l.classIds) {
            Clazz cl = Store.classes.get(id);
            List<Object> students = new ArrayList<>();
            int on = 0;
            for (String sid : cl.studentIds) {
                Student st = Store.students.get(sid);
                boolean online = inRoom.contains(sid);
                on += online ? 1 : 0;
                students.add(map("studentId", st.id, "studentName", st.name, "studentAvatar", st.avatar, "studentSex", st.sex, "isOnline", online ? 1 : 0));
            }
            studentsOnline += on;
            classes.add(map("classId", cl.id, "className", ClassApi.shortName(cl), "gradeName", cl.gradeName, "studentCount", students.size(),
                    "studentOnlineCount", on, "studentList", students));
        }
        return map("studentOnlineCount", studentsOnline, "guestOnlineCount", guests.size(), "classList", classes, "guestList", guests);
    }

    /** The raised hands in one state (0 waiting). */
    static Object hands(Live l, int status) {
        List<Object> out = new ArrayList<>();
        for (JsonObject h : l.hands) if (h.get("status").getAsInt() == status) out.add(h);
        return out;
    }

    /** data = {liveId, studentId}: the child raises a hand; the teacher hears it (1003). */
    static Object raiseHand(Call c) {
        Live l = watched(c);
        Student st = child(c);
        if (l.status != 1) throw new Fail("直播未开始");
        if (l.isBanRaiseHands == 1) throw new Fail("老师已禁止举手");
        for (JsonObject h : l.hands) {
            if (st.id.equals(h.get("studentId").getAsString()) && h.get("status").getAsInt() < 3) throw new Fail("你已举手，请等待老师回应");
        }
        Clazz cl = Store.classes.get(st.classId);
        JsonObject h = BackendServer.GSON.toJsonTree(map("raiseHandsId", Store.newId(), "liveId", l.id, "studentId", st.id, "studentName", st.name,
                "studentAvatar", st.avatar, "sex", st.sex, "studentSex", st.sex, "className", cl == null ? "" : cl.gradeName + ClassApi.shortName(cl), "status", 0)).getAsJsonObject();
        l.hands.add(h);
        push(l, m -> m.get("customerType").getAsInt() == 2, 1003, h);
        return map();
    }

    /**
     * data = {raiseHandsId}: a hand moves from state `from` to `to` (0 waiting, 1 invited by the teacher, 2 on the mic,
     * 3 refused, 4 off the mic), by the teacher or by the child whose hand it is; code goes to the child only
     * (toChild) or to the whole room (0 = nobody).
     */
    static Object hand(Call c, boolean byTeacher, int from, int to, int code, boolean toChild) {
        String id = c.str("raiseHandsId");
        Student st = byTeacher ? null : child(c);
        User t = byTeacher ? ClassApi.teacher(c) : null;
        for (Live l : Store.lives.values()) {
            for (JsonObject h : l.hands) {
                if (!h.get("raiseHandsId").getAsString().equals(id)) continue;
                String studentId = h.get("studentId").getAsString();
                if (byTeacher ? !t.id.equals(l.createUserId) : !st.id.equals(studentId)) throw new Fail("举手不存在");
                if (h.get("status").getAsInt() != from) throw new Fail("举手已处理");
                h.addProperty("status", to);
                if (code != 0) push(l, m -> !toChild || studentId.equals(m.get("customerId").getAsString()), code, h);
                return map();
            }
        }
        throw new Fail("举手不存在");
    }
}
