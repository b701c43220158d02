// Backend replacement (stand-in for the app's servers): the in-memory data every endpoint class shares, seeded from seed.json
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All state of the backend. Handlers run one at a time (BackendServer locks on Store.class), so plain maps do. */
public class Store {

    public static class School {
        public String id, name;
        public String phone = "";                                     // customer service
    }

    public static class Clazz {
        public String id, schoolId, name, grade, gradeName;
        public final List<String> teacherIds = new ArrayList<>();   // User ids
        public final List<String> studentIds = new ArrayList<>();
        /** classType 1 = grade class (with semester), 2 = other; attendanceType 0 none, 1 daily, 2 per lesson; status 1 reading, 2 ended. */
        public String semesterId = "";
        public int classType = 1, attendanceType, status = 1;
        public long createTime;
        public final List<String> adminIds = new ArrayList<>();     // User ids
        public final Map<String, Integer> settings = new LinkedHashMap<>();   // function setting type -> 0 on, 1 off
    }

    /** A phone account; it may be a parent, a teacher or both (userType 1 / 2). */
    public static class User {
        public String id, phone, phoneCode = "86", name, avatar = "", area = "", wechatOpenId;
        public String remark = "";                                    // teacher's own remark
        public int sex;
        public boolean parent, teacher;
        public String teacherId, schoolId;                            // teacher side
        public final List<String> childIds = new ArrayList<>();       // parent side: Student ids
    }

    /** A student account (userType 3), logged in with account + password. */
    public static class Student {
        public String id, name, account, password, avatar = "", studentNo, schoolId, classId;
        public int sex;
        public final List<String> parentIds = new ArrayList<>();
        /** The profile parents fill in (birthDate in epoch seconds; height cm, weight kg, boot size). */
        public String phoneNo = "", allergicHistory = "", remark = "", idCard = "", hkMcId = "", taiwanId = "", passport = "";
        public int birthDate, height, weight, bootSize;
        /** Each parent's relation to the child: User id -> 爸爸, 妈妈, ... The first of parentIds is the primary account. */
        public final Map<String, String> relations = new LinkedHashMap<>();
    }

    /** A company whose staff get coupons after proving a company mailbox. */
    public static class Company {
        public String id, name, logo = "";
        public final List<String> emailDomains = new ArrayList<>();
    }

    /** A user's enterprise certification. */
    public static class Certification {
        public String companyId, email, createTime;
    }

    /**
     * A notice or message to one reader: to = a Student id (the child's notices), or a User id (a
     * teacher's messages, a user's official messages). type = the list it is in (notice/message type),
     * kind = the item's own type; time in epoch seconds; detail = what its detail page shows.
     */
    public static class Notice {
        public String id, to, title = "", content = "", url = "", sourceId = "";
        public int type, kind;
        public long time;
        public boolean read;
        public com.google.gson.JsonObject detail = new com.google.gson.JsonObject();
    }

    /**
     * A homework a teacher gave one class. status: 0 published (or waiting for sendTime), 3 revoked. Times in epoch
     * seconds, deadline 0 = none. homeworkType 2 = to be submitted, 1 = to be read; isOffline 1 = checked offline;
     * isVisible 1 = classmates see each other's answers. resourceList as the app sends it.
     */
    public static class Homework {
        public String id, teacherId, classId, title = "", content = "", audio = "", courseId = "", lessonId = "";
        public int audioDuration, homeworkType = 2, isOffline, isVisible, status, lessonType, reminded;
        public long createTime, sendTime, deadline, recallTime;
        public com.google.gson.JsonArray resourceList = new com.google.gson.JsonArray();
        public final Map<String, HomeworkSubmit> submits = new LinkedHashMap<>();   // Student id -> answer
        public final java.util.Set<String> readBy = new java.util.LinkedHashSet<>();   // Student ids
    }

