/*
 * Drives the teacher side of messaging end to end under Robolectric against a local backend.
 * Before each test the backend is started and a teacher logs in. Each test then seeds data through
 * MessageTest helpers such as send, or by editing Store directly, and walks the screens with
 * next(). It asserts either on the texts a screen shows or on what the backend recorded. Chat
 * tests always enter the chat through a row on the message tab. Push tests feed a payload to
 * TeacherReceiveIntentService and check which detail screen opens, and the say and push helpers
 * hold those shared steps.
 */
package com.lorlara.module_teacher_message;

import static com.lorlara.module_message.MessageTest.TEACHER;
import static com.lorlara.module_message.MessageTest.badge;
import static com.lorlara.module_message.MessageTest.im;
import static com.lorlara.module_message.MessageTest.login;
import static com.lorlara.module_message.MessageTest.messageTab;
import static com.lorlara.module_message.MessageTest.next;
import static com.lorlara.module_message.MessageTest.row;
import static com.lorlara.module_message.MessageTest.send;
import static com.lorlara.module_message.MessageTest.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlara.library_base.push.TeacherReceiveIntentService;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_message.MessageTest;
import com.lorlara.module_teacher_message.ui.activity.contact.ParentDetailActivity;
import com.lorlara.module_teacher_message.ui.activity.contact.TeacherDetailActivity;
import com.lorlara.module_teacher_message.ui.activity.im.WatchImageActivity;
import com.lorlara.module_teacher_message.ui.activity.message.MessageOutDoorEduActivity;
import com.lorlara.module_teacher_message.ui.activity.message.MessageVSchoolActivity;
import com.lorlara.module_teacher_message.ui.activity.message.feedback.ParentFeedbackDetailActivity;
import com.lorlara.module_teacher_message.ui.activity.message.waring.MessageWarningDetailActivity;
import com.lorlara.module_teacher_message.ui.adapter.message.face.MessageFaceDetailActivity;
import com.lorlara.phone.Phone;

