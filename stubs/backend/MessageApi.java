// Backend replacement (stand-in for the app's servers): notices and messages (lists, unread counts, details, not-disturb) and the IM contacts
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.Clazz;
import backend.Store.Notice;
import backend.Store.Session;
import backend.Store.Student;
import backend.Store.User;

/**
 * Notices (Store.notices) go to a child (parent and student side, by notice type: 1 class, 2 in/out of school,
 * 3 leave, 4 homework, 5 report, 6 teaching feedback, 10 live, 11 clock-in), to a user (7 official messages) or to
 * a teacher (messages by type: 2 face review, 3 warning, 5 official, 6 live, 8 outdoor education, 9 parent
 * feedback). A list page marks what it hands out as read; a muted type's unread count is still given, with
 * isDisable 1. IM users are "parent_" / "teacher_" + User id, as LoginApi hands them out.
 */
public class MessageApi {

    public static void register(BackendServer s) {
        s.on(API + "v1/im_contact/list", MessageApi::parentContacts);
        s.on(API + "v1/im_contact/detail", c -> teacherCard(c, c.str("id")));
        s.on(API + "app/ms_tech/v1/parents/notice/aggregation_list", c -> aggregate(c, childNotices(c, c.str("studentId"))));
        s.on(API + "v1/notice/list", c -> page(c, n -> n.type == c.num("noticeType", 0), childNotices(c, c.str("studentId")), MessageApi::noticeItem));
        s.on(API + "v1/notice/history_is_exist", MessageApi::reportExists);
        s.on(API + "v1/notice/set_disable", MessageApi::setDisable);
        s.on(API + "v1/user_message/list", c -> page(c, n -> n.type == 7, ownNotices(c, 1), MessageApi::messageItem));
        for (String detail : new String[]{"v1/notice/incoming_detail", "v1/notice/clock_detail", "app/ms_tech/v1/parents/face/review_status",
                "app/ms_tech/v1/parents/face/availability_detail", "app/teacher/v1/face/review_status", "app/teacher/v1/face/availability_detail",
                "app/teacher/v1/warn_log/detail", "app/teacher/v1/parent_feedback/detail"}) {
            s.on(API + detail, c -> detail(notice(c)));
        }
        s.on(API + "app/teacher/v1/message/aggregation_list", c -> aggregate(c, ownNotices(c, 2)));
        s.on(API + "app/teacher/v1/message/list", c -> page(c, n -> n.type == c.num("messageType", 0), ownNotices(c, 2), MessageApi::messageItem));
        s.on(API + "app/teacher/v1/warn_log/add_remark", c -> warningRemark(c, false));
        s.on(API + "app/teacher/v1/warn_log/solve", c -> warningRemark(c, true));
        s.on(API + "app/teacher/v1/parent_feedback/history", MessageApi::feedbackHistory);
        s.on(API + "app/teacher/v1/im_contact/list", MessageApi::teacherContacts);
        s.on(API + "app/teacher/v1/im_contact/teacher_detail", c -> teacherCard(c, c.str("teacherId")));
        s.on(API + "app/teacher/v1/im_contact/student_detail", MessageApi::studentCard);
        s.on(API + "app/teacher/v1/im_contact/parents_detail", MessageApi::parentCard);
        s.on(API + "app/teacher/v1/im_contact/parents_has_relation", c -> map("exist",
                taughtStudent(c, c.str("studentId")).parentIds.contains(rawId(c.str("userId"))) ? 1 : 0));
    }

    // ---- who reads what

    /** The notices of a child: the parent's own child, or the student logged in. */
    static List<Notice> childNotices(Call c, String studentId) {
        Session s = c.session();
        if (s.userType == 1 && UserApi.parent(c).childIds.isEmpty()) return new ArrayList<>();   // a parent without a child
        if (s.userType == 1) UserApi.child(UserApi.parent(c), studentId);
        else if (s.userType != 3 || !s.userId.equals(studentId)) throw new Fail("无权查看该学生的消息");
        return notices(n -> studentId.equals(n.to));
    }

