// Backend replacement (stand-in for the app's servers): course centre (parents, students, teachers) and the students' cloud lessons and notes
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.CloudCourse;
import backend.Store.CloudNote;
import backend.Store.Course;
import backend.Store.Lesson;
import backend.Store.Session;
import backend.Store.Student;
import backend.Store.StudyRecord;
import backend.Store.User;

/**
 * Course centre: a class's courses (Store.courses) with chapters and lessons; a child's progress is the set of
 * resources finished per lesson (pictures, picture books and documents on their report, videos once the time
 * reported reaches their length), its study time the records reported, summed. Cloud lessons: the school's cloud
 * courses (by the request's schoolId), the student's views, favorites, notes and study time.
 */
public class CourseApi {

    static final String PARENT = API + "v1/course_center/", TEACHER = API + "app/teacher/v1/course_center/",
            CLOUD = API + "app/ms_tech/v1/student/cloud_course/", NOTE = API + "app/ms_tech/v1/student/cloud_note/";
    /** The app's codes for a cloud course that is gone / not open to the student. */
    static final int DELETED = -1100, DENIED = -1110;

    public static void register(BackendServer s) {
        s.on(PARENT + "course_list", c -> courseList(c, child(c)));
        s.on(PARENT + "course_detail", c -> {
            Student st = child(c);
            return courseDetail(course(c, st), st);
        });
        s.on(PARENT + "lesson_detail", CourseApi::lessonDetail);
        s.on(PARENT + "report", CourseApi::reportProgress);
        s.on(PARENT + "report_study_time", CourseApi::reportStudyTime);
        s.on(TEACHER + "course_list", c -> courseList(c, null));
        s.on(TEACHER + "course_detail", c -> courseDetail(course(c, null), null));
        s.on(TEACHER + "lesson_detail", CourseApi::teacherLessonDetail);
        s.on(CLOUD + "list", CourseApi::cloudList);
        s.on(CLOUD + "recent_list", CourseApi::recentList);
        s.on(CLOUD + "detail", CourseApi::cloudDetail);
        s.on(CLOUD + "favorite", c -> favorite(c, true));
        s.on(CLOUD + "cancel_favorite", c -> favorite(c, false));
        s.on(CLOUD + "favorite_list", CourseApi::favoriteList);
        s.on(CLOUD + "study_statistic", CourseApi::statistic);
        s.on(CLOUD + "avatar_list", c -> map("avatarList", Store.seed("cloudAvatars", String.class)));
        s.on(CLOUD + "set_cloud_avatar", CourseApi::setAvatar);
        s.on(CLOUD + "report_study_time", CourseApi::cloudStudyTime);
        s.on(NOTE + "list", CourseApi::noteList);
        s.on(NOTE + "course_list", CourseApi::noteCourses);
        s.on(NOTE + "detail", c -> noteDetail(note(c, c.str("noteId"))));
        s.on(NOTE + "create", c -> saveNote(c, null));
        s.on(NOTE + "edit", c -> saveNote(c, note(c, c.str("noteId"))));
        s.on(NOTE + "delete", c -> {
            Store.cloudNotes.remove(note(c, c.str("noteId")).id);
            return null;
        });
        s.on(NOTE + "associate", CourseApi::associate);
        s.on(API + "app/ms_tech/v1/student/get_school_list", CourseApi::schools);
        s.on(API + "app/ms_tech/v1/student/record_log", c -> {
            student(c);
            Store.cloudLogs.add(c.data());
            return null;
        });
        s.on(API + "app/ms_tech/v1/common/get_school_year_semester", CourseApi::schoolYears);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- course centre

    /** The child a parent (or the student) asks about; null for a teacher. */
    static Student child(Call c) {
        Session s = c.session();
        if (s.userType == 1) return UserApi.child(UserApi.parent(c), c.str("studentId"));
        if (s.userType == 3) return Store.students.get(s.userId);
        throw new Fail("请切换为家长身份");
    }

    /** A course the child's class studies, or (child null) one of the teacher's school. */
    static Course course(Call c, Student st) {
        Course co = Store.courses.get(c.str("courseId"));
        if (co == null || !open(c, co, st)) throw new Fail("课程不存在");
        return co;
    }

    static boolean open(Call c, Course co, Student st) {
        if (st != null) return co.classIds.contains(st.classId);
        User t = HomeworkApi.teacher(c);
        return co.schoolId.equals(t.schoolId);
    }

    static Lesson lesson(Course co, String id) {
        for (Lesson l : co.lessons) if (l.id.equals(id)) return l;
        throw new Fail("课节不存在");
    }

    static String key(Student st, String lessonId) {
        return st.id + "|" + lessonId;
    }

    static Set<String> finished(Student st, String lessonId) {
        return Store.courseFinished.computeIfAbsent(key(st, lessonId), k -> new LinkedHashSet<>());
    }

    /** The lesson the child studied last (progress or time reported), or "". */
    static String lastLesson(Student st, Course co) {
        String last = "";
        for (StudyRecord r : Store.studyRecords) if (r.studentId.equals(st.id) && r.courseId.equals(co.id)) last = r.lessonId;
        return last;
    }

    static Object courseList(Call c, Student st) {
        List<Object> list = new ArrayList<>();
        for (Course co : Store.courses.values()) {
            if (!open(c, co, st)) continue;
            Map<String, Object> m = map("courseId", co.id, "courseName", co.name, "coverUrl", co.coverUrl, "courseType", co.courseType,
                    "createName", co.createName, "chapterCount", co.chapters.size(), "lessonCount", co.lessons.size(), "lessonType", 1);
            if (st != null) {
                int all = 0, done = 0;
                for (Lesson l : co.lessons) {
                    all += l.resources.size();
                    done += finished(st, l.id).size();
                }
                String last = lastLesson(st, co);
                m.put("finishRate", all == 0 ? 0 : done * 100 / all);
                m.put("lessonId", last);
                m.put("lessonName", last.isEmpty() ? "" : lesson(co, last).name);
            }
            list.add(m);
        }
        return map("exampleCourse", null, "list", list);
    }

    static Object courseDetail(Course co, Student st) {
        String last = st == null ? "" : lastLesson(st, co);
        List<Object> lessons = new ArrayList<>();
        for (Lesson l : co.lessons) {
            lessons.add(map("lessonId", l.id, "lessonName", l.name, "coverUrl", l.coverUrl, "chapterId", l.chapterId, "levelId", co.levelId,
                    "classPlan", l.classPlan, "courseId", co.id, "lessonType", l.lessonType, "isLatestLook", l.id.equals(last) ? 1 : 0));
        }
        List<Object> chapters = new ArrayList<>();
        for (JsonObject ch : co.chapters) {
            JsonObject x = ch.deepCopy();
            x.addProperty("levelId", co.levelId);
            chapters.add(x);
        }
        return map("courseId", co.id, "courseName", co.name, "courseType", co.courseType, "isLatestLook", last.isEmpty() ? 0 : 1,
                "levelList", List.of(map("levelId", co.levelId, "levelName", co.levelName)), "chapterList", chapters, "lessonList", lessons);
    }

    static Map<String, Object> lessonBase(Course co, Lesson l) {
        String chapterName = "", chapterSort = "";
        for (JsonObject ch : co.chapters) {
            if (ch.get("chapterId").getAsString().equals(l.chapterId)) {
                chapterName = ch.get("chapterName").getAsString();
                chapterSort = ch.get("chapterSort").getAsString();
            }
        }
        return map("courseId", co.id, "courseName", co.name, "lessonId", l.id, "lessonName", l.name, "lessonType", l.lessonType,
                "chapterId", l.chapterId, "chapterName", chapterName, "chapterSort", chapterSort, "levelId", co.levelId,
                "levelName", co.levelName, "classPlan", l.classPlan, "desc", l.desc, "coverUrl", l.coverUrl);
    }

    /** data = {courseId, lessonId, lessonType, studentId}: the lesson with the child's finished resources and homework. */
    static Object lessonDetail(Call c) {
        Student st = child(c);
        Course co = course(c, st);
        Lesson l = lesson(co, c.str("lessonId"));
        Set<String> done = finished(st, l.id);
        JsonArray resources = new JsonArray();
        for (JsonElement e : l.resources) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("finishStatus", done.contains(r.get("resourceId").getAsString()) ? 2 : 1);
            resources.add(r);
        }
        int finished = done.size();
        List<Object> homework = new ArrayList<>();
        for (Store.Homework h : Store.homeworks.values()) {
            if (!l.id.equals(h.lessonId) || !HomeworkApi.visible(h, st)) continue;
            Store.HomeworkSubmit sub = h.submits.get(st.id);
            if (sub != null) finished++;
            homework.add(map("id", h.id, "title", h.title, "homeworkType", h.homeworkType, "finishStatus", sub == null ? 1 : 2,
                    "evaluateType", sub == null ? 0 : sub.evaluateType, "evaluateScore", sub == null ? "" : sub.evaluateScore));
        }
        Map<String, Object> m = lessonBase(co, l);
        m.put("resourceList", resources);
        m.put("homeworkList", homework);
        m.put("finishCount", finished);
        return m;
    }

