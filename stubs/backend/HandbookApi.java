// Backend replacement (stand-in for the app's servers): a child's growth records and their media, growth handbooks, exam reports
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
import backend.Store.Student;
import backend.Store.User;

/**
 * A child's growth records are the seeded ones (growthRecords), the moments teachers post for the child's class
 * (objectType classMoment), the homework the child can see (homework), the child's exam reports (objectType examReport)
 * and the handbooks made for the child (objectType handbook), newest first. Their pictures and videos are the media
 * a video handbook is made of. Handbooks (Store.handbooks) keep the create request as the app sent it; a handbook
 * deleted by one parent answers -5001 (with who deleted it) when another tries to save it.
 */
public class HandbookApi {

    static final String H = API + "v1/growth_handbook/";
    static final int DELETED = -5001;

    public static void register(BackendServer s) {
        s.on(API + "v2/growth_record/record_list", HandbookApi::records);
        s.on(H + "get_record_by_ids", HandbookApi::recordsByIds);
        s.on(API + "v2/growth_handbook/get_media_list", HandbookApi::media);
        s.on(H + "background_music_list", c -> Store.seed("handbookMusic", JsonObject.class));
        s.on(H + "handbook_list", HandbookApi::handbooks);
        s.on(H + "create_video_handbook", c -> create(c, 1));
        s.on(H + "create_e_handbook", c -> create(c, 2));
        s.on(H + "edit_video_handbook", HandbookApi::edit);
        s.on(H + "edit_e_handbook", HandbookApi::edit);
        s.on(H + "get_video_handbook_detail", c -> detail(handbook(c, c.str("id"))));
        s.on(H + "get_e_handbook_detail", c -> detail(handbook(c, c.str("id"))));
        s.on(H + "delete_handbook", HandbookApi::delete);
        s.on(H + "delete_example_handbook", c -> {
            Store.handbookExamplesHidden.add(ClassApi.child(c).id);
            return null;
        });
        s.on(API + "v1/my/student/get_power_and_home_page", HandbookApi::power);
        s.on(API + "v1/exam_report/list", HandbookApi::reports);
    }

    /** All growth records of the child, newest first. */
    static List<JsonObject> all(Student st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Store.seed("growthRecords", JsonObject.class)) {
            if (r.get("studentId").getAsString().equals(st.id)) out.add(r);
        }
        List<String> seeded = new ArrayList<>();
        for (JsonObject r : out) seeded.add(r.get("objectId").getAsString());
        for (Store.Moment m : Store.moments.values()) {
            if (m.momentType != 1 || m.draft || m.deleted || !m.classId.equals(st.classId) || seeded.contains(m.id)) continue;
            JsonObject content = new JsonObject();
            content.addProperty("article", m.article);
            User publisher = Store.users.get(m.publisherUserId);
            content.addProperty("publisherName", publisher == null ? "" : publisher.name);
            content.addProperty("relationName", "老师");
            content.add("pictureList", m.pictureList);
            if (m.videoInfo != null && m.videoInfo.has("playUrl")) {
                content.add("videoPlayUrl", m.videoInfo.get("playUrl"));
                for (String k : new String[]{"width", "height"}) content.add(k, m.videoInfo.get(k));
                content.add("videoCoverPic", m.videoInfo.get("coverPic"));
            }
            out.add(record(m.id, "classMoment", m.publishTime, content));
        }
        for (Store.Homework h : Store.homeworks.values()) {
            if (!HomeworkApi.visible(h, st) || seeded.contains(h.id)) continue;
            Store.HomeworkSubmit sub = h.submits.get(st.id);
            JsonObject content = new JsonObject();
            content.addProperty("title", h.title);
            content.addProperty("homeworkType", h.homeworkType);
            content.addProperty("submitStatus", sub == null ? 1 : sub.status);
            if (sub != null && sub.status == 3) {
                content.addProperty("evaluateType", sub.evaluateType);
                content.addProperty("evaluateScoreNew", sub.evaluateScore);
                if (sub.evaluateScore.matches("[0-9.]+")) content.addProperty("evaluateScore", Float.parseFloat(sub.evaluateScore));
                content.addProperty("evaluateContent", sub.evaluateContent);
            }
            out.add(record(h.id, "homework", h.sendTime, content));
        }
        for (JsonObject e : Store.seed("examReports", JsonObject.class)) {
            if (!e.get("studentId").getAsString().equals(st.id)) continue;
            JsonObject content = new JsonObject();
            for (String k : new String[]{"title", "teacherComment"}) content.add(k, e.get(k));
            content.addProperty("url", PageApi.absolute(e.get("url").getAsString()));
            out.add(record(e.get("id").getAsString(), "examReport", e.get("time").getAsLong(), content));
        }
        for (JsonObject h : Store.handbooks.values()) {
            if (!h.get("studentId").getAsString().equals(st.id) || h.has("deletedBy")) continue;
            JsonObject content = new JsonObject();
            content.addProperty("type", h.get("type").getAsInt());
            content.add("handbookSubject", h.get("subject"));
            content.add("handbookCoverUrl", h.get("coverUrl"));
            if (h.has("videoInfo")) content.add("videoInfo", video(h.get("videoInfo")));
            out.add(record(h.get("id").getAsString(), "handbook", h.get("createTime").getAsLong(), content));
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
        return out;
    }

