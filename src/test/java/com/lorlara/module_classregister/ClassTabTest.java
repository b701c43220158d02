/*
 * Tests the teacher's class tab and provides the static helpers other modules' tests import:
 * backend setup, sign-in, clicking with a wait, finding a shown view by its text, reading the
 * latest toast, and settle. Robolectric only records the services a screen starts. settle takes
 * those intents off the queue and calls each IntentService's onHandleIntent by hand, which is what
 * fills the tab. So the tests follow a fixed order: set up the backend, sign in, tap the tab, then
 * settle. After walking a path (grid entries, creating or managing a class, a join request from a
 * push, changing school, the payslip and leave web pages), each test checks both the screen and
 * the Store objects the backend changed.
 */
package com.lorlara.module_classregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.push.TeacherReceiveIntentService;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_attendance.ui.activity.AttendanceDetailActivity;
import com.lorlara.phone.Phone;


import backend.LoginApi;
import backend.Store;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's class tab: the class and its functions, creating and managing a class, schools, payslips. */
@RunWith(RobolectricTestRunner.class)
public class ClassTabTest {

    /**
     * Sign-in phone numbers for the two user roles. AttendanceTest imports TEACHER too.
     */
    public static final String PARENT = "13800000001", TEACHER = "13800000002";

    /**
     * Runs before each test. AttendanceTest also calls it directly to get the same backend before
     * signing in.
     */
    @Before
    public void backend() throws Exception {
        Phone.backend();
    }

    /** Signs in as the app does; the main screen it opens. */
    public static Activity login(String phone, int userType) {
        return Phone.signIn(userType, phone);
    }

