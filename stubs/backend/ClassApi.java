// Backend replacement (stand-in for the app's servers): the teacher's class tab (classes, members, join requests, functions), schools, payslips, attendance and timetables
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.AttendanceLog;
import backend.Store.ClassApply;
import backend.Store.Clazz;
import backend.Store.Session;
import backend.Store.Student;
import backend.Store.Timetable;
import backend.Store.User;

public class ClassApi {

    /** The school's day: dates and weekdays are counted in its time zone. */
    static final ZoneId ZONE = ZoneId.of("GMT+8");
    static final String[] STATUS = {"未考勤", "出勤", "旷课", "请假", "迟到", "早退"};
    /** Refusal of a class that repeats one at the school; data lists the repeated classes. */
    static final int REPEAT = -3011;

    public static void register(BackendServer s) {
        String m = API + "app/teacher/v1/class_manage/";
        s.on(API + "app/teacher/v1/moments/class_list", ClassApi::classList);
        s.on(m + "notice_number_list", ClassApi::unreadList);
        s.on(m + "notice_number", c -> unread(clazz(c, teacher(c))));
        s.on(m + "detail", c -> detail(clazz(c, teacher(c))));
        s.on(m + "grade_list", c -> Store.SEED.get("grades"));
        s.on(m + "class_name_list", c -> Store.SEED.get("classNames"));
        s.on(m + "create", c -> save(c, teacher(c), null));
        s.on(m + "edit", c -> save(c, teacher(c), admin(c)));
        s.on(m + "settle_class", c -> {
            admin(c).status = 2;
            return null;
        });
        s.on(m + "teacher_list", c -> members(clazz(c, teacher(c)), true));
        s.on(m + "student_list", c -> members(clazz(c, teacher(c)), false));
        s.on(m + "remove_teacher", c -> remove(c, true));
        s.on(m + "remove_student", c -> remove(c, false));
        s.on(m + "apply_list", ClassApi::applyList);
        s.on(m + "apply_status_update", ClassApi::applyUpdate);
        s.on(m + "function_setting", ClassApi::settings);
        s.on(m + "set_function_setting", ClassApi::setSetting);
        s.on(API + "app/teacher/v1/common/get_semester_list", ClassApi::semesters);
        s.on(API + "app/teacher/v1/common/city", c -> Store.SEED.get("regions"));
        s.on(API + "app/teacher/v1/common/get_school_list", ClassApi::schools);
        s.on(API + "app/teacher/v1/account/set_school", c -> setSchool(c.session(), c.str("schoolId")));
        s.on(API + "app/teacher/v1/account/login_and_set_school", c -> {
            Session session = Store.sessions.get(c.str("token"));
            if (session == null) throw new Fail("登录已失效，请重新登录");
            return setSchool(session, c.str("schoolId"));
        });
        s.on(API + "app/teacher/v1/account/set_name", c -> {
            String name = c.str("name");
            if (name.isEmpty()) throw new Fail("请填写姓名");
            teacher(c).name = name;
            return null;
        });
        s.on(API + "app/ms_tech/v1/teacher/service/status", c -> services("teacher", "teacher:" + teacher(c).id, teacher(c).schoolId));
        s.on(API + "app/ms_tech/v1/teacher/service/save_commonly_used", c -> saveCommonly(c, "teacher", "teacher:" + teacher(c).id));
        s.on(API + "app/ms_tech/v1/parents/service/status", c -> services("parent", "parent:" + child(c).id, child(c).schoolId));
        s.on(API + "app/ms_tech/v1/parents/service/save_commonly_used", c -> saveCommonly(c, "parent", "parent:" + child(c).id));
        s.on(API + "app/ms_tech/v1/teacher/salary/get_list", ClassApi::salaries);
        String a = API + "app/teacher/v1/student_attendance/";
        s.on(a + "class_list", ClassApi::attendanceClasses);
        s.on(a + "lesson_list", ClassApi::lessonList);
        s.on(a + "daily_attendance_detail", c -> rollCall(c, clazz(c, teacher(c)).id + "-" + c.num("date", 0)));
        s.on(a + "lesson_attendance_detail", c -> rollCall(c, c.str("lessonId")));
        s.on(a + "set_attendance_status", ClassApi::setStatus);
        s.on(a + "batch_set_attended", ClassApi::batchAttended);
        s.on(a + "delete_student", c -> {
            roll(c, c.str("lessonId")).remove(c.str("studentId"));
            return null;
        });
        s.on(a + "update_student", ClassApi::updateStudents);
        s.on(a + "add_log_remark", ClassApi::addRemark);
        for (String side : new String[]{"teacher", "parents"}) {
            String t = API + "app/ms_tech/v1/" + side + "/timetable/";
            s.on(t + "get_week_timetable_list", c -> timetableList(timetableClass(c)));
            s.on(t + "get_week_detail", c -> timetableDetail(c, false));
            s.on(t + "get_day_detail", c -> timetableDetail(c, true));
        }
        s.on(API + "app/teacher/v1/class_schedule/upload", ClassApi::uploadTimetable);
    }

