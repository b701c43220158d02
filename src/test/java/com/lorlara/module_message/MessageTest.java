/*
 * Drives the app's message screens under Robolectric against a local backend that is rebuilt
 * before each test, checking notice lists, the unread badge, private chats, push links and the
 * student's tabs. Each test signs in with login, which for user types other than 3 also connects
 * the IM client and waits for it, then opens screens with tab or messageTab and follows each
 * screen the app starts with next. The other side of a chat is played by session, send and im,
 * which post JSON to the backend's IM endpoints as a second phone would. Results are read back
 * from the screens, from those endpoints or from the shared Store.
 */
package com.lorlara.module_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.bean.event.ReceiveJPushNotificationEvent;
import com.lorlara.library_base.push.ReceiveIntentService;
import com.lorlara.library_base.rongcloud.LoginRongIMService;
import com.lorlara.library_base.rongcloud.RongCloudAppListener;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_main.ui.activity.MainActivity;
import com.lorlara.module_message.ui.activity.im.PrivateConversationActivity;
import com.lorlara.module_message.ui.activity.message.MessageFaceDetailActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentClockInDetailActivity;
import com.lorlara.module_message.ui.activity.message.MessageStudentIncomingActivity;
import com.lorlara.phone.Phone;

import io.rong.imlib.RongIMClient;

