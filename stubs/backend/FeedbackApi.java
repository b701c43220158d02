// Backend replacement (stand-in for the app's servers): teaching feedback (templates, drafts, publish, lists, detail, read situation, recall) for teachers and parents
package backend;

import static backend.BackendServer.API;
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
import backend.Store.Feedback;
import backend.Store.FeedbackDraft;
import backend.Store.Notice;
import backend.Store.Session;
import backend.Store.Student;
import backend.Store.User;

/**
 * A teacher writes a teaching feedback for one class they teach from a template (seed feedbackTemplates): the
 * class-wide items and each chosen student's own items. Drafts are kept as the app sends them; with co-editing on,
 * the class's other teachers see and edit the draft too, but only its creator deletes it. Publishing sends each
 * chosen student's parents the class-wide items plus the student's own (Notice type 6, sourceId = the feedback's id);
 * a parent opening it counts as read. Only the publisher recalls it, per student.
 */
public class FeedbackApi {

    public static void register(BackendServer s) {
        String t = API + "app/teacher/v1/teaching_feedback/";
        s.on(t + "template_list", c -> {
            ClassApi.teacher(c);
            return Store.seed("feedbackTemplates", JsonObject.class);
        });
        s.on(t + "student_list", FeedbackApi::students);
        s.on(t + "create_draft", c -> saveDraft(c, null));
        s.on(t + "edit_draft", c -> saveDraft(c, draft(c, c.str("id"))));
        s.on(t + "draft_count", c -> map("count", drafts(ClassApi.teacher(c)).size()));
        s.on(t + "draft_list", FeedbackApi::draftList);
        s.on(t + "draft_detail", FeedbackApi::draftDetail);
        s.on(t + "delete_draft", FeedbackApi::deleteDraft);
        s.on(t + "create", FeedbackApi::create);
        s.on(t + "list", FeedbackApi::list);
        s.on(t + "detail", c -> detail(taught(c, c.str("id"))));
        s.on(t + "read_situation", c -> situation(taught(c, c.str("id"))));
        s.on(t + "recall", FeedbackApi::recall);
        s.on(API + "v1/teaching_feedback/list", FeedbackApi::parentList);
        s.on(API + "v1/teaching_feedback/detail", FeedbackApi::parentDetail);
        s.on("/feedback/*", FeedbackApi::sharePage);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** data = {classId}: the children of a class the teacher teaches. */
    static Object students(Call c) {
        List<Object> out = new ArrayList<>();
        for (String id : ClassApi.clazz(c, ClassApi.teacher(c)).studentIds) {
            Student st = Store.students.get(id);
            out.add(map("id", st.id, "name", st.name, "avatar", st.avatar, "sex", st.sex));
        }
        return out;
    }

    // ---- drafts

    /** The drafts a teacher sees: their own, and co-edited ones of classes they teach; newest first. */
    static List<FeedbackDraft> drafts(User t) {
        List<FeedbackDraft> out = new ArrayList<>();
        for (FeedbackDraft d : Store.feedbackDrafts.values()) if (visible(d, t)) out.add(d);
        out.sort(Comparator.comparingLong((FeedbackDraft d) -> d.updateTime).reversed());
        return out;
    }

    static boolean visible(FeedbackDraft d, User t) {
        if (d.teacherUserId.equals(t.id)) return true;
        Clazz cl = Store.classes.get(str(d.request, "classId"));
        return d.request.has("coEditing") && d.request.get("coEditing").getAsInt() == 1 && cl != null && cl.teacherIds.contains(t.id);
    }

    static FeedbackDraft draft(Call c, String id) {
        FeedbackDraft d = Store.feedbackDrafts.get(id);
        if (d == null || !visible(d, ClassApi.teacher(c))) throw new Fail("草稿不存在");
        return d;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** data = the draft request {id (edit), title, classId, coEditing, content}: kept as sent; answers {id}. */
    static Object saveDraft(Call c, FeedbackDraft d) {
        User t = ClassApi.teacher(c);
        ClassApi.taught(c.str("classId"), t);
        if (d == null) {
            d = new FeedbackDraft();
            d.id = Store.newId();
            d.teacherUserId = t.id;
            Store.feedbackDrafts.put(d.id, d);
        }
        d.request = c.data().deepCopy();
        d.request.remove("id");
        d.updateTime = now();
        return map("id", d.id);
    }

    /** data = {currentPage, perPage}: the drafts as list rows. */
    static Object draftList(Call c) {
        List<Object> rows = new ArrayList<>();
        for (FeedbackDraft d : drafts(ClassApi.teacher(c))) {
            Clazz cl = Store.classes.get(str(d.request, "classId"));
            User u = Store.users.get(d.teacherUserId);
            rows.add(map("id", d.id, "title", str(d.request, "title"), "classId", cl.id, "className", ClassApi.shortName(cl),
                    "gradeName", cl.gradeName, "coEditing", d.request.has("coEditing") ? d.request.get("coEditing").getAsInt() : 0,
                    "teacherUserId", u.id, "teacherName", u.name, "teacherAvatar", u.avatar, "type", 1,
                    "createTime", d.updateTime, "updateTime", d.updateTime));
        }
        return page(c, rows);
    }

    static Map<String, Object> page(Call c, List<Object> rows) {
        int per = Math.max(1, c.num("perPage", 10)), page = Math.max(1, c.num("currentPage", 1));
        return map("count", rows.size(), "currentPage", page, "perPage", per,
                "list", rows.subList(Math.min(rows.size(), (page - 1) * per), Math.min(rows.size(), page * per)));
    }

    static Object draftDetail(Call c) {
        FeedbackDraft d = draft(c, c.str("id"));
        JsonObject out = d.request.deepCopy();
        out.addProperty("id", d.id);
        out.addProperty("teacherUserId", d.teacherUserId);
        return out;
    }

    static Object deleteDraft(Call c) {
        FeedbackDraft d = draft(c, c.str("id"));
        if (!d.teacherUserId.equals(ClassApi.teacher(c).id)) throw new Fail("只有创建者可以删除草稿");
        Store.feedbackDrafts.remove(d.id);
        return null;
    }

    // ---- publish and the teacher's views

    /** data = {title, classId, draftId, templateId, publicContent, studentList [{studentId, privateContent}]}. */
    static Object create(Call c) {
        User t = ClassApi.teacher(c);
        Clazz cl = ClassApi.taught(c.str("classId"), t);
        if (c.str("title").isEmpty()) throw new Fail("请输入反馈标题");
        JsonArray list = c.data().has("studentList") && c.data().get("studentList").isJsonArray() ? c.data().getAsJsonArray("studentList") : new JsonArray();
        if (list.size() == 0) throw new Fail("请至少选择一个学生");
        Feedback f = new Feedback();
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            String sid = str(s, "studentId");
            if (!cl.studentIds.contains(sid)) throw new Fail("学生不在该班级");
            f.students.put(sid, s.has("privateContent") && s.get("privateContent").isJsonArray() ? s.getAsJsonArray("privateContent") : new JsonArray());
        }
        f.id = Store.newId();
        f.teacherUserId = t.id;
        f.classId = cl.id;
        f.title = c.str("title");
        f.templateId = c.str("templateId");
        f.createTime = now();
        if (c.data().has("publicContent") && c.data().get("publicContent").isJsonArray()) f.publicContent = c.data().getAsJsonArray("publicContent");
        Store.feedbacks.put(f.id, f);
        for (String sid : f.students.keySet()) {
            Notice n = new Notice();
            n.id = Store.newId();
            n.to = sid;
            n.type = 6;
            n.kind = 6;
            n.sourceId = f.id;
            n.title = f.title;
            n.content = cl.gradeName + ClassApi.shortName(cl) + " " + t.name;
            n.url = "VSchool://teachingFeedbackDetail?teachingFeedbackDetailID=" + f.id + "&studentId=" + sid;
            n.time = f.createTime;
            Store.notices.put(n.id, n);
        }
        FeedbackDraft d = Store.feedbackDrafts.get(c.str("draftId"));
        if (d != null && visible(d, t)) Store.feedbackDrafts.remove(d.id);
        return map("id", f.id);
    }

    /** A feedback of a class the teacher teaches. */
    static Feedback taught(Call c, String id) {
        User t = ClassApi.teacher(c);
        Feedback f = Store.feedbacks.get(id);
        Clazz cl = f == null ? null : Store.classes.get(f.classId);
        if (cl == null || !cl.teacherIds.contains(t.id)) throw new Fail("反馈不存在");
        return f;
    }

    /** 0 none recalled, 1 all, 2 some. */
    static int recallStatus(Feedback f) {
        return f.recalled.isEmpty() ? 0 : f.recalled.containsAll(f.students.keySet()) ? 1 : 2;
    }

    static Map<String, Object> row(Feedback f) {
        Clazz cl = Store.classes.get(f.classId);
        User u = Store.users.get(f.teacherUserId);
        int read = 0;
        for (String sid : f.students.keySet()) if (f.readBy.contains(sid) && !f.recalled.contains(sid)) read++;
        return map("id", f.id, "title", f.title, "type", 1, "classId", cl.id, "className", ClassApi.shortName(cl), "gradeName", cl.gradeName,
                "teacherUserId", u.id, "teacherName", u.name, "teacherAvatar", u.avatar, "createTime", f.createTime, "updateTime", f.createTime,
                "readCount", read, "sendCount", f.students.size() - f.recalled.size(), "recallStatus", recallStatus(f), "coEditing", 0, "url", "");
    }

    /** data = {classIds (all taught when empty), scope 0 mine / 1 all, currentPage, perPage}: newest first. */
    static Object list(Call c) {
        User t = ClassApi.teacher(c);
        List<String> ids = new ArrayList<>();
        if (c.data().has("classIds") && c.data().get("classIds").isJsonArray()) {
            for (JsonElement e : c.data().getAsJsonArray("classIds")) ids.add(ClassApi.taught(e.getAsString(), t).id);
        }
        if (ids.isEmpty()) for (Clazz cl : Store.classes.values()) if (cl.teacherIds.contains(t.id)) ids.add(cl.id);
        List<Feedback> all = new ArrayList<>(Store.feedbacks.values());
        all.sort(Comparator.comparingLong((Feedback f) -> f.createTime).reversed());
        List<Object> rows = new ArrayList<>();
        for (Feedback f : all) {
            if (ids.contains(f.classId) && (c.num("scope", 0) == 1 || f.teacherUserId.equals(t.id))) rows.add(row(f));
        }
        return page(c, rows);
    }

    static Object detail(Feedback f) {
        Map<String, Object> d = row(f);
        d.put("teacherId", Store.users.get(f.teacherUserId).teacherId);
        d.put("templateId", f.templateId);
        d.put("publicContent", f.publicContent);
        List<Object> students = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : f.students.entrySet()) {
            Student st = Store.students.get(e.getKey());
            students.add(map("studentId", st.id, "studentName", st.name, "studentAvatar", st.avatar, "sex", st.sex,
                    "recallStatus", f.recalled.contains(st.id) ? 1 : 0, "privateContent", e.getValue()));
        }
        d.put("studentList", students);
        return d;
    }

