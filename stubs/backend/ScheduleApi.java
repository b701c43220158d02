// Backend replacement (stand-in for the app's servers): a teacher's schedule (own schedules, meetings, timetable lessons, approved bookings), meetings with attendees and their answers, reminders, and the address book attendees come from
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.Clazz;
import backend.Store.Department;
import backend.Store.Schedule;
import backend.Store.User;

/**
 * What a teacher has on: their own schedules, the meetings they invite to or are invited to (not cancelled), and
 * the lessons of their classes' timetables they teach (by name), unless they took one out. A lesson's id is
 * "classId-dayStart-periodId" as in the attendance. The inviter of a meeting edits or cancels it; the others say
 * whether they come; each one keeps their own reminder. Attendees are found among the school's teachers: recent
 * ones (from earlier meetings), by name, or by department, each with what they have on in the meeting's time.
 * Their approved place bookings are on it too, as schedules from a booking (type 3): its reminder is kept, it is
 * edited (the place's checks) or revoked from there.
 */
public class ScheduleApi {

    public static void register(BackendServer s) {
        String t = API + "app/teacher/v1/";
        s.on(t + "schedule/list", ScheduleApi::list);
        s.on(t + "schedule/create", c -> save(c, new Schedule()));
        s.on(t + "schedule/edit", c -> {
            Store.Booking b = booking(c);
            return b != null ? editBooking(c, b) : save(c, own(c, 1));
        });
        s.on(t + "schedule/detail", ScheduleApi::detail);
        s.on(t + "schedule/delete", ScheduleApi::delete);
        s.on(t + "schedule/change_remind_time", ScheduleApi::remind);
        s.on(t + "schedule/lesson_detail", c -> lessonDetail(ClassApi.teacher(c), c.str("id")));
        s.on(t + "meeting/create", c -> saveMeeting(c, new Schedule()));
        s.on(t + "meeting/edit", c -> saveMeeting(c, own(c, 2)));
        s.on(t + "meeting/detail", ScheduleApi::meetingDetail);
        s.on(t + "meeting/partner", ScheduleApi::partner);
        s.on(t + "meeting/reply", ScheduleApi::reply);
        s.on(t + "meeting/delete", c -> {
            Schedule m = own(c, 2);
            m.status = -1;
            log(m, Store.users.get(m.userId).name + "取消了会议");
            return null;
        });
        s.on(t + "meeting/change_remind_time", c -> {
            User u = ClassApi.teacher(c);
            meeting(c, u).reminds.put(u.id, (long) c.num("remindTime", 0));
            return null;
        });
        s.on(t + "contact/recent_contacts", ScheduleApi::recent);
        s.on(t + "contact/list", ScheduleApi::search);
        s.on(t + "contact/department", ScheduleApi::department);
    }

    // ---- what a teacher has on

    static boolean invited(Schedule m, String userId) {
        return m.type == 2 && m.answers.containsKey(userId);
    }