    /** data = {courseId, lessonId, lessonType}: courseware, lesson materials, database and homework templates. */
    static Object teacherLessonDetail(Call c) {
        Course co = course(c, null);
        Lesson l = lesson(co, c.str("lessonId"));
        Map<String, Object> m = lessonBase(co, l);
        m.put("coursewareResourceList", l.resources);
        m.put("teachPlanResource", l.materials);
        m.put("teachPlanType", 1);
        m.put("resourceList", l.database);
        m.put("homeworkList", l.homework);
        m.put("hasChapter", l.chapterId.isEmpty() ? 0 : 1);
        return m;
    }

    /**
     * data = CourseStudyProgressRequest: pictures, picture books and documents are finished when reported, videos
     * and audio once the seconds reported reach their length (60 s when unknown).
     */
    static Object reportProgress(Call c) {
        Student st = child(c);
        Course co = course(c, st);
        Lesson l = lesson(co, c.str("lessonId"));
        String id = c.str("resourceId");
        JsonObject res = null;
        for (JsonElement e : l.resources) if (e.getAsJsonObject().get("resourceId").getAsString().equals(id)) res = e.getAsJsonObject();
        if (res == null) throw new Fail("资源不存在");
        int seconds = Store.courseProgress.computeIfAbsent(key(st, l.id), k -> new LinkedHashMap<>())
                .merge(id, Math.max(0, c.num("timeLength", 0)), Integer::sum);
        int type = res.get("resourceType").getAsInt();
        JsonObject file = res.has("file") ? res.getAsJsonObject("file") : new JsonObject();
        int length = file.has("duration") ? (int) Math.ceil(file.get("duration").getAsDouble()) : 0;
        if (type != 3 && type != 4 || seconds >= (length > 0 ? length : 60)) finished(st, l.id).add(id);
        record(st, co.id, l.id, c.num("startTime", 0), 0);
        return null;
    }

