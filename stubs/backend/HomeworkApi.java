// Backend replacement (stand-in for the app's servers): homework — teachers give, publish, review and remind; children read, submit and edit answers
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.GSON;
import static backend.BackendServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.Clazz;
import backend.Store.Homework;
import backend.Store.HomeworkDraft;
import backend.Store.HomeworkSubmit;
import backend.Store.Session;
import backend.Store.Student;
import backend.Store.User;

/**
 * Homework (Store.homeworks) belongs to one class; creating for several classes makes one per class. A child sees
 * the class's homework once its send time has come and until it is revoked, and gets a homework notice (type 4)
 * when it is published. Child-side status: 1 not handed in, 2 handed in, 3 reviewed. Teacher-side status: 0
 * waiting to be sent, 1 sent, 2 past its deadline, 3 revoked. Answers are the app's rich-text JSON string.
 */
public class HomeworkApi {

    static final String T = API + "app/teacher/v2/homework/";
    /** -987: the app closes the detail page with this message. */
    static final int GONE = -987;

    public static void register(BackendServer s) {
        s.on(API + "v2/homework/list", HomeworkApi::childList);
        s.on(API + "v2/homework/detail", HomeworkApi::childDetail);
        s.on(API + "v2/homework/submit", c -> answer(c, false));
        s.on(API + "v2/homework/edit", c -> answer(c, true));
        s.on(API + "v3/homework/submit_list", HomeworkApi::classmates);
        s.on(T + "list", HomeworkApi::teacherList);
        s.on(T + "detail", c -> teacherDetail(c, own(c, c.str("id"))));
        s.on(T + "create", HomeworkApi::create);
        s.on(T + "batch_create", HomeworkApi::batchCreate);
        s.on(T + "edit", HomeworkApi::edit);
        s.on(T + "evaluate", HomeworkApi::evaluate);
        s.on(T + "batch_evaluate", HomeworkApi::evaluateAll);
        s.on(T + "remind", HomeworkApi::remind);
        s.on(T + "recall", HomeworkApi::recall);
        s.on(T + "create_draft", c -> saveDraft(c, null));
        s.on(T + "edit_draft", c -> saveDraft(c, draft(c, c.str("draftId"))));
        s.on(T + "draft_list", HomeworkApi::drafts);
        s.on(T + "draft_detail", c -> draftDetail(draft(c, c.str("id"))));
        s.on(T + "delete_draft", c -> {
            Store.homeworkDrafts.remove(draft(c, c.str("draftId")).id);
            return null;
        });
        s.on(T + "class_course", HomeworkApi::classCourses);
        s.on(API + "app/teacher/v1/homework/default_comment_list", c -> {
            teacher(c);
            return map("list", Store.homeworkRemarks);
        });
        s.on(API + "app/teacher/v1/live/student_list", HomeworkApi::classesWithStudents);
        s.on(API + "app/teacher/v1/course_center/course_class_list", HomeworkApi::courseClasses);
        s.on(API + "v1/common/upload_audio_file", HomeworkApi::uploadAudio);
        s.on(API + "app/teacher/v1/common/upload_audio_file", HomeworkApi::uploadAudio);
        s.on(API + "v1/common/upload_file", HomeworkApi::uploadFiles);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- the child's side (parent with the child's id, or the student logged in)

    static Student child(Call c, String studentId) {
        Session s = c.session();
        if (s.userType == 1) return UserApi.child(UserApi.parent(c), studentId);
        if (s.userType == 3 && s.userId.equals(studentId)) return Store.students.get(studentId);
        throw new Fail("无权查看该学生的作业");
    }

    /** Homework the child can see: of its class, sent, not revoked. */
    static boolean visible(Homework h, Student st) {
        return h.classId.equals(st.classId) && h.status != 3 && h.sendTime <= now();
    }

    static Homework childHomework(Call c, Student st, String id) {
        Homework h = Store.homeworks.get(id);
        if (h == null || !h.classId.equals(st.classId) || h.sendTime > now()) throw new Fail(GONE, "作业不存在", null);
        if (h.status == 3) throw new Fail(GONE, "老师已撤回该作业", null);
        return h;
    }