    /** A child's answer; status 2 = waiting for review, 3 = reviewed; isMakeUp 1 = handed in late. */
    public static class HomeworkSubmit {
        public String id, studentId, answer = "", evaluateScore = "", evaluateContent = "";
        public int status = 2, isMakeUp, evaluateType;
        public long submitTime;
        public com.google.gson.JsonElement evaluateAudio, evaluateAttachFile;
    }

    /** A teacher's homework draft: the create request as the app sent it. */
    public static class HomeworkDraft {
        public String id, teacherId;
        public long updateTime;
        public com.google.gson.JsonObject request;
    }

    /**
     * A class moment: momentType 1 = a teacher's post to one class, 2 = a parent's post about a child (visibleRange
     * 1 class, 2 only the publisher, 3 the child's family). Times in epoch seconds. Likers: actor id (a parent's
     * User id, a teacher's teacherId) -> avatar. draft = kept as the publisher's draft, not published.
     */
    public static class Moment {
        public String id, publisherUserId, studentId = "", classId, article = "", audio = "";
        public int momentType, visibleRange = 1, audioDuration, isBlocked, browseNumber;
        public long publishTime, recordTime;
        public boolean deleted, draft;
        public com.google.gson.JsonObject videoInfo;
        public com.google.gson.JsonArray pictureList = new com.google.gson.JsonArray(), uploadList = new com.google.gson.JsonArray();
        public final Map<String, String> likers = new LinkedHashMap<>();
        public final List<MomentComment> comments = new ArrayList<>();
    }

    /** A comment on a moment; userId/toUserId are actor ids as in Moment.likers. */
    public static class MomentComment {
        public String id, userId, userName, avatar = "", toUserId = "", toUserName = "", parentId = "", content;
        public long time;
    }

    /** A like or comment on someone's moment, for its publisher (to = User id). */
    public static class MomentNotice {
        public String to, momentId, fromName, fromAvatar = "", content = "";
        public int isLike;
        public long time;
        public boolean read;
    }

    /** A request to join a class: a teacher's (userId) or a parent's for a child (studentId); status as ClassApi.apply*. */
    public static class ClassApply {
        public String id, classId, userId, studentId = "", relationName = "";
        public boolean teacher;
        public int status;
    }

    /**
     * A class timetable over whole weeks: from the Monday beginWeeksAgo weeks before the current one, for weeks
     * weeks (begin/endTime, epoch seconds, set when seeded). type 1 = a picture (pictureUrl), 2 = the lessons of
     * periods, each {periodId, weekDay 1-7, courseName, teacherName, classroomName, sectionId, secondSectionId, mergeClass}.
     */
    public static class Timetable {
        public String id, classId, name, semesterId = "", semesterName = "", pictureUrl = "";
        public int type = 2, beginWeeksAgo, weeks;
        public long beginTime, endTime;
        public List<com.google.gson.JsonObject> periods = new ArrayList<>();
    }

    /** A line of a student's attendance history in one lesson (type 1 set by operatorId, a teacherId). */
    public static class AttendanceLog {
        public String id, lessonId, studentId, content, operatorId, leaveId = "";
        public int type = 1;
        public long createTime;
    }

    /**
     * A course of the course centre (CourseApi): courseType 1 = from the school, 2 = made by a teacher; the classes
     * that study it; its chapters ({chapterId, chapterName, chapterSort}) and lessons in order.
     */
    public static class Course {
        public String id, name, coverUrl = "", createName = "", schoolId, levelId = "", levelName = "";
        public int courseType = 1;
        public List<String> classIds = new ArrayList<>();
        public List<com.google.gson.JsonObject> chapters = new ArrayList<>();
        public List<Lesson> lessons = new ArrayList<>();
    }

    /**
     * A lesson: its courseware (resources as the app lists them: resourceId, resourceName, resourceType 1-2 picture
     * book, 3-4 video/audio, 5 image, 6 document, file {url, duration, ...}), the teacher's lesson materials and
     * database, and the homework templates teachers give from it.
     */
    public static class Lesson {
        public String id, name, coverUrl = "", chapterId = "", classPlan = "", desc = "";
        public int lessonType = 1;
        public com.google.gson.JsonArray resources = new com.google.gson.JsonArray(), materials = new com.google.gson.JsonArray(),
                database = new com.google.gson.JsonArray(), homework = new com.google.gson.JsonArray();
    }