    /** data = CourseStudyTimeRequest: one stretch of time in a lesson; the lesson becomes the child's latest. */
    static Object reportStudyTime(Call c) {
        Student st = child(c);
        Course co = course(c, st);
        Lesson l = lesson(co, c.str("lessonId"));
        int length = c.num("timeLength", -1);
        if (length < 0) throw new Fail("学习时长不正确");
        record(st, co.id, l.id, c.num("startTime", 0), length);
        return null;
    }

    static void record(Student st, String courseId, String lessonId, long start, int length) {
        StudyRecord r = new StudyRecord();
        r.studentId = st.id;
        r.courseId = courseId;
        r.lessonId = lessonId;
        r.startTime = start;
        r.timeLength = length;
        Store.studyRecords.add(r);
    }

    /** Seconds a student spent in a course (a lesson when lessonId is given, the cloud course when ""). */
    public static int studySeconds(String studentId, String courseId, String lessonId) {
        int sum = 0;
        for (StudyRecord r : Store.studyRecords) {
            if (r.studentId.equals(studentId) && r.courseId.equals(courseId) && (lessonId == null || r.lessonId.equals(lessonId))) sum += r.timeLength;
        }
        return sum;
    }

    // ---- cloud lessons (students)

    static Student student(Call c) {
        Session s = c.session();
        if (s.userType != 3) throw new Fail("请使用学生账号登录");
        return Store.students.get(s.userId);
    }