    /** data = {studentId, currentPage, perPage}: newest first. */
    static Object childList(Call c) {
        Student st = child(c, c.str("studentId"));
        List<Homework> all = new ArrayList<>();
        for (Homework h : Store.homeworks.values()) if (visible(h, st)) all.add(h);
        all.sort(Comparator.comparingLong((Homework h) -> h.sendTime).reversed());
        return page(c, all, h -> childItem(h, st));
    }

    static Map<String, Object> childItem(Homework h, Student st) {
        HomeworkSubmit sub = h.submits.get(st.id);
        User t = Store.users.get(h.teacherId);
        return map("id", h.id, "title", h.title, "content", h.content, "deadline", h.deadline, "createTime", h.createTime,
                "sendTime", h.sendTime, "teacherName", t.name, "teacherAvatar", t.avatar, "homeworkType", h.homeworkType,
                "isOffline", h.isOffline, "status", sub == null ? 1 : sub.status, "partComplete", 0,
                "evaluateType", sub == null ? 0 : sub.evaluateType, "evaluateScore", sub == null ? "" : sub.evaluateScore,
                "isRead", h.readBy.contains(st.id) ? 1 : 0, "submitNum", h.submits.size(),
                "totalNum", Store.classes.get(h.classId).studentIds.size(), "rank", rank(h, st.id));
    }

    /** The place of the child's answer by submit time, 0 when none. */
    static int rank(Homework h, String studentId) {
        List<HomeworkSubmit> order = new ArrayList<>(h.submits.values());
        order.sort(Comparator.comparingLong(x -> x.submitTime));
        for (int i = 0; i < order.size(); i++) if (order.get(i).studentId.equals(studentId)) return i + 1;
        return 0;
    }

    /** data = {id, studentId}: the homework with the child's answer and review; reading marks it read. */
    static Object childDetail(Call c) {
        Student st = child(c, c.str("studentId"));
        Homework h = childHomework(c, st, c.str("id"));
        h.readBy.add(st.id);
        Map<String, Object> m = childItem(h, st);
        HomeworkSubmit sub = h.submits.get(st.id);
        User t = Store.users.get(h.teacherId);
        m.put("audio", h.audio);
        m.put("audioDuration", h.audioDuration);
        m.put("resourceList", resources(h.resourceList));
        m.put("teacherInfo", map("id", t.id, "name", t.name));
        m.put("studentInfo", map("studentId", st.id, "name", st.name, "avatar", st.avatar, "sex", st.sex));
        m.put("answer", sub == null ? "" : sub.answer);
        m.put("submitTime", sub == null ? 0 : sub.submitTime);
        m.put("evaluateScore", sub == null || !sub.evaluateScore.matches("\\d+") ? 0 : Integer.parseInt(sub.evaluateScore));
        m.put("evaluateScoreNew", sub == null ? "" : sub.evaluateScore);
        m.put("evaluateContent", sub == null ? "" : sub.evaluateContent);
        m.put("evaluateAudio", sub == null ? null : sub.evaluateAudio);
        m.put("evaluateAttachFile", sub == null || sub.evaluateAttachFile == null ? new JsonArray() : sub.evaluateAttachFile);
        return m;
    }

    /** data = {id, studentId, answer}: hand in (edit = change the answer handed in; a reviewed one stays). */
    static Object answer(Call c, boolean edit) {
        Student st = child(c, c.str("studentId"));
        Homework h = childHomework(c, st, c.str("id"));
        String answer = c.str("answer");
        if (h.homeworkType != 2 || h.isOffline == 1) throw new Fail("该作业不需要在线提交");
        if (answer.isEmpty()) throw new Fail("请填写作答内容");
        HomeworkSubmit sub = h.submits.get(st.id);
        if (!edit && sub != null) throw new Fail("作业已提交");
        if (edit && sub == null) throw new Fail("作业还未提交");
        if (edit && sub.status == 3) throw new Fail("作业已批阅，不能修改");
        if (sub == null) {
            sub = new HomeworkSubmit();
            sub.id = Store.newId();
            sub.studentId = st.id;
            sub.submitTime = now();
            sub.isMakeUp = h.deadline != 0 && sub.submitTime > h.deadline ? 1 : 0;
            h.submits.put(st.id, sub);
        }
        sub.answer = answer;
        return map("rank", rank(h, st.id));
    }

