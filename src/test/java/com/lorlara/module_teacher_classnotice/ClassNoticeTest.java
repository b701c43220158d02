/*
 * Robolectric tests that drive the class-notice screens end to end, then check both what the
 * screens show and what reached the backend's Store. Phone.backend() runs before every test.
 * Helpers sign in a parent or a teacher, run the IntentServices the screens started, find list
 * rows by their text, and send one raw request through EasyHttp; the class-space tests reuse them.
 * Each screen is reached through Router and then taken with Phone.next(), so a test opens a screen
 * before it reads that screen's texts.
 */
package com.lorlara.module_teacher_classnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.phone.Phone;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Class notices: the teacher publishes one, the parent reads it, the teacher sees who read it. */
@RunWith(RobolectricTestRunner.class)
public class ClassNoticeTest {

    /**
     * Phone numbers used to sign in as the parent (role 1) and the teacher (role 2), and the title
     * of a notice that the teacher's list shows before any test creates one.
     */
    public static final String PARENT = "13800000001", TEACHER = "13800000002", MEETING = "三年级2班 期中家长会通知";

    /**
     * Runs before every test, so each test's sign-in and requests reach the backend that
     * Phone.backend() sets up.
     */
    @Before
    public void backend() throws Exception {
        Phone.backend();
    }

    /** The parent signed in, looking at the child 1006 (the sign-in makes its first child current). */
    public static void parent() {
        Phone.signIn(1, PARENT);
    }