    /** The school the student studies in now: the request's schoolId when it is one of the student's schools. */
    static String school(Call c, Student st) {
        String id = c.params.getOrDefault("schoolId", "");
        for (Map<String, Object> s : schoolsOf(st)) if (s.get("schoolId").equals(id)) return id;
        return st.schoolId;
    }

    static List<Map<String, Object>> schoolsOf(Student st) {
        List<Map<String, Object>> list = new ArrayList<>();
        Store.School own = Store.schools.get(st.schoolId);
        if (own != null) list.add(map("schoolId", own.id, "schoolName", own.name));
        for (JsonObject x : Store.seed("cloudSchools", JsonObject.class)) {
            if (HomeworkApi.strings(x.get("studentIds")).contains(st.id)) {
                list.add(map("schoolId", x.get("id").getAsString(), "schoolName", x.get("name").getAsString()));
            }
        }
        return list;
    }

    static Object schools(Call c) {
        return schoolsOf(student(c));
    }

    static Map<String, Long> of(Map<String, Map<String, Long>> m, Student st) {
        return m.computeIfAbsent(st.id, k -> new LinkedHashMap<>());
    }

    static boolean hasNote(Student st, String courseId) {
        for (CloudNote n : Store.cloudNotes.values()) if (n.studentId.equals(st.id) && n.courseId.equals(courseId)) return true;
        return false;
    }

    static Map<String, Object> cloudItem(CloudCourse cc, Student st) {
        Long viewed = of(Store.cloudViews, st).get(cc.id);
        return map("id", cc.id, "name", cc.name, "viewNumber", cc.viewNumber, "coverUrl", cc.coverUrl, "videoUrl", cc.videoUrl,
                "lastViewTime", viewed == null ? 0 : viewed, "hasNote", hasNote(st, cc.id));
    }