    /** The messages to the logged-in parent (userType 1) or teacher (2) themselves. */
    static List<Notice> ownNotices(Call c, int userType) {
        Session s = c.session();
        if (s.userType != userType) throw new Fail(userType == 2 ? "请切换为老师身份" : "请切换为家长身份");
        return notices(n -> s.userId.equals(n.to));
    }

    static List<Notice> notices(Predicate<Notice> which) {
        List<Notice> out = new ArrayList<>();
        for (Notice n : Store.notices.values()) if (which.test(n)) out.add(n);
        out.sort(Comparator.comparingLong((Notice n) -> n.time).reversed());
        return out;
    }

    /** data = {id}: a notice of the one logged in (or of the parent's child), by its id or the id it is about. */
    static Notice notice(Call c) {
        Session s = c.session();
        String id = c.str("id");
        for (Notice n : Store.notices.values()) {
            if (!id.equals(n.id) && !id.equals(n.sourceId)) continue;
            User u = Store.users.get(s.userId);
            if (n.to.equals(s.userId) || s.userType == 1 && u != null && u.childIds.contains(n.to)) return n;
        }
        throw new Fail("消息不存在");
    }

    // ---- lists

    /** One entry per notice type: unread count, latest title and time, muted or not. Class notices always have one. */
    static Object aggregate(Call c, List<Notice> notices) {
        Map<Integer, Map<String, Object>> types = new TreeMap<>();
        if (c.session().userType != 2) types.put(1, entry(c, 1, null));
        List<Notice> all = new ArrayList<>(notices);
        if (c.session().userType == 1) all.addAll(notices(n -> n.type == 7 && n.to.equals(c.session().userId)));
        for (Notice n : all) {
            Map<String, Object> e = types.get(n.type);
            if (e == null || "".equals(e.get("title"))) types.put(n.type, e = entry(c, n.type, n));
            if (!n.read) e.put("unReadCount", (Integer) e.get("unReadCount") + 1);
        }
        return new ArrayList<>(types.values());
    }

    static Map<String, Object> entry(Call c, int type, Notice latest) {
        return map("noticeType", type, "unReadCount", 0, "title", latest == null ? "" : latest.title, "time", latest == null ? 0L : latest.time,
                "isDisable", Store.muted.contains(c.session().userId + "|" + type) ? 1 : 0);
    }

    /** data = {currentPage, perPage}: one page, newest first; what it hands out is read from now on. */
    static Object page(Call c, Predicate<Notice> which, List<Notice> notices, java.util.function.Function<Notice, Map<String, Object>> item) {
        notices.removeIf(which.negate());
        int per = Math.max(1, c.num("perPage", 10)), page = Math.max(1, c.num("currentPage", 1));
        List<Object> list = new ArrayList<>();
        for (Notice n : notices.subList(Math.min(notices.size(), (page - 1) * per), Math.min(notices.size(), page * per))) {
            list.add(item.apply(n));
            n.read = true;
        }
        return map("count", notices.size(), "currentPage", page, "perPage", per,
                "lastPage", Math.max(1, (notices.size() + per - 1) / per), "list", list);
    }

    /** A child's notice as the notice lists show it. */
    static Map<String, Object> noticeItem(Notice n) {
        Student st = Store.students.get(n.to);
        return map("id", n.id, "title", n.title, "content", n.content, "cover", "", "createTime", n.time, "noticeType", n.kind,
                "sourceNoticeId", n.sourceId, "noticeUrl", n.url, "isRead", n.read ? 1 : 0, "type", 1, "studentName", st == null ? "" : st.name);
    }

    /** A user's or teacher's message: its type and the content its card shows. */
    static Map<String, Object> messageItem(Notice n) {
        return map("id", n.id, "type", n.kind, "createTime", n.time, "read", n.read ? 1 : 0, "isRecall", 0, "processed", 0, "content", detail(n));
    }