    /** A cloud lesson of the students' study tab: type = its category (index in the app's tabs), source 1 = web page. */
    public static class CloudCourse {
        public String id, name, coverUrl = "", videoUrl = "", desc = "", createUserName = "", schoolId;
        public int type, source = 2, viewNumber;
        public long createTime;
        public List<String> label = new ArrayList<>();
    }

    /** A student's cloud note, maybe about one cloud course; times in epoch seconds. */
    public static class CloudNote {
        public String id, studentId, courseId = "", title = "", note = "";
        public long createTime, updateTime;
    }

    /** Time a student spent (seconds from startTime): in a course-centre lesson, or in a cloud course (lessonId ""). */
    public static class StudyRecord {
        public String studentId, courseId, lessonId = "";
        public long startTime;
        public int timeLength;
    }


    public static class Session {
        public String token, userId;    // User id, or Student id when userType is 3
        public int userType;
        public String loginWayBy;
    }

    /** A class space (SpaceApi): studentPermission 1 = the class's parents see it; times in epoch seconds. */
    public static class Space {
        public String id, classId, name, description = "", createUserId;
        public int studentPermission;
        public long createTime, updateTime;
    }

    /** A folder (type 1) or file (2 image, 3 video, 4 document, url under /files/ or a storage key) of a space; parentId "" = top. */
    public static class SpaceFile {
        public String id, spaceId, parentId = "", name, url = "", createUserId;
        public int type;
        public long size, createTime, updateTime;
    }

    /** A class notice (NoticeApi) to classes; each child of them got a Notice (type 1, sourceId = id). deleted = revoked. */
    public static class ClassNotice {
        public String id, teacherUserId, title, content = "";
        public List<String> classIds = new ArrayList<>();
        public int needSign;
        public com.google.gson.JsonArray uploadList = new com.google.gson.JsonArray();
        public long sendTime;
        public boolean deleted;
    }

    public static final Map<String, School> schools = new LinkedHashMap<>();
    public static final Map<String, Clazz> classes = new LinkedHashMap<>();
    public static final Map<String, User> users = new LinkedHashMap<>();
    public static final Map<String, Student> students = new LinkedHashMap<>();
    public static final Map<String, Session> sessions = new LinkedHashMap<>();
    /** IM tokens handed out by get_rc_token: token -> IM user id. */
    public static final Map<String, String> imTokens = new LinkedHashMap<>();
    /** SMS codes sent: "phoneCode-phoneNo" -> code, and when each was sent (ms). */
    public static final Map<String, String> smsCodes = new LinkedHashMap<>();
    public static final Map<String, Long> smsSentAt = new LinkedHashMap<>();
    /** Carrier one-key login tokens the carrier vouches for: token -> phone. */
    public static final Map<String, String> oneKeyTokens = new LinkedHashMap<>();
    /** WeChat logins not yet bound to a phone: wechatInfoKey -> WeChat code. */
    public static final Map<String, String> wechatKeys = new LinkedHashMap<>();
    /** Privacy agreement answers: deviceId -> isAgreed. */
    public static final Map<String, Integer> privacy = new LinkedHashMap<>();
    /** Short links: code -> long URL. */
    public static final Map<String, String> shortUrls = new LinkedHashMap<>();
    /** The latest app release (null: the asking app's own version) and the privacy agreement version. */
    public static String releaseVersion, releaseApkUrl, releaseDesc, agreementVersion;
    public static int releaseForce, releasePopup;
    /** Enterprises, certifications (User id -> certification) and mailbox codes sent ("companyId-email" -> code). */
    public static final Map<String, Company> companies = new LinkedHashMap<>();
    public static final Map<String, Certification> certifications = new LinkedHashMap<>();
    public static final Map<String, String> emailCodes = new LinkedHashMap<>();
    /** Uploaded files: name -> bytes, served under /files/. */
    public static final Map<String, byte[]> files = new LinkedHashMap<>();