    /** data = {homeworkId, studentId}: the class by submit time, then who has not handed in; answers when classmates may see them. */
    static Object classmates(Call c) {
        Student me = child(c, c.str("studentId"));
        Homework h = childHomework(c, me, c.str("homeworkId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String sid : Store.classes.get(h.classId).studentIds) {
            Student st = Store.students.get(sid);
            HomeworkSubmit sub = h.submits.get(sid);
            boolean open = sub != null && (h.isVisible == 1 || sid.equals(me.id));
            list.add(map("studentId", sid, "name", st.name, "avatar", st.avatar, "sex", st.sex, "homeworkId", h.id,
                    "status", sub == null ? 1 : sub.status, "submitTime", sub == null ? 0L : sub.submitTime,
                    "submitId", sub == null ? "" : sub.id, "isMakeUp", sub == null ? 0 : sub.isMakeUp,
                    "isVisible", open ? 1 : 0, "answer", open ? sub.answer : ""));
        }
        list.sort(Comparator.comparingLong(m -> (Integer) m.get("status") == 1 ? Long.MAX_VALUE : (Long) m.get("submitTime")));
        return map("resourceList", resources(h.resourceList), "studentList", list);
    }

    // ---- the teacher's side

    static User teacher(Call c) {
        Session s = c.session();
        User u = Store.users.get(s.userId);
        if (s.userType != 2 || u == null || !u.teacher) throw new Fail("请切换为老师身份");
        return u;
    }

    static Homework own(Call c, String id) {
        User t = teacher(c);
        Homework h = Store.homeworks.get(id);
        if (h == null || !h.teacherId.equals(t.id)) throw new Fail(GONE, "作业不存在", null);
        return h;
    }

    static int teacherStatus(Homework h) {
        if (h.status == 3) return 3;
        if (h.sendTime > now()) return 0;
        return h.deadline != 0 && h.deadline < now() ? 2 : 1;
    }

    /** data = {classIds, key, currentPage, perPage, courseId, lessonId}: the teacher's homework, newest first. */
    static Object teacherList(Call c) {
        User t = teacher(c);
        List<String> classIds = strings(c.data().get("classIds"));
        String key = c.str("key").toLowerCase();
        List<Homework> all = new ArrayList<>();
        for (Homework h : Store.homeworks.values()) {
            if (!h.teacherId.equals(t.id) || !classIds.isEmpty() && !classIds.contains(h.classId)) continue;
            if (!h.title.toLowerCase().contains(key) || !c.str("lessonId").isEmpty() && !c.str("lessonId").equals(h.lessonId)) continue;
            all.add(h);
        }
        all.sort(Comparator.comparingLong((Homework h) -> h.sendTime).reversed());
        return page(c, all, h -> {
            Clazz cl = Store.classes.get(h.classId);
            return map("id", h.id, "title", h.title, "content", h.content, "className", cl.name, "gradeName", "",
                    "createTime", h.createTime, "sendTime", h.sendTime, "deadline", h.deadline, "homeworkType", h.homeworkType,
                    "isOffline", h.isOffline, "status", teacherStatus(h), "submitNum", h.submits.size(), "readNum", h.readBy.size(),
                    "totalNum", cl.studentIds.size(), "teacherName", t.name, "teacherAvatar", t.avatar);
        });
    }

    /** The detail the teacher works on: who handed in (or read, or was checked) and who did not, with the reviews. */
    static Object teacherDetail(Call c, Homework h) {
        Clazz cl = Store.classes.get(h.classId);
        List<Object> submitted = new ArrayList<>(), missing = new ArrayList<>(), read = new ArrayList<>(), unread = new ArrayList<>();
        List<HomeworkSubmit> order = new ArrayList<>(h.submits.values());
        order.sort(Comparator.comparingLong(x -> x.submitTime));
        for (HomeworkSubmit sub : order) submitted.add(submitItem(h, Store.students.get(sub.studentId), sub));
        for (String sid : cl.studentIds) {
            Student st = Store.students.get(sid);
            if (!h.submits.containsKey(sid)) missing.add(submitItem(h, st, null));
            (h.readBy.contains(sid) ? read : unread).add(submitItem(h, st, h.submits.get(sid)));
        }
        List<Object> types = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            types.add(map("evaluateType", type, "evaluateTypeName", type == 1 ? "星级" : type == 2 ? "分数" : "等级",
                    "defaultType", type == 1 ? 1 : 0, "detail", type == 3 ? levels() : new ArrayList<>()));
        }
        return map("id", h.id, "teacherId", h.teacherId, "classId", h.classId, "classIds", List.of(h.classId),
                "title", h.title, "content", h.content, "audio", h.audio, "audioDuration", h.audioDuration,
                "homeworkStatus", teacherStatus(h), "homeworkType", h.homeworkType, "isOffline", h.isOffline,
                "isVisible", h.isVisible, "createTime", h.createTime, "sendTime", h.sendTime, "deadline", h.deadline,
                "recallTime", h.recallTime, "canRemind", h.reminded == 0 && !missing.isEmpty() ? 1 : 0,
                "submitNum", submitted.size(), "readNum", read.size(), "totalNum", cl.studentIds.size(),
                "shareUrl", c.origin() + "/h5/homework/share?id=" + h.id, "resourceList", resources(h.resourceList),
                "evaluateTypeList", types, "submitList", submitted, "unsubmitList", missing, "readList", read,
                "unReadList", unread, "checkList", h.isOffline == 1 ? submitted : new ArrayList<>(),
                "unCheckList", h.isOffline == 1 ? missing : new ArrayList<>());
    }