import backend.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The teacher's message tab, the chat with a parent, the contacts' cards and the details a push opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TeacherMessageTest {

    @Before
    public void backend() throws Exception {
        // The backend is started before the login, so the login runs against it and every test
        // begins from this same setup.
        MessageTest.start();
        login(2, TEACHER);
    }

    @After
    public void close() {
        Phone.closeAll();
    }

    @Test
    public void teacherTabShowsMessagesAndAParentsChatWithItsUnreadCount() throws Exception {
        // The parent's message about student 1006 is sent before the tab opens, so the chat row is
        // there on the tab's first load.
        send("parent_1005", "teacher_1003", "老师您好", "1006");
        Activity main = messageTab();
        assertTrue(Phone.texts(main).containsAll(List.of("王小明妈妈", "老师您好", "欢迎使用家校互联", "三年级2班 数学直播课", "户外教育活动安排")));
        // official 1 + live 1 + outdoor education 1 + the chat 1
        assertEquals("4", badge(main));
    }

    @Test
    public void chatWithAParentNeedsTheParentToStillBeTheChilds() throws Exception {
        send("parent_1005", "teacher_1003", "老师您好", "1006");
        row(messageTab(), "王小明妈妈").performClick();
        Activity chat = next();
        // the parent's words in a bubble; a long press on it offers copying them
        row(chat, "老师您好").findViewById(R.id.nim_message_item_text_body).performLongClick();
        // Every view in the latest popup whose text is the copy label is collected, and exactly
        // one match means the long press offered copying once.
        ArrayList<View> copy = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(copy, chat.getString(R.string.rongcloud_message_item_copy), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, copy.size());
        say(chat, "收到");
        // The parent's conversation list is read through the parent's own session, so it shows the
        // teacher's reply as seen from the other side of the chat.
        JSONObject latest = im(session("parent_1005"), "conversations", new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertEquals("收到", latest.getJSONObject("latest").getJSONObject("content").getString("content"));

        // Removing the parent's id from the student breaks the parent-child relation the chat
        // relies on, and holding the Store class lock keeps the edit from interleaving with other
        // code that locks on Store.class.
        synchronized (Store.class) {
            Store.students.get("1006").parentIds.remove("1005");
        }
        // The first chat is finished, so the second message goes out from a chat opened after the
        // relation was removed.
        chat.finish();
        row(messageTab(), "王小明妈妈").performClick();
        say(next(), "还在吗");
        // The relation-gone toast must appear, and the conversation's latest content must still be
        // the earlier reply, which shows the second message never reached the backend.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rongcloud_relation_disExist_tip),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertEquals("收到", im(session("parent_1005"), "conversations", new JSONObject()).getJSONArray("data")
                .getJSONObject(0).getJSONObject("latest").getJSONObject("content").getString("content"));
    }

    @Test
    public void aVoicePressTheSystemCancelsLetsTheNextPressRecord() throws Exception {
        send("parent_1005", "teacher_1003", "老师您好", "1006");
        row(messageTab(), "王小明妈妈").performClick();
        Activity chat = next();
        // Recording permission is granted before the voice toggle, so the press below can start
        // recording without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.ln_voice).performClick();
        Phone.wait(300);
        ViewGroup decor = (ViewGroup) chat.getWindow().getDecorView();
        // The decor's child count is taken before the presses, so an overlay left attached by a
        // cancelled press would show up as an extra child.
        int views = decor.getChildCount();
        // Two down-cancel pairs are sent: the second down records only if the first cancel reset
        // the press, and afterwards the decor must hold no extra view.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
            chat.findViewById(R.id.ln_voice_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        assertEquals(views, decor.getChildCount());
    }

    @Test
    public void aParentsPictureOpensInTheViewer() throws Exception {
        // An image message whose media comes from the backend's files route, on the port given by
        // the backend.port system property.
        send("parent_1005", "teacher_1003", "RC:ImgMsg", new JSONObject()
                .put("mediaUrl", "http://127.0.0.1:" + System.getProperty("backend.port") + "/files/class.jpg"), "1006");
        row(messageTab(), "王小明妈妈").performClick();
        next().findViewById(R.id.message_item_content).performClick();
        Activity viewer = next();
        assertEquals(WatchImageActivity.class, viewer.getClass());
        assertTrue(viewer.findViewById(R.id.iv_item_photoview).isShown());
    }

    @Test
    public void theOpenChatShowsTheParentsNextMessage() throws Exception {
        send("parent_1005", "teacher_1003", "老师您好", "1006");
        row(messageTab(), "王小明妈妈").performClick();
        Activity chat = next();
        // The second message is sent while the chat is already open, and the 2000 ms wait lets the
        // open chat receive and show it without being reopened.
        send("parent_1005", "teacher_1003", "明天请假一天", "1006");
        Phone.wait(2000);
        assertTrue(Phone.texts(chat).contains("明天请假一天"));
    }

    @Test
    public void studentCardOpensTheParentsCard() throws Exception {
        Bundle student = new Bundle();
        student.putString("EXTRA_STUDENT_ID", "1006");
        student.putString("EXTRA_STUDENT_NAME", "王小明");
        // The student card is opened by its route, with the student's id and name passed as
        // extras.
        Router.navigateWithBundle("/teacher_message/StudentDetailActivity", student);
        Activity card = next();
        assertTrue(Phone.texts(card).containsAll(List.of("王小明", "20230201", "王小明妈妈")));
        row(card, "王小明妈妈").performClick();
        Activity parent = next();
        assertEquals(ParentDetailActivity.class, parent.getClass());
        assertTrue(Phone.texts(parent).containsAll(List.of("王芳", "13800000001", "王小明", "妈妈")));
    }

    @Test
    public void teacherEditsTheRemarkOnTheirOwnCard() throws Exception {
        // TeacherDetailActivity.start needs an activity to launch from, so a plain Robolectric
        // Activity is opened through Phone, and the card it starts is then taken with next().
        TeacherDetailActivity.start(Phone.open(org.robolectric.Robolectric.buildActivity(Activity.class)), "1004");
        next().findViewById(R.id.rl_remark).performClick();
        Activity remark = next();
        ((EditText) remark.findViewById(R.id.et_input)).setText("数学老师");
        ((CommonToolbar) remark.findViewById(R.id.rl_toolbar)).rightTextView.performClick();
        Phone.wait(1500);
        // The saved remark is checked in the backend's Store, and the editor must have finished
        // itself after saving.
        assertEquals("数学老师", Store.users.get("1003").remark);
        assertTrue(remark.isFinishing());
    }

    @Test
    public void callingATeacherAbroadDialsTheCountryCode() throws Exception {
        // The country code is set in Store before the card opens, so the card loads it with the
        // teacher's data.
        Store.users.get("7101").phoneCode = "852";
        TeacherDetailActivity.start(Phone.open(org.robolectric.Robolectric.buildActivity(Activity.class)), "7102");
        Activity card = next();
        Phone.wait(1000);
        card.findViewById(R.id.tv_phone).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.wait(100);
        // getSchemeSpecificPart drops the intent data's scheme and leaves the dialled number: a
        // plus sign, the code 852, then the stored phone number.
        assertEquals("+85213800000003", shadowOf(card).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void pushesOpenTheirDetails() throws Exception {
        assertTrue(push("VSchool://warningDetail?warningDetailID=4001", MessageWarningDetailActivity.class)
                .containsAll(List.of("王小明 异常出校预警", RuntimeEnvironment.getApplication().getString(R.string.message_no_progress))));
        assertTrue(push("VSchool://parentFeedbackDetail?id=4003", ParentFeedbackDetailActivity.class).contains("孩子说数学课很有意思，谢谢老师！"));
        assertTrue(push("VSchool://outdoorEduTeacherNotice", MessageOutDoorEduActivity.class).contains("户外教育活动安排"));
        assertTrue(push("VSchool://faceApprovalDetail?faceApprovalDetailID=4002", MessageFaceDetailActivity.class).contains("备注: 照片模糊，请重新上传"));
        assertTrue(push("VSchool://NoticeList?vschoolPlatform", MessageVSchoolActivity.class).contains("欢迎使用家校互联"));
    }

    private static List<String> push(String link, Class<? extends Activity> screen) throws Exception {
        // The link is spliced into the JSON payload without escaping, so a link holding a quote or
        // a backslash would make the payload invalid.
        TeacherReceiveIntentService.onHandlePlayloadResult(RuntimeEnvironment.getApplication(), "{\"versionLimit\":\"\",\"link\":\"" + link + "\"}");
        Activity detail = next();
        assertEquals(screen, detail.getClass());
        // The class check comes first; the wait then lets the screen load its data before its
        // texts are read.
        Phone.wait(1000);
        return Phone.texts(detail);
    }

    private static void say(Activity chat, String text) {
        EditText input = chat.findViewById(R.id.et_input_text);
        input.setText(text);
        // Sending through IME_ACTION_SEND takes the same path as the keyboard's send key, and the
        // 1500 ms wait lets the message reach the backend before callers check it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Phone.wait(1500);
    }
}