    /** Notices and messages by id; the notice types each user muted ("userId|type"). */
    public static final Map<String, Notice> notices = new LinkedHashMap<>();
    public static final java.util.Set<String> muted = new java.util.HashSet<>();
    /** Homework by id, drafts by id; the ready-made remarks and each class's courses (seed). */
    public static final Map<String, Homework> homeworks = new LinkedHashMap<>();
    public static final Map<String, HomeworkDraft> homeworkDrafts = new LinkedHashMap<>();
    public static final List<String> homeworkRemarks = new ArrayList<>();
    public static final List<com.google.gson.JsonObject> homeworkCourses = new ArrayList<>();
    /** Class moments by id (drafts too), the notices they raised, and the classes whose moments are closed. */
    public static final Map<String, Moment> moments = new LinkedHashMap<>();
    public static final List<MomentNotice> momentNotices = new ArrayList<>();
    public static final java.util.Set<String> momentClosedClasses = new java.util.HashSet<>();

    /** Class tab, attendance and timetables (ClassApi). attendance: lesson id -> student id -> status. */
    public static final Map<String, ClassApply> classApplies = new LinkedHashMap<>();
    public static final Map<String, Timetable> timetables = new LinkedHashMap<>();
    public static final Map<String, Map<String, Integer>> attendance = new LinkedHashMap<>();
    public static final List<AttendanceLog> attendanceLogs = new ArrayList<>();
    /** Chosen common functions: "teacher:" + User id or "parent:" + Student id -> function ids. */
    public static final Map<String, List<String>> commonlyUsed = new LinkedHashMap<>();

    /** Course centre and cloud lessons (CourseApi). Progress: "studentId|lessonId" -> resourceId -> seconds studied; finished: the resources done. */
    public static final Map<String, Course> courses = new LinkedHashMap<>();
    public static final Map<String, Map<String, Integer>> courseProgress = new LinkedHashMap<>();
    public static final Map<String, java.util.Set<String>> courseFinished = new LinkedHashMap<>();
    public static final List<StudyRecord> studyRecords = new ArrayList<>();
    public static final Map<String, CloudCourse> cloudCourses = new LinkedHashMap<>();
    public static final Map<String, CloudNote> cloudNotes = new LinkedHashMap<>();
    /** Per student: course id -> when it was favored / last viewed (epoch seconds, newest last); the cloud avatar. */
    public static final Map<String, Map<String, Long>> cloudFavorites = new LinkedHashMap<>(), cloudViews = new LinkedHashMap<>();
    public static final Map<String, String> cloudAvatars = new LinkedHashMap<>();
    public static final List<com.google.gson.JsonObject> cloudLogs = new ArrayList<>();

    /**
     * Growth handbooks by id (HandbookApi): the create request as the app sent it plus id, type (1 video,
     * 2 electronic), createdBy (User id), createTime and deletedBy; the students whose example handbooks are deleted.
     */
    public static final Map<String, com.google.gson.JsonObject> handbooks = new LinkedHashMap<>();
    public static final java.util.Set<String> handbookExamplesHidden = new java.util.HashSet<>();

    /** A camp photo order (PhotoApi): resolution type 1 SD, 2 HD, 3 FHD; amount in cents; paid only by PhotoApi.markPaid. */
    public static class PhotoOrder {
        public String id, userId;
        public int type, amount, agency;
        public final List<String> photoIds = new ArrayList<>();
        public boolean paid;
    }

    /** Camp photo orders by id and each user's favourite photos (User id -> photo ids). */
    public static final Map<String, PhotoOrder> photoOrders = new LinkedHashMap<>();
    public static final Map<String, java.util.Set<String>> photoFavourites = new LinkedHashMap<>();