    static List<Object> levels() {
        List<Object> out = new ArrayList<>();
        String[] names = {"A", "B", "C", "D"};
        for (int i = 0; i < names.length; i++) {
            out.add(map("level", names[i], "maxScore", 100 - i * 10, "minScore", 90 - i * 10));
        }
        return out;
    }

    static Map<String, Object> submitItem(Homework h, Student st, HomeworkSubmit sub) {
        return map("submitId", sub == null ? "" : sub.id, "studentId", st.id, "name", st.name, "avatar", st.avatar,
                "sex", st.sex, "status", sub == null ? 1 : sub.status, "answer", sub == null ? "" : sub.answer,
                "submitTime", sub == null ? 0 : sub.submitTime, "isMakeUp", sub == null ? 0 : sub.isMakeUp,
                "isRead", h.readBy.contains(st.id) ? 1 : 0, "evaluateType", sub == null ? 0 : sub.evaluateType,
                "evaluateScoreNew", sub == null ? "" : sub.evaluateScore, "evaluateContent", sub == null ? "" : sub.evaluateContent,
                "evaluateAudio", sub == null ? null : sub.evaluateAudio, "partComplete", 0,
                "evaluateAttachFile", sub == null || sub.evaluateAttachFile == null ? new JsonArray() : sub.evaluateAttachFile);
    }

    /** The create request: classIds, title, content, deadline, sendTime (0 = now), homeworkType, isOffline, isVisible, resourceList, draftId. */
    static void check(JsonObject r, boolean isNew) {
        if (LoginApi.str(r, "title", "").isEmpty()) throw new Fail("请输入作业标题");
        long deadline = r.has("deadline") ? r.get("deadline").getAsLong() : 0;
        long send = r.has("sendTime") ? r.get("sendTime").getAsLong() : 0;
        if (deadline < 0) throw new Fail("请选择截止时间");
        if (deadline != 0 && deadline <= now()) throw new Fail("截止时间不能早于当前时间");
        if (isNew && send != 0 && send <= now()) throw new Fail("发布时间不能早于当前时间");
        if (deadline != 0 && send >= deadline) throw new Fail("发布时间需早于截止时间");
    }

    static void fill(Homework h, JsonObject r) {
        h.title = LoginApi.str(r, "title", "");
        h.content = LoginApi.str(r, "content", "");
        h.deadline = r.has("deadline") ? r.get("deadline").getAsLong() : 0;
        h.isVisible = LoginApi.num(r, "isVisible", 0);
        h.resourceList = r.has("resourceList") && r.get("resourceList").isJsonArray() ? r.getAsJsonArray("resourceList") : new JsonArray();
    }