    /** Whose parents opened the feedback and whose did not. */
    static Object situation(Feedback f) {
        Clazz cl = Store.classes.get(f.classId);
        List<Object> read = new ArrayList<>(), unread = new ArrayList<>();
        for (String sid : f.students.keySet()) {
            (f.readBy.contains(sid) ? read : unread).add(map("id", sid, "name", Store.students.get(sid).name,
                    "recallStatus", f.recalled.contains(sid) ? 1 : 0));
        }
        return map("id", Long.parseLong(f.id), "title", f.title, "className", ClassApi.shortName(cl), "gradeName", cl.gradeName,
                "needSign", 0, "reminded", 0, "readStudents", read, "unreadStudents", unread);
    }

    /** data = {feedbackId, studentList}: the publisher takes it back from these students. */
    static Object recall(Call c) {
        Feedback f = taught(c, c.str("feedbackId"));
        if (!f.teacherUserId.equals(ClassApi.teacher(c).id)) throw new Fail("只有发布者可以撤回");
        JsonArray ids = c.data().has("studentList") && c.data().get("studentList").isJsonArray() ? c.data().getAsJsonArray("studentList") : new JsonArray();
        if (ids.size() == 0) throw new Fail("未选中学生");
        for (JsonElement e : ids) {
            if (!f.students.containsKey(e.getAsString())) throw new Fail("学生不在该反馈中");
        }
        for (JsonElement e : ids) f.recalled.add(e.getAsString());
        return null;
    }

