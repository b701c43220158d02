// Backend replacement (stand-in for the app's servers): places teachers book (kinds, a day's free and booked times, booking with its checks, review with the lesson conflict check, revoke, lists)
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.Store.Booking;
import backend.Store.Clazz;
import backend.Store.Place;
import backend.Store.User;

/**
 * A teacher books a place of their school for a run of half hours of one day within the next 30 days, while it is
 * open and no other live booking (reviewing or passed) holds any of that time. A place without review passes the
 * booking at once; otherwise it waits for each of the place's approvers: one refusal refuses it, all approvals pass
 * it. An approver is warned (code -917, with the lessons) when lessons of the timetables take place in it then,
 * and passes it anyway by asking again without needConfirm. The applicant revokes a booking that has not begun.
 */
public class PlaceApi {

    static final int CONFLICT = -917;
    static final long SLOT = 30 * 60;

    public static void register(BackendServer s) {
        String t = API + "app/teacher/v1/";
        s.on(t + "ground/type_list", c -> {
            ClassApi.teacher(c);
            return Store.placeTypes;
        });
        s.on(t + "ground/list", PlaceApi::list);
        s.on(t + "ground/detail", PlaceApi::detail);
        s.on(t + "booking/create", PlaceApi::create);
        s.on(t + "booking/detail", PlaceApi::bookingDetail);
        s.on(t + "booking/booked_detail", PlaceApi::bookedDetail);
        s.on(t + "booking/revoke", PlaceApi::revoke);
        s.on(t + "booking/apply_list", c -> {
            User u = ClassApi.teacher(c);
            return page(c, b -> b.userId.equals(u.id), b -> item(b, b.status));
        });
        s.on(t + "booking/approval_list", c -> {
            User u = ClassApi.teacher(c);
            return page(c, b -> b.status == 1 && Integer.valueOf(0).equals(b.approvals.get(u.id)), b -> item(b, b.status));
        });
        s.on(t + "booking/approval_history_list", c -> {
            User u = ClassApi.teacher(c);
            return page(c, b -> b.approvals.containsKey(u.id), b -> item(b, b.approvals.get(u.id)));
        });
        s.on(t + "booking/approval", PlaceApi::approval);
    }

    /** On each reset: the demo places, bookings, schedules and address book of seed.json. */
    static void seed() {
        for (java.util.Collection<?> m : List.of(Store.places.values(), Store.placeTypes, Store.bookings.values(), Store.schedules.values(),
                Store.departments.values(), Store.lessonReminds.values(), Store.lessonsHidden)) {
            m.clear();
        }
        for (User x : Store.seed("placeUsers", User.class)) Store.users.put(x.id, x);
        Store.placeTypes.addAll(Store.seed("placeTypes", JsonObject.class));
        for (Place x : Store.seed("places", Place.class)) Store.places.put(x.id, x);
        long now = Instant.now().getEpochSecond();
        for (Booking x : Store.seed("bookings", Booking.class)) {
            x.startTime = at(x.weekDay, x.day, x.start);
            x.endTime = at(x.weekDay, x.day, x.end);
            x.createTime = now - 3600;
            Store.bookings.put(x.id, x);
        }
        for (Store.Schedule x : Store.seed("schedules", Store.Schedule.class)) {
            x.startTime = at(x.weekDay, x.day, x.start);
            x.endTime = at(x.weekDay, x.day, x.end);
            x.createTime = x.startTime - 86400;
            for (JsonObject log : x.logs) log.addProperty("createTime", x.createTime);
            Store.schedules.put(x.id, x);
        }
        for (Store.Department x : Store.seed("departments", Store.Department.class)) Store.departments.put(x.id, x);
    }

    /** seconds after midnight of the next weekDay (1-7) after today, or of today + day. */
    static long at(int weekDay, int day, long seconds) {
        LocalDate d = LocalDate.now(ClassApi.ZONE);
        if (weekDay > 0) {
            do d = d.plusDays(1); while (d.getDayOfWeek().getValue() != weekDay);
        } else {
            d = d.plusDays(day);
        }
        return d.atStartOfDay(ClassApi.ZONE).toEpochSecond() + seconds;
    }

    static long dayStart(long time) {
        return Instant.ofEpochSecond(time).atZone(ClassApi.ZONE).toLocalDate().atStartOfDay(ClassApi.ZONE).toEpochSecond();
    }

    static Place place(String id, User u) {
        Place p = Store.places.get(id);
        if (p == null || !p.schoolId.equals(u.schoolId)) throw new Fail("场地不存在");
        return p;
    }