    static Object create(Call c) {
        User t = teacher(c);
        JsonObject r = c.data();
        check(r, true);
        List<String> classIds = strings(r.get("classIds"));
        if (classIds.isEmpty()) throw new Fail("请选择班级");
        for (String id : classIds) {
            Clazz cl = Store.classes.get(id);
            if (cl == null || !cl.teacherIds.contains(t.id)) throw new Fail("不能给该班级布置作业");
        }
        String first = null;
        for (String id : classIds) {
            Homework h = give(t, id, r);
            if (first == null) first = h.id;
        }
        Store.homeworkDrafts.remove(LoginApi.str(r, "draftId", ""));
        return map("id", first, "url", c.origin() + "/h5/homework/share?id=" + first);
    }

    /** One homework of the request for one class, published to its children (a homework notice each). */
    static Homework give(User t, String classId, JsonObject r) {
        Homework h = new Homework();
        h.id = Store.newId();
        h.teacherId = t.id;
        h.classId = classId;
        fill(h, r);
        h.homeworkType = LoginApi.num(r, "homeworkType", 2);
        h.isOffline = LoginApi.num(r, "isOffline", 0);
        h.courseId = LoginApi.str(r, "courseId", "");
        h.lessonId = LoginApi.str(r, "lessonId", "");
        h.createTime = now();
        long send = r.has("sendTime") ? r.get("sendTime").getAsLong() : 0;
        h.sendTime = send == 0 ? h.createTime : send;
        Store.homeworks.put(h.id, h);
        for (String sid : Store.classes.get(classId).studentIds) {
            Store.Notice n = new Store.Notice();
            n.id = Store.newId();
            n.to = sid;
            n.type = 4;
            n.kind = 12;
            n.sourceId = h.id;
            n.title = h.title;
            n.content = h.content;
            n.time = h.sendTime;
            Store.notices.put(n.id, n);
        }
        return h;
    }

    /**
     * The batch request of a course lesson: classIds, deadline, homeworkType, isVisible, courseId, lessonId and
     * homeworkList (title, content, resourceList, sendTime each). A class that already has homework of this lesson
     * needs needConfirm 1 (-999 asks).
     */
    static Object batchCreate(Call c) {
        User t = teacher(c);
        JsonObject r = c.data();
        List<String> classIds = strings(r.get("classIds"));
        JsonArray list = r.has("homeworkList") && r.get("homeworkList").isJsonArray() ? r.getAsJsonArray("homeworkList") : new JsonArray();
        if (classIds.isEmpty()) throw new Fail("请至少选择一个班级");
        if (list.size() == 0) throw new Fail("请选择作业");
        for (String id : classIds) {
            Clazz cl = Store.classes.get(id);
            if (cl == null || !cl.teacherIds.contains(t.id)) throw new Fail("不能给该班级布置作业");
            for (Homework h : Store.homeworks.values()) {
                if (LoginApi.num(r, "needConfirm", 0) == 0 && h.classId.equals(id) && h.status != 3
                        && !h.lessonId.isEmpty() && h.lessonId.equals(LoginApi.str(r, "lessonId", ""))) {
                    throw new Fail(-999, cl.name + "已布置过本课作业，是否继续布置？", null);
                }
            }
        }
        for (JsonElement e : list) {
            JsonObject one = e.getAsJsonObject().deepCopy();
            for (String key : new String[]{"deadline", "homeworkType", "isVisible", "courseId", "lessonId"}) {
                if (r.has(key)) one.add(key, r.get(key));
            }
            check(one, true);
            for (String id : classIds) give(t, id, one);
        }
        return null;
    }

    /** The edit request with id: title, content, deadline, isVisible and resources change; the send time only before sending. */
    static Object edit(Call c) {
        Homework h = own(c, c.str("id"));
        if (h.status == 3) throw new Fail("作业已撤回");
        check(c.data(), false);
        fill(h, c.data());
        long send = c.data().has("sendTime") ? c.data().get("sendTime").getAsLong() : 0;
        if (h.sendTime > now() && send > now()) h.sendTime = send;
        return null;
    }