import backend.Store;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The parent's and the student's message tabs, the notices by type, the chat with a teacher, push details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MessageTest {

    /**
     * Sign-in accounts for login; TEACHER is also signed in with user type 1 to get a parent
     * account that has no child.
     */
    public static final String PARENT = "13800000001", TEACHER = "13800000002";

    @Before
    public void backend() throws Exception {
        // Kept as a static method so other test classes can reset the backend the same way.
        start();
    }

    /** A fresh phone and backend (Phone.backend). */
    public static void start() throws Exception {
        Phone.backend();
    }

    /** Closes the screens a test opened, so they stop listening to the app's events. */
    @After
    public void close() {
        Phone.closeAll();
    }

    @Test
    public void parentTabShowsNoticesAndATeachersChatWithItsUnreadCount() throws Exception {
        // User type 1 signs in as a parent, and the parent's first child becomes the current one.
        login(1, PARENT);
        // The teacher's message carries child id 1006, so it belongs in this parent's chat list
        // and adds one to the badge before the tab is opened.
        send("teacher_1003", "parent_1005", "明天带尺子", "1006");
        Activity main = messageTab();
        List<String> texts = Phone.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("李文", "明天带尺子", "王小明已进校", "平台公告")));
        // class 2 + in/out 1 + homework 1 + report 1 + official 1 + clock-in 1 + the chat 1
        assertEquals("8", badge(main));
    }

    @Test
    public void aParentWithoutAChildSeesItsNoticeList() throws Exception {
        login(1, TEACHER);          // the teacher's phone as a parent: no child
        assertTrue(Phone.texts(messageTab()).contains("班级通知"));
    }

    @Test
    public void openingANoticeTypeListsItsNoticesAndClearsTheirUnread() throws Exception {
        login(1, PARENT);
        Activity main = messageTab();
        // row climbs from the matching text to the list item, because the click listener sits on
        // the item and not on the text view.
        row(main, "进校离校通知").performClick();
        Activity list = next();
        assertEquals(MessageStudentIncomingActivity.class, list.getClass());
        assertTrue(Phone.texts(list).contains("王小明已进校"));
        // The unread clear is reported to the backend asynchronously, so the badge is read only
        // after this wait.
        Phone.wait(1000);
        // Worked count: with no chat sent in this test the badge starts at 8 - 1 = 7, and clearing
        // the one in/out notice leaves 6.
        assertEquals("6", badge(main));

        ((RecyclerView) list.findViewById(R.id.rv_student_message)).getChildAt(0).performClick();
        assertTrue(Phone.texts(next()).toString().contains("东门闸机"));
    }

    @Test
    public void classNoticeOpensItsPage() throws Exception {
        login(1, PARENT);
        row(messageTab(), "班级通知").performClick();
        row(next(), "三年级2班 期中家长会通知").performClick();
        // WebPageTest.page returns the HTML the web view was given, so the title, body and sender
        // can be matched as plain text.
        String page = WebPageTest.page(next().findViewById(R.id.webView));
        assertTrue(page, page.contains("三年级2班 期中家长会通知") && page.contains("本周五下午3点在三年级2班教室召开家长会") && page.contains("李文"));
    }

    @Test
    public void reportNoticeOpensTheExamReportsPage() throws Exception {
        login(1, PARENT);
        row(messageTab(), "王小明 期中成绩报告").performClick();
        ((RecyclerView) next().findViewById(R.id.rv_student_message)).getChildAt(0).performClick();
        String page = WebPageTest.page(next().findViewById(R.id.webView));
        assertTrue(page, page.contains("2024学年期中考试成绩报告") && page.contains("各科成绩稳定，数学进步明显。"));
    }

    @Test
    public void privateChatSendsTextThatTheTeacherReceives() throws Exception {
        login(1, PARENT);
        // The teacher sends a picture message whose mediaUrl points at a file served by the same
        // local backend, so the viewer can load it.
        send("teacher_1003", "parent_1005", "RC:ImgMsg", new JSONObject().put("mediaUrl", "http://127.0.0.1:" + System.getProperty("backend.port") + "/files/ruler.jpg"), "1006");
        // The chat has to be started from some Activity, so a bare one is opened only to act as
        // the caller; next then picks up the chat screen it started.
        PrivateConversationActivity.start(Phone.open(Robolectric.buildActivity(Activity.class)), "teacher_1003", "1006", -1);
        Activity chat = next();
        assertTrue(Phone.texts(chat).contains("李文"));
        // the teacher's picture opens in the viewer
        chat.findViewById(R.id.message_item_content).performClick();
        assertTrue(Phone.texts(next()).contains("1/1"));
        EditText input = chat.findViewById(R.id.et_input_text);
        input.setText("老师好");
        // Sending from the keyboard's send action takes the same path as pressing the device key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Phone.wait(1500);

        // The teacher's own session lists conversations newest first, so entry 0 is the one this
        // parent just wrote to.
        JSONObject latest = im(session("teacher_1003"), "conversations", new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertEquals("parent_1005", latest.getString("targetId"));
        assertEquals("老师好", latest.getJSONObject("latest").getJSONObject("content").getString("content"));
        // The unread count is 1 because the teacher side has not opened the conversation.
        assertEquals(1, latest.getInt("unread"));
        // a long press on the sent text offers copy and recall
        chat.findViewById(R.id.nim_message_item_text_body).performLongClick();
        ArrayList<View> recall = new ArrayList<>();
        // The long-press menu is a PopupWindow, not part of the activity's view tree, so it is
        // looked up through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(recall, chat.getString(R.string.rongcloud_message_item_revoke), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, recall.size());
    }

    @Test
    public void aChatStartedWithAnotherTeacherReplacesTheOpenOne() throws Exception {
        login(1, PARENT);
        send("teacher_1003", "parent_1005", "明天带尺子", "1006");
        send("teacher_1010", "parent_1005", "下午见", "1006");
        PrivateConversationActivity.start(Phone.open(Robolectric.buildActivity(Activity.class)), "teacher_1003", "1006", -1);
        // Building the chat from the started intent keeps its ActivityController, which is needed
        // later to deliver a second intent to this same instance.
        ActivityController<PrivateConversationActivity> chat = Robolectric.buildActivity(PrivateConversationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Phone.open(chat);
        Phone.wait(1500);
        assertTrue(Phone.texts(chat.get()).contains("明天带尺子"));
        // the other chat is started from a screen above this one: the system hands its intent to this screen
        PrivateConversationActivity.start(chat.get(), "teacher_1010", "1006", -1);
        // newIntent hands the new chat's intent to the open screen instead of creating another,
        // matching how the system routes it here.
        chat.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Phone.wait(1500);
        assertTrue(Phone.texts(chat.get()).toString(), Phone.texts(chat.get()).contains("下午见"));
        // The old messages must be gone, so the screen reloads for the new target and does not
        // append to the previous list.
        assertFalse(Phone.texts(chat.get()).contains("明天带尺子"));
        // targetId is a static field, so it also shows which conversation any other code would now
        // see as current.
        assertEquals("teacher_1010", PrivateConversationActivity.targetId);
    }

    @Test
    public void aCancelledRecordGestureLetsTheNextPressRecord() throws Exception {
        login(1, PARENT);
        // Without this grant the voice button would not start recording, so the tip text would
        // never change.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        PrivateConversationActivity.start(Phone.open(Robolectric.buildActivity(Activity.class)), "teacher_1003", "1006", -1);
        Activity chat = next();
        // Switches the input bar to voice mode so the press-to-talk area is shown.
        Phone.tap(chat, R.id.ln_voice);
        View record = chat.findViewById(R.id.ln_voice_layout);
        // the system takes the gesture over while recording (a call comes in), then the user presses again
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // obtain(downTime 0, eventTime 0, action, x 10, y 10, no meta keys): a point inside
            // the view, so it handles the event.
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
            Phone.wait(100);
        }
        // After the UP the tip is back to the idle prompt, which would not happen if the cancelled
        // gesture had left recording stuck.
        assertEquals(chat.getString(R.string.rongcloud_record_speak), ((TextView) chat.findViewById(R.id.tv_record_tip)).getText().toString());
    }

    @Test
    public void contactsOpenTheTeachersCardAndItsChat() throws Exception {
        login(1, PARENT);
        messageTab().findViewById(R.id.iv_contact).performClick();
        Activity contacts = next();
        row(contacts, "李文").performClick();
        Activity card = next();
        // The card shows the contact's name together with the teacher role label.
        assertTrue(Phone.texts(card).containsAll(List.of("李文", card.getString(R.string.user_type_teacher))));
        card.findViewById(R.id.tv_chat).performClick();
        assertEquals(PrivateConversationActivity.class, next().getClass());
    }

    @Test
    public void aFaceReviewClassNoticeOpensItsDetail() throws Exception {
        login(1, PARENT);
        row(messageTab(), "班级通知").performClick();
        row(next(), "人脸审核通知").performClick();
        Activity detail = next();
        assertEquals(MessageFaceDetailActivity.class, detail.getClass());
        assertTrue(Phone.texts(detail).contains(detail.getString(R.string.face_review_status_success, "阳光实验小学")));
    }

    @Test
    public void clockInPushOpensItsDetail() throws Exception {
        login(1, PARENT);
        // Calls the push service's payload handler directly with a JSON payload whose link names
        // the clock-in detail, the record and the student.
        ReceiveIntentService.onHandlePlayloadResult(RuntimeEnvironment.getApplication(),
                "{\"versionLimit\":\"\",\"link\":\"VSchool://clockCardDetail?id=3005&studentId=1006\"}");
        Activity detail = next();
        assertEquals(MessageStudentClockInDetailActivity.class, detail.getClass());
        assertTrue(Phone.texts(detail).containsAll(List.of("王小明 入园打卡", "校区：阳光实验小学\n打卡人：王芳（妈妈）")));
    }

    @Test
    public void studentTabsSplitNoticesAndReportsWithoutChats() throws Exception {
        // User type 3 is a student account; login skips the IM connection for it.
        login(3, "wangxm");
        Activity main = tab(R.id.ln_message);
        assertTrue(Phone.texts(main).contains("王小明已进校"));
        // On the student's message tab reports are absent and the contacts button is hidden,
        // because students have no chats.
        assertFalse(Phone.texts(main).contains("王小明 期中成绩报告"));
        assertFalse(main.findViewById(R.id.iv_contact).isShown());
        // Reports appear under a separate tab, which loads its list when selected.
        main.findViewById(R.id.ln_discover).performClick();
        Phone.wait(1500);
        assertTrue(Phone.texts(main).contains("王小明 期中成绩报告"));
        // the reports' 历史报告 lists the student's own exam reports
        row(main, "王小明 期中成绩报告").performClick();
        // ln_bottom on the report detail is the history entry, listing the student's own exam
        // reports.
        next().findViewById(R.id.ln_bottom).performClick();
        assertTrue(Phone.texts(next()).contains("2024学年期中考试成绩报告"));
    }

    @Test
    public void liveNoticesLeadToTheLiveAndThePastOnes() throws Exception {
        login(1, PARENT);
        row(messageTab(), "三年级2班数学直播课").performClick();
        Activity lives = next();
        ((RecyclerView) lives.findViewById(R.id.rv_student_message)).getChildAt(0).performClick();
        // Opening a live item starts a screen that is checked only by the live id in its intent,
        // so the test needn't load the live screen.
        assertEquals("5001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("KEY_LIVE_ID"));
        lives.findViewById(R.id.tv_history_video).performClick();
        assertTrue(Phone.texts(next()).contains("口算练习回顾"));
    }

    @Test
    public void aMutedTypeKeepsNewNoticesOffTheBadge() throws Exception {
        login(1, PARENT);
        Activity main = messageTab();
        row(main, "打卡通知").performClick();
        ((CommonToolbar) next().findViewById(R.id.rl_toolbar)).rightTextView.performClick();
        ((CompoundButton) next().findViewById(R.id.sw_not_disturb)).setChecked(true);
        Phone.wait(1500);
        assertEquals("6", badge(main));

        // A new clock-in notice is written straight into the backend's store, as if the school had
        // just created it.
        Store.Notice clockIn = new Store.Notice();
        clockIn.id = clockIn.sourceId = "3999";
        clockIn.to = "1006";
        clockIn.type = 11;
        clockIn.title = "王小明 离园打卡";
        // time is in seconds since the epoch, so milliseconds are divided by 1000.
        clockIn.time = System.currentTimeMillis() / 1000;
        // The backend serves requests from other threads, so writes to Store are made under the
        // Store.class lock.
        synchronized (Store.class) {
            Store.notices.put(clockIn.id, clockIn);
        }
        // Posting the push event makes the message tab reload its list, as it does when a real
        // push arrives.
        EventBus.getDefault().post(new ReceiveJPushNotificationEvent());
        Phone.wait(1500);
        assertTrue(Phone.texts(main).contains("王小明 离园打卡"));
        // The new notice is listed but the badge stays at 6 because its type is muted.
        assertEquals("6", badge(main));
    }

    // ---- helpers

    /**
     * Signs in through the app's login screens (a parent's first child becomes the current one), with IM set up
     * and connected as the app's start does.
     */
    public static void login(int userType, String user) throws Exception {
        // IM as InitializeSdkService sets it up (its other SDKs don't load on a JVM)
        RongIMClient.init(RuntimeEnvironment.getApplication(), "test");
        RongIMManager.init(RuntimeEnvironment.getApplication());
        RongCloudAppListener.init(RuntimeEnvironment.getApplication());
        Phone.signIn(userType, user);
        // Only non-student accounts connect to IM; students have no chats.
        if (userType != 3) {
            Robolectric.buildIntentService(LoginRongIMService.class, new Intent()).handleIntent();
            // Polls the connected flag every 50 ms for at most 100 rounds, about 5 s, and returns
            // even if it never connects, leaving later assertions to fail.
            for (int i = 0; i < 100 && !RongIMManager.isConnected; i++) Phone.wait(50);
        }
    }

    /** The main screen on this tab, its content loaded. */
    public static Activity tab(int tabId) {
        Activity main = Phone.open(Robolectric.buildActivity(MainActivity.class));
        // Clicking the tab is what makes the main screen load that tab's content; the 2000 ms wait
        // covers its requests.
        main.findViewById(tabId).performClick();
        Phone.wait(2000);
        return main;
    }

    public static Activity messageTab() {
        return tab(R.id.ln_message);
    }

    /** The next screen the app opened (Phone.next), its content loaded; closed after the test. */
    public static Activity next() {
        Activity a = Phone.next();
        Phone.wait(1500);
        return a;
    }

    public static String badge(Activity main) {
        TextView badge = main.findViewById(R.id.ln_message).findViewById(R.id.tv_message_unread);
        // A hidden badge is reported as an empty string, so tests can compare "" when nothing is
        // unread.
        return badge.isShown() ? badge.getText().toString() : "";
    }

    /** The list row (the clickable ancestor) showing this text. */
    public static View row(Activity screen, String text) {
        List<View> found = new ArrayList<>();
        // The first view whose text matches is used, so the text must be unique on the screen;
        // with no match get(0) throws IndexOutOfBoundsException.
        screen.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    // ---- the other side of a chat: another phone talking to the IM server

    public static String session(String imUser) throws Exception {
        // Registers a made-up token for this IM user in the store, so the backend's connect
        // accepts it without a real login.
        String token = "test-" + imUser;
        synchronized (Store.class) {
            Store.imTokens.put(token, imUser);
        }
        // A null session means connect goes out without one; the returned session then signs every
        // later IM call for this user.
        return im(null, "connect", new JSONObject().put("token", token)).getJSONObject("data").getString("session");
    }

    /** A text from one IM user to another about this child, as the app sends it. */
    public static void send(String from, String to, String text, String child) throws Exception {
        send(from, to, "RC:TxtMsg", new JSONObject().put("content", text), child);
    }

    public static void send(String from, String to, String objectName, JSONObject content, String child) throws Exception {
        String session = session(from);
        // The backend reserves a message id for a private conversation with the target first, and
        // the send call then fills that id.
        JSONObject id = im(session, "reserve", new JSONObject().put("type", "PRIVATE").put("targetId", to)).getJSONObject("data");
        // The extra field carries the child ids as JSON text, which is how the app ties a chat to
        // a child.
        String ids = new JSONObject().put("allChatStudentIds", new JSONArray().put(child)).put("currentStudentId", child).toString();
        // content is changed in place by put("extra"), so the object passed in also gains that
        // field.
        im(session, "send", new JSONObject().put("id", id.getInt("id")).put("objectName", objectName).put("content", content.put("extra", ids)));
    }

    public static JSONObject im(String session, String path, JSONObject body) throws Exception {
        // The session travels inside the JSON body, and body is changed in place.
        if (session != null) body.put("session", session);
        // The port comes from the backend.port system property set for the local backend.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("backend.port") + "/im/" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the written body.
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status getInputStream throws an IOException, so a failed IM call fails
        // the test instead of returning an error body.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
