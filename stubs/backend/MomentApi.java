// Backend replacement (stand-in for the app's servers): class moments for parents and teachers: publish, lists, detail, likes, comments, visibility, drafts, notices
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.PARENTS;
import static backend.BackendServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.Clazz;
import backend.Store.Moment;
import backend.Store.MomentComment;
import backend.Store.MomentNotice;
import backend.Store.Session;
import backend.Store.Student;
import backend.Store.User;

public class MomentApi {

    /** The code the app reads as "this moment was deleted". */
    static final int DELETED = -2000;

    public static void register(BackendServer s) {
        // the parent screens call these under both the global base URL and the parents' base URL
        for (String base : new String[]{API + "v1/moments/", PARENTS + "v1/moments/"}) {
            s.on(base + "list", MomentApi::parentList);
            s.on(base + "detail", c -> parentBean(actor(c, ""), viewable(c, actor(c, ""), c.str("momentsId"), true)));
            s.on(base + "praise", c -> like(c, actor(c, c.str("studentId")), c.str("momentId"), c.num("status", 1) == 1));
            s.on(base + "add_comment", c -> comment(c, actor(c, c.str("studentId"))));
            s.on(base + "delete_comment", c -> deleteComment(c, actor(c, "")));
            s.on(base + "deleted_moment", c -> delete(c, actor(c, "")));
            s.on(base + "publish", c -> publishParent(c, false));
            s.on(base + "create_draft", c -> publishParent(c, true));
            s.on(base + "draft_detail", c -> draftOf(actor(c, c.str("studentId")), b -> parentBean(actor(c, c.str("studentId")), b)));
            s.on(base + "delete_draft", c -> deleteDraft(actor(c, c.str("studentId"))));
            s.on(base + "change_visible_range", MomentApi::changeRange);
            s.on(base + "notice_number", c -> noticeNumber(actor(c, c.str("studentId"))));
            s.on(base + "notice_list", c -> noticeList(c, actor(c, c.str("studentId"))));
            s.on(base + "cancel_notice_list", c -> clearNotices(actor(c, c.str("studentId"))));
        }
        s.on(API + "v1/common/class_list", MomentApi::childClasses);
        String t = API + "app/teacher/v1/moments/", w = API + "wx/teachercenter/moments/";
        s.on(t + "list", MomentApi::teacherList);
        s.on(t + "detail", c -> teacherBean(actor(c, ""), viewable(c, actor(c, ""), c.str("momentsId"), true)));
        s.on(t + "publish", c -> publishTeacher(c, false));
        s.on(t + "create_draft", c -> publishTeacher(c, true));
        s.on(t + "draft_detail", c -> draftOf(actor(c, ""), b -> teacherBean(actor(c, ""), b)));
        s.on(t + "delete_draft", c -> deleteDraft(actor(c, "")));
        s.on(t + "set_blocked", MomentApi::setBlocked);
        s.on(w + "dolike", c -> like(c, actor(c, ""), c.str("momentId"), true));
        s.on(w + "cancellike", c -> like(c, actor(c, ""), c.str("momentId"), false));
        s.on(w + "addcomment", c -> comment(c, actor(c, "")));
        s.on(w + "deletecomment", c -> deleteComment(c, actor(c, "")));
        s.on(w + "delete", c -> delete(c, actor(c, "")));
        s.on(w + "noticenumber", c -> noticeNumber(actor(c, "")));
        s.on(w + "noticelist", c -> noticeList(c, actor(c, "")));
        s.on(w + "cancelnoticelist", c -> clearNotices(actor(c, "")));
        s.on(API + "app/teacher/v1/common/get_class_list", MomentApi::teacherClasses);
    }

    /** Who acts: a parent for one of its children (id = User id), or a teacher (id = teacherId). */
    static class Actor {
        User user;
        Student child;
        boolean teacher;
        String id, name;
    }

