/*
 * Robolectric tests of the attendance screens for a teacher. Setup reuses ClassTabTest's backend
 * and signs in as the teacher. Roll calls are opened through the Router with the class id, name
 * and date as extras, as the day's class list opens them. Each test checks both what the screen
 * counts show and what the backend replacement stored. Store.attendance is keyed by
 * "classId-dayStart" and maps each student id to a status number; marking present stores 1 and
 * granting leave stores 3. The last two tests set the class's attendanceType to 2, which makes
 * attendance go per lesson: a list of the day's lessons comes before the roll call.
 */
package com.lorlara.module_attendance;

import static com.lorlara.module_classregister.ClassTabTest.TEACHER;
import static com.lorlara.module_classregister.ClassTabTest.click;
import static com.lorlara.module_classregister.ClassTabTest.find;
import static com.lorlara.module_classregister.ClassTabTest.login;
import static com.lorlara.module_classregister.ClassTabTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorlara.library_base.push.TeacherReceiveIntentService;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_classregister.ClassTabTest;
import com.lorlara.phone.Phone;

import backend.Store;

import java.time.Instant;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Attendance: the classes of a day, the roll call of a class or a lesson. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /** Today as the attendance screens count it (start of the day, epoch seconds). */
    private final long today = ReminderUtils.parseDateToEpochSeconds(Integer.parseInt(TimeUtils.formatYear(TimeUtils.currentTimeSeconds()))
            + "-" + Integer.parseInt(TimeUtils.formatMonth(TimeUtils.currentTimeSeconds()))
            + "-" + Integer.parseInt(TimeUtils.formatDayOfMonth(TimeUtils.currentTimeSeconds())));

    /**
     * The signed-in main screen, used where a test starts from the home tab.
     */
    private Activity main;

    @Before
    public void backend() throws Exception {
        // Runs ClassTabTest's own setup, so these tests share its backend data and classes.
        new ClassTabTest().backend();
        // Signs in with ClassTabTest's teacher account as user type 2.
        main = login(TEACHER, 2);
    }

    /** The roll call of a class's day, as the day's class list opens it. */
    private Activity openRollCall() {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CLASS_ID", "1002");
        bundle.putString("EXTRA_CLASS_NAME", "三年级 2班");
        bundle.putLong("EXTRA_DATE", today);
        // Needs the class id, name and the day start as EXTRA_DATE; the 1000 ms wait lets the roll
        // call load its students.
        Router.navigateWithBundle("/attendance/AttendanceDetailActivity", bundle);
        Activity rollCall = Phone.next();
        Phone.wait(1000);
        return rollCall;
    }

    private static View row(Activity screen, int list, int id) {
        // Takes the view with that id inside the list's first adapter row; the row must already be
        // bound, or the holder lookup gives null.
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherMarksAStudentPresentAndTheDaysOverviewCountsIt() {
        Activity rollCall = openRollCall();
        assertTrue(Phone.texts(rollCall).contains("王小明"));
        click(row(rollCall, R.id.rv_attendance_status, R.id.tv_status_normal));
        Phone.wait(500);
        // After the tap, student 1006 of class 1002 is stored as present (1) for today, and the
        // screen's present count reads 1.
        assertEquals(Integer.valueOf(1), Store.attendance.get("1002-" + today).get("1006"));
        assertEquals("1", text(rollCall, R.id.tv_status_normal));

        TeacherReceiveIntentService.onHandlePlayloadResult(RuntimeEnvironment.getApplication(),
                "{\"link\":\"VSchool://attendanceDetail?date=" + today + "\",\"versionLimit\":\"\"}");
        Activity overview = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(overview).contains("三年级 2班"));
        // The overview's first class row counts the same one present student.
        assertEquals("1", ((TextView) row(overview, R.id.rv_class_list, R.id.tv_status_normal)).getText().toString());
    }

    @Test
    public void confirmingTheRemarkWithoutTypingSavesNoRemark() {
        Activity rollCall = openRollCall();
        click(row(rollCall, R.id.rv_attendance_status, R.id.tv_status_normal));
        click(row(rollCall, R.id.rv_attendance_status, R.id.iv_expand));
        RecyclerView logs = (RecyclerView) row(rollCall, R.id.rv_attendance_status, R.id.rv_attendance_log);
        // Expands the student's log list and opens the remark dialog of its first entry.
        click(logs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remark));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // Confirming with nothing typed must leave the newest log's content without the remark
        // text.
        assertFalse(Store.attendanceLogs.get(Store.attendanceLogs.size() - 1).content.contains("备注"));
    }

    @Test
    public void leaveIsAskedForAndDoesNotCountAsPresent() {
        Activity rollCall = openRollCall();
        click(row(rollCall, R.id.rv_attendance_status, R.id.tv_status_leave));
        // Choosing leave asks for confirmation first; only after sure is the status stored as 3.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        Phone.wait(500);
        assertEquals(Integer.valueOf(3), Store.attendance.get("1002-" + today).get("1006"));
        assertEquals("1", text(rollCall, R.id.tv_status_leave));
        // Leave counts in the leave column and nowhere else, so the present count stays at 0.
        assertEquals("0", text(rollCall, R.id.tv_status_normal));
    }

    @Test
    public void markAllPresentOnlyMarksTheUnmarkedOnce() {
        Activity rollCall = openRollCall();
        click(rollCall.findViewById(R.id.tv_batch_all));
        Phone.wait(1000);
        // The first batch tap marks the unmarked student present (1).
        assertEquals(Integer.valueOf(1), Store.attendance.get("1002-" + today).get("1006"));
        click(rollCall.findViewById(R.id.tv_batch_all));
        // A second tap with nobody left unmarked changes nothing and shows the
        // attendance_batch_all_toast message instead.
        assertEquals(rollCall.getString(R.string.attendance_batch_all_toast), toast());
    }

    @Test
    public void aLessonsRollCallShowsTheLessonsClockTimes() throws Exception {
        // Switching the class to per-lesson attendance makes the attendance function list lessons
        // instead of classes.
        Store.classes.get("1002").attendanceType = 2;
        click(main.findViewById(R.id.ln_home));
        ClassTabTest.settle();
        // The grid entry is found by its label text, and the click goes to the label's parent,
        // which holds the click handler.
        click((View) find(main.findViewById(R.id.rv_common_function), "考勤").getParent());
        Activity lessons = Phone.next();
        Phone.wait(1000);
        assertEquals(View.VISIBLE, row(lessons, R.id.rv_class_list, R.id.tv_time).getVisibility());
        // The list shows times as "start ~ end"; spaces are removed around "~" to match how the
        // roll call's time line ends.
        String times = ((TextView) row(lessons, R.id.rv_class_list, R.id.tv_time)).getText().toString().replace(" ~ ", "~");
        click(((RecyclerView) lessons.findViewById(R.id.rv_class_list)).findViewHolderForAdapterPosition(0).itemView);
        Activity rollCall = Phone.next();
        Phone.wait(1000);
        // The roll call's time line must end with a space and the lesson's times, for example a
        // list time "08:00 ~ 08:40" must appear as " 08:00~08:40".
        assertTrue(text(rollCall, R.id.tv_time), text(rollCall, R.id.tv_time).endsWith(" " + times));
    }

    @Test
    public void classTakingAttendancePerLessonListsTodaysLessons() {
        Store.classes.get("1002").attendanceType = 2;
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CLASS_ID", "1002");
        bundle.putString("EXTRA_CLASS_NAME", "三年级 2班");
        bundle.putLong("EXTRA_DATE", today);
        Router.navigateWithBundle("/attendance/AttendanceLessonListActivity", bundle);
        Activity lessons = Phone.next();
        Phone.wait(1000);
        // The weekday of today in GMT+8, numbered 1 for Monday to 7 for Sunday, matches the
        // weekDay field of the timetable periods.
        int weekDay = Instant.ofEpochSecond(today).atZone(ZoneId.of("GMT+8")).getDayOfWeek().getValue();
        String first = null;
        // Every period of timetable 1331 on that weekday must be listed; the first one found is
        // kept for the tap below.
        for (JsonObject period : Store.timetables.get("1331").periods) {
            if (period.get("weekDay").getAsInt() != weekDay) continue;
            if (first == null) first = period.get("courseName").getAsString();
            assertTrue(Phone.texts(lessons).contains(period.get("courseName").getAsString()));
        }
        click((View) find(lessons.findViewById(R.id.rv_class_list), first).getParent());
        Activity rollCall = Phone.next();
        Phone.wait(1000);
        // The lesson's roll call shows both the lesson's course name and the class's student.
        assertTrue(Phone.texts(rollCall).containsAll(java.util.Arrays.asList(first, "王小明")));
    }
}