    /** A notice's detail: what the detail pages show, with its id, title, content and time. */
    static JsonObject detail(Notice n) {
        JsonObject d = n.detail.deepCopy();
        d.addProperty("id", n.id);
        d.addProperty("title", n.title);
        d.addProperty("content", n.content);
        d.addProperty("url", n.url);
        d.addProperty("createTime", n.time);
        if (!d.has("clockTime")) d.addProperty("clockTime", n.time);
        return d;
    }

    /** data = {noticeType, studentId}: which kinds of report the child has (15 exam, 17 evaluation). */
    static Object reportExists(Call c) {
        List<Notice> reports = childNotices(c, c.str("studentId"));
        reports.removeIf(n -> n.type != c.num("noticeType", 5));
        return map("noticeTye", c.num("noticeType", 5), "examReport", reports.stream().anyMatch(n -> n.kind == 15) ? 1 : 0,
                "evaluateReport", reports.stream().anyMatch(n -> n.kind == 17) ? 1 : 0);
    }

    /** data = {noticeType, isDisable}: mutes (1) or unmutes (0) a notice type for the logged-in user. */
    static Object setDisable(Call c) {
        String key = c.session().userId + "|" + c.num("noticeType", 0);
        if (c.num("isDisable", 0) == 1) Store.muted.add(key);
        else Store.muted.remove(key);
        return null;
    }

    /** data = {id, remark}: the teacher's remark on a warning, or (solve) how it was settled. */
    static Object warningRemark(Call c, boolean solve) {
        Notice n = notice(c);
        String text = c.str("remark");
        if (n.type != 3) throw new Fail("预警不存在");
        if (text.isEmpty()) throw new Fail("请输入内容");
        User u = Store.users.get(c.session().userId);
        JsonObject remark = new JsonObject();
        remark.addProperty("username", u.name);
        remark.addProperty("phoneNo", u.phone);
        remark.addProperty("time", System.currentTimeMillis() / 1000);
        remark.addProperty("content", text);
        if (!n.detail.has("remark")) n.detail.add("remark", new JsonArray());
        n.detail.getAsJsonArray("remark").add(remark);
        if (solve) n.detail.addProperty("status", 1);
        return null;
    }

    /** data = {studentId}: the feedback the teacher had from the child's parents. */
    static Object feedbackHistory(Call c) {
        String studentId = c.str("studentId");
        List<Object> list = new ArrayList<>();
        for (Notice n : ownNotices(c, 2)) {
            JsonElement st = n.detail.get("studentId");
            if (n.type == 9 && st != null && studentId.equals(st.getAsString())) list.add(detail(n));
        }
        return map("count", list.size(), "currentPage", 1, "perPage", list.size(), "list", list);
    }

    // ---- IM contacts

    static String rawId(String imId) {
        return imId.replaceFirst("^(parent|teacher)_", "");
    }

    /** data = {studentIds}: the teachers of the parent's children, as IM contacts. */
    static Object parentContacts(Call c) {
        User parent = UserApi.parent(c);
        Map<String, Object> out = new LinkedHashMap<>();
        for (JsonElement id : c.data().has("studentIds") ? c.data().getAsJsonArray("studentIds") : new JsonArray()) {
            Clazz cl = Store.classes.get(UserApi.child(parent, id.getAsString()).classId);
            for (String tid : cl == null ? List.<String>of() : cl.teacherIds) {
                User t = Store.users.get(tid);
                out.put(tid, map("targetId", "teacher_" + tid, "name", t.name, "avatar", t.avatar, "remark", t.remark));
            }
        }
        return new ArrayList<>(out.values());
    }

    /** A teacher's card, by IM id, User id or teacher id. */
    static Object teacherCard(Call c, String id) {
        c.session();
        User t = null;
        for (User u : Store.users.values()) {
            if (u.teacher && (u.id.equals(rawId(id)) || id.equals(u.teacherId))) t = u;
        }
        if (t == null) throw new Fail("老师不存在");
        return map("name", t.name, "avatar", t.avatar, "role", 1, "remark", t.remark, "phoneCode", t.phoneCode, "phoneNo", t.phone, "email", "");
    }