    static Actor actor(Call c, String studentId) {
        Session s = c.session();
        Actor a = new Actor();
        if (s.userType == 2) {
            a.user = HomeworkApi.teacher(c);
            a.teacher = true;
            a.id = a.user.teacherId;
            a.name = a.user.name;
        } else {
            a.user = UserApi.parent(c);
            if (a.user.childIds.isEmpty()) throw new Fail("请先绑定孩子");
            a.child = UserApi.child(a.user, studentId.isEmpty() ? a.user.childIds.get(0) : studentId);
            a.id = a.user.id;
            a.name = a.child.name + a.child.relations.getOrDefault(a.user.id, "家长");
        }
        return a;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The User behind an actor id (a teacherId or a User id). */
    static User userOf(String actorId) {
        for (User u : Store.users.values()) if (actorId.equals(u.teacherId)) return u;
        return Store.users.get(actorId);
    }

    static boolean teachesIn(User u, String classId) {
        Clazz cl = Store.classes.get(classId);
        return cl != null && cl.teacherIds.contains(u.id);
    }

    /** Whether the actor may see the moment: teachers the moments of their classes, parents what their child may see. */
    static boolean canSee(Actor a, Moment m) {
        if (m.draft || m.deleted) return false;
        if (a.teacher) return teachesIn(a.user, m.classId) && (m.momentType == 1 || m.visibleRange == 1);
        for (String sid : a.user.childIds) {
            Student st = Store.students.get(sid);
            if (m.momentType == 1 || m.visibleRange == 1) {
                if (m.classId.equals(st.classId)) return true;
            } else if (m.studentId.equals(sid) && (m.visibleRange == 3 || m.publisherUserId.equals(a.user.id))) {
                return true;
            }
        }
        return false;
    }

    static Moment viewable(Call c, Actor a, String id, boolean browse) {
        Moment m = Store.moments.get(id);
        if (m == null || m.deleted || m.draft) throw new Fail(DELETED, "该动态已被删除", null);
        if (!canSee(a, m)) throw new Fail("无权查看该动态");
        if (browse) m.browseNumber++;
        return m;
    }

    // ---- beans as the two sides read them

    static String contentType(Moment m) {
        if (m.pictureList.size() > 0) return "2";
        if (!m.audio.isEmpty()) return "3";
        if (m.videoInfo != null && !str(m.videoInfo, "playUrl").isEmpty()) return "4";
        if (m.uploadList.size() > 0) return str(m.uploadList.get(0).getAsJsonObject(), "type").equals("2") ? "6" : "5";
        return "1";
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The fields both sides read the same way. */
    static Map<String, Object> common(Actor a, Moment m) {
        User publisher = Store.users.get(m.publisherUserId);
        Clazz cl = Store.classes.get(m.classId);
        Student st = Store.students.get(m.studentId);
        List<Object> likers = new ArrayList<>();
        for (Map.Entry<String, String> e : m.likers.entrySet()) likers.add(map("likerId", e.getKey(), "likerAvatar", e.getValue()));
        List<Object> comments = new ArrayList<>();
        for (MomentComment x : m.comments) {
            comments.add(map("commentId", x.id, "commentUserId", x.userId, "commentUserName", x.userName, "commentUserAvatar", x.avatar,
                    "beCommentedUserId", x.toUserId, "beCommentedUserName", x.toUserName, "content", x.content, "commentTime", x.time,
                    "commentType", x.parentId.isEmpty() ? 1 : 2, "isCommented", x.parentId.isEmpty() ? 1 : 0, "parentId", x.parentId));
        }
        JsonObject video = m.videoInfo == null ? new JsonObject() : m.videoInfo;
        return map("article", m.article, "momentType", m.momentType, "publisherUserId", m.publisherUserId,
                "publishTime", m.publishTime, "recordTime", m.recordTime, "browseNumber", m.browseNumber,
                "canDelete", m.publisherUserId.equals(a.user.id) ? 1 : 0, "isBlocked", m.isBlocked,
                "isLiked", m.likers.containsKey(a.id) ? 1 : 0, "likers", likers, "comments", comments,
                "classId", m.classId, "className", cl == null ? "" : cl.name, "gradeName", cl == null ? "" : cl.gradeName,
                "studentName", st == null ? "" : st.name,
                "relationName", st == null ? "" : st.relations.getOrDefault(m.publisherUserId, ""),
                "pictureList", m.pictureList, "uploadList", m.uploadList, "audioDuration", m.audioDuration,
                "video", str(video, "playUrl"), "coverPic", str(video, "coverPic"), "videoInfo", m.videoInfo,
                "width", video.has("width") ? video.get("width").getAsInt() : 0, "height", video.has("height") ? video.get("height").getAsInt() : 0,
                "visibleRange", m.visibleRange, "publisherName", publisher == null ? "" : publisher.name,
                "publisherAvatar", publisher == null ? "" : publisher.avatar);
    }

    static Map<String, Object> parentBean(Actor a, Moment m) {
        Map<String, Object> b = common(a, m);
        b.put("momentId", m.id);
        b.put("type", Integer.parseInt(contentType(m)));
        b.put("audio", m.audio);
        b.put("kinship", b.get("relationName"));
        return b;
    }

    static Map<String, Object> teacherBean(Actor a, Moment m) {
        Map<String, Object> b = common(a, m);
        User publisher = Store.users.get(m.publisherUserId);
        b.put("momentsId", m.id);
        b.put("audioMedia", m.audio);
        b.put("classIds", List.of(m.classId));
        b.put("teacherName", b.get("publisherName"));
        b.put("teacherAvatar", b.get("publisherAvatar"));
        b.put("teacherSex", publisher == null ? 0 : publisher.sex);
        return b;
    }

    // ---- lists

    /** yyyyMM of an epoch-seconds time, in the server's zone. */
    static int month(long time) {
        ZonedDateTime d = Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault());
        return d.getYear() * 100 + d.getMonthValue();
    }

    /**
     * One page of the moments, newest first. With a month (yyyyMM), the page is the one holding the newest moment
     * of that month or before, and momentId names that moment; the app scrolls to it.
     */
    static Map<String, Object> page(List<Moment> all, int page, int per, int month, java.util.function.Function<Moment, Object> bean) {
        all.sort(Comparator.comparingLong((Moment m) -> m.publishTime).reversed());
        String target = "";
        if (month > 0) {
            page = 1;
            for (int i = 0; i < all.size(); i++) {
                if (month(all.get(i).publishTime) <= month) {
                    target = all.get(i).id;
                    page = i / per + 1;
                    break;
                }
            }
        }
        page = Math.max(1, page);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) list.add(bean.apply(all.get(i)));
        return map("page", page, "perPage", per, "momentId", target, "list", list);
    }