    /** Runs the background services the screens started, as the system would. */
    @SuppressWarnings("unchecked")
    public static void services() throws Exception {
        // The second round picks up services that were started while the first round's services
        // ran or during its wait.
        for (int round = 0; round < 2; round++) {
            Phone.wait(500);
            Intent intent;
            // getNextStartedService hands out each started intent once, so the loop ends when
            // every pending one has been handled.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // The cast is unchecked: every started service is expected to be an IntentService,
                // named by the intent's component.
                Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
                // handleIntent runs the service's work on this thread, as the system would on its
                // worker thread.
                Robolectric.buildIntentService(type, intent).create().handleIntent();
            }
        }
        // Gives the screens time to take up what the services produced before the caller reads
        // them.
        Phone.wait(1000);
    }

    /** The row of a list that shows text. */
    public static View row(Activity screen, int listId, String text) {
        // Only the list's current child views are searched, so a row that has not been laid out is
        // not found and the call throws.
        ViewGroup list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals text, so "0/1" does not match a
     * view showing "0/10".
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        // The instanceof test in the loop condition means views that are not groups have no
        // children to search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The teacher's notice list, opened as the class page's "classNotice" entry opens it. */
    static Activity teacherList() {
        // Signs in the teacher and hands over class 1002 under the extra that the list reads, then
        // waits for the list to load.
        Phone.signIn(2, TEACHER);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SELECTED_CLASS_ID", "1002");
        Router.navigateWithBundle("/teacher_classnotice/ClassNoticeListActivity", bundle);
        Activity list = Phone.next();
        Phone.wait(1000);
        return list;
    }

    @Test
    public void teacherPublishesANoticeAndSeesItInTheList() throws Exception {
        Activity list = teacherList();
        // The seeded notice is already listed before this test creates its own.
        assertTrue(Phone.texts(list).contains(MEETING));
        Phone.tap(list, R.id.tv_toolbar_right);
        Activity create = Phone.next();
        // The create screen starts services that must run before the form is filled in.
        services();
        ((EditText) create.findViewById(R.id.et_title)).setText("春游通知");
        ((EditText) create.findViewById(R.id.et_content)).setText("周五去植物园，请带好水杯。");
        Phone.tap(create, R.id.tv_toolbar_right);
        Phone.wait(1500);

        // The screen opened after publishing shows the new notice; "0/1" means none of its one
        // recipient has read it yet.
        Activity shown = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(shown).contains("春游通知"));
        assertTrue(Phone.texts(shown).contains("0/1"));
        // The backend delivers the new notice as a Store.Notice addressed to child 1006.
        Store.Notice copy = Store.notices.values().stream().filter(n -> n.title.equals("春游通知")).findFirst().get();
        assertEquals("1006", copy.to);
    }

    @Test
    public void parentReadsTheNoticeAndTheTeacherSeesWhoRead() throws Exception {
        parent();
        Router.navigate("/classnotice/ClassNoticeListActivity");
        Activity parentList = Phone.next();
        Phone.wait(1000);
        // Tapping the parent's row opens the notice in WebViewActivity; the test checks only which
        // activity was started.
        row(parentList, R.id.rv_message, MEETING).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(parentList).getNextStartedActivity().getComponent().getClassName());

        // The parent's open counted as a read, so the teacher's row for the same notice now shows
        // 1/1.
        Activity list = teacherList();
        assertTrue(Phone.texts(list).contains("1/1"));
        row(list, R.id.rv_message, MEETING).performClick();
        Activity detail = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(detail).contains(MEETING));
        // a script in the notice asks the app for the sign-in token: the notice is no page of the app's servers
        BridgeWebView notice = (BridgeWebView) ((ViewGroup) detail.findViewById(R.id.ln_container)).getChildAt(0);
        // Robolectric loads no page, so the client's onPageFinished is called by hand, as a real
        // load would call it.
        shadowOf(notice).getWebViewClient().onPageFinished(notice, notice.getUrl());
        // Calls the bridge handler getAuthToken with empty data, as a script in the page would.
        WebPageTest.js(notice, "getAuthToken", "");
        assertFalse(WebPageTest.said(notice).contains(UserManager.getUserInfo().getAuth()));
        Phone.tap(detail, R.id.tv_situation);
        Activity situation = Phone.next();
        Phone.wait(1000);
        // The read screen's heading is class_notice_read filled in with a count of 1, followed by
        // the child who read the notice.
        assertTrue(Phone.texts(situation).contains(situation.getString(R.string.class_notice_read, 1)));
        assertTrue(Phone.texts(situation).contains("王小明"));
    }

    // ---- rules

    @Test
    public void aNoticeNeedsATitleAndATaughtClassAndItsPublisherTakesItBack() throws Exception {
        // Signs in the teacher so the raw requests below carry the teacher's sign-in; the returned
        // screen is not used.
        teacherList();
        // An empty name is refused, and so is class 1099, which is not one of the teacher's
        // classes.
        assertTrue(post("app/teacher/v1/class_notice/create", "{\"name\":\"\",\"classIds\":[\"1002\"]}").contains("请输入标题"));
        assertTrue(post("app/teacher/v1/class_notice/create", "{\"name\":\"x\",\"classIds\":[\"1099\"]}").contains("班级不存在"));
        // Revoking notice 3001 keeps it in Store marked deleted and removes every notice that was
        // delivered from it.
        post("app/teacher/v1/class_notice/revoke", "{\"id\":\"3001\"}");
        assertTrue(Store.classNotices.get("3001").deleted);
        assertTrue(Store.notices.values().stream().noneMatch(n -> "3001".equals(n.sourceId)));
    }

    /** One request through the app's network stack: the reply, or the refusal's message. */
    public static String post(String path, String data) {
        // A one-element array so the anonymous callback can hand its result back to this method.
        String[] body = {null};
        EasyHttp.post(path).baseUrl(AppConfig.vschoolBaseUrl).params("data", data).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                body[0] = e.getMessage();
            }

            @Override
            public void onSuccess(String reply) {
                body[0] = reply;
            }
        });
        // Polls up to 100 times at 50 ms, 5 s in all; if neither callback has run by then, null is
        // returned.
        for (int i = 0; i < 100 && body[0] == null; i++) Phone.wait(50);
        return body[0];
    }
}