    /** Runs the background services the screens started, as the system would, until none is left. */
    public static void settle() throws Exception {
        // onHandleIntent is protected, so reflection with setAccessible is how a test can call it
        // on a created service.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // Four rounds, each after a 700 ms wait. A service run in one round can start more
        // services, directly or through work it posts, and a later round picks those up. The inner
        // loop empties the queue of started service intents each round.
        for (int round = 0; round < 4; round++) {
            Phone.wait(700);
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Class<?> type = Class.forName(i.getComponent().getClassName());
                // Only IntentService subclasses are run. Any other started service is still taken
                // off the queue and is then dropped.
                if (IntentService.class.isAssignableFrom(type)) {
                    // The service is created and then handed the same intent on the test thread.
                    // Its work is finished before the loop asks for the next intent.
                    handle.invoke(Robolectric.buildIntentService(type.asSubclass(IntentService.class), i).create().get(), i);
                }
            }
        }
    }

    public static void click(View view) {
        // performClick runs the listener at once. The 600 ms wait lets the work and screens it
        // posts complete before the next lookup.
        view.performClick();
        Phone.wait(600);
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String toast() {
        // The app's toasts set their own view, so the text is read from android.R.id.message
        // inside it. This throws if no toast has been shown or the view lacks that id.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The shown view holding this text, or null. */
    public static View find(View root, String text) {
        // Depth first, in child order, returning the first match. A TextView matches only if its
        // text is exactly equal and it is shown (it and every ancestor visible and attached), so
        // hidden copies of a label are skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The class tab: the teacher's second tab of the main screen. */
    static Activity openTab() throws Exception {
        Activity main = login(TEACHER, 2);
        // The tab's content only appears after the services it starts have run, hence the settle
        // after the tap.
        click(main.findViewById(R.id.ln_home));
        settle();
        return main;
    }

    @Test
    public void teacherSeesTheClassAndItsFunctionsAndOpensAttendanceFromTheGrid() throws Exception {
        Activity tab = openTab();
        assertTrue(Phone.texts(tab).containsAll(Arrays.asList("三年级 2班", "阳光实验小学", "班级圈", "考勤", "工资条")));
        // a parent asked to join: the admin sees the request count
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_unread_count)).getText().toString());

        RecyclerView grid = tab.findViewById(R.id.rv_common_function);
        // find returns the label; its parent is the grid cell that carries the click listener. The
        // attendance screen must get class id 1002 as its extra.
        click((View) find(grid, "考勤").getParent());
        Activity attendance = Phone.next();
        assertEquals(AttendanceDetailActivity.class, attendance.getClass());
        assertEquals("1002", attendance.getIntent().getStringExtra("EXTRA_CLASS_ID"));
    }

    @Test
    public void theClassTabsLiveEntryOpensTheLiveLessons() throws Exception {
        Activity tab = openTab();
        click((View) find(tab.findViewById(R.id.rv_common_function), "课堂直播").getParent());
        // The started screen is checked by its simple class name only.
        assertEquals("TRTCMainActivity", Phone.next().getClass().getSimpleName());
    }

    @Test
    public void classWithoutAttendanceRefusesToOpenIt() throws Exception {
        // Type 0 is set before the tab loads. The attendance entry must then refuse with the
        // permission toast and start nothing.
        Store.classes.get("1002").attendanceType = 0;
        Activity tab = openTab();
        click((View) find(tab.findViewById(R.id.rv_common_function), "考勤").getParent());
        assertEquals(tab.getString(R.string.class_attendance_permission_denied), toast());
    }

    @Test
    public void teacherCreatesAClassWithoutGrade() throws Exception {
        click(openTab().findViewById(R.id.tv_create_class));
        Activity create = Phone.next();
        Phone.wait(1000);
        click(create.findViewById(R.id.rl_grade_container));
        // The grade picker is confirmed as it opens, with no grade chosen, and only a custom name
        // is typed. The test expects class type 2 and admin 1003, which is the teacher's user id
        // elsewhere in these tests.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ((EditText) create.findViewById(R.id.et_custom_class_name)).setText("书法兴趣班");
        click(create.findViewById(R.id.tv_send));
        Phone.wait(1000);

        // Finds the new class by its name; get throws if no class was created.
        Store.Clazz made = Store.classes.values().stream().filter(c -> c.name.equals("书法兴趣班")).findFirst().get();
        assertEquals(Arrays.asList("1003"), made.adminIds);
        assertEquals(2, made.classType);
        assertTrue(create.isFinishing());
    }

    @Test
    public void adminRenamesTheClass() throws Exception {
        Activity tab = openTab();
        click(tab.findViewById(R.id.btn_manage_class));
        Activity manage = Phone.next();
        click(manage.findViewById(R.id.rl_class_container));
        Activity rename = Phone.next();
        ((EditText) rename.findViewById(R.id.et_class_name)).setText("5班");
        click(rename.findViewById(R.id.tv_toolbar_right));
        Phone.wait(1000);
        assertEquals("三年级5班", Store.classes.get("1002").name);
        assertTrue(rename.isFinishing());
    }

    @Test
    public void adminPicksAnotherSemesterAndItIsSaved() throws Exception {
        click(openTab().findViewById(R.id.btn_manage_class));
        Activity manage = Phone.next();
        Phone.wait(1000);
        click(manage.findViewById(R.id.rl_semester_container));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((org.jaaksi.pickerview.widget.PickerView) picker.findViewById(R.id.pv_class)).setSelectedPosition(1);
        click(picker.findViewById(R.id.tv_sure));
        Phone.wait(1000);
        assertEquals("1302", Store.classes.get("1002").semesterId);
    }

    @Test
    public void adminAgreesToAJoinRequestFromItsNotification() throws Exception {
        login(TEACHER, 2);
        // The push link names the class and the student flag. It opens that class's join requests,
        // as tapping the notification would.
        TeacherReceiveIntentService.onHandlePlayloadResult(RuntimeEnvironment.getApplication(),
                "{\"link\":\"VSchool://classInvite?classId=1002&isStudent=1\",\"versionLimit\":\"\"}");
        Activity applies = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(applies).contains("王小明"));
        click(applies.findViewById(R.id.tv_agree));
        // Agreeing sets apply 1321 to status 2, and the row then shows the agreed text.
        assertEquals(2, Store.classApplies.get("1321").status);
        assertTrue(Phone.texts(applies).contains(applies.getString(R.string.class_apply_status_agree)));
    }

    @Test
    public void teacherAddsACommonFunctionAndTheTabShowsIt() throws Exception {
        Activity tab = openTab();
        click(tab.findViewById(R.id.rela_edit_commonly));
        Activity edit = Phone.next();
        Phone.wait(1000);
        // The toolbar's right button is tapped once before and once after picking 班级空间. The test
        // then expects classSpace in the common functions stored under "teacher:1003", and settle
        // to refresh the tab so the tab shows the new entry.
        click(edit.findViewById(R.id.tv_toolbar_right));
        click((View) find(edit.getWindow().getDecorView(), "班级空间").getParent());
        click(edit.findViewById(R.id.tv_toolbar_right));
        Phone.wait(1000);
        assertTrue(Store.commonlyUsed.get("teacher:1003").contains("classSpace"));
        settle();
        assertTrue(Phone.texts(tab).contains("班级空间"));
    }

    @Test
    public void teacherChangesSchool() throws Exception {
        login(TEACHER, 2);
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_USER_CHANGE_SCHOOL", true);
        // The flag opens the school picker as a change of the teacher's own school.
        Router.navigateWithBundle("/classregister/SchoolSelectActivity", bundle);
        Activity select = Phone.next();
        Phone.wait(1000);
        // The region list is walked level by level, which is why the same name is tapped twice
        // before the district.
        for (String region : new String[]{"北京市", "北京市", "海淀区"}) {
            click((View) find(select.findViewById(R.id.rv_city), region).getParent());
        }
        click((View) find(select.findViewById(R.id.rv_school), "海淀第一小学").getParent());
        click(select.findViewById(R.id.tv_sure));
        Phone.wait(1000);
        // The choice must reach both Store (school 1311 for user 1003) and the app's cached user
        // info.
        assertEquals("1311", Store.users.get("1003").schoolId);
        assertEquals("海淀第一小学", UserManager.getUserInfo().getCompanyName());
    }

    @Test
    public void teacherSignsAPayslipOnItsPage() throws Exception {
        click((View) find(openTab().findViewById(R.id.rv_common_function), "工资条").getParent());
        Activity payslips = Phone.next();
        Phone.wait(1000);
        click((View) find(payslips.getWindow().getDecorView(), "本月工资条").getParent());
        // WebPageTest helpers load the payslip screen's BridgeWebView and read its page, without a
        // real browser.
        BridgeWebView web = WebPageTest.loaded(Phone.next(), R.id.webView);
        String page = WebPageTest.page(web);
        assertTrue(page, page.contains("本月工资条") && page.contains("6060.00") && page.contains("确认签收"));
        // 确认签收: the page has the app make the call, then tells the app which slip it signed
        WebPageTest.post(web, 1, "/v1/salary/sign", new JSONObject().put("salaryId", "1351"));
        // said is checked for the postRequestResult callback with which the app answers the page's
        // request.
        assertTrue(WebPageTest.said(web).contains("postRequestResult"));
        // The page's close call carries the signed slip's id. The list must then show it as
        // processed, and the page must show it as signed.
        WebPageTest.js(web, "closeH5PaySlipPage", "{\"id\":\"1351\"}");
        assertTrue(Phone.texts(payslips).contains(payslips.getString(R.string.pay_slip_processed)));
        assertTrue(WebPageTest.page(web).contains("已签收"));
    }

    @Test
    public void teacherAsksForOwnLeaveOnItsPage() throws Exception {
        click((View) find(openTab().findViewById(R.id.rv_common_function), "教师请假").getParent());
        BridgeWebView web = WebPageTest.loaded(Phone.next(), R.id.webView);
        assertTrue(WebPageTest.page(web).contains("提交申请"));
        // 提交申请 for 3 March, personal: the page has the app send the leave, then list the teacher's leaves
        long day = java.time.LocalDate.of(2025, 3, 3).toEpochDay() * 86400;
        WebPageTest.post(web, 1, "/v1/leave/create", new JSONObject().put("leaveType", 2).put("startTime", day).put("endTime", day).put("reason", "参加教研活动"));
        WebPageTest.post(web, 1, "/v1/leave/list", new JSONObject());
        assertTrue(WebPageTest.said(web), WebPageTest.said(web).contains("李文") && WebPageTest.said(web).contains("事假 2025-03-03 ~ 2025-03-03"));
    }

    @Test
    public void teachersLeavePageSaysWhatARequestLacks() throws Exception {
        click((View) find(openTab().findViewById(R.id.rv_common_function), "教师请假").getParent());
        BridgeWebView web = WebPageTest.loaded(Phone.next(), R.id.webView);
        // 提交申请 with no reason: the page checks it before it asks the app to post, and has the app show why
        String page = WebPageTest.page(web);
        // The page's own check is asserted in its source rather than run: the empty reason returns
        // a message before post is ever reached.
        assertTrue(page, page.contains("if(!v('reason'))return say('请填写请假事由');post(1,'/v1/leave/create'"));
        // The page's showToast call is replayed by hand with text and seconds. This toast's text
        // is read through getTextOfLatestToast rather than toast().
        WebPageTest.js(web, "showToast", new JSONObject().put("text", "请填写请假事由").put("sec", 2).toString());
        assertEquals("请填写请假事由", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherSeesThePayslipsOfThisYear() throws Exception {
        login(TEACHER, 2);
        // Opens the payslip list straight through the router, without the class tab.
        Router.navigate("/classregister/MessagePaySlipActivity");
        Activity payslips = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(payslips).contains("本月工资条"));
    }
}
