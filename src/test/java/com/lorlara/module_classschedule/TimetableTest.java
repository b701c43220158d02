/*
 * Drives the class timetable screens through the router and the login helpers of the
 * class-register tests, against a backend store that is set up again before each test. Each test
 * signs in as a parent or a teacher, opens a timetable screen and lets the main looper run. It
 * then compares the visible texts with the course names of the seeded timetable stored under
 * "1331". showsLessons is the shared check: it can keep only today's periods, and it decides which
 * mismatches count. One test changes the store before login, so the child has no class.
 */
package com.lorlara.module_classschedule;

import static com.lorlara.module_classregister.ClassTabTest.PARENT;
import static com.lorlara.module_classregister.ClassTabTest.TEACHER;
import static com.lorlara.module_classregister.ClassTabTest.click;
import static com.lorlara.module_classregister.ClassTabTest.login;
import static com.lorlara.module_classregister.ClassTabTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.lorlara.library_base.router.Router;
import com.lorlara.module_classregister.ClassTabTest;
import com.lorlara.phone.Phone;

import backend.Store;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Class timetables: the parent's week view, the teacher's week and day views. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Before
    public void backend() throws Exception {
        // Runs ClassTabTest's per-test setup, so these tests start from the same backend state as
        // that suite.
        new ClassTabTest().backend();
    }

    /** The lessons of the seeded timetable: of the whole week, or only of today (today true). */
    private static boolean showsLessons(Activity screen, boolean today, boolean onlyThose) {
        // ISO weekday, from 1 for Monday to 7 for Sunday, taken in GMT+8 and compared with each
        // period's weekDay field.
        int weekDay = LocalDate.now(ZoneId.of("GMT+8")).getDayOfWeek().getValue();
        List<String> texts = Phone.texts(screen);
        for (JsonObject period : Store.timetables.get("1331").periods) {
            boolean wanted = !today || period.get("weekDay").getAsInt() == weekDay;
            String course = period.get("courseName").getAsString();
            // A period fails when whether it is shown differs from wanted, but a course shown that
            // is not wanted fails only under onlyThose. For example, in the day view on a Monday a
            // Tuesday course on screen gives wanted false and contains true; this returns false
            // when onlyThose is set and passes when it is not.
            if (wanted != texts.contains(course) && (wanted || onlyThose)) return false;
        }
        // With no seeded periods at all, the check passes.
        return true;
    }

    @Test
    public void parentSeesTheWeekTimetableOfTheChildsClass() throws Exception {
        login(PARENT, 1);
        Router.navigate("/classschedule/ClassScheduleDetailActivity");
        Activity timetable = Phone.next();
        Phone.wait(2000);
        assertTrue(Phone.texts(timetable).contains("本学期课表"));
        // Week view: every seeded course must appear, and other texts on screen do not matter.
        assertTrue(showsLessons(timetable, false, false));
    }

    @Test
    public void teacherSeesTheWeekAndSwitchesToTheDay() throws Exception {
        login(TEACHER, 2);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SELECTED_CLASS_ID", "1002");
        Router.navigateWithBundle("/teacher_classschedule/ClassScheduleDetailActivity", bundle);
        Activity timetable = Phone.next();
        settle();
        // The header shows the name of the class chosen by EXTRA_SELECTED_CLASS_ID.
        assertTrue(Phone.texts(timetable).contains("三年级2班"));
        assertTrue(showsLessons(timetable, false, false));

        click(timetable.findViewById(R.id.switch_mode));
        Phone.wait(1500);
        // After the switch, every course of today must show and no course of another day may.
        assertTrue(showsLessons(timetable, true, true));
    }

    @Test
    public void teachersWeekTimetableOpensOnThisWeek() throws Exception {
        Activity main = login(TEACHER, 2);
        click(main.findViewById(R.id.ln_home));
        settle();
        // The grid entry is found by its label, and the tap goes to the label's parent rather than
        // to the text itself.
        click((View) ClassTabTest.find(main.findViewById(R.id.rv_common_function), "班级课表").getParent());
        Activity timetable = Phone.next();
        settle();
        // the seeded timetable began on the Monday four weeks ago: this week is its fifth page
        assertEquals(4, ((ViewPager2) timetable.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void parentOfAChildWithoutClassSeesNoTimetable() throws Exception {
        // Clearing the child's classId before login makes the app sign in with a child who belongs
        // to no class.
        Store.students.get("1006").classId = "";
        login(PARENT, 1);
        Router.navigate("/classschedule/ClassScheduleDetailActivity");
        Activity timetable = Phone.next();
        Phone.wait(1500);
        // Passes as soon as at least one seeded course is missing from the screen, so it does not
        // require an empty screen.
        assertFalse(showsLessons(timetable, false, false));
    }
}