    /** One page of list, with lastPage as the app reads it. */
    static Object page(Call c, List<Map<String, Object>> all) {
        int per = Math.max(1, c.num("perPage", 20)), page = Math.max(1, c.num("currentPage", 1));
        List<Object> list = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per)));
        return map("count", all.size(), "currentPage", page, "perPage", per, "lastPage", Math.max(1, (all.size() + per - 1) / per), "list", list);
    }

    /** data = {type (-1 all), name, currentPage, perPage}: the school's cloud courses, newest first. */
    static Object cloudList(Call c) {
        Student st = student(c);
        String school = school(c, st), name = c.str("name");
        int type = c.num("type", -1);
        List<Map<String, Object>> all = new ArrayList<>();
        List<CloudCourse> courses = new ArrayList<>(Store.cloudCourses.values());
        courses.sort(Comparator.comparingLong((CloudCourse x) -> x.createTime).reversed());
        for (CloudCourse cc : courses) {
            if (cc.schoolId.equals(school) && (type <= 0 || cc.type == type) && cc.name.contains(name)) all.add(cloudItem(cc, st));
        }
        return page(c, all);
    }

    /** data = {currentPage, perPage}: the courses the student opened, last opened first. */
    static Object recentList(Call c) {
        Student st = student(c);
        String school = school(c, st);
        List<String> ids = new ArrayList<>(of(Store.cloudViews, st).keySet());
        ids.sort(Comparator.comparing((String id) -> of(Store.cloudViews, st).get(id)).reversed());
        List<Map<String, Object>> all = new ArrayList<>();
        for (String id : ids) {
            CloudCourse cc = Store.cloudCourses.get(id);
            if (cc != null && cc.schoolId.equals(school)) all.add(cloudItem(cc, st));
        }
        return page(c, all);
    }

    static CloudCourse cloud(Call c, Student st, String id) {
        CloudCourse cc = Store.cloudCourses.get(id);
        if (cc == null) throw new Fail(DELETED, "课程已被删除", null);
        if (!cc.schoolId.equals(school(c, st))) throw new Fail(DENIED, "无权查看该课程", null);
        return cc;
    }

    /** data = {courseId}: opening a course counts a view and makes it the latest studied. */
    static Object cloudDetail(Call c) {
        Student st = student(c);
        CloudCourse cc = cloud(c, st, c.str("courseId"));
        cc.viewNumber++;
        of(Store.cloudViews, st).remove(cc.id);
        of(Store.cloudViews, st).put(cc.id, now());
        CloudNote note = null;
        for (CloudNote n : Store.cloudNotes.values()) if (n.studentId.equals(st.id) && n.courseId.equals(cc.id)) note = n;
        int favorites = 0;
        for (Map<String, Long> f : Store.cloudFavorites.values()) if (f.containsKey(cc.id)) favorites++;
        int learners = 0;
        for (Map<String, Long> v : Store.cloudViews.values()) if (v.containsKey(cc.id)) learners++;
        return map("id", cc.id, "name", cc.name, "coverUrl", cc.coverUrl, "videoUrl", cc.videoUrl, "createUserName", cc.createUserName,
                "createTime", cc.createTime, "desc", cc.desc, "source", cc.source, "label", cc.label,
                "typeList", List.of(map("type", cc.type, "typeName", tabName(cc.type))), "viewNumber", cc.viewNumber,
                "statisticCount", learners, "needTest", 0, "favoriteCount", favorites,
                "favoriteStatus", of(Store.cloudFavorites, st).containsKey(cc.id),
                "noteInfo", map("noteId", note == null ? "" : note.id, "note", note == null ? "" : note.note));
    }

    static final String[] TABS = {"全部", "语文", "数学", "英语", "科学", "艺术"};

    static String tabName(int type) {
        return type > 0 && type < TABS.length ? TABS[type] : "";
    }

    static Object favorite(Call c, boolean on) {
        Student st = student(c);
        CloudCourse cc = cloud(c, st, c.str("courseId"));
        if (on) of(Store.cloudFavorites, st).putIfAbsent(cc.id, now());
        else of(Store.cloudFavorites, st).remove(cc.id);
        return null;
    }

    /** data = {type (0 all), name, currentPage, perPage}: the student's favorites, latest first. */
    static Object favoriteList(Call c) {
        Student st = student(c);
        int type = c.num("type", 0);
        String name = c.str("name");
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map.Entry<String, Long>> favs = new ArrayList<>(of(Store.cloudFavorites, st).entrySet());
        favs.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        for (Map.Entry<String, Long> f : favs) {
            CloudCourse cc = Store.cloudCourses.get(f.getKey());
            if (cc == null || type > 0 && cc.type != type || !cc.name.contains(name)) continue;
            all.add(map("id", cc.id, "courseId", cc.id, "courseName", cc.name, "courseCoverUrl", cc.coverUrl, "title", cc.name,
                    "favoriteTime", f.getValue()));
        }
        return page(c, all);
    }

    /** The days (GMT+8) the student studied cloud courses. */
    static Object statistic(Call c) {
        Student st = student(c);
        Set<Object> days = new LinkedHashSet<>();
        for (StudyRecord r : Store.studyRecords) {
            if (r.studentId.equals(st.id) && r.lessonId.isEmpty()) {
                days.add(Instant.ofEpochSecond(r.startTime).atZone(ZoneId.of("GMT+8")).toLocalDate());
            }
        }
        return map("avatar", Store.cloudAvatars.getOrDefault(st.id, st.avatar), "studyDateCount", days.size(), "studentName", st.name);
    }

    static Object setAvatar(Call c) {
        Student st = student(c);
        String avatar = c.str("avatar");
        if (!Store.seed("cloudAvatars", String.class).contains(avatar)) throw new Fail("请选择头像");
        Store.cloudAvatars.put(st.id, avatar);
        return null;
    }

    /** data = {startTime, courseId}: the time since startTime (at most one report interval late) counts for the course. */
    static Object cloudStudyTime(Call c) {
        Student st = student(c);
        long start = Long.parseLong(c.str("startTime").isEmpty() ? "0" : c.str("startTime").replaceAll("\\..*", ""));
        if (start <= 0 || start > now()) throw new Fail("学习时间不正确");
        StudyRecord r = new StudyRecord();
        r.studentId = st.id;
        r.courseId = c.str("courseId");
        r.startTime = start;
        r.timeLength = (int) (now() - start);
        Store.studyRecords.add(r);
        return null;
    }

    // ---- notes

    static CloudNote note(Call c, String id) {
        Student st = student(c);
        CloudNote n = Store.cloudNotes.get(id);
        if (n == null || !n.studentId.equals(st.id)) throw new Fail("笔记不存在");
        return n;
    }

    static Map<String, Object> noteItem(CloudNote n) {
        CloudCourse cc = Store.cloudCourses.get(n.courseId);
        Student st = Store.students.get(n.studentId);
        return map("id", n.id, "noteId", n.id, "note", n.note, "title", n.title, "userId", st.id, "userName", st.name,
                "courseId", n.courseId, "courseName", cc == null ? "" : cc.name, "courseCoverUrl", cc == null ? "" : cc.coverUrl,
                "createTime", n.createTime, "updateTime", n.updateTime);
    }

    /** data = {courseId (0 all), key, currentPage, perPage}: the student's notes, last edited first. */
    static Object noteList(Call c) {
        Student st = student(c);
        String course = c.str("courseId"), key = c.str("key");
        List<CloudNote> notes = new ArrayList<>();
        for (CloudNote n : Store.cloudNotes.values()) {
            if (n.studentId.equals(st.id) && (course.isEmpty() || course.equals("0") || course.equals(n.courseId))
                    && (n.title.contains(key) || n.note.contains(key))) notes.add(n);
        }
        notes.sort(Comparator.comparingLong((CloudNote n) -> n.updateTime).reversed());
        List<Map<String, Object>> all = new ArrayList<>();
        for (CloudNote n : notes) all.add(noteItem(n));
        return page(c, all);
    }

    /** The courses the student's notes are about: [{type: course id, value: course name}]. */
    static Object noteCourses(Call c) {
        Student st = student(c);
        Map<String, Object> seen = new LinkedHashMap<>();
        for (CloudNote n : Store.cloudNotes.values()) {
            CloudCourse cc = Store.cloudCourses.get(n.courseId);
            if (n.studentId.equals(st.id) && cc != null) seen.put(cc.id, map("type", Integer.parseInt(cc.id), "value", cc.name));
        }
        return new ArrayList<>(seen.values());
    }

    static Object noteDetail(CloudNote n) {
        Map<String, Object> m = noteItem(n);
        m.remove("id");
        return m;
    }

    /** data = {note, title, courseId} (create) or {note, title, noteId} (edit). */
    static Object saveNote(Call c, CloudNote n) {
        Student st = student(c);
        String text = c.str("note");
        if (text.isEmpty()) throw new Fail("笔记内容不能为空");
        if (n == null) {
            n = new CloudNote();
            n.id = Store.newId();
            n.studentId = st.id;
            n.courseId = c.str("courseId");
            if (!n.courseId.isEmpty()) cloud(c, st, n.courseId);
            n.createTime = now();
            Store.cloudNotes.put(n.id, n);
        }
        n.note = text;
        n.title = c.str("title");
        n.updateTime = now();
        return map("noteId", n.id);
    }

    /** data = {noteId, courseId}: "" removes the note's course. */
    static Object associate(Call c) {
        CloudNote n = note(c, c.str("noteId"));
        String course = c.str("courseId");
        if (!course.isEmpty()) cloud(c, Store.students.get(n.studentId), course);
        n.courseId = course;
        n.updateTime = now();
        return null;
    }

    /** data = {companyId}: the school's years with their semesters. */
    static Object schoolYears(Call c) {
        c.session();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject y : Store.seed("schoolYears", JsonObject.class)) {
            if (y.get("companyId").getAsString().equals(c.str("companyId"))) list.add(y);
        }
        return list;
    }
}