    static JsonObject record(String id, String type, long time, JsonObject content) {
        JsonObject r = new JsonObject();
        r.addProperty("objectId", id);
        r.addProperty("objectType", type);
        r.addProperty("time", time);
        r.add("content", content);
        return r;
    }

    /** The records of the types asked for (all when none), between startTime and endTime when given. */
    static List<JsonObject> filtered(Call c, Student st) {
        List<String> types = new ArrayList<>();
        JsonArray asked = c.data().getAsJsonArray("objectTypeList");
        if (asked != null) for (JsonElement e : asked) types.add(e.getAsString());
        long start = c.num("startTime", 0), end = c.num("endTime", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(st)) {
            long t = r.get("time").getAsLong();
            if ((types.isEmpty() || types.contains(r.get("objectType").getAsString())) && t >= start && (end == 0 || t <= end)) {
                out.add(r);
            }
        }
        return out;
    }

    /**
     * data {studentId, currentPage, perPage, objectTypeList, date}: one page, newest first. With a date (epoch seconds)
     * the page is the one holding the newest record of that day or before, and objectId names that record.
     */
    static Object records(Call c) {
        List<JsonObject> list = filtered(c, ClassApi.child(c));
        int per = Math.max(1, c.num("perPage", 10)), page = Math.max(1, c.num("currentPage", 1));
        long date = c.num("date", 0);
        String objectId = "";
        if (date > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("time").getAsLong() < date + 86400) {
                    objectId = list.get(i).get("objectId").getAsString();
                    page = i / per + 1;
                    break;
                }
            }
        }
        List<JsonObject> items = list.subList(Math.min(list.size(), (page - 1) * per), Math.min(list.size(), page * per));
        return map("currentPage", page, "objectId", objectId, "list", items);
    }

    /** data {studentId, objectIdList}: those records of the child, oldest first. */
    static Object recordsByIds(Call c) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : c.data().getAsJsonArray("objectIdList")) ids.add(e.getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(ClassApi.child(c))) if (ids.contains(r.get("objectId").getAsString())) out.add(0, r);
        return map("currentPage", 1, "objectId", "", "list", out);
    }

    /** data as records: the pictures (mediaType 1) and videos (2) of the child's records, one page, newest first. */
    static Object media(Call c) {
        List<Map<String, Object>> media = new ArrayList<>();
        for (JsonObject r : filtered(c, ClassApi.child(c))) {
            JsonObject content = r.getAsJsonObject("content");
            String id = r.get("objectId").getAsString();
            JsonArray pictures = content.has("pictureList") ? content.getAsJsonArray("pictureList") : new JsonArray();
            for (int i = 0; i < pictures.size(); i++) {
                JsonObject p = pictures.get(i).getAsJsonObject();
                media.add(mediaItem(id + "-" + i, 1, r, map("url", p.get("url").getAsString(), "coverUrl", p.get("url").getAsString(),
                        "width", p.get("width").getAsInt(), "height", p.get("height").getAsInt(), "duration", 0)));
            }
            if (content.has("videoPlayUrl")) {
                media.add(mediaItem(id + "-v", 2, r, map("url", content.get("videoPlayUrl").getAsString(),
                        "coverUrl", content.get("videoCoverPic").getAsString(), "width", content.get("width").getAsInt(),
                        "height", content.get("height").getAsInt(), "duration", 15)));
            }
        }
        int per = Math.max(1, c.num("perPage", 30)), page = Math.max(1, c.num("currentPage", 1));
        List<Map<String, Object>> items = media.subList(Math.min(media.size(), (page - 1) * per), Math.min(media.size(), page * per));
        return map("count", media.size(), "currentPage", page, "perPage", per, "inChooseDate", 0, "mediaId", "", "list", items);
    }

    static Map<String, Object> mediaItem(String id, int type, JsonObject record, Map<String, Object> info) {
        return map("mediaId", id, "mediaType", type, "objectId", record.get("objectId").getAsString(),
                "objectType", record.get("objectType").getAsString(), "time", record.get("time").getAsLong(), "mediaInfo", info);
    }

    /** data {studentId}: the child's handbooks, newest first, then the examples unless they were deleted. */
    static Object handbooks(Call c) {
        Student st = ClassApi.child(c);
        List<Object> out = new ArrayList<>();
        List<JsonObject> own = new ArrayList<>(Store.handbooks.values());
        own.sort(Comparator.comparingLong((JsonObject h) -> h.get("createTime").getAsLong()).reversed());
        for (JsonObject h : own) {
            if (!h.get("studentId").getAsString().equals(st.id) || h.has("deletedBy")) continue;
            out.add(map("id", h.get("id").getAsString(), "type", h.get("type").getAsInt(), "subject", h.get("subject"),
                    "coverUrl", h.get("coverUrl"), "createBySystem", 0, "startTime", h.get("startTime"), "endTime", h.get("endTime"),
                    "videoInfo", video(h.get("videoInfo"))));
        }
        if (!Store.handbookExamplesHidden.contains(st.id)) {
            for (JsonObject e : Store.seed("handbookExamples", JsonObject.class)) {
                if (e.has("videoInfo")) e.add("videoInfo", video(e.get("videoInfo")));
                out.add(e);
            }
        }
        return out;
    }

    /** A handbook's video as the handbook list and the growth records answer it: its address a full media address. */
    static JsonElement video(JsonElement info) {
        if (info == null || !info.isJsonObject()) return info;
        JsonObject v = info.getAsJsonObject().deepCopy();
        v.addProperty("url", PageApi.absolute(v.get("url").getAsString()));
        return v;
    }

    /** data = the create request: a new handbook of the child, made by the user. */
    static Object create(Call c, int type) {
        Student st = ClassApi.child(c);
        if (c.str("subject").isEmpty()) throw new Fail("请填写手册主题");
        JsonObject h = c.data().deepCopy();
        String id = Store.newId();
        h.addProperty("id", id);
        h.addProperty("handbookId", id);
        h.addProperty("studentId", st.id);
        h.addProperty("type", type);
        h.addProperty("createdBy", c.session().userId);
        h.addProperty("createTime", System.currentTimeMillis() / 1000);
        Store.handbooks.put(id, h);
        return map("id", id);
    }

    /** data = the handbook's request with handbookId: saved over the old one; -5001 when it was deleted. */
    static Object edit(Call c) {
        JsonObject old = handbook(c, c.str("handbookId"));
        if (old.has("deletedBy")) {
            User by = Store.users.get(old.get("deletedBy").getAsString());
            String relation = Store.students.get(old.get("studentId").getAsString()).relations.getOrDefault(by.id, "家长");
            throw new Fail(DELETED, "该手册已被删除", map("relation", relation, "userName", by.name));
        }
        JsonObject h = c.data().deepCopy();
        for (String k : new String[]{"id", "handbookId", "studentId", "type", "createdBy", "createTime"}) h.add(k, old.get(k));
        Store.handbooks.put(old.get("id").getAsString(), h);
        return detail(h);
    }

    static Object detail(JsonObject h) {
        if (h.has("deletedBy")) throw new Fail(DELETED, "该手册已被删除", null);
        return h;
    }

    /** data {handbookId}: marked deleted by the user. */
    static Object delete(Call c) {
        JsonObject h = handbook(c, c.str("handbookId"));
        if (!h.has("deletedBy")) h.addProperty("deletedBy", c.session().userId);
        return null;
    }

    /** A handbook of one of the user's children. */
    static JsonObject handbook(Call c, String id) {
        JsonObject h = Store.handbooks.get(id);
        User u = Store.users.get(c.session().userId);
        if (h == null || u == null || !u.childIds.contains(h.get("studentId").getAsString())) throw new Fail("手册不存在");
        return h;
    }

    /** data {studentId}: hasPower 1 when the child is one of the user's, or the student signed in; then its home page. */
    static Object power(Call c) {
        Store.Session s = c.session();
        User u = Store.users.get(s.userId);
        boolean own = u != null && u.childIds.contains(c.str("studentId")) || s.userType == 3 && s.userId.equals(c.str("studentId"));
        Store.School school = own ? Store.schools.get(Store.students.get(c.str("studentId")).schoolId) : null;
        return map("hasPower", own ? 1 : 0, "homePage", own ? PageApi.url(c, "home") : "", "logo", "",
                "customerPhone", school == null ? "" : school.phone);
    }

    /** data {studentId, currentPage, perPage}: the child's (or the signed-in student's own) exam reports, newest first. */
    static Object reports(Call c) {
        Student st = c.session().userType == 3 ? Store.students.get(c.session().userId) : ClassApi.child(c);
        Store.Clazz clazz = Store.classes.get(st.classId);
        Store.School school = Store.schools.get(st.schoolId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : Store.seed("examReports", JsonObject.class)) {
            if (!e.get("studentId").getAsString().equals(st.id)) continue;
            e.addProperty("examReportId", e.get("id").getAsString());
            e.addProperty("url", PageApi.absolute(e.get("url").getAsString()));
            e.addProperty("studentName", st.name);
            e.addProperty("studentAvatar", st.avatar);
            e.addProperty("studentSchoolNo", st.studentNo);
            e.addProperty("className", clazz == null ? "" : clazz.name);
            e.addProperty("gradeName", clazz == null ? "" : clazz.gradeName);
            e.addProperty("companyName", school == null ? "" : school.name);
            list.add(e);
        }
        list.sort(Comparator.comparingLong((JsonObject e) -> e.get("time").getAsLong()).reversed());
        int per = Math.max(1, c.num("perPage", 20)), page = Math.max(1, c.num("currentPage", 1));
        return map("count", list.size(), "currentPage", page, "perPage", per,
                "list", list.subList(Math.min(list.size(), (page - 1) * per), Math.min(list.size(), page * per)));
    }
}