    /** The teacher's lessons between from and to: {id, period, class, begin, end}. */
    static List<Map<String, Object>> lessons(User u, long from, long to) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (long day = PlaceApi.dayStart(from); day < to; day += 86400) {
            for (Clazz cl : Store.classes.values()) {
                if (cl.status != 1 || !cl.teacherIds.contains(u.id)) continue;
                for (JsonObject p : ClassApi.periodsOn(cl, day)) {
                    JsonObject sec = ClassApi.section(p.get("sectionId").getAsString());
                    long begin = day + sec.get("beginTime").getAsLong(), end = day + sec.get("endTime").getAsLong();
                    String id = cl.id + "-" + day + "-" + p.get("periodId").getAsString();
                    if (u.name.equals(p.get("teacherName").getAsString()) && begin <= to && end >= from && !Store.lessonsHidden.contains(u.id + "|" + id)) {
                        out.add(map("id", id, "period", p, "class", cl, "begin", begin, "end", end));
                    }
                }
            }
        }
        return out;
    }

    static long lessonRemind(User u, String lessonId, long begin) {
        Long before = Store.lessonReminds.get(u.id + "|" + lessonId);
        if (before == null) before = Store.lessonReminds.get(u.id + "|" + lessonId.substring(lessonId.lastIndexOf('-') + 1));
        return before == null ? 0 : begin - before;
    }

    /** data {startTime, endTime}: everything the teacher has on then, by start. */
    static Object list(Call c) {
        User u = ClassApi.teacher(c);
        long from = c.num("startTime", 0), to = c.num("endTime", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Schedule x : Store.schedules.values()) {
            if (x.startTime > to || x.endTime < from || x.status == -1 || !(x.userId.equals(u.id) || invited(x, u.id))) continue;
            out.add(map("id", x.id, "title", x.title, "content", x.type == 2 ? x.address : "", "type", x.type,
                    "hasNew", x.seenBy.contains(u.id) || x.userId.equals(u.id) ? 0 : 1, "startTime", x.startTime, "endTime", x.endTime,
                    "remindTime", x.reminds.getOrDefault(u.id, 0L)));
        }
        for (Map<String, Object> l : lessons(u, from, to)) {
            JsonObject p = (JsonObject) l.get("period");
            out.add(map("id", l.get("id"), "title", p.get("courseName").getAsString(),
                    "content", ClassApi.shortName((Clazz) l.get("class")) + " " + p.get("classroomName").getAsString(), "type", 4, "hasNew", 0,
                    "startTime", l.get("begin"), "endTime", l.get("end"), "remindTime", lessonRemind(u, (String) l.get("id"), (Long) l.get("begin"))));
        }
        for (Store.Booking b : Store.bookings.values()) {
            if (b.status == 2 && b.userId.equals(u.id) && b.startTime <= to && b.endTime >= from) out.add(bookingItem(b));
        }
        out.sort(Comparator.comparingLong(m -> ((Number) m.get("startTime")).longValue()));
        return map("list", out);
    }

    static void times(Call c, Schedule x) {
        long start = c.num("startTime", 0), end = c.num("endTime", 0);
        if (start <= 0 || start > end) throw new Fail("开始时间不能晚于结束时间");
        x.startTime = start;
        x.endTime = end;
    }

    /** The teacher's own schedule (type 1) or meeting (type 2) of data id. */
    static Schedule own(Call c, int type) {
        User u = ClassApi.teacher(c);
        Schedule x = Store.schedules.get(c.str("id"));
        if (x == null || x.type != type || !x.userId.equals(u.id) || x.status == -1) throw new Fail(type == 2 ? "会议不存在" : "日程不存在");
        return x;
    }

    /** data {title, startTime, endTime, remindTime} (+ id to edit). */
    static Object save(Call c, Schedule x) {
        User u = ClassApi.teacher(c);
        if (c.str("title").isEmpty()) throw new Fail("请输入日程内容");
        times(c, x);
        x.title = c.str("title");
        x.reminds.put(u.id, (long) c.num("remindTime", 0));
        if (x.id == null) {
            x.id = Store.newId();
            x.userId = u.id;
            x.createTime = Instant.now().getEpochSecond();
            Store.schedules.put(x.id, x);
        }
        return map("id", x.id);
    }

    /** The teacher's approved booking of data id (a schedule from a booking), or null. */
    static Store.Booking booking(Call c) {
        User u = ClassApi.teacher(c);
        Store.Booking b = Store.schedules.containsKey(c.str("id")) ? null : Store.bookings.get(c.str("id"));
        return b != null && b.status == 2 && b.userId.equals(u.id) ? b : null;
    }

    /** data {startTime, endTime, remindTime}: new times (the place's checks; one that needs review is reviewed again) and reminder. */
    static Object editBooking(Call c, Store.Booking b) {
        Store.Place p = Store.places.get(b.placeId);
        long start = c.num("startTime", 0), end = c.num("endTime", 0);
        if (start != b.startTime || end != b.endTime) {
            PlaceApi.free(p, start, end, b);
            b.startTime = start;
            b.endTime = end;
            PlaceApi.review(p, b);
        }
        b.remindTime = c.num("remindTime", 0);
        return map("id", b.id);
    }

    static Object detail(Call c) {
        User u = ClassApi.teacher(c);
        Schedule x = Store.schedules.get(c.str("id"));
        Store.Booking b = booking(c);
        if (b != null) return bookingItem(b);
        if (x == null || x.type != 1 || !x.userId.equals(u.id)) throw new Fail("日程不存在");
        return map("id", x.id, "title", x.title, "content", "", "type", x.type, "hasNew", 0, "startTime", x.startTime,
                "endTime", x.endTime, "remindTime", x.reminds.getOrDefault(u.id, 0L));
    }

    /** An approved booking of the teacher's, as a schedule from a booking (type 3): the place, where it is. */
    static Map<String, Object> bookingItem(Store.Booking b) {
        Store.Place p = Store.places.get(b.placeId);
        return map("id", b.id, "title", p.name, "content", p.location, "type", 3, "hasNew", 0, "startTime", b.startTime,
                "endTime", b.endTime, "remindTime", b.remindTime);
    }

    /** A schedule is deleted; a lesson only leaves the teacher's schedule; a booking is revoked. */
    static Object delete(Call c) {
        User u = ClassApi.teacher(c);
        String id = c.str("id");
        if (booking(c) != null) {
            PlaceApi.revoke(c);
        } else if (id.contains("-")) {
            lessonDetail(u, id);
            Store.lessonsHidden.add(u.id + "|" + id);
        } else {
            Store.schedules.remove(own(c, 1).id);
        }
        return null;
    }

    /** data {id, remindTime, allLesson}: a schedule's (or booking's) reminder, or a lesson's (allLesson 1: all lessons of its period). */
    static Object remind(Call c) {
        User u = ClassApi.teacher(c);
        String id = c.str("id");
        long remind = c.num("remindTime", 0);
        Store.Booking b = booking(c);
        if (b != null) {
            b.remindTime = remind;
            return null;
        }
        if (!id.contains("-")) {
            own(c, 1).reminds.put(u.id, remind);
            return null;
        }
        long begin = ((Number) ((Map<?, ?>) lessonDetail(u, id)).get("beginClassTime")).longValue();
        String key = u.id + "|" + (c.num("allLesson", 0) == 1 ? id.substring(id.lastIndexOf('-') + 1) : id);
        Store.lessonReminds.remove(u.id + "|" + id);
        if (remind == 0) Store.lessonReminds.remove(key);
        else Store.lessonReminds.put(key, begin - remind);
        return null;
    }

    static Object lessonDetail(User u, String id) {
        String[] parts = id.split("-");
        if (parts.length == 3) {
            long day = Long.parseLong(parts[1]);
            for (Map<String, Object> l : lessons(u, day, day + 86399)) {
                if (!l.get("id").equals(id)) continue;
                JsonObject p = (JsonObject) l.get("period");
                Clazz cl = (Clazz) l.get("class");
                List<Object> teachers = new ArrayList<>();
                for (String tid : cl.teacherIds) {
                    if (Store.users.get(tid).name.equals(p.get("teacherName").getAsString())) teachers.add(map("id", tid, "name", Store.users.get(tid).name));
                }
                return map("id", id, "classId", cl.id, "className", ClassApi.shortName(cl), "gradeName", cl.gradeName,
                        "courseName", p.get("courseName").getAsString(), "classroomName", p.get("classroomName").getAsString(),
                        "beginClassTime", l.get("begin"), "endClassTime", l.get("end"), "classStatus", 1, "classType", cl.classType,
                        "remindTime", lessonRemind(u, id, (Long) l.get("begin")), "teacherList", teachers);
            }
        }
        throw new Fail("课程不存在");
    }

    // ---- meetings

    static void log(Schedule m, String content) {
        JsonObject log = new JsonObject();
        log.addProperty("content", content);
        log.addProperty("createTime", Instant.now().getEpochSecond());
        m.logs.add(0, log);
        m.seenBy.clear();
    }

    /** data {theme, address, intro, startTime, endTime, remindTime, attendees [{userId, userName, userAttribute, userType}]} (+ id). */
    static Object saveMeeting(Call c, Schedule m) {
        User u = ClassApi.teacher(c);
        if (c.str("theme").isEmpty()) throw new Fail("请输入会议主题");
        times(c, m);
        m.type = 2;
        m.title = c.str("theme");
        m.address = c.str("address");
        m.intro = c.str("intro");
        Map<String, Integer> answers = new LinkedHashMap<>();
        answers.put(u.id, 1);
        List<JsonObject> attendees = new ArrayList<>();
        JsonArray sent = c.data().has("attendees") && c.data().get("attendees").isJsonArray() ? c.data().getAsJsonArray("attendees") : new JsonArray();
        for (JsonElement e : sent) {
            String id = e.getAsJsonObject().get("userId").getAsString();
            User a = Store.users.get(id);
            if (a == null || !a.teacher || !u.schoolId.equals(a.schoolId)) throw new Fail("参会人员不存在");
            answers.put(id, m.answers.getOrDefault(id, id.equals(u.id) ? 1 : 0));
            attendees.add(e.getAsJsonObject());
        }
        long remind = c.num("remindTime", 0);
        for (String id : answers.keySet()) if (id.equals(u.id) || !m.reminds.containsKey(id)) m.reminds.put(id, remind);
        m.reminds.keySet().retainAll(answers.keySet());
        m.answers.clear();
        m.answers.putAll(answers);
        m.attendees = attendees;
        if (m.id == null) {
            m.id = Store.newId();
            m.userId = u.id;
            m.createTime = Instant.now().getEpochSecond();
            Store.schedules.put(m.id, m);
            log(m, u.name + "发起了会议");
        } else {
            log(m, u.name + "修改了会议");
        }
        m.seenBy.add(u.id);
        return map("id", m.id);
    }

    /** The meeting of data id, if the teacher invites to it or is invited. */
    static Schedule meeting(Call c, User u) {
        Schedule m = Store.schedules.get(c.str("id"));
        if (m == null || !(m.userId.equals(u.id) || invited(m, u.id))) throw new Fail("会议不存在");
        return m;
    }

    static Object meetingDetail(Call c) {
        User u = ClassApi.teacher(c);
        Schedule m = meeting(c, u);
        m.seenBy.add(u.id);
        int join = 0;
        for (int a : m.answers.values()) if (a == 1) join++;
        return map("id", m.id, "theme", m.title, "startTime", m.startTime, "endTime", m.endTime, "intro", m.intro,
                "inviter", Store.users.get(m.userId).name, "address", m.address, "total", m.answers.size(), "join", join,
                "status", m.status, "attendStatus", m.answers.getOrDefault(u.id, 0), "isInviter", m.userId.equals(u.id) ? 1 : 0,
                "createTime", m.createTime, "remindTime", m.reminds.getOrDefault(u.id, 0L), "logList", m.logs, "attendeeList", m.attendees);
    }

    static Object partner(Call c) {
        Schedule m = meeting(c, ClassApi.teacher(c));
        List<Object> init = new ArrayList<>(), attend = new ArrayList<>(), notAttend = new ArrayList<>();
        for (JsonObject a : m.attendees) {
            int answer = m.answers.getOrDefault(a.get("userId").getAsString(), 0);
            (answer == 1 ? attend : answer == 2 ? notAttend : init).add(a);
        }
        return map("init", init, "attend", attend, "notAttend", notAttend);
    }

    /** data {id, status 1 comes / 2 does not}. */
    static Object reply(Call c) {
        User u = ClassApi.teacher(c);
        Schedule m = meeting(c, u);
        int status = c.num("status", 0);
        if (m.userId.equals(u.id) || m.status == -1 || (status != 1 && status != 2)) throw new Fail("不能回复该会议");
        m.answers.put(u.id, status);
        log(m, u.name + (status == 1 ? "确认参加" : "不参加"));
        return null;
    }

    // ---- the address book

    /** When the teacher is busy between from and to: own schedules, meetings they do not decline, lessons. */
    static List<Object> busy(User u, long from, long to) {
        List<Object> out = new ArrayList<>();
        if (to <= from) return out;
        for (Schedule x : Store.schedules.values()) {
            boolean mine = x.type == 1 ? x.userId.equals(u.id) : invited(x, u.id) && x.answers.get(u.id) != 2 && x.status != -1;
            if (mine && x.startTime < to && x.endTime > from) out.add(map("startTime", x.startTime, "endTime", x.endTime));
        }
        for (Map<String, Object> l : lessons(u, from, to)) {
            if ((Long) l.get("begin") < to && (Long) l.get("end") > from) out.add(map("startTime", l.get("begin"), "endTime", l.get("end")));
        }
        return out;
    }

    static Map<String, Object> contact(User u, long from, long to) {
        String attribute = "";
        for (Department d : Store.departments.values()) if (d.memberIds.contains(u.id)) attribute = d.name;
        return map("userId", u.id, "userName", u.name, "userAttribute", attribute, "userType", "2", "scheduleTime", busy(u, from, to));
    }

    /** data {startTime, endTime}: who met the teacher lately, the latest meeting first. */
    static Object recent(Call c) {
        User u = ClassApi.teacher(c);
        List<Schedule> meetings = new ArrayList<>();
        for (Schedule m : Store.schedules.values()) if (m.userId.equals(u.id) || invited(m, u.id)) meetings.add(m);
        meetings.sort(Comparator.comparingLong((Schedule m) -> m.startTime).reversed());
        Map<String, Object> out = new LinkedHashMap<>();
        for (Schedule m : meetings) {
            List<String> people = new ArrayList<>(m.answers.keySet());
            people.add(m.userId);
            for (String id : people) {
                if (!id.equals(u.id) && !out.containsKey(id) && Store.users.containsKey(id)) {
                    out.put(id, contact(Store.users.get(id), c.num("startTime", 0), c.num("endTime", 0)));
                }
            }
        }
        return new ArrayList<>(out.values());
    }

    static List<User> colleagues(User u) {
        List<User> out = new ArrayList<>();
        for (User x : Store.users.values()) if (x.teacher && u.schoolId != null && u.schoolId.equals(x.schoolId) && !x.id.equals(u.id)) out.add(x);
        return out;
    }

    /** data {key, currentPage, perPage, startTime, endTime}: the school's teachers whose name holds key. */
    static Object search(Call c) {
        User u = ClassApi.teacher(c);
        int page = Math.max(1, c.num("currentPage", 1)), per = Math.max(1, c.num("perPage", 10));
        List<User> found = new ArrayList<>();
        for (User x : colleagues(u)) if (x.name.contains(c.str("key"))) found.add(x);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) out.add(contact(found.get(i), c.num("startTime", 0), c.num("endTime", 0)));
        return map("count", found.size(), "currentPage", page, "perPage", per, "list", out);
    }

    /** data {id ("" = top), startTime, endTime}: the department's sub-departments and people. */
    static Object department(Call c) {
        User u = ClassApi.teacher(c);
        List<Object> departments = new ArrayList<>(), users = new ArrayList<>();
        for (Department d : Store.departments.values()) {
            if (d.schoolId.equals(u.schoolId) && d.parentId.equals(c.str("id"))) departments.add(map("id", d.id, "name", d.name));
        }
        Department d = Store.departments.get(c.str("id"));
        if (d != null && d.schoolId.equals(u.schoolId)) {
            for (String id : d.memberIds) if (!id.equals(u.id)) users.add(contact(Store.users.get(id), c.num("startTime", 0), c.num("endTime", 0)));
        }
        return map("departments", departments, "users", users);
    }
}