    /** data = {id: submitId, evaluateType, evaluateScore, evaluateContent, evaluateAudio, evaluateAttachFile}. */
    static Object evaluate(Call c) {
        review(c, c.str("id"));
        return null;
    }

    /** data = {ids: submitIds, evaluateType, evaluateScore, evaluateContent, evaluateAudio}: one review for several. */
    static Object evaluateAll(Call c) {
        List<String> ids = strings(c.data().get("ids"));
        if (ids.isEmpty()) throw new Fail("请选择学生");
        for (String id : ids) review(c, id);
        return null;
    }

    static void review(Call c, String submitId) {
        User t = teacher(c);
        if (c.str("evaluateScore").isEmpty()) throw new Fail("请先评分");
        for (Homework h : Store.homeworks.values()) {
            for (HomeworkSubmit sub : h.submits.values()) {
                if (!sub.id.equals(submitId)) continue;
                if (!h.teacherId.equals(t.id)) throw new Fail("不能批阅该作业");
                sub.status = 3;
                sub.evaluateType = c.num("evaluateType", 1);
                sub.evaluateScore = c.str("evaluateScore");
                sub.evaluateContent = c.str("evaluateContent");
                sub.evaluateAudio = c.data().get("evaluateAudio");
                if (c.data().has("evaluateAttachFile")) sub.evaluateAttachFile = c.data().get("evaluateAttachFile");
                return;
            }
        }
        throw new Fail("作答不存在");
    }

    /** data = {id}: tells the children who have not handed in (once). */
    static Object remind(Call c) {
        Homework h = own(c, c.str("id"));
        if (h.status == 3 || h.sendTime > now()) throw new Fail("作业未发布");
        if (h.reminded == 1) throw new Fail("已经提醒过了");
        for (String sid : Store.classes.get(h.classId).studentIds) {
            if (h.submits.containsKey(sid)) continue;
            Store.Notice n = new Store.Notice();
            n.id = Store.newId();
            n.to = sid;
            n.type = 4;
            n.kind = 12;
            n.sourceId = h.id;
            n.title = "老师提醒你提交作业：" + h.title;
            n.content = h.content;
            n.time = now();
            Store.notices.put(n.id, n);
        }
        h.reminded = 1;
        return null;
    }

    /** data = {homeworkId}: online homework can be revoked only while nobody has handed in. */
    static Object recall(Call c) {
        Homework h = own(c, c.str("homeworkId"));
        if (h.status == 3) throw new Fail("作业已撤回");
        if (h.isOffline == 0 && !h.submits.isEmpty()) throw new Fail("已有学生提交，不能撤回");
        h.status = 3;
        h.recallTime = now();
        return null;
    }

    // ---- drafts

    static HomeworkDraft draft(Call c, String id) {
        User t = teacher(c);
        HomeworkDraft d = Store.homeworkDrafts.get(id);
        if (d == null || !d.teacherId.equals(t.id)) throw new Fail("草稿不存在");
        return d;
    }

    static Object saveDraft(Call c, HomeworkDraft d) {
        User t = teacher(c);
        if (d == null) {
            d = new HomeworkDraft();
            d.id = Store.newId();
            d.teacherId = t.id;
            Store.homeworkDrafts.put(d.id, d);
        }
        d.request = c.data();
        d.updateTime = now();
        return map("id", d.id);
    }

    static Object drafts(Call c) {
        User t = teacher(c);
        List<HomeworkDraft> all = new ArrayList<>();
        for (HomeworkDraft d : Store.homeworkDrafts.values()) if (d.teacherId.equals(t.id)) all.add(d);
        all.sort(Comparator.comparingLong((HomeworkDraft d) -> d.updateTime).reversed());
        return page(c, all, d -> map("id", d.id, "title", LoginApi.str(d.request, "title", ""),
                "content", LoginApi.str(d.request, "content", ""), "displayContent", LoginApi.str(d.request, "content", ""),
                "deadline", LoginApi.num(d.request, "deadline", 0), "updateTime", d.updateTime));
    }

    static Object draftDetail(HomeworkDraft d) {
        JsonObject out = d.request.deepCopy();
        out.addProperty("id", d.id);
        if (!out.has("resourceList") || !out.get("resourceList").isJsonArray()) out.add("resourceList", new JsonArray());
        out.add("resourceList", GSON.toJsonTree(resources(out.getAsJsonArray("resourceList"))));
        return out;
    }