    // ---- who asks

    static User teacher(Call c) {
        Session s = c.session();
        User u = Store.users.get(s.userId);
        if (s.userType != 2 || u == null || !u.teacher) throw new Fail("请切换为老师身份");
        return u;
    }

    /** The child a parent asks about (data studentId, else the first child). */
    static Student child(Call c) {
        Session s = c.session();
        User u = Store.users.get(s.userId);
        if (s.userType != 1 || u == null || u.childIds.isEmpty()) throw new Fail("请切换为家长身份");
        String id = c.str("studentId");
        Student st = Store.students.get(u.childIds.contains(id) ? id : u.childIds.get(0));
        if (st == null) throw new Fail("孩子不存在");
        return st;
    }

    /** The class of data classId, if the teacher teaches it. */
    static Clazz clazz(Call c, User teacher) {
        return taught(c.str("classId"), teacher);
    }

    static Clazz taught(String classId, User teacher) {
        Clazz cl = Store.classes.get(classId);
        if (cl == null || cl.status != 1) throw new Fail("班级不存在");
        if (!cl.teacherIds.contains(teacher.id)) throw new Fail("你不是该班级的老师");
        return cl;
    }

    static Clazz admin(Call c) {
        User u = teacher(c);
        Clazz cl = clazz(c, u);
        if (!cl.adminIds.contains(u.id)) throw new Fail("只有管理员才能操作");
        return cl;
    }

    // ---- classes

    /** The class name without its grade, as the app shows "grade className". */
    static String shortName(Clazz cl) {
        String g = cl.gradeName == null ? "" : cl.gradeName;
        return !g.isEmpty() && cl.name.startsWith(g) && cl.name.length() > g.length() ? cl.name.substring(g.length()) : cl.name;
    }

    static String schoolName(String schoolId) {
        Store.School school = schoolId == null ? null : Store.schools.get(schoolId);
        return school == null ? "" : school.name;
    }

    static String semesterName(String semesterId) {
        for (JsonElement e : Store.SEED.getAsJsonArray("semesters")) {
            if (e.getAsJsonObject().get("semesterId").getAsString().equals(semesterId)) {
                return e.getAsJsonObject().get("semesterName").getAsString();
            }
        }
        return "";
    }

    /** Teacher's reading classes, by school: [{campusId, campusName, list: [class]}]. */
    static Object classList(Call c) {
        User u = teacher(c);
        Map<String, Map<String, Object>> bySchool = new LinkedHashMap<>();
        for (Clazz cl : Store.classes.values()) {
            if (cl.status != 1 || !cl.teacherIds.contains(u.id)) continue;
            Map<String, Object> group = bySchool.computeIfAbsent(cl.schoolId, id -> map("campusId", id,
                    "campusName", schoolName(id), "list", new ArrayList<>()));
            ((List<Object>) group.get("list")).add(map("classId", cl.id, "className", shortName(cl), "campusId", cl.schoolId,
                    "gradeName", cl.gradeName, "classStatus", cl.status, "semesterNoName", semesterName(cl.semesterId),
                    "studentCount", cl.studentIds.size(), "attendanceType", cl.attendanceType,
                    "attendanceTeacher", cl.attendanceType > 0 ? 1 : 0, "unreadNumber", 0, "select", false));
        }
        return new ArrayList<>(bySchool.values());
    }

    /** Open join requests: teachers' have status 0, students' status 1. */
    static Map<String, Object> unread(Clazz cl) {
        int students = 0, teachers = 0;
        for (ClassApply a : Store.classApplies.values()) {
            if (!a.classId.equals(cl.id)) continue;
            if (a.teacher && a.status == 0) teachers++;
            if (!a.teacher && a.status == 1) students++;
        }
        return map("classId", cl.id, "studentJoinCount", students, "teacherJoinCount", teachers);
    }