    /** Class spaces, their folders and files, and class notices by id. */
    public static final Map<String, Space> spaces = new LinkedHashMap<>();
    public static final Map<String, SpaceFile> spaceFiles = new LinkedHashMap<>();
    public static final Map<String, ClassNotice> classNotices = new LinkedHashMap<>();

    /**
     * A place teachers book (PlaceApi), open from openTime to closeTime (seconds after midnight); needApproval 1 =
     * each booking waits for its approvers (User ids). Lessons of the timetables are in it when their classroom
     * has its name.
     */
    public static class Place {
        public String id, name, typeId, schoolId, companyName = "", location = "";
        public int capacity, needApproval, isDisable, openTime = 8 * 3600, closeTime = 22 * 3600;
        public List<String> images = new ArrayList<>(), equipment = new ArrayList<>(), approverIds = new ArrayList<>();
    }

    /**
     * A booking of a place (PlaceApi): status 1 reviewing, 2 passed, -1 refused, -2 revoked; approvals: approver
     * User id -> 0 not yet, 1 passed, -1 refused. Times in epoch seconds; seeded ones give weekDay (1-7, its next
     * such day) or day (days from today) and start/end seconds after midnight instead. remindTime: the applicant's
     * reminder on their schedule (epoch seconds, 0 = none).
     */
    public static class Booking {
        public String id, placeId, userId, remark = "";
        public int status = 1, weekDay, day;
        public long startTime, endTime, createTime, start, end, remindTime;
        public final Map<String, Integer> approvals = new LinkedHashMap<>();
    }

    /**
     * A teacher's schedule (type 1) or meeting (type 2) (ScheduleApi), placed like a seeded Booking. A meeting has
     * its attendees as the inviter sent them (userId, userName, userAttribute, userType), each one's answer (User id
     * -> 0 none yet, 1 comes, 2 does not), what happened to it (content, createTime) and status -1 once cancelled.
     * Reminders (epoch seconds, 0 = none) are per User id; seenBy = who opened it since it last changed.
     */
    public static class Schedule {
        public String id, userId, title = "", address = "", intro = "";
        public int type = 1, status = 1, weekDay, day;
        public long startTime, endTime, createTime, start, end;
        public List<com.google.gson.JsonObject> attendees = new ArrayList<>(), logs = new ArrayList<>();
        public final Map<String, Integer> answers = new LinkedHashMap<>();
        public final Map<String, Long> reminds = new LinkedHashMap<>();
        public final java.util.Set<String> seenBy = new java.util.HashSet<>();
    }

    /** A department of a school's address book (ScheduleApi); parentId "" = top level; members are User ids. */
    public static class Department {
        public String id, schoolId, name, parentId = "";
        public List<String> memberIds = new ArrayList<>();
    }

    /**
     * Places, their kinds ({id, name}), bookings, schedules and meetings, departments; a teacher's lesson reminders
     * as seconds before the lesson ("userId|lessonId", or "userId|periodId" for all lessons of a period) and the
     * lessons they took out of their schedule ("userId|lessonId").
     */
    public static final Map<String, Place> places = new LinkedHashMap<>();
    public static final List<com.google.gson.JsonObject> placeTypes = new ArrayList<>();
    public static final Map<String, Booking> bookings = new LinkedHashMap<>();
    public static final Map<String, Schedule> schedules = new LinkedHashMap<>();
    public static final Map<String, Department> departments = new LinkedHashMap<>();
    public static final Map<String, Long> lessonReminds = new LinkedHashMap<>();
    public static final java.util.Set<String> lessonsHidden = new java.util.HashSet<>();