    /** data = {studentId, momentType: 1 class (all), 3 class (teachers only), 2 the child's own; month, currentPage, prePage}. */
    static Object parentList(Call c) {
        Actor a = actor(c, c.str("studentId"));
        String type = c.str("momentType");
        List<Moment> all = new ArrayList<>();
        for (Moment m : Store.moments.values()) {
            if (!canSee(a, m)) continue;
            boolean classMoment = m.classId.equals(a.child.classId) && (m.momentType == 1 || m.visibleRange == 1);
            if (type.equals("2") ? m.momentType == 2 && m.studentId.equals(a.child.id) : classMoment && (!type.equals("3") || m.momentType == 1)) {
                all.add(m);
            }
        }
        Map<String, Object> p = page(all, c.num("currentPage", 1), Math.max(1, c.num("prePage", 10)), c.num("month", 0), m -> parentBean(a, m));
        p.put("currentPage", p.remove("page"));
        return p;
    }

    /** data = {classIds (none: all the teacher's classes), keyword, month, nowPage, perPageCount}. */
    static Object teacherList(Call c) {
        Actor a = actor(c, "");
        List<String> classIds = new ArrayList<>();
        JsonElement ids = c.data().get("classIds");
        if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) classIds.add(e.getAsString());
        String keyword = c.str("keyword");
        List<Moment> all = new ArrayList<>();
        for (Moment m : Store.moments.values()) {
            if (canSee(a, m) && (classIds.isEmpty() || classIds.contains(m.classId)) && m.article.contains(keyword)) all.add(m);
        }
        Map<String, Object> p = page(all, c.num("nowPage", 1), Math.max(1, c.num("perPageCount", 10)), c.num("month", 0), m -> teacherBean(a, m));
        p.put("nowPage", p.remove("page"));
        return p;
    }

    // ---- likes and comments

    static void notify(User to, Actor from, Moment m, int isLike, String content) {
        if (to == null || to.id.equals(from.user.id)) return;
        MomentNotice n = new MomentNotice();
        n.to = to.id;
        n.momentId = m.id;
        n.fromName = from.name;
        n.fromAvatar = from.user.avatar;
        n.isLike = isLike;
        n.content = content;
        n.time = now();
        Store.momentNotices.add(n);
    }

    /** Only the publisher may act on a moment the teacher has hidden (isBlocked 1). */
    static Moment interact(Call c, Actor a, String id) {
        Moment m = viewable(c, a, id, false);
        if (m.isBlocked == 1 && !m.publisherUserId.equals(a.user.id)) throw new Fail("该动态已被屏蔽");
        return m;
    }

    static Object like(Call c, Actor a, String id, boolean like) {
        Moment m = interact(c, a, id);
        if (like && !m.likers.containsKey(a.id)) {
            m.likers.put(a.id, a.user.avatar);
            notify(Store.users.get(m.publisherUserId), a, m, 1, "");
        } else if (!like) {
            m.likers.remove(a.id);
        }
        return null;
    }

    /** data = {momentId, content, parentId + beCommentedUserId when replying}: answers {commentId}. */
    static Object comment(Call c, Actor a) {
        Moment m = interact(c, a, c.str("momentId"));
        String content = c.str("content");
        if (content.isEmpty()) throw new Fail("请输入评论内容");
        MomentComment x = new MomentComment();
        x.id = Store.newId();
        x.userId = a.id;
        x.userName = a.name;
        x.avatar = a.user.avatar;
        x.content = content;
        x.time = now();
        x.parentId = c.str("parentId");
        if (!x.parentId.isEmpty()) {
            MomentComment to = null;
            for (MomentComment o : m.comments) if (o.id.equals(x.parentId)) to = o;
            if (to == null) throw new Fail("该评论已被删除");
            x.toUserId = to.userId;
            x.toUserName = to.userName;
            User target = userOf(to.userId);
            if (target != null && !target.id.equals(m.publisherUserId)) notify(target, a, m, 0, content);
        }
        m.comments.add(x);
        notify(Store.users.get(m.publisherUserId), a, m, 0, content);
        return map("commentId", x.id);
    }

    /** data = {momentId, commentId}: the commenter or the moment's publisher removes it. */
    static Object deleteComment(Call c, Actor a) {
        Moment m = viewable(c, a, c.str("momentId"), false);
        for (MomentComment x : m.comments) {
            if (x.id.equals(c.str("commentId"))) {
                if (!x.userId.equals(a.id) && !m.publisherUserId.equals(a.user.id)) throw new Fail("只能删除自己的评论");
                m.comments.remove(x);
                return null;
            }
        }
        throw new Fail("该评论已被删除");
    }

    /** data = {momentsId}: only the publisher deletes a moment. */
    static Object delete(Call c, Actor a) {
        Moment m = viewable(c, a, c.str("momentsId"), false);
        if (!m.publisherUserId.equals(a.user.id)) throw new Fail("只能删除自己发布的动态");
        m.deleted = true;
        return null;
    }

    // ---- publishing

    /** Article and attachments of a publish or draft request. */
    static Moment fill(Call c, Moment m) {
        JsonObject d = c.data();
        m.article = c.str("article");
        m.pictureList = d.has("pictureList") && d.get("pictureList").isJsonArray() ? d.getAsJsonArray("pictureList") : new JsonArray();
        m.uploadList = d.has("uploadList") && d.get("uploadList").isJsonArray() ? d.getAsJsonArray("uploadList") : new JsonArray();
        m.videoInfo = d.has("videoInfo") && d.get("videoInfo").isJsonObject() ? d.getAsJsonObject("videoInfo") : null;
        m.audio = c.str("audioUrl");
        m.audioDuration = c.num("audioDuration", 0);
        m.publishTime = now();
        long record = c.data().has("recordTime") ? c.data().get("recordTime").getAsLong() : 0;
        m.recordTime = record > 0 ? record : m.publishTime;
        return m;
    }

    static void checkContent(Moment m, boolean draft) {
        if (!draft && m.article.trim().isEmpty() && contentType(m).equals("1")) throw new Fail("请输入动态内容");
    }

    static Moment draft(Actor a) {
        for (Moment m : Store.moments.values()) {
            if (m.draft && m.publisherUserId.equals(a.user.id) && m.momentType == (a.teacher ? 1 : 2)
                    && (a.teacher || m.studentId.equals(a.child.id))) return m;
        }
        return null;
    }

    static Object draftOf(Actor a, java.util.function.Function<Moment, Object> bean) {
        Moment m = draft(a);
        return m == null ? null : bean.apply(m);
    }

    static Object deleteDraft(Actor a) {
        Moment m = draft(a);
        if (m != null) Store.moments.remove(m.id);
        return null;
    }

    /** data = MomentAddRequest {studentId, classId, visibleRange 1 class / 2 me / 3 family, article, attachments, recordTime}. */
    static Object publishParent(Call c, boolean asDraft) {
        Actor a = actor(c, c.str("studentId"));
        Moment m = fill(c, new Moment());
        m.momentType = 2;
        m.publisherUserId = a.user.id;
        m.studentId = a.child.id;
        m.visibleRange = c.num("visibleRange", 2);
        m.classId = a.child.classId;
        if (!asDraft) {
            checkContent(m, false);
            if (m.visibleRange < 1 || m.visibleRange > 3) throw new Fail("请选择可见范围");
            if (m.visibleRange == 1 && (!a.child.classId.equals(c.str("classId")) || Store.momentClosedClasses.contains(a.child.classId))) {
                throw new Fail("该班级未开放班级圈");
            }
        }
        return save(a, m, asDraft);
    }

    /** data = MomentCreateRequest {classIds, article, attachments}: one moment for each class. */
    static Object publishTeacher(Call c, boolean asDraft) {
        Actor a = actor(c, "");
        JsonElement ids = c.data().get("classIds");
        List<String> classIds = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) classIds.add(e.getAsString());
        if (!asDraft && classIds.isEmpty()) throw new Fail("请选择班级");
        for (String id : classIds) if (!teachesIn(a.user, id)) throw new Fail("不是您任教的班级");
        String first = null;
        for (String id : asDraft && classIds.isEmpty() ? List.of("") : classIds) {
            Moment m = fill(c, new Moment());
            m.momentType = 1;
            m.publisherUserId = a.user.id;
            m.classId = id;
            checkContent(m, asDraft);
            String momentId = (String) ((Map<?, ?>) save(a, m, asDraft)).get("momentId");
            if (first == null) first = momentId;
        }
        return map("momentId", first);
    }

    /** A publish removes the draft; a draft replaces the previous one. */
    static Object save(Actor a, Moment m, boolean asDraft) {
        deleteDraft(a);
        m.id = Store.newId();
        m.draft = asDraft;
        Store.moments.put(m.id, m);
        return map("momentId", m.id);
    }

    /** data = {studentId, momentsId, visibleRange, classId}: the publisher moves a moment. */
    static Object changeRange(Call c) {
        Actor a = actor(c, c.str("studentId"));
        Moment m = viewable(c, a, c.str("momentsId"), false);
        int range = c.num("visibleRange", 0);
        if (!m.publisherUserId.equals(a.user.id)) throw new Fail("只能修改自己发布的动态");
        if (range < 1 || range > 3) throw new Fail("请选择可见范围");
        if (range == 1 && Store.momentClosedClasses.contains(c.str("classId"))) throw new Fail("该班级未开放班级圈");
        m.visibleRange = range;
        return null;
    }

    /** data = {momentsId, isBlocked}: a teacher of the class hides a moment from interaction (1) or shows it (0). */
    static Object setBlocked(Call c) {
        Actor a = actor(c, "");
        Moment m = viewable(c, a, c.str("momentsId"), false);
        m.isBlocked = c.num("isBlocked", 0) == 1 ? 1 : 0;
        return null;
    }

    // ---- notices

    static List<MomentNotice> notices(Actor a) {
        List<MomentNotice> out = new ArrayList<>();
        for (int i = Store.momentNotices.size() - 1; i >= 0; i--) {
            MomentNotice n = Store.momentNotices.get(i);
            Moment m = Store.moments.get(n.momentId);
            if (n.to.equals(a.user.id) && m != null && !m.deleted) out.add(n);
        }
        return out;
    }

    static Object noticeNumber(Actor a) {
        int unread = 0;
        String avatar = "";
        for (MomentNotice n : notices(a)) {
            if (!n.read) {
                if (unread++ == 0) avatar = n.fromAvatar;
            }
        }
        return map("noticeNumber", unread, "avatar", avatar, "totalNumber", 0);
    }

    /** data = {startIndex, perPageCount}: newest first; what is shown is read. */
    static Object noticeList(Call c, Actor a) {
        List<MomentNotice> all = notices(a);
        int from = Math.max(0, c.num("startIndex", 0)), per = Math.max(1, c.num("perPageCount", 20));
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + per); i++) {
            MomentNotice n = all.get(i);
            Moment m = Store.moments.get(n.momentId);
            String type = contentType(m);
            int kind = type.equals("2") ? 2 : type.equals("3") ? 3 : type.equals("4") ? 4 : 1;
            String placeholder = kind == 2 ? str(m.pictureList.get(0).getAsJsonObject(), "url") : kind == 4 ? str(m.videoInfo, "coverPic") : m.article;
            n.read = true;
            list.add(map("momentId", m.id, "isLike", n.isLike, "name", n.fromName, "avatar", n.fromAvatar, "content", n.content,
                    "timestamp", n.time, "time", String.valueOf(n.time), "placeholder", placeholder, "placeholderType", kind,
                    "audioDuration", m.audioDuration));
        }
        return map("count", String.valueOf(all.size()), "list", list);
    }

    static Object clearNotices(Actor a) {
        Store.momentNotices.removeIf(n -> n.to.equals(a.user.id));
        return null;
    }

    // ---- classes

    /** data = {studentId}: the child's class, and whether its class moments are closed. */
    static Object childClasses(Call c) {
        Actor a = actor(c, c.str("studentId"));
        Clazz cl = Store.classes.get(a.child.classId);
        List<Object> out = new ArrayList<>();
        if (cl != null) {
            out.add(map("classId", cl.id, "className", cl.name, "grade", Integer.parseInt(cl.grade), "gradeName", cl.gradeName,
                    "classType", 1, "classMomentIsDisable", Store.momentClosedClasses.contains(cl.id) ? 1 : 0));
        }
        return out;
    }

    /** The classes the teacher teaches, all in session. */
    static Object teacherClasses(Call c) {
        User t = HomeworkApi.teacher(c);
        List<Object> out = new ArrayList<>();
        for (Clazz cl : Store.classes.values()) {
            if (cl.teacherIds.contains(t.id)) {
                out.add(map("classId", cl.id, "className", cl.name, "gradeName", cl.gradeName, "campusId", cl.schoolId,
                        "classStatus", 1, "studentCount", cl.studentIds.size()));
            }
        }
        return map("list", out);
    }

    /** A child's age from its birth date (epoch seconds), as {year, month}; 0 when unknown. */
    static Map<String, Object> age(int birthDate) {
        if (birthDate <= 0) return map("year", 0, "month", 0);
        LocalDate born = Instant.ofEpochSecond(birthDate).atZone(ZoneId.systemDefault()).toLocalDate();
        java.time.Period p = java.time.Period.between(born, LocalDate.now());
        return map("year", p.getYears(), "month", p.getMonths());
    }
}
