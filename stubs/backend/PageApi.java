// Backend replacement (stand-in for the app's servers): the web pages the app opens (h5/...), each made from the store's data for the ids in its address
package backend;

import static backend.BackendServer.API;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.Store.ClassNotice;
import backend.Store.Clazz;
import backend.Store.CloudNote;
import backend.Store.Leave;
import backend.Store.Notice;
import backend.Store.Student;
import backend.Store.User;

/**
 * Each page is plain HTML with a short script that talks to the app through the JS bridge the app's web view
 * installs (window.WebViewJavascriptBridge, ready on its WebViewJavascriptBridgeReady event): it calls the handlers
 * the app registers (openWebview, postRequest, closeH5PaySlipPage, pushToFileUrlWebPage, submitData, ...) and
 * registers those the app calls (postRequestResult, notificationSubmit, provideFile). What a page changes it sends
 * through the app's postRequest, so the app's own session makes the call. An unknown id answers 404.
 */
public class PageApi {

    static final String H5 = "/h5/";

    public static void register(BackendServer s) {
        s.on(H5 + "home", PageApi::home);
        s.on(H5 + "salary/detail", PageApi::salary);
        s.on(API + "app/teacher/v1/salary/sign", PageApi::sign);
        s.on(H5 + "leave/list", PageApi::leaves);
        s.on(H5 + "leave/detail", PageApi::leave);
        s.on(API + "v1/leave/create", PageApi::createLeave);
        s.on(H5 + "leave/teacher", PageApi::teacherLeaves);
        s.on(API + "app/teacher/v1/leave/create", PageApi::createTeacherLeave);
        s.on(API + "app/teacher/v1/leave/list", PageApi::teacherLeaveList);
        s.on(H5 + "cloud/editNote", PageApi::noteEditor);
        s.on(H5 + "notice-detail", PageApi::notice);
        s.on(H5 + "examReport", PageApi::report);
        s.on(H5 + "student/family", PageApi::family);
        s.on(H5 + "course/resource", PageApi::courseResources);
        s.on(H5 + "handbook/album", PageApi::album);
    }

    /** Bridge helpers of every page: ready(f) runs f(bridge) once the app's bridge is in; post(...) asks the app to make a call. */
    static final String PRELUDE = "function ready(f){if(window.WebViewJavascriptBridge)f(WebViewJavascriptBridge);"
            + "else document.addEventListener('WebViewJavascriptBridgeReady',function(){f(WebViewJavascriptBridge);});}"
            + "function call(name,data){ready(function(b){b.callHandler(name,data);});}"
            + "function post(type,url,data,done){ready(function(b){b.registerHandler('postRequestResult',done);"
            + "b.callHandler('postRequest',JSON.stringify({type:type,url:url,parameters:{data:JSON.stringify(data)}}));});}";

