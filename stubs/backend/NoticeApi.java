// Backend replacement (stand-in for the app's servers): class notices (publish, lists, detail, read situation, revoke) and the teacher's uploads
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.ClassNotice;
import backend.Store.Clazz;
import backend.Store.Notice;
import backend.Store.User;

/**
 * A teacher publishes a class notice to classes they teach; each child of those classes gets it as a class notice
 * (Notice type 1, sourceId = the notice's id, opened at /notice/{id}) in the parent's notice list, which marks what it
 * shows as read (MessageApi). The teacher sees, per class, how many of the children read it and who did. Only the
 * publisher revokes a notice; the children no longer have it then.
 */
public class NoticeApi {

    public static void register(BackendServer s) {
        String t = API + "app/teacher/v1/class_notice/";
        s.on(t + "create", NoticeApi::create);
        s.on(t + "list", NoticeApi::list);
        s.on(t + "detail", c -> detail(c, notice(c)));
        s.on(t + "read_situation", c -> situation(c, notice(c)));
        s.on(t + "revoke", NoticeApi::revoke);
        s.on(API + "app/teacher/v1/common/upload_image_file", UserApi::upload);
        s.on(API + "app/teacher/v1/common/upload_file", NoticeApi::uploadFiles);
        s.on("/notice/*", NoticeApi::page);
    }

    /** data = {id, classId}: a notice sent to a class the teacher teaches. */
    static ClassNotice notice(Call c) {
        ClassNotice n = Store.classNotices.get(c.str("id"));
        if (n == null || !n.classIds.contains(c.str("classId"))) throw new Fail("通知不存在");
        ClassApi.taught(c.str("classId"), ClassApi.teacher(c));
        return n;
    }

    /** The copies the children of one class got. */
    static List<Notice> copies(ClassNotice n, String classId) {
        List<String> students = Store.classes.get(classId).studentIds;
        return MessageApi.notices(x -> x.type == 1 && n.id.equals(x.sourceId) && students.contains(x.to));
    }

    /** The text of html content, for list previews. */
    static String text(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim();
    }

    /** data = {name, contentNew, classIds, needSign, uploadList}. */
    static Object create(Call c) {
        User t = ClassApi.teacher(c);
        JsonArray ids = c.data().has("classIds") && c.data().get("classIds").isJsonArray() ? c.data().getAsJsonArray("classIds") : new JsonArray();
        if (ids.size() == 0) throw new Fail("请选择班级");
        if (c.str("name").isEmpty()) throw new Fail("请输入标题");
        ClassNotice n = new ClassNotice();
        for (JsonElement id : ids) n.classIds.add(ClassApi.taught(id.getAsString(), t).id);
        n.id = Store.newId();
        n.teacherUserId = t.id;
        n.title = c.str("name");
        n.content = c.str("contentNew");
        n.needSign = c.num("needSign", 0);
        if (c.data().has("uploadList") && c.data().get("uploadList").isJsonArray()) n.uploadList = c.data().getAsJsonArray("uploadList");
        n.sendTime = System.currentTimeMillis() / 1000;
        Store.classNotices.put(n.id, n);
        for (String classId : n.classIds) {
            for (String sid : Store.classes.get(classId).studentIds) {
                Notice x = new Notice();
                x.id = Store.newId();
                x.to = sid;
                x.type = 1;
                x.kind = 1;
                x.sourceId = n.id;
                x.title = n.title;
                x.content = text(n.content);
                x.url = c.origin() + "/notice/" + n.id;
                x.time = n.sendTime;
                Store.notices.put(x.id, x);
            }
        }
        return map("id", n.id);
    }

    /** The notice as one class has it, with its read count. */
    static Map<String, Object> item(ClassNotice n, String classId) {
        Clazz cl = Store.classes.get(classId);
        User u = Store.users.get(n.teacherUserId);
        List<Notice> copies = copies(n, classId);
        return map("id", n.id, "classId", classId, "gradeName", cl.gradeName, "className", cl.name, "title", n.title,
                "content", text(n.content), "createUserName", u == null ? "" : u.name, "sendTime", n.sendTime, "needSign", n.needSign,
                "readCount", copies.stream().filter(x -> x.read).count(), "sendCount", copies.size(), "noticeType", 1);
    }

    /** data = {classIds (all the teacher's when empty), currentPage, perPage}: newest first, one row per class. */
    static Object list(Call c) {
        User t = ClassApi.teacher(c);
        List<String> ids = new ArrayList<>();
        if (c.data().has("classIds") && c.data().get("classIds").isJsonArray()) {
            for (JsonElement e : c.data().getAsJsonArray("classIds")) ids.add(ClassApi.taught(e.getAsString(), t).id);
        }
        if (ids.isEmpty()) for (Clazz cl : Store.classes.values()) if (cl.teacherIds.contains(t.id)) ids.add(cl.id);
        List<ClassNotice> sent = new ArrayList<>(Store.classNotices.values());
        sent.sort(Comparator.comparingLong((ClassNotice n) -> n.sendTime).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ClassNotice n : sent) for (String classId : n.classIds) if (ids.contains(classId)) rows.add(item(n, classId));
        int per = Math.max(1, c.num("perPage", 10)), page = Math.max(1, c.num("currentPage", 1));
        return map("count", rows.size(), "currentPage", page, "perPage", per,
                "list", rows.subList(Math.min(rows.size(), (page - 1) * per), Math.min(rows.size(), page * per)));
    }

    static Object detail(Call c, ClassNotice n) {
        Map<String, Object> d = item(n, c.str("classId"));
        d.put("content", n.content);
        d.put("signCount", 0);
        d.put("isDeleted", n.deleted ? 1 : 0);
        d.put("uploadList", n.uploadList);
        d.put("attachFile", List.of());
        return d;
    }

    /** Which children of the class read the notice and which did not. */
    static Object situation(Call c, ClassNotice n) {
        List<Object> read = new ArrayList<>(), unread = new ArrayList<>();
        for (Notice x : copies(n, c.str("classId"))) {
            (x.read ? read : unread).add(map("studentId", x.to, "name", Store.students.get(x.to).name));
        }
        return map("readStudents", read, "unreadStudents", unread);
    }

    /** data = {id}: the publisher takes the notice back from the children. */
    static Object revoke(Call c) {
        User t = ClassApi.teacher(c);
        ClassNotice n = Store.classNotices.get(c.str("id"));
        if (n == null) throw new Fail("通知不存在");
        if (!n.teacherUserId.equals(t.id)) throw new Fail("只有发布者可以撤回");
        n.deleted = true;
        Store.notices.values().removeIf(x -> x.type == 1 && n.id.equals(x.sourceId));
        return null;
    }

    /** Multipart file0, file1, ...: each kept under /files/; answers [{name, url, type 1}]. */
    static Object uploadFiles(Call c) {
        ClassApi.teacher(c);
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

    /** The page a child's notice opens: its title and content. */
    static Object page(Call c) {
        ClassNotice n = Store.classNotices.get(c.path.substring("/notice/".length()));
        if (n == null || n.deleted) return PageApi.missing("no such notice");
        return PageApi.page(n.title, "<h3>" + PageApi.esc(n.title) + "</h3>" + n.content, "");
    }
}