    static boolean live(Booking b) {
        return b.status == 1 || b.status == 2;
    }

    /** The lessons of all timetables held in the place (a classroom of its name) between from and to. */
    static List<Map<String, Object>> lessons(Place p, long from, long to) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (long day = dayStart(from); day < to; day += 86400) {
            for (Clazz cl : Store.classes.values()) {
                for (JsonObject period : ClassApi.periodsOn(cl, day)) {
                    JsonObject sec = ClassApi.section(period.get("sectionId").getAsString());
                    long begin = day + sec.get("beginTime").getAsLong(), end = day + sec.get("endTime").getAsLong();
                    if (p.name.equals(period.get("classroomName").getAsString()) && begin < to && end > from) {
                        out.add(map("lessonName", period.get("courseName").getAsString(), "classroomName", p.name,
                                "teacherList", period.get("teacherName").getAsString(), "beginClassTime", begin, "endClassTime", end));
                    }
                }
            }
        }
        return out;
    }

    /** data {date: yyyy-MM-dd, groundTypeId}: the school's places (of that kind) with that day's bookings and lessons. */
    static Object list(Call c) {
        User u = ClassApi.teacher(c);
        long day;
        try {
            day = LocalDate.parse(c.str("date")).atStartOfDay(ClassApi.ZONE).toEpochSecond();
        } catch (RuntimeException e) {
            throw new Fail("日期不正确");
        }
        List<Object> out = new ArrayList<>();
        for (Place p : Store.places.values()) {
            if (!p.schoolId.equals(u.schoolId) || (!c.str("groundTypeId").isEmpty() && !c.str("groundTypeId").equals(p.typeId))) continue;
            long open = day + p.openTime, close = day + p.closeTime;
            List<Object> booked = new ArrayList<>();
            for (Booking b : Store.bookings.values()) {
                if (b.placeId.equals(p.id) && live(b) && b.startTime < close && b.endTime > open) {
                    booked.add(map("bookingId", b.id, "userId", b.userId, "username", Store.users.get(b.userId).name,
                            "isSelf", b.userId.equals(u.id), "startTime", b.startTime, "endTime", b.endTime));
                }
            }
            List<Object> lessons = new ArrayList<>();
            for (Map<String, Object> l : lessons(p, open, close)) lessons.add(map("startTime", l.get("beginClassTime"), "endTime", l.get("endClassTime")));
            out.add(map("id", p.id, "name", p.name, "capacity", p.capacity, "isDisable", p.isDisable, "startTime", open, "endTime", close,
                    "booked", booked, "lessonTimes", lessons));
        }
        return map("count", out.size(), "currentPage", 1, "lastPage", 1, "perPage", out.size(), "isDisable", 0, "list", out);
    }

    static Object detail(Call c) {
        Place p = place(c.str("id"), ClassApi.teacher(c));
        return map("name", p.name, "companyName", p.companyName, "location", p.location, "capacity", p.capacity,
                "needApproval", p.needApproval, "images", p.images, "equipment", p.equipment);
    }

    /** data {groundId, startTime, endTime, remark}. */
    static Object create(Call c) {
        User u = ClassApi.teacher(c);
        Place p = place(c.str("groundId"), u);
        long start = c.num("startTime", 0), end = c.num("endTime", 0), now = Instant.now().getEpochSecond();
        free(p, start, end, null);
        Booking b = new Booking();
        b.id = Store.newId();
        b.placeId = p.id;
        b.userId = u.id;
        b.remark = c.str("remark");
        b.startTime = start;
        b.endTime = end;
        b.createTime = now;
        review(p, b);
        Store.bookings.put(b.id, b);
        return map("id", b.id);
    }

    /** A new (or newly timed) booking: approved at once, or waiting for each of the place's approvers. */
    static void review(Place p, Booking b) {
        b.status = p.needApproval == 1 ? 1 : 2;
        if (p.needApproval == 1) for (String a : p.approverIds) b.approvals.put(a, 0);
    }

    /** Refuses start..end in p unless it is a run of half hours of one open day within the next 30 days that no other live booking holds. */
    static void free(Place p, long start, long end, Booking self) {
        long now = Instant.now().getEpochSecond(), day = dayStart(start);
        if (end <= start || start % SLOT != 0 || end % SLOT != 0) throw new Fail("请选择预订时段");
        if (start < now - SLOT) throw new Fail("不能预订已过去的时段");
        if (start >= dayStart(now) + 31 * 86400L) throw new Fail("只能预订一个月之内的时段");
        if (p.isDisable == 1 || start < day + p.openTime || end > day + p.closeTime) throw new Fail("该时段场地不开放");
        for (Booking b : Store.bookings.values()) {
            if (b != self && b.placeId.equals(p.id) && live(b) && b.startTime < end && b.endTime > start) {
                throw new Fail("该时段已被" + Store.users.get(b.userId).name + "预订，请选择其他时段");
            }
        }
    }

    static Booking booking(Call c) {
        Booking b = Store.bookings.get(c.str("id"));
        if (b == null) throw new Fail("预订不存在");
        return b;
    }

    static Map<String, Object> userInfo(User a) {
        return map("username", a.name, "roleName", "老师", "phoneCode", a.phoneCode, "phoneNo", a.phone);
    }

    /** The applicant's or an approver's view of a booking. */
    static Object bookingDetail(Call c) {
        User u = ClassApi.teacher(c);
        Booking b = booking(c);
        if (!b.userId.equals(u.id) && !b.approvals.containsKey(u.id)) throw new Fail("预订不存在");
        Place p = Store.places.get(b.placeId);
        List<Object> approvals = new ArrayList<>();
        for (Map.Entry<String, Integer> a : b.approvals.entrySet()) approvals.add(map("username", Store.users.get(a.getKey()).name, "status", a.getValue()));
        return map("id", b.id, "name", p.name, "companyName", p.companyName, "location", p.location, "capacity", p.capacity,
                "needApproval", p.needApproval, "status", b.status, "startTime", b.startTime, "endTime", b.endTime, "createTime", b.createTime,
                "remark", b.remark, "equipment", p.equipment, "userInfo", userInfo(Store.users.get(b.userId)), "approvalInfo", approvals);
    }

    /** Someone else's booking, as the place grid shows it to the school's teachers. */
    static Object bookedDetail(Call c) {
        User u = ClassApi.teacher(c);
        Booking b = booking(c);
        Place p = place(b.placeId, u);
        return map("name", p.name, "status", b.status, "startTime", b.startTime, "endTime", b.endTime, "createTime", b.createTime,
                "remark", b.remark, "userInfo", map("username", Store.users.get(b.userId).name));
    }

    static Object revoke(Call c) {
        User u = ClassApi.teacher(c);
        Booking b = booking(c);
        if (!b.userId.equals(u.id)) throw new Fail("只能取消自己的预订");
        if (!live(b)) throw new Fail("该预订已结束");
        if (Instant.now().getEpochSecond() >= b.startTime) throw new Fail("预订已开始，不能取消");
        b.status = -2;
        return null;
    }

    /** A list item: the booking with the status the list shows. */
    static Map<String, Object> item(Booking b, int status) {
        Place p = Store.places.get(b.placeId);
        return map("id", b.id, "name", p.name, "companyName", p.companyName, "location", p.location, "images", p.images,
                "status", status, "startTime", b.startTime, "endTime", b.endTime, "userInfo", userInfo(Store.users.get(b.userId)));
    }

    /** data {currentPage, perPage}: the bookings that match, newest first. */
    static Object page(Call c, Predicate<Booking> which, java.util.function.Function<Booking, Map<String, Object>> view) {
        int page = Math.max(1, c.num("currentPage", 1)), per = Math.max(1, c.num("perPage", 10));
        List<Booking> all = new ArrayList<>();
        for (Booking b : Store.bookings.values()) if (which.test(b)) all.add(b);
        all.sort(Comparator.comparingLong((Booking b) -> b.createTime).reversed());
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) out.add(view.apply(all.get(i)));
        return map("count", all.size(), "currentPage", page, "perPage", per, "list", out);
    }

    /** data {id, status 1 pass / -1 refuse, remark, needConfirm}. */
    static Object approval(Call c) {
        User u = ClassApi.teacher(c);
        Booking b = booking(c);
        Integer mine = b.approvals.get(u.id);
        if (mine == null) throw new Fail("你不是该场地的审批人");
        if (b.status != 1 || mine != 0) throw new Fail("该预订已处理");
        int status = c.num("status", 0);
        if (status != 1 && status != -1) throw new Fail("请选择审批结果");
        if (status == 1 && c.num("needConfirm", 0) == 1) {
            List<Map<String, Object>> lessons = lessons(Store.places.get(b.placeId), b.startTime, b.endTime);
            if (!lessons.isEmpty()) throw new Fail(CONFLICT, "该时段场地有课程", map("list", lessons));
        }
        b.approvals.put(u.id, status);
        if (status == -1) {
            b.status = -1;
        } else if (!b.approvals.containsValue(0)) {
            b.status = 2;
        }
        return null;
    }
}