    // ---- classes and courses of the teacher

    static Object classCourses(Call c) {
        teacher(c);
        List<Object> out = new ArrayList<>();
        for (String id : strings(c.data().get("classIds"))) {
            for (JsonObject cc : Store.homeworkCourses) if (cc.get("classId").getAsString().equals(id)) out.add(cc);
        }
        return out;
    }

    /** data = {type}: the teacher's classes with their students (homework, notices, moments, live). */
    static Object classesWithStudents(Call c) {
        User t = teacher(c);
        List<Object> out = new ArrayList<>();
        for (Clazz cl : Store.classes.values()) {
            if (!cl.teacherIds.contains(t.id)) continue;
            List<Object> students = new ArrayList<>();
            for (String sid : cl.studentIds) {
                Student st = Store.students.get(sid);
                students.add(map("studentId", st.id, "studentName", st.name, "avatar", st.avatar, "sex", st.sex));
            }
            out.add(map("classId", cl.id, "className", ClassApi.shortName(cl), "gradeName", cl.gradeName, "studentCount", students.size(),
                    "studentList", students));
        }
        return out;
    }

    /** data = {courseId, lessonId, courseType}: the teacher's classes that study the course, by school. */
    static Object courseClasses(Call c) {
        User t = teacher(c);
        List<Object> classes = new ArrayList<>();
        for (JsonObject cc : Store.homeworkCourses) {
            Clazz cl = Store.classes.get(cc.get("classId").getAsString());
            boolean studies = false;
            for (JsonElement course : cc.getAsJsonArray("courseList")) {
                studies |= course.getAsJsonObject().get("courseId").getAsString().equals(c.str("courseId"));
            }
            if (cl == null || !cl.teacherIds.contains(t.id) || !studies) continue;
            List<Object> students = new ArrayList<>();
            for (String sid : cl.studentIds) {
                Student st = Store.students.get(sid);
                students.add(map("studentId", st.id, "studentName", st.name, "studentAvatar", st.avatar, "studentSex", st.sex));
            }
            classes.add(map("classId", cl.id, "className", ClassApi.shortName(cl), "gradeName", cl.gradeName, "studentCount", students.size(),
                    "studentList", students));
        }
        Store.School school = Store.schools.get(t.schoolId);
        return classes.isEmpty() ? classes : List.of(map("campusId", school.id, "campusName", school.name, "list", classes));
    }

    // ---- what answers and reviews attach (images go through UserApi/NoticeApi)

    /** One recording (field "file"): its address. */
    static Object uploadAudio(Call c) {
        c.session();
        byte[] bytes = c.files.get("file");
        if (bytes == null) throw new Fail("请选择录音");
        String name = Store.random(8) + ".mp3";
        Store.files.put(name, bytes);
        return map("url", c.origin() + "/files/" + name);
    }

    /** A child's documents (file0, file1, ...): name and address of each. */
    static Object uploadFiles(Call c) {
        c.session();
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
            String name = c.fileNames.getOrDefault(f.getKey(), f.getKey());
            String stored = Store.random(8) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            Store.files.put(stored, f.getValue());
            out.add(map("name", name, "url", c.origin() + "/files/" + stored, "type", 1));
        }
        if (out.isEmpty()) throw new Fail("请选择文件");
        return out;
    }

    // ---- helpers

    /** Resources as the app reads them: each with a resourceDetail object. */
    static List<JsonObject> resources(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (!r.has("resourceDetail") || !r.get("resourceDetail").isJsonObject()) r.add("resourceDetail", new JsonObject());
            out.add(r);
        }
        return out;
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    /** One page (currentPage, perPage) of the items, in the caller's order. */
    static <T> Object page(Call c, List<T> all, java.util.function.Function<T, Map<String, Object>> item) {
        int per = Math.max(1, c.num("perPage", 20)), page = Math.max(1, c.num("currentPage", 1));
        List<Object> list = new ArrayList<>();
        for (T x : all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per))) list.add(item.apply(x));
        return map("count", all.size(), "currentPage", page, "perPage", per, "list", list);
    }
}