    static Object unreadList(Call c) {
        User u = teacher(c);
        List<Object> out = new ArrayList<>();
        for (Clazz cl : Store.classes.values()) {
            if (cl.status == 1 && cl.teacherIds.contains(u.id)) out.add(unread(cl));
        }
        return out;
    }

    static Map<String, Object> person(User u) {
        return map("userId", u.id, "name", u.name, "avatar", u.avatar);
    }

    static Object detail(Clazz cl) {
        List<Object> admins = new ArrayList<>(), teachers = new ArrayList<>();
        for (String id : cl.adminIds) admins.add(person(Store.users.get(id)));
        for (String id : cl.teacherIds) teachers.add(person(Store.users.get(id)));
        int notStarted = 0;
        for (Timetable t : Store.timetables.values()) {
            if (t.classId.equals(cl.id) && t.endTime > Instant.now().getEpochSecond()) notStarted += t.periods.size();
        }
        return map("classId", cl.id, "className", shortName(cl), "gradeName", cl.gradeName, "gradeId", parseInt(cl.grade),
                "classType", cl.classType, "companyId", cl.schoolId, "companyName", schoolName(cl.schoolId),
                "semesterName", semesterName(cl.semesterId), "studentCount", cl.studentIds.size(),
                "teacherCount", cl.teacherIds.size(), "notStartLessonCount", notStarted, "viewStudentProfile", true,
                "customerPhone", Store.schools.containsKey(cl.schoolId) ? Store.schools.get(cl.schoolId).phone : "", "adminList", admins, "classTeacherList", teachers);
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String gradeName(int grade) {
        for (JsonElement type : Store.SEED.getAsJsonArray("grades")) {
            for (JsonElement g : type.getAsJsonObject().getAsJsonArray("gradeList")) {
                if (g.getAsJsonObject().get("id").getAsInt() == grade) return g.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /**
     * Creates (edited == null) or edits a class: data {className, grade (0 = none), needConfirm, semesterId}. With
     * needConfirm 1 a class of the same grade and name at the school is refused, listing it.
     */
    static Object save(Call c, User u, Clazz edited) {
        String name = c.str("className");
        int grade = c.num("grade", 0);
        if (name.isEmpty()) throw new Fail("请填写班级名称");
        if (u.schoolId == null || !Store.schools.containsKey(u.schoolId)) throw new Fail("请先选择学校");
        String gradeName = grade == 0 ? "" : gradeName(grade);
        if (grade != 0 && gradeName.isEmpty()) throw new Fail("年级不存在");
        String full = name.startsWith(gradeName) ? name : gradeName + name;
        if (c.num("needConfirm", 0) == 1) {
            List<Object> repeats = new ArrayList<>();
            for (Clazz cl : Store.classes.values()) {
                if (cl != edited && cl.status == 1 && u.schoolId.equals(cl.schoolId) && cl.name.equals(full)) {
                    User admin = cl.adminIds.isEmpty() ? null : Store.users.get(cl.adminIds.get(0));
                    repeats.add(map("gradeName", cl.gradeName, "className", shortName(cl), "createTime", cl.createTime,
                            "adminInfo", map("name", admin == null ? "" : admin.name, "phoneNo", admin == null ? "" : admin.phone)));
                }
            }
            if (!repeats.isEmpty()) throw new Fail(REPEAT, "班级已存在", map("classId", "", "repeatClassList", repeats));
        }
        Clazz cl = edited;
        if (cl == null) {
            cl = new Clazz();
            cl.id = Store.newId();
            cl.schoolId = u.schoolId;
            cl.createTime = Instant.now().getEpochSecond();
            cl.attendanceType = 1;
            cl.teacherIds.add(u.id);
            cl.adminIds.add(u.id);
            Store.classes.put(cl.id, cl);
        }
        cl.name = full;
        cl.grade = String.valueOf(grade);
        cl.gradeName = gradeName;
        cl.classType = grade == 0 ? 2 : 1;
        if (!c.str("semesterId").isEmpty()) cl.semesterId = c.str("semesterId");
        return map("classId", cl.id, "repeatClassList", null);
    }

    static Object members(Clazz cl, boolean teachers) {
        List<Object> out = new ArrayList<>();
        if (teachers) {
            for (String id : cl.teacherIds) {
                User t = Store.users.get(id);
                out.add(map("userId", t.id, "teacherId", t.teacherId, "studentId", "", "name", t.name, "avatar", t.avatar,
                        "sex", t.sex, "remark", cl.adminIds.contains(id) ? "管理员" : "", "select", false));
            }
        } else {
            for (String id : cl.studentIds) {
                Student st = Store.students.get(id);
                out.add(map("userId", "", "teacherId", "", "studentId", st.id, "name", st.name, "avatar", st.avatar,
                        "sex", st.sex, "remark", "", "select", false));
            }
        }
        return out;
    }

    /** data {classId, teacherIds | studentIds}: admins remove members; nobody removes himself. */
    static Object remove(Call c, boolean teachers) {
        Clazz cl = admin(c);
        User me = teacher(c);
        JsonArray ids = c.data().getAsJsonArray(teachers ? "teacherIds" : "studentIds");
        if (ids == null || ids.size() == 0) throw new Fail("请至少选择一个");
        for (JsonElement e : ids) {
            String id = e.getAsString();
            if (teachers) {
                for (User t : Store.users.values()) {
                    if (id.equals(t.teacherId) && !t.id.equals(me.id)) {
                        cl.teacherIds.remove(t.id);
                        cl.adminIds.remove(t.id);
                    }
                }
            } else {
                cl.studentIds.remove(id);
            }
        }
        return null;
    }

    /** data {classId, type 1 students | 2 teachers}. */
    static Object applyList(Call c) {
        Clazz cl = clazz(c, teacher(c));
        boolean teachers = c.num("type", 1) == 2;
        List<Object> out = new ArrayList<>();
        for (ClassApply a : Store.classApplies.values()) {
            if (!a.classId.equals(cl.id) || a.teacher != teachers) continue;
            User u = Store.users.get(a.userId);
            Student st = Store.students.get(a.studentId);
            out.add(map("applyId", a.id, "status", a.status, "teacherName", u.name, "teacherAvatar", u.avatar,
                    "teacherPhoneNo", u.phone, "studentId", a.studentId, "studentName", st == null ? "" : st.name,
                    "studentAvatar", st == null ? "" : st.avatar, "studentSex", st == null ? 0 : st.sex,
                    "relationName", a.relationName, "userName", u.name, "userPhoneNo", u.phone));
        }
        return map("optionList", out);
    }

    /** data {applyId, status}: agreeing (teacher 1, student 2) adds the member; -1 ignores. Open requests only. */
    static Object applyUpdate(Call c) {
        ClassApply a = Store.classApplies.get(c.str("applyId"));
        if (a == null) throw new Fail("申请不存在");
        User u = teacher(c);
        Clazz cl = taught(a.classId, u);
        if (!cl.adminIds.contains(u.id)) throw new Fail("只有管理员才能操作");
        int status = c.num("status", 0), agreed = a.teacher ? 1 : 2;
        if (a.status != (a.teacher ? 0 : 1)) throw new Fail("该申请已处理");
        if (status != agreed && status != -1) throw new Fail("参数错误");
        a.status = status;
        if (status == agreed) {
            List<String> members = a.teacher ? cl.teacherIds : cl.studentIds;
            String id = a.teacher ? a.userId : a.studentId;
            if (!members.contains(id)) members.add(id);
        }
        return null;
    }

    /** Each function setting of the class: [{type, status}], 0 on (the default), 1 off. */
    static Object settings(Call c) {
        Clazz cl = clazz(c, teacher(c));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : cl.settings.entrySet()) out.add(map("type", parseInt(e.getKey()), "status", e.getValue()));
        return out;
    }

    static Object setSetting(Call c) {
        Clazz cl = admin(c);
        int status = c.num("status", -1);
        if (status != 0 && status != 1) throw new Fail("参数错误");
        cl.settings.put(String.valueOf(c.num("type", 0)), status);
        return null;
    }

    static Object semesters(Call c) {
        teacher(c);
        String company = c.str("companyId");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : Store.SEED.getAsJsonArray("semesters")) {
            if (company.isEmpty() || company.equals(e.getAsJsonObject().get("companyId").getAsString())) out.add(e);
        }
        return out;
    }

    // ---- schools

    /** data {serial, type 1 province | 2 city | 3 district, key}: the schools of that region whose name holds key. */
    static Object schools(Call c) {
        String serial = c.str("serial"), key = c.str("key");
        int digits = new int[]{0, 2, 4, 6}[Math.max(0, Math.min(3, c.num("type", 0)))];
        List<Object> out = new ArrayList<>();
        for (JsonElement e : Store.SEED.getAsJsonArray("regionSchools")) {
            JsonObject school = e.getAsJsonObject();
            String at = school.get("serial").getAsString();
            boolean inRegion = serial.length() < digits || at.startsWith(serial.substring(0, digits));
            if (inRegion && school.get("name").getAsString().contains(key)) {
                JsonObject copy = school.deepCopy();
                copy.addProperty("select", false);
                out.add(copy);
            }
        }
        return out;
    }

    /** Makes the school the teacher's own; answers the teacher's user info. */
    static Object setSchool(Session s, String schoolId) {
        User u = Store.users.get(s.userId);
        if (s.userType != 2 || u == null || !u.teacher) throw new Fail("请切换为老师身份");
        for (JsonElement e : Store.SEED.getAsJsonArray("regionSchools")) {
            JsonObject school = e.getAsJsonObject();
            if (school.get("id").getAsString().equals(schoolId)) {
                Store.School known = Store.schools.computeIfAbsent(schoolId, id -> new Store.School());
                known.id = schoolId;
                known.name = school.get("name").getAsString();
                u.schoolId = schoolId;
                Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) LoginApi.userInfo(s).get("teacherInfo"));
                info.put("auth", s.token);
                return info;
            }
        }
        throw new Fail("学校不存在");
    }