    /** A page: its title, its body and its script (run at once; the bridge through ready, call and post). */
    static Raw page(String title, String body, String script) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "<script>" + PRELUDE + script + "</script></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Raw missing(String what) {
        return new Raw(404, "text/plain; charset=utf-8", what.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A query parameter of the page's address ("" when absent). */
    static String q(Call c, String name) {
        return c.params.getOrDefault(name, "").trim();
    }

    /** A JS string literal of s. */
    static String js(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("</", "<\\/") + "'";
    }

    /** A button calling one of the app's handlers with data. */
    static String button(String label, String handler, String data) {
        return "<button onclick=\"" + esc("call(" + js(handler) + "," + js(data) + ")") + "\">" + esc(label) + "</button>";
    }

    /** The address of a page of this server, for links and what the endpoints hand out. */
    static String url(Call c, String path) {
        return c.origin() + H5 + path;
    }

    /** A seed page address ("h5/...") as this server serves it; other addresses stay as they are. */
    static String absolute(String url) {
        return url == null || url.isEmpty() || url.contains("://") ? url
                : "http://" + BackendServer.setting("host") + ":" + BackendServer.setting("port") + "/" + url;
    }

    static String date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ClassApi.ZONE).toLocalDate().toString();
    }

    static String who(Student st) {
        Clazz cl = Store.classes.get(st.classId);
        return esc(st.name) + (cl == null ? "" : " · " + esc(cl.name));
    }

    // ---- the home tab (HomeFragment): the school and shortcuts of the child in student_id, which the app appends

    static Object home(Call c) {
        Student st = Store.students.get(q(c, "student_id"));
        if (st == null) return missing("no such student");
        Store.School school = Store.schools.get(st.schoolId);
        StringBuilder body = new StringBuilder("<h3>" + esc(school == null ? "" : school.name) + "</h3><p>" + who(st) + "</p><ul>");
        int shown = 0;
        for (Notice n : MessageApi.notices(n -> st.id.equals(n.to))) {
            if (shown++ < 3) body.append("<li>").append(esc(n.title)).append("</li>");
        }
        body.append("</ul>").append(button("请假", "openWebview", url(c, "leave/list?studentId=" + st.id)))
                .append(button("成绩报告", "openWebview", url(c, "examReport?studentId=" + st.id)));
        return page(school == null ? st.name : school.name, body.toString(), "");
    }

    // ---- a teacher's pay slip; one to be signed is signed through the app, which then marks it in its list

    static JsonObject salary(String id) {
        for (JsonElement e : Store.SEED.getAsJsonArray("salaries")) {
            if (e.getAsJsonObject().get("salaryId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static Object salary(Call c) {
        String id = q(c, "salaryId");
        JsonObject s = salary(id);
        if (s == null) return missing("no such pay slip");
        StringBuilder body = new StringBuilder("<h3>" + esc(s.get("title").getAsString()) + "</h3><p>"
                + esc(s.get("createUserName").getAsString()) + "</p><table>");
        for (JsonElement e : s.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            body.append("<tr><td>").append(esc(i.get("name").getAsString())).append("</td><td>")
                    .append(esc(i.get("amount").getAsString())).append("</td></tr>");
        }
        body.append("</table>");
        if (s.get("needSign").getAsInt() == 1) {
            body.append(Store.salariesSigned.contains(id) ? "<p>已签收</p>" : "<button id=\"sign\">确认签收</button>");
        }
        return page(s.get("title").getAsString(), body.toString(), "var s=document.getElementById('sign');if(s)s.onclick=function(){"
                + "post(1,'/v1/salary/sign',{salaryId:" + js(id) + "},function(){call('closeH5PaySlipPage',JSON.stringify({id:" + js(id)
                + "}));location.reload();});};");
    }

    /** data {salaryId}: the teacher signs one of their pay slips that asks for it. */
    static Object sign(Call c) {
        User u = ClassApi.teacher(c);
        JsonObject s = salary(c.str("salaryId"));
        if (s == null || !s.get("teacherUserId").getAsString().equals(u.id)) throw new Fail("工资条不存在");
        if (s.get("needSign").getAsInt() != 1) throw new Fail("该工资条无需签收");
        Store.salariesSigned.add(c.str("salaryId"));
        return null;
    }

    // ---- a child's leaves: the list, where a parent asks for one, and each leave

    static final String[] LEAVE_TYPES = {"", "病假", "事假"};

    static String leaveLine(Leave l) {
        return LEAVE_TYPES[l.leaveType] + " " + date(l.startTime) + " ~ " + date(l.endTime);
    }

    /** The leave request form of the leave pages: type, first and last day, reason. */
    static final String LEAVE_FORM = "<select id=\"type\"><option value=\"1\">病假</option><option value=\"2\">事假</option></select>"
            + "<input id=\"start\" type=\"date\"><input id=\"end\" type=\"date\"><textarea id=\"reason\"></textarea>"
            + "<button id=\"apply\">提交申请</button>";

    /** The leaves that pass, newest first. */
    static List<Leave> leaves(java.util.function.Predicate<Leave> which) {
        List<Leave> list = new ArrayList<>();
        for (Leave l : Store.leaves.values()) if (which.test(l)) list.add(l);
        list.sort(Comparator.comparingLong((Leave l) -> l.createTime).reversed());
        return list;
    }

    static Object leaves(Call c) {
        Student st = Store.students.get(q(c, "studentId"));
        if (st == null) return missing("no such student");
        StringBuilder body = new StringBuilder("<h3>请假</h3><p>" + who(st) + "</p>" + LEAVE_FORM + "<ul>");
        for (Leave l : leaves(l -> l.studentId.equals(st.id))) body.append("<li><a href=\"detail?id=").append(l.id).append("\">").append(leaveLine(l)).append("</a></li>");
        body.append("</ul>");
        return page("请假", body.toString(), "function v(i){return document.getElementById(i).value;}"
                + "document.getElementById('apply').onclick=function(){post(0,'v1/leave/create',{studentId:" + js(st.id)
                + ",leaveType:+v('type'),startTime:Date.parse(v('start'))/1000,endTime:Date.parse(v('end'))/1000,reason:v('reason')},"
                + "function(){location.reload();});};");
    }

    static Object leave(Call c) {
        Leave l = Store.leaves.get(q(c, "id"));
        if (l == null) return missing("no such leave");
        Student st = Store.students.get(l.studentId);
        User by = Store.users.get(l.userId);
        return page(st.name + "的请假", "<h3>" + who(st) + "</h3><p>" + leaveLine(l) + "</p><p>" + esc(l.reason) + "</p><p>"
                + esc(st.relations.getOrDefault(l.userId, "家长")) + " " + esc(by == null ? "" : by.name) + " " + date(l.createTime) + "</p>", "");
    }

    /**
     * data {studentId, leaveType 1 sick / 2 personal, startTime, endTime (epoch seconds, the days it covers), reason}:
     * the leave, and a leave notice to the child that opens it.
     */
    static Object createLeave(Call c) {
        User u = UserApi.parent(c);
        Student st = UserApi.child(u, c.str("studentId"));
        Leave l = newLeave(c, u, st.id);
        Notice n = new Notice();
        n.id = Store.newId();
        n.to = st.id;
        n.type = 3;
        n.kind = 3;
        n.sourceId = l.id;
        n.title = st.name + "的请假申请";
        n.content = leaveLine(l);
        n.url = url(c, "leave/detail?id=" + l.id);
        n.time = l.createTime;
        Store.notices.put(n.id, n);
        return BackendServer.map("id", l.id);
    }

    // ---- a teacher's own leaves: the page asks the app for them and for a new one (a leave with no child)

    static Object teacherLeaves(Call c) {
        return page("教师请假", "<h3>教师请假</h3><p id=\"who\"></p>" + LEAVE_FORM + "<ul id=\"list\"></ul>",
                "function v(i){return document.getElementById(i).value;}"
                + "function load(){post(1,'/v1/leave/list',{},function(r){var d=JSON.parse(r),ul=document.getElementById('list');"
                + "document.getElementById('who').textContent=d.name;ul.innerHTML='';d.list.forEach(function(l){"
                + "var li=document.createElement('li');li.textContent=l.line+' '+l.reason;ul.appendChild(li);});});}"
                + "function say(t){call('showToast',JSON.stringify({text:t,sec:2}));}"
                + "load();document.getElementById('apply').onclick=function(){var s=Date.parse(v('start'))/1000,e=Date.parse(v('end'))/1000;"
                + "if(!(s<=e))return say('请选择请假时间');if(!v('reason'))return say('请填写请假事由');post(1,'/v1/leave/create',"
                + "{leaveType:+v('type'),startTime:s,endTime:e,reason:v('reason')},load);};");
    }

    /** The signed-in teacher's own leaves, newest first. */
    static Object teacherLeaveList(Call c) {
        User u = ClassApi.teacher(c);
        List<Object> out = new ArrayList<>();
        for (Leave l : leaves(l -> l.studentId.isEmpty() && l.userId.equals(u.id))) out.add(BackendServer.map("id", l.id, "line", leaveLine(l), "reason", l.reason, "createTime", l.createTime));
        return BackendServer.map("name", u.name, "list", out);
    }

    /** data {leaveType 1 sick / 2 personal, startTime, endTime (epoch seconds), reason}: the signed-in teacher's own leave. */
    static Object createTeacherLeave(Call c) {
        return BackendServer.map("id", newLeave(c, ClassApi.teacher(c), "").id);
    }

    /** The leave data {leaveType, startTime, endTime, reason} asks for, of this user for this child ("" for a teacher's own), stored. */
    static Leave newLeave(Call c, User u, String studentId) {
        long start = c.num("startTime", 0), end = c.num("endTime", 0);
        if (start <= 0 || end < start) throw new Fail("请选择请假时间");
        if (c.str("reason").isEmpty()) throw new Fail("请填写请假事由");
        Leave l = new Leave();
        l.id = Store.newId();
        l.studentId = studentId;
        l.userId = u.id;
        l.leaveType = c.num("leaveType", 1) == 2 ? 2 : 1;
        l.startTime = start;
        l.endTime = end;
        l.reason = c.str("reason");
        l.createTime = Instant.now().getEpochSecond();
        Store.leaves.put(l.id, l);
        return l;
    }

    // ---- a student's note editor (WriteNoteActivity): the app asks for the note (notificationSubmit), the page hands it back

    static Object noteEditor(Call c) {
        String id = q(c, "noteId");
        CloudNote n = id.isEmpty() ? new CloudNote() : Store.cloudNotes.get(id);
        if (n == null) return missing("no such note");
        return page("笔记", "<input id=\"title\" value=\"" + esc(n.title) + "\"><div id=\"note\" contenteditable=\"true\">" + n.note + "</div>",
                "var t=document.getElementById('title'),d=document.getElementById('note');ready(function(b){"
                        + "b.registerHandler('notificationSubmit',function(){b.callHandler('submitData',JSON.stringify({title:t.value,data:d.innerHTML}));});"
                        + "b.registerHandler('provideFile',function(j){var f=JSON.parse(j);f.url.forEach(function(u){"
                        + "var e=document.createElement(f.type=='image'?'img':f.type=='document'?'a':f.type);"
                        + "if(f.type=='document'){e.href=u;e.textContent=f.desc.fileName;}else{e.src=u;e.controls=true;}d.appendChild(e);});});});");
    }

    // ---- a class notice as a child has it; its files open in the app

    static Object notice(Call c) {
        ClassNotice n = Store.classNotices.get(q(c, "noticeId"));
        if (n == null || n.deleted) return missing("no such notice");
        User t = Store.users.get(n.teacherUserId);
        StringBuilder body = new StringBuilder("<h3>" + esc(n.title) + "</h3><p>" + esc(t == null ? "" : t.name) + " " + date(n.sendTime)
                + "</p>" + n.content);
        for (JsonElement f : n.uploadList) {
            body.append(button(f.getAsJsonObject().get("name").getAsString(), "pushToFileUrlWebPage", f.toString()));
        }
        return page(n.title, body.toString(), "");
    }

    // ---- a child's exam report (examReportId), or the child's reports

    static Object report(Call c) {
        Student st = Store.students.get(q(c, "studentId"));
        if (st == null) return missing("no such student");
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject e : Store.seed("examReports", JsonObject.class)) if (e.get("studentId").getAsString().equals(st.id)) reports.add(e);
        reports.sort(Comparator.comparingLong((JsonObject e) -> e.get("time").getAsLong()).reversed());
        String id = q(c, "examReportId");
        StringBuilder body = new StringBuilder("<p>" + who(st) + "</p>");
        for (JsonObject e : reports) {
            String rid = e.get("id").getAsString();
            if (id.isEmpty()) {
                body.append("<p><a href=\"examReport?examReportId=").append(rid).append("&amp;studentId=").append(st.id).append("\">")
                        .append(esc(e.get("title").getAsString())).append("</a></p>");
            } else if (rid.equals(id)) {
                return page(e.get("title").getAsString(), "<h3>" + esc(e.get("title").getAsString()) + "</h3>" + body + "<p>"
                        + esc(e.get("examName").getAsString()) + " " + date(e.get("time").getAsLong()) + "</p><p>"
                        + esc(e.get("teacherComment").getAsString()) + "</p>", "");
            }
        }
        return id.isEmpty() ? page("成绩报告", "<h3>成绩报告</h3>" + body, "") : missing("no such report");
    }

    // ---- a child's family: the parents bound to the child, the primary account first, and how each is related

    static Object family(Call c) {
        Student st = Store.students.get(q(c, "studentId"));
        if (st == null) return missing("no such student");
        StringBuilder body = new StringBuilder("<h3>" + who(st) + "</h3><ul>");
        for (String id : st.parentIds) {
            User u = Store.users.get(id);
            if (u != null) body.append("<li>").append(esc(st.relations.getOrDefault(id, "家长"))).append(" ").append(esc(u.name)).append("</li>");
        }
        return page("家庭成员", body.append("</ul>").toString(), "");
    }

    // ---- the courseware of a course's lessons, for a teacher's homework: the chosen resources go back to the app

    static Object courseResources(Call c) {
        Store.Course co = Store.courses.get(q(c, "courseId"));
        if (co == null) return missing("no such course");
        StringBuilder body = new StringBuilder("<h3>" + esc(co.name) + "</h3>");
        for (Store.Lesson l : co.lessons) {
            body.append("<p>").append(esc(l.name)).append("</p>");
            for (JsonElement e : l.resources) {
                JsonObject r = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                for (String k : new String[]{"resourceId", "resourceName", "resourceType"}) d.add(k, r.get(k));
                d.addProperty("resourceStatus", 1);
                d.addProperty("coverUrl", r.has("resourceCover") ? r.get("resourceCover").getAsString() : "");
                d.addProperty("openUrl", r.getAsJsonObject("file").get("url").getAsString());
                d.addProperty("courseId", co.id);
                d.addProperty("courseName", co.name);
                d.addProperty("levelId", co.levelId);
                d.addProperty("levelName", co.levelName);
                d.addProperty("lessonTitle", l.name);
                d.addProperty("classPlan", l.classPlan);
                body.append("<label><input type=\"checkbox\" value=\"").append(esc(d.toString())).append("\">")
                        .append(esc(r.get("resourceName").getAsString())).append("</label>");
            }
        }
        return page(co.name, body + "<button id=\"ok\">确定</button>", "document.getElementById('ok').onclick=function(){"
                + "var l=[];document.querySelectorAll('input:checked').forEach(function(i){l.push(JSON.parse(i.value));});"
                + "call('ClientGetSelectedCourseResource',JSON.stringify(l));};");
    }

    // ---- an electronic growth handbook (or an example one): its records, whose pictures and videos open in the app

    static Object album(Call c) {
        String id = q(c, "handbookId");
        JsonObject h = Store.handbooks.get(id);
        for (JsonObject x : Store.seed("handbookExamples", JsonObject.class)) if (h == null && x.get("id").getAsString().equals(id)) h = x;
        if (h == null || h.has("deletedBy")) return missing("no such handbook");
        String subject = h.get("subject").getAsString();
        StringBuilder body = new StringBuilder("<h3>" + esc(subject) + "</h3>");
        List<String> ids = new ArrayList<>();
        if (h.has("recordList")) for (JsonElement e : h.getAsJsonArray("recordList")) ids.add(e.getAsJsonObject().get("objectId").getAsString());
        Student st = h.has("studentId") ? Store.students.get(h.get("studentId").getAsString()) : null;
        if (st != null) {
            body.append("<p>").append(who(st)).append("</p>");
            for (JsonObject r : HandbookApi.all(st)) {
                if (!ids.contains(r.get("objectId").getAsString())) continue;
                JsonObject content = r.getAsJsonObject("content");
                body.append("<p>").append(esc(content.get(content.has("article") ? "article" : "title").getAsString())).append("</p>");
                if (content.has("pictureList")) {
                    for (JsonElement p : content.getAsJsonArray("pictureList")) {
                        body.append(button("图片", "previewMedia", BackendServer.GSON.toJson(BackendServer.map("mediaType", 1,
                                "url", p.getAsJsonObject().get("url").getAsString()))));
                    }
                }
                if (content.has("videoPlayUrl")) {
                    body.append(button("视频", "previewMedia", BackendServer.GSON.toJson(BackendServer.map("mediaType", 2,
                            "url", content.get("videoPlayUrl").getAsString(), "coverUrl", content.get("videoCoverPic").getAsString()))));
                }
            }
        }
        return page(subject, body.toString(), "call('setUpTitle'," + js(subject) + ");");
    }
}