    /**
     * A live lesson (LiveApi): type 1 private (invited classes), 2 public; status 0 waiting, 1 living, 2 ended,
     * 3 cancelled; times in epoch seconds. comments/records/hands as the app lists them; members: the room's WebSocket
     * client id -> {customerId, customerType 1 student, 2 teacher, name, avatar, sex}.
     */
    public static class Live {
        public String id, name, createUserId, schoolId, tcRoomId;
        public int type = 2, status, needPlayback = 1, proportionType = 1, isBanned, isBanRaiseHands, timeLength, personTime, maxOnlineUser;
        public long startTime, endTime, realStartTime, realEndTime;
        public List<String> classIds = new ArrayList<>();
        public List<com.google.gson.JsonObject> comments = new ArrayList<>(), records = new ArrayList<>(), hands = new ArrayList<>();
        public final Map<String, com.google.gson.JsonObject> members = new LinkedHashMap<>();
    }

    public static final Map<String, Live> lives = new LinkedHashMap<>();

    /**
     * A teaching feedback a teacher sent one class (FeedbackApi): the class-wide items and each student's own items
     * (Student id -> items), as the app sent them; the students whose parents opened it and those it was recalled from.
     */
    public static class Feedback {
        public String id, teacherUserId, classId, title = "", templateId = "";
        public long createTime;
        public com.google.gson.JsonArray publicContent = new com.google.gson.JsonArray();
        public final Map<String, com.google.gson.JsonArray> students = new LinkedHashMap<>();
        public final java.util.Set<String> readBy = new java.util.LinkedHashSet<>(), recalled = new java.util.LinkedHashSet<>();
    }

    /** A teaching feedback draft: the draft request as the app last sent it (title, classId, coEditing, content). */
    public static class FeedbackDraft {
        public String id, teacherUserId;
        public long updateTime;
        public com.google.gson.JsonObject request;
    }

    /** Teaching feedbacks and their drafts by id. */
    public static final Map<String, Feedback> feedbacks = new LinkedHashMap<>();
    public static final Map<String, FeedbackDraft> feedbackDrafts = new LinkedHashMap<>();

    /** A leave a parent asked for a child (PageApi): leaveType 1 sick, 2 personal; the days it covers in epoch seconds. */
    public static class Leave {
        public String id, studentId, userId, reason = "";
        public int leaveType = 1;
        public long startTime, endTime, createTime;
    }

    /** Leaves by id; the pay slips (seed salaries) their teachers signed. */
    public static final Map<String, Leave> leaves = new LinkedHashMap<>();
    public static final java.util.Set<String> salariesSigned = new java.util.HashSet<>();

    private static final SecureRandom RANDOM = new SecureRandom();
    private static long nextId;

    /** Forgets everything and seeds the demo school again. */
    public static synchronized void reset() {
        schools.clear();
        classes.clear();
        users.clear();
        students.clear();
        sessions.clear();
        for (Map<?, ?> m : List.of(imTokens, smsCodes, smsSentAt, oneKeyTokens, wechatKeys, privacy, shortUrls)) m.clear();
        for (Map<?, ?> m : List.of(companies, certifications, emailCodes, files)) m.clear();
        OssApi.seed();
        notices.clear();
        muted.clear();
        homeworks.clear();
        homeworkDrafts.clear();
        homeworkRemarks.clear();
        homeworkCourses.clear();
        moments.clear();
        momentNotices.clear();
        momentClosedClasses.clear();
        for (Map<?, ?> m : List.of(classApplies, timetables, attendance, commonlyUsed)) m.clear();
        attendanceLogs.clear();
        for (Map<?, ?> m : List.of(handbooks, photoOrders, photoFavourites)) m.clear();
        handbookExamplesHidden.clear();
        for (Map<?, ?> m : List.of(courses, courseProgress, courseFinished, cloudCourses, cloudNotes, cloudFavorites, cloudViews, cloudAvatars)) m.clear();
        studyRecords.clear();
        cloudLogs.clear();
        for (Map<?, ?> m : List.of(spaces, spaceFiles, classNotices)) m.clear();
        for (Map<?, ?> m : List.of(feedbacks, feedbackDrafts)) m.clear();
        lives.clear();
        leaves.clear();
        salariesSigned.clear();
        nextId = 2000;
        seed();
        PlaceApi.seed();
    }