    // ---- common functions

    static List<JsonObject> catalog(String side) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.SEED.getAsJsonArray("serviceFunctions")) {
            if (e.getAsJsonObject().get("side").getAsString().equals(side)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<String> chosen(String side, String key) {
        return Store.commonlyUsed.computeIfAbsent(key, k -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject f : catalog(side)) if (f.has("common") && f.get("common").getAsBoolean()) ids.add(f.get("id").getAsString());
            return ids;
        });
    }

    static Map<String, Object> function(JsonObject f, boolean commonly, String schoolId) {
        return map("companyId", schoolId, "displayMode", 0, "icon", "", "id", f.get("id").getAsString(),
                "name", f.get("name").getAsString(), "type", 1, "url", "", "weight", 0, "isCommonly", commonly, "unreadCount", 0);
    }

    /** The side's functions: the chosen common ones in their order, and all of them by tab. */
    static Object services(String side, String key, String schoolId) {
        List<String> ids = chosen(side, key);
        List<Object> commonly = new ArrayList<>();
        for (String id : ids) {
            for (JsonObject f : catalog(side)) if (f.get("id").getAsString().equals(id)) commonly.add(function(f, true, schoolId));
        }
        Map<Integer, Map<String, Object>> tabs = new LinkedHashMap<>();
        for (JsonObject f : catalog(side)) {
            Map<String, Object> tab = tabs.computeIfAbsent(f.get("tab").getAsInt(), t -> map("list", new ArrayList<>(), "tab", t,
                    "tabName", f.get("tabName").getAsString(), "companyId", schoolId, "companyName", schoolName(schoolId)));
            ((List<Object>) tab.get("list")).add(function(f, ids.contains(f.get("id").getAsString()), schoolId));
        }
        return map("commonlyUsed", commonly, "setting", new ArrayList<>(), "system", new ArrayList<>(tabs.values()));
    }

    /** data {commonlyUsedList: [function id]}: the new common functions, in order; unknown ids are refused. */
    static Object saveCommonly(Call c, String side, String key) {
        JsonArray ids = c.data().getAsJsonArray("commonlyUsedList");
        if (ids == null) throw new Fail("参数错误");
        List<String> list = new ArrayList<>();
        for (JsonElement e : ids) {
            boolean known = false;
            for (JsonObject f : catalog(side)) known |= f.get("id").getAsString().equals(e.getAsString());
            if (!known) throw new Fail("功能不存在");
            if (!list.contains(e.getAsString())) list.add(e.getAsString());
        }
        chosen(side, key);
        Store.commonlyUsed.put(key, list);
        return null;
    }

    /** data {sendTimeBegin, sendTimeEnd}: the teacher's payslips sent in that time. */
    static Object salaries(Call c) {
        User u = teacher(c);
        long begin = c.num("sendTimeBegin", 0), end = c.num("sendTimeEnd", Integer.MAX_VALUE);
        long today = Instant.now().atZone(ZONE).toLocalDate().atStartOfDay(ZONE).toEpochSecond();
        List<Object> out = new ArrayList<>();
        for (JsonElement e : Store.SEED.getAsJsonArray("salaries")) {
            JsonObject s = e.getAsJsonObject();
            long sent = today + 9 * 3600 - s.get("sendDaysAgo").getAsLong() * 86400;
            if (!s.get("teacherUserId").getAsString().equals(u.id) || sent < begin || sent > end) continue;
            out.add(map("id", s.get("salaryId").getAsString(), "salaryId", s.get("salaryId").getAsString(),
                    "title", s.get("title").getAsString(), "needSign", s.get("needSign").getAsInt(), "sendTime", sent,
                    "haveSigned", Store.salariesSigned.contains(s.get("salaryId").getAsString()), "createUserName", s.get("createUserName").getAsString()));
        }
        return out;
    }

    // ---- attendance: a lesson id is "classId-dayStart" (daily attendance) or "classId-dayStart-periodId"

    static Clazz lessonClass(String lessonId) {
        Clazz cl = Store.classes.get(lessonId.split("-")[0]);
        if (cl == null) throw new Fail("课时不存在");
        return cl;
    }

    /** The lesson's students and their status; on first use, the class's students, none marked. */
    static Map<String, Integer> roll(Call c, String lessonId) {
        taught(lessonClass(lessonId).id, teacher(c));
        return Store.attendance.computeIfAbsent(lessonId, id -> {
            Map<String, Integer> roll = new LinkedHashMap<>();
            for (String st : lessonClass(id).studentIds) roll.put(st, 0);
            return roll;
        });
    }

    static JsonObject period(Clazz cl, String periodId) {
        for (Timetable t : Store.timetables.values()) {
            if (!t.classId.equals(cl.id)) continue;
            for (JsonObject p : t.periods) if (p.get("periodId").getAsString().equals(periodId)) return p;
        }
        throw new Fail("课时不存在");
    }

    static JsonObject section(String sectionId) {
        for (JsonElement e : Store.SEED.getAsJsonArray("classSections")) {
            if (e.getAsJsonObject().get("sectionId").getAsString().equals(sectionId)) return e.getAsJsonObject();
        }
        throw new Fail("节次不存在");
    }

    static List<Object> counts(Map<String, Integer> roll) {
        int[] n = new int[STATUS.length];
        for (int s : roll.values()) n[s]++;
        List<Object> out = new ArrayList<>();
        for (int s = 0; s < n.length; s++) out.add(map("attendStatus", s, "count", n[s]));
        return out;
    }

    /** Present, late and left early count as attended; the rate is in 1/10000. */
    static int rate(Map<String, Integer> roll) {
        int attended = 0;
        for (int s : roll.values()) if (s == 1 || s == 4 || s == 5) attended++;
        return roll.isEmpty() ? 0 : attended * 10000 / roll.size();
    }

    static Map<String, Object> log(AttendanceLog l) {
        return map("id", l.id, "content", l.content, "createTime", l.createTime, "type", l.type, "operatorId", l.operatorId,
                "leaveId", l.leaveId);
    }

    /** A lesson's roll call: times, counts, rate and each student's status and history. */
    static Object rollCall(Call c, String lessonId) {
        Map<String, Integer> roll = roll(c, lessonId);
        Clazz cl = lessonClass(lessonId);
        String[] parts = lessonId.split("-");
        long day = Long.parseLong(parts[1]), begin = day, end = day + 86399;
        String lessonName = "", periodName = "";
        if (parts.length > 2) {
            JsonObject p = period(cl, parts[2]), sec = section(p.get("sectionId").getAsString());
            lessonName = p.get("courseName").getAsString();
            periodName = sec.get("sectionName").getAsString();
            begin = day + sec.get("beginTime").getAsLong();
            end = day + sec.get("endTime").getAsLong();
        }
        List<Object> students = new ArrayList<>();
        for (Map.Entry<String, Integer> e : roll.entrySet()) {
            List<Object> logs = new ArrayList<>();
            for (AttendanceLog l : Store.attendanceLogs) {
                if (l.lessonId.equals(lessonId) && l.studentId.equals(e.getKey())) logs.add(log(l));
            }
            students.add(map("studentId", e.getKey(), "studentName", Store.students.get(e.getKey()).name,
                    "attendStatus", e.getValue(), "attendLogs", logs));
        }
        return map("attendanceRate", rate(roll), "beginClassTime", begin, "endClassTime", end, "classId", cl.id,
                "className", shortName(cl), "gradeName", cl.gradeName, "lessonId", lessonId, "lessonName", lessonName,
                "periodName", periodName, "studentCount", roll.size(), "attendanceDetail", counts(roll), "studentList", students);
    }

    static AttendanceLog addLog(User teacher, String lessonId, String studentId, String content) {
        AttendanceLog l = new AttendanceLog();
        l.id = Store.newId();
        l.lessonId = lessonId;
        l.studentId = studentId;
        l.operatorId = teacher.teacherId;
        l.content = content;
        l.createTime = Instant.now().getEpochSecond();
        Store.attendanceLogs.add(l);
        return l;
    }

    /** data {lessonId, studentId, status 0-5, leaveType, leaveRemark}: sets one status and logs it. */
    static Object setStatus(Call c) {
        User u = teacher(c);
        String lessonId = c.str("lessonId"), studentId = c.str("studentId");
        Map<String, Integer> roll = roll(c, lessonId);
        int status = c.num("status", -1);
        if (!roll.containsKey(studentId)) throw new Fail("该学生不在考勤名单中");
        if (status < 0 || status >= STATUS.length) throw new Fail("考勤状态错误");
        roll.put(studentId, status);
        String content = u.name + "将考勤设为" + STATUS[status];
        if (status == 3) {
            content += "（" + (c.num("leaveType", 1) == 2 ? "事假" : "病假") + "）";
            if (!c.str("leaveRemark").isEmpty()) content += "\n备注：" + c.str("leaveRemark");
        }
        return log(addLog(u, lessonId, studentId, content));
    }

    /** data {lessonId}: every student not yet marked becomes present. */
    static Object batchAttended(Call c) {
        User u = teacher(c);
        String lessonId = c.str("lessonId");
        for (Map.Entry<String, Integer> e : roll(c, lessonId).entrySet()) {
            if (e.getValue() != 0) continue;
            e.setValue(1);
            addLog(u, lessonId, e.getKey(), u.name + "将考勤设为" + STATUS[1]);
        }
        return null;
    }

    /** data {lessonId}: the lesson's students become the class's current students again, keeping known statuses. */
    static Object updateStudents(Call c) {
        String lessonId = c.str("lessonId");
        Map<String, Integer> roll = roll(c, lessonId), fresh = new LinkedHashMap<>();
        for (String st : lessonClass(lessonId).studentIds) fresh.put(st, roll.getOrDefault(st, 0));
        roll.clear();
        roll.putAll(fresh);
        return null;
    }

    /** data {id, remark}: the teacher adds a remark to a line he logged. */
    static Object addRemark(Call c) {
        User u = teacher(c);
        for (AttendanceLog l : Store.attendanceLogs) {
            if (!l.id.equals(c.str("id"))) continue;
            if (!u.teacherId.equals(l.operatorId)) throw new Fail("只能备注自己的操作");
            if (c.str("remark").isEmpty()) throw new Fail("请填写备注");
            l.content += "\n备注：" + c.str("remark");
            return null;
        }
        throw new Fail("记录不存在");
    }

    /** The class's lessons on the day starting at dayStart: the periods of that weekday in its timetables. */
    static List<JsonObject> periodsOn(Clazz cl, long dayStart) {
        int weekDay = Instant.ofEpochSecond(dayStart).atZone(ZONE).getDayOfWeek().getValue();
        List<JsonObject> out = new ArrayList<>();
        for (Timetable t : Store.timetables.values()) {
            if (!t.classId.equals(cl.id) || dayStart < t.beginTime || dayStart > t.endTime) continue;
            for (JsonObject p : t.periods) if (p.get("weekDay").getAsInt() == weekDay) out.add(p);
        }
        return out;
    }

    /** data {date}: the teacher's classes that take attendance, with that day's counts and rate. */
    static Object attendanceClasses(Call c) {
        User u = teacher(c);
        long date = c.num("date", 0);
        List<Object> out = new ArrayList<>();
        for (Clazz cl : Store.classes.values()) {
            if (cl.status != 1 || cl.attendanceType == 0 || !cl.teacherIds.contains(u.id)) continue;
            Map<String, Integer> all = new LinkedHashMap<>();
            if (cl.attendanceType == 1) {
                all.putAll(roll(c, cl.id + "-" + date));
            } else {
                for (JsonObject p : periodsOn(cl, date)) {
                    String lessonId = cl.id + "-" + date + "-" + p.get("periodId").getAsString();
                    for (Map.Entry<String, Integer> e : roll(c, lessonId).entrySet()) all.put(lessonId + e.getKey(), e.getValue());
                }
            }
            out.add(map("classId", cl.id, "className", shortName(cl), "gradeName", cl.gradeName, "grade", parseInt(cl.grade),
                    "attendanceType", cl.attendanceType, "studentCount", cl.studentIds.size(), "attendanceRate", rate(all),
                    "attendanceDetail", counts(all)));
        }
        return map("classList", out);
    }

    /** data {classId, date}: that day's lessons of the class with their counts and rates. */
    static Object lessonList(Call c) {
        Clazz cl = clazz(c, teacher(c));
        long date = c.num("date", 0);
        List<Object> lessons = new ArrayList<>();
        for (JsonObject p : periodsOn(cl, date)) {
            String lessonId = cl.id + "-" + date + "-" + p.get("periodId").getAsString();
            Map<String, Integer> roll = roll(c, lessonId);
            JsonObject sec = section(p.get("sectionId").getAsString());
            lessons.add(map("lessonId", lessonId, "lessonName", p.get("courseName").getAsString(),
                    "beginClassTime", date + sec.get("beginTime").getAsLong(), "endClassTime", date + sec.get("endTime").getAsLong(),
                    "studentCount", roll.size(), "attendanceRate", rate(roll), "attendanceDetail", counts(roll)));
        }
        return map("classId", cl.id, "className", shortName(cl), "gradeName", cl.gradeName, "lessonList", lessons);
    }

    // ---- timetables

    /** A teacher's class (data classId), or the class of the parent's child. */
    static Clazz timetableClass(Call c) {
        if (c.session().userType == 2) return clazz(c, teacher(c));
        Clazz cl = Store.classes.get(child(c).classId);
        if (cl == null) throw new Fail("孩子还没有班级");
        return cl;
    }

    static Object timetableList(Clazz cl) {
        List<Object> out = new ArrayList<>();
        for (Timetable t : Store.timetables.values()) {
            if (!t.classId.equals(cl.id)) continue;
            out.add(map("id", t.id, "name", t.name, "beginTime", t.beginTime, "endTime", t.endTime, "type", t.type,
                    "timetablePicture", t.pictureUrl, "semesterName", t.semesterName, "semesterId", t.semesterId, "isCheck", false));
        }
        return map("weekTimetableList", out);
    }

    /** data {timetableId, dateTime}: the timetable's lessons of the whole week, or of the day (day true). */
    static Object timetableDetail(Call c, boolean day) {
        Clazz cl = timetableClass(c);
        Timetable t = Store.timetables.get(c.str("timetableId"));
        if (t == null || !t.classId.equals(cl.id)) throw new Fail("课表不存在");
        int weekDay = Instant.ofEpochSecond(c.num("dateTime", 0)).atZone(ZONE).getDayOfWeek().getValue();
        List<Object> periods = new ArrayList<>();
        for (JsonObject p : t.periods) if (!day || p.get("weekDay").getAsInt() == weekDay) periods.add(p);
        return map("type", t.type, "pictureUrl", t.pictureUrl, "periodList", periods,
                "workRestInfo", map("workRestId", t.id, "version", "1", "detail", Store.SEED.get("classSections")));
    }

    /** data {classId, url}: the picture becomes the class's timetable in use now. */
    static Object uploadTimetable(Call c) {
        Clazz cl = clazz(c, teacher(c));
        if (c.str("url").isEmpty()) throw new Fail("请上传课表图片");
        long now = Instant.now().getEpochSecond();
        for (Timetable t : Store.timetables.values()) {
            if (t.classId.equals(cl.id) && t.beginTime <= now && now <= t.endTime) {
                t.type = 1;
                t.pictureUrl = c.str("url");
                return null;
            }
        }
        throw new Fail("当前没有课表");
    }
}