    /** The logged-in teacher's classes. */
    static List<Clazz> taughtClasses(Call c) {
        Session s = c.session();
        if (s.userType != 2) throw new Fail("请切换为老师身份");
        List<Clazz> out = new ArrayList<>();
        for (Clazz cl : Store.classes.values()) if (cl.teacherIds.contains(s.userId)) out.add(cl);
        return out;
    }

    /** A student in one of the logged-in teacher's classes. */
    static Student taughtStudent(Call c, String studentId) {
        for (Clazz cl : taughtClasses(c)) {
            if (cl.studentIds.contains(studentId)) return Store.students.get(studentId);
        }
        throw new Fail("学生不存在");
    }

    /** The teacher's IM contacts: each student's parents (one entry per child) and the colleagues, as stored by the app. */
    static Object teacherContacts(Call c) {
        String me = c.session().userId;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Clazz cl : taughtClasses(c)) {
            for (String sid : cl.studentIds) {
                Student st = Store.students.get(sid);
                for (String pid : st.parentIds) {
                    User p = Store.users.get(pid);
                    out.put("parent_" + pid + sid, map("indexId", "parent_" + pid + sid, "userId", "parent_" + pid, "nickName", p.name,
                            "displayName", st.name + st.relations.getOrDefault(pid, ""), "avatar", p.avatar, "remark", "", "role", 2, "studentId", sid, "sex", p.sex));
                }
            }
            for (String tid : cl.teacherIds) {
                User t = Store.users.get(tid);
                if (!tid.equals(me)) out.put("teacher_" + tid, map("indexId", "teacher_" + tid, "userId", "teacher_" + tid, "nickName", t.name,
                        "displayName", t.name, "avatar", t.avatar, "remark", t.remark, "role", 1, "studentId", "", "sex", t.sex));
            }
        }
        return new ArrayList<>(out.values());
    }

    /** data = {studentId}: a student of the teacher, with the parents and the class. */
    static Object studentCard(Call c) {
        Student st = taughtStudent(c, c.str("studentId"));
        List<Object> parents = new ArrayList<>();
        for (String pid : st.parentIds) {
            User p = Store.users.get(pid);
            parents.add(map("userId", "parent_" + pid, "name", p.name, "isPrimary", pid.equals(st.parentIds.get(0)) ? 1 : 0,
                    "avatar", p.avatar, "relationName", st.relations.getOrDefault(pid, "")));
        }
        Clazz cl = Store.classes.get(st.classId);
        return map("studentId", st.id, "name", st.name, "studentNo", st.studentNo, "birthDate", st.birthDate, "avatar", st.avatar,
                "sex", st.sex, "parentsList", parents, "classList", List.of(map("gradeName", cl.gradeName, "termId", cl.id, "termName", cl.name)));
    }

    /** data = {userId, studentId}: a parent of the teacher's student, with all the parent's children. */
    static Object parentCard(Call c) {
        Student st = taughtStudent(c, c.str("studentId"));
        String pid = rawId(c.str("userId"));
        if (!st.parentIds.contains(pid)) throw new Fail("家长不存在");
        User p = Store.users.get(pid);
        List<Object> children = new ArrayList<>();
        for (String sid : p.childIds) {
            Student child = Store.students.get(sid);
            Clazz cl = Store.classes.get(child.classId);
            Store.School school = cl == null ? null : Store.schools.get(cl.schoolId);
            children.add(map("studentName", child.name, "relationName", child.relations.getOrDefault(pid, ""), "classList", cl == null ? List.of()
                    : List.of(map("campusName", school == null ? "" : school.name, "gradeName", cl.gradeName, "termName", cl.name))));
        }
        return map("name", p.name, "avatar", p.avatar, "phoneCode", p.phoneCode, "phoneNo", p.phone, "studentList", children);
    }
}