    public static String newId() {
        return String.valueOf(++nextId);
    }

    /** A random hex string of 2*bytes characters (tokens, codes). */
    public static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    public static User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public static Student studentByAccount(String account) {
        for (Student s : students.values()) if (s.account.equalsIgnoreCase(account)) return s;
        return null;
    }

    public static Session newSession(String userId, int userType, String loginWayBy) {
        Session s = new Session();
        s.token = random(16);
        s.userId = userId;
        s.userType = userType;
        s.loginWayBy = loginWayBy;
        sessions.put(s.token, s);
        return s;
    }

    /** The seed data (seed.json beside this class): the demo school, its class, people and what each area adds. */
    public static final com.google.gson.JsonObject SEED;

    static {
        try (java.io.InputStream in = Store.class.getResourceAsStream("seed.json")) {
            SEED = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend/seed.json", e);
        }
        reset();
    }

    /** The seed list under key, as new objects of type T (each reset gets fresh copies). */
    public static <T> List<T> seed(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (SEED.has(key)) {
            for (com.google.gson.JsonElement e : SEED.getAsJsonArray(key)) out.add(BackendServer.GSON.fromJson(e, type));
        }
        return out;
    }

    /** The demo school: two classes, a parent with a child in each, a teacher (who is a parent too), the children's accounts. */
    private static void seed() {
        releaseVersion = null;             // no release newer than the app that asks
        releaseApkUrl = "";
        releaseDesc = "";
        releaseForce = 0;
        releasePopup = 0;
        agreementVersion = SEED.get("agreementVersion").getAsString();
        for (School x : seed("schools", School.class)) schools.put(x.id, x);
        for (Clazz x : seed("classes", Clazz.class)) classes.put(x.id, x);
        for (User x : seed("users", User.class)) users.put(x.id, x);
        for (Student x : seed("students", Student.class)) students.put(x.id, x);
        for (Company x : seed("companies", Company.class)) companies.put(x.id, x);
        for (Notice x : seed("notices", Notice.class)) {
            x.url = PageApi.absolute(x.url);
            notices.put(x.id, x);
        }
        for (Homework x : seed("homeworks", Homework.class)) homeworks.put(x.id, x);
        homeworkRemarks.addAll(seed("homeworkRemarks", String.class));
        homeworkCourses.addAll(seed("homeworkCourses", com.google.gson.JsonObject.class));
        for (Moment x : seed("moments", Moment.class)) moments.put(x.id, x);
        for (ClassApply x : seed("classApplies", ClassApply.class)) classApplies.put(x.id, x);
        for (Space x : seed("spaces", Space.class)) spaces.put(x.id, x);
        for (SpaceFile x : seed("spaceFiles", SpaceFile.class)) spaceFiles.put(x.id, x);
        for (ClassNotice x : seed("classNotices", ClassNotice.class)) classNotices.put(x.id, x);
        for (Feedback x : seed("feedbacks", Feedback.class)) feedbacks.put(x.id, x);
        for (Live x : seed("lives", Live.class)) lives.put(x.id, x);
        long monday = java.time.LocalDate.now(java.time.ZoneId.of("GMT+8")).with(java.time.DayOfWeek.MONDAY)
                .atStartOfDay(java.time.ZoneId.of("GMT+8")).toEpochSecond();
        for (Course x : seed("courses", Course.class)) courses.put(x.id, x);
        for (CloudCourse x : seed("cloudCourses", CloudCourse.class)) cloudCourses.put(x.id, x);
        for (CloudNote x : seed("cloudNotes", CloudNote.class)) cloudNotes.put(x.id, x);
        for (Timetable x : seed("timetables", Timetable.class)) {
            x.beginTime = monday - x.beginWeeksAgo * 7 * 86400L;
            x.endTime = x.beginTime + x.weeks * 7 * 86400L - 1;
            timetables.put(x.id, x);
        }
    }
}