    // ---- parents

    /** The child asked about: the parent's own child, or the student logged in. */
    static Student child(Call c) {
        Session s = c.session();
        if (s.userType == 3 && s.userId.equals(c.str("studentId"))) return Store.students.get(s.userId);
        return UserApi.child(UserApi.parent(c), c.str("studentId"));
    }

    /** data = {studentId, currentPage, perPage}: the feedbacks the child has (not recalled), newest first. */
    static Object parentList(Call c) {
        Student st = child(c);
        List<Feedback> all = new ArrayList<>(Store.feedbacks.values());
        all.sort(Comparator.comparingLong((Feedback f) -> f.createTime).reversed());
        List<Object> rows = new ArrayList<>();
        for (Feedback f : all) if (f.students.containsKey(st.id) && !f.recalled.contains(st.id)) rows.add(row(f));
        return page(c, rows);
    }

    /** data = {feedbackId, studentId}: the class-wide items with the child's own, by item id; opening it marks it read. */
    static Object parentDetail(Call c) {
        Student st = child(c);
        Feedback f = Store.feedbacks.get(c.str("feedbackId"));
        if (f == null || !f.students.containsKey(st.id)) throw new Fail("反馈不存在");
        Clazz cl = Store.classes.get(f.classId);
        User u = Store.users.get(f.teacherUserId);
        List<JsonElement> content = new ArrayList<>();
        f.publicContent.forEach(content::add);
        f.students.get(st.id).forEach(content::add);
        content.sort(Comparator.comparingInt(e -> e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsInt() : 0));
        boolean recalled = f.recalled.contains(st.id);
        if (!recalled) {
            f.readBy.add(st.id);
            for (Notice n : Store.notices.values()) if (n.type == 6 && f.id.equals(n.sourceId) && st.id.equals(n.to)) n.read = true;
        }
        return map("id", f.id, "title", f.title, "teacherId", u.teacherId, "teacherName", u.name, "classId", cl.id,
                "className", ClassApi.shortName(cl), "gradeName", cl.gradeName, "studentName", st.name, "studentAvatar", st.avatar,
                "studentSex", st.sex, "recallStatus", recalled ? 1 : 0, "shareUrl", c.origin() + "/feedback/" + f.id,
                "content", recalled ? List.of() : content);
    }

    /** The page a shared feedback opens: its title and class-wide text; gone once recalled from everyone. */
    static Object sharePage(Call c) {
        Feedback f = Store.feedbacks.get(c.path.substring("/feedback/".length()));
        if (f == null || recallStatus(f) == 1) return PageApi.missing("no such feedback");
        StringBuilder body = new StringBuilder("<h3>" + PageApi.esc(f.title) + "</h3>");
        for (JsonElement e : f.publicContent) body.append("<p>").append(PageApi.esc(str(e.getAsJsonObject(), "content"))).append("</p>");
        return PageApi.page(f.title, body.toString(), "");
    }
}
