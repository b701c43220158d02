/*
 * Drives the class circle module under Robolectric against the local backend. parent signs in
 * through the app's screens, login through the app's HTTP stack; openList opens the moment list
 * through the router and runs the background services the app started. Tests tap rows found by
 * their text and check both the screens and the backend's Store directly. post runs one request
 * through EasyHttp and blocks by polling until the callback fills a holder, so every HTTP error
 * comes back as the same code and msg envelope.
 */
package com.lorlara.module_moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_handbook.GrowthTest;
import com.lorlara.module_moment.ui.activity.MomentMessageListActivity;
import com.lorlara.phone.Phone;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import backend.LoginApi;
import backend.Store;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The parent's class circle: class and personal lists, likes and comments, publishing, detail, notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MomentTest {

    /**
     * Sign-in numbers, and the ids of two seeded moments the tests act on.
     */
    public static final String PARENT = "13800000001", TEACHER = "13800000002", SPRING = "1201", BIKE = "1203";
    /**
     * The texts of those two moments, used to find their rows.
     */
    static final String SPRING_TEXT = "今天我们去植物园春游啦", BIKE_TEXT = "小明学会骑自行车了";

    @Before
    public void backend() throws Exception {
        // Resets phone and backend before every test.
        Phone.backend();
    }

    /** Signs in through the app's login request (SMS code from the backend) and saves the user as the app does. */
    public static void login(String phone, int userType) throws Exception {
        // The JSON fragment naming the phone, shared by the captcha and login requests; each
        // request sends it as a string inside param.
        String who = "\"phoneNo\":\"" + phone + "\",\"phoneCode\":\"86\"";
        // Asks for a code first, so the backend has one for LoginApi.smsCode to read.
        post("app/ms_tech/v1/account/get_captcha", new JSONObject().put("param", "{" + who + "}").toString());
        JSONObject reply = post("app/ms_tech/v2/account/login", new JSONObject().put("param",
                "{" + who + ",\"captcha\":\"" + LoginApi.smsCode(phone) + "\",\"userType\":" + userType + "}").toString());
        // Saves the reply's user data through UserManager, as the app's own login does.
        UserManager.saveUserAllInfo(GsonUtils.fromJson(reply.getJSONObject("data").toString(), UserInfoBean.class));
        // Adds AppConfig's common params to every later EasyHttp request.
        EasyHttp.getInstance().addCommonParams(AppConfig.getCommonParams());
    }

    /** One request through the app's network stack; the reply envelope. */
    public static JSONObject post(String path, String data) {
        // A one-slot array, so the anonymous callback can hand its result back.
        String[] body = {null};
        EasyHttp.post(path).baseUrl(AppConfig.vschoolBaseUrl).params("data", data).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Errors become the same envelope a reply has, with the message quoted as JSON, so
                // callers read msg the same way either way.
                body[0] = "{\"code\":" + e.getCode() + ",\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
            }

            @Override
            public void onSuccess(String reply) {
                body[0] = reply;
            }
        });
        // Polls up to 100 × 50 ms, about 5 s, for the callback.
        for (int i = 0; i < 100 && body[0] == null; i++) Phone.wait(50);
        try {
            return new JSONObject(body[0]);
        } catch (org.json.JSONException e) {
            // A reply that is not a JSON object fails the test with the raw body.
            throw new AssertionError(body[0], e);
        }
    }

    /** The parent signed in through the app's screens, its first child the current one (as the sign-in picks it). */
    static void parent() throws Exception {
        // User type 1 is the parent.
        Phone.signIn(1, PARENT);
    }

    /** Runs the background services the app started, as the phone would. */
    @SuppressWarnings("unchecked")
    public static void services() throws Exception {
        // Three rounds: each waits, then drains every started service, so a service that starts
        // another still runs.
        for (int round = 0; round < 3; round++) {
            Phone.wait(500);
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // The service class comes from the intent's component name; the cast assumes every
                // started service is an IntentService.
                Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
                // create then handleIntent runs the work on the test thread, not on a worker.
                Robolectric.buildIntentService(type, intent).create().handleIntent();
            }
        }
        // Gives screens time to show what the services loaded.
        Phone.wait(1000);
    }

    /** The class circle, opened as the "/dynamic" link and the growth tab open it. */
    static Activity openList() throws Exception {
        // Phone.next picks up the screen the router opened, and services then runs its loads.
        Router.navigate("/moments/MomentListActivity");
        Activity list = Phone.next();
        services();
        return list;
    }

    /** Whether the view or one under it shows text. */
    public static boolean shows(View view, String text) {
        // Matches the whole text exactly, not a part of it.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) return true;
        // Searches children depth first and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The row of a RecyclerView that shows text. */
    public static View item(Activity screen, int listId, String text) {
        // Only rows currently laid out are searched.
        ViewGroup list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String toast() {
        // The toast's own view holds the text in the view with android.R.id.message.
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Types the text, taps send and waits a second for the request.
     */
    static void send(EditText input, View send, String text) {
        input.setText(text);
        send.performClick();
        Phone.wait(1000);
    }

    @Test
    public void classCircleShowsTheClassMomentsOfTheChild() throws Exception {
        parent();
        Activity list = openList();
        assertTrue(Phone.texts(list).containsAll(java.util.Arrays.asList(SPRING_TEXT, BIKE_TEXT, "王小明妈妈: 孩子们玩得真开心")));
    }

    @Test
    public void parentLikesAndCommentsAMomentInTheList() throws Exception {
        parent();
        Activity list = openList();
        // The like is stored under the parent's id 1005, and a notice goes to the moment's author,
        // 1003.
        item(list, R.id.rv_moment, SPRING_TEXT).findViewById(R.id.ln_like).performClick();
        Phone.wait(1000);
        assertTrue(Store.moments.get(SPRING).likers.containsKey("1005"));
        assertEquals("1003", Store.momentNotices.get(0).to);

        item(list, R.id.rv_moment, SPRING_TEXT).findViewById(R.id.ln_comment).performClick();
        Phone.wait(300);
        // The comment box opens as a dialog, taken as the latest one.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        send(dialog.findViewById(R.id.et_comment), dialog.findViewById(R.id.tv_comment_send), "谢谢老师");
        // Index 1, since the seeded comment is at 0.
        assertEquals("谢谢老师", Store.moments.get(SPRING).comments.get(1).content);
        // The list shows the new comment prefixed with the child's name.
        assertTrue(Phone.texts(list).contains("王小明: 谢谢老师"));
    }

    @Test
    public void parentPublishesAMomentForTheFamilyOnly() throws Exception {
        parent();
        Activity list = openList();
        list.findViewById(R.id.iv_publish).performClick();
        Activity create = Phone.next();
        Phone.wait(500);
        ((EditText) create.findViewById(R.id.et_content)).setText("周末去看海");
        create.findViewById(R.id.tv_send).performClick();
        Phone.wait(1500);

        Store.Moment posted = Store.moments.values().stream().filter(m -> m.article.equals("周末去看海")).findFirst().get();
        // Range 3 is the family-only choice the publish screen sends by default here, tied to
        // child 1006.
        assertEquals(3, posted.visibleRange);
        assertEquals("1006", posted.studentId);
        // Publishing opens the new moment's detail.
        Activity detail = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(detail).contains("周末去看海"));
        // family moments stay out of the class list and show in the child's own list
        assertFalse(Phone.texts(list).contains("周末去看海"));
        list.findViewById(R.id.tv_personal_moment).performClick();
        Phone.wait(1000);
        assertTrue(Phone.texts(list).contains("周末去看海"));
    }

    @Test
    public void aPickedVideoKeepsSendOnAfterTheTextIsDeleted() throws Exception {
        parent();
        Activity list = openList();
        list.findViewById(R.id.iv_publish).performClick();
        Activity create = Phone.next();
        Phone.wait(500);
        // Picks a video through the first add slot of the resource list.
        Phone.pickVideo(create, ((ViewGroup) create.findViewById(R.id.rv_add_resource)).getChildAt(0).findViewById(R.id.ln_add_item));
        EditText content = create.findViewById(R.id.et_content);
        content.setText("周末去看海");
        // Clearing the text must not turn send off while a video is picked.
        content.setText("");
        assertTrue(create.findViewById(R.id.tv_send).isClickable());
    }

    @Test
    public void momentDetailOpensFromAGrowthRecord() throws Exception {
        String art = "今天的美术课，王小明画了一幅向日葵。";
        GrowthTest.tapRow(GrowthTest.growthTab(), com.lorlara.module_handbook.R.id.rv_growth_record, art);
        Activity detail = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(detail).contains(art));
        // the record's two pictures
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.rv_dynamic_info)).getChildCount());
        assertEquals(1, Store.moments.get("5101").browseNumber);
        // Comments from the detail's own box, not a dialog.
        Phone.type(detail, R.id.et_comment, "画得真好");
        Phone.tap(detail, R.id.tv_comment_send);
        Phone.wait(1000);
        assertEquals("画得真好", Store.moments.get("5101").comments.get(0).content);
    }

    @Test
    public void teachersCommentReachesTheParentsNotices() throws Exception {
        // The teacher (user type 2) comments through the HTTP stack, before the parent signs in.
        login(TEACHER, 2);
        post("wx/teachercenter/moments/addcomment", "{\"momentId\":\"" + BIKE + "\",\"content\":\"真厉害\"}");
        parent();
        Activity list = openList();
        // A second pass runs any services started after the list loaded, such as the notice count.
        services();
        // One unread notice, shown as the count followed by the notice label.
        assertTrue(Phone.texts(list).contains("1" + list.getString(R.string.dynamic_notice_text)));

        list.findViewById(R.id.ln_notice).performClick();
        Activity notices = Phone.next();
        Phone.wait(1000);
        assertEquals(MomentMessageListActivity.class, notices.getClass());
        assertTrue(Phone.texts(notices).containsAll(java.util.Arrays.asList("李文", "真厉害")));
        // Opening the notice list marks the notice read in the store.
        assertTrue(Store.momentNotices.get(0).read);
    }

    @Test
    public void aCommentTappedAfterOpeningTheNoticesGetsTheReply() throws Exception {
        login(TEACHER, 2);
        post("wx/teachercenter/moments/addcomment", "{\"momentId\":\"" + BIKE + "\",\"content\":\"真厉害\"}");
        parent();
        Activity list = openList();
        services();
        list.findViewById(R.id.ln_notice).performClick();
        // The notice screen is closed at once; the test goes back to the list.
        Phone.next().finish();
        // Taps the teacher's comment row in the list, found by its name and text.
        com.lorlara.module_coursecenter.CourseCenterTest.find(list.findViewById(R.id.rv_moment), "李文: 真厉害").performClick();
        Phone.wait(300);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_comment);
        // The reply box's hint names the comment's author.
        assertEquals(list.getString(R.string.reply_text) + "李文", input.getHint().toString());
    }

    @Test
    public void aHiddenMomentCannotBeLiked() throws Exception {
        // Blocked before sign-in, so the list loads it already blocked.
        Store.moments.get(SPRING).isBlocked = 1;
        parent();
        Activity list = openList();
        item(list, R.id.rv_moment, SPRING_TEXT).findViewById(R.id.ln_like).performClick();
        Phone.wait(500);
        assertEquals(list.getString(R.string.dynamic_cannot_like_toast), toast());
        // The app refuses the like itself: a toast, and no liker in the store.
        assertTrue(Store.moments.get(SPRING).likers.isEmpty());
        // The backend refuses a direct like too, with its own message.
        assertEquals("该动态已被屏蔽", post("v1/moments/praise", "{\"momentId\":\"" + SPRING + "\",\"status\":1,\"studentId\":\"1006\"}").getString("msg"));
    }

    @Test
    public void aDeletedMomentClosesItsDetail() throws Exception {
        // Marked deleted before the detail opens by its id.
        Store.moments.get(SPRING).deleted = true;
        parent();
        Router.navigateWithString("/moments/MomentDetailActivity", "EXTRA_MOMENT_ID", SPRING);
        Activity detail = Phone.next();
        Phone.wait(1000);
        assertEquals(detail.getString(R.string.dynamic_delete_tip), toast());
        // The detail shows the deleted tip and closes itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void classMomentsOfAClosedClassCannotBePublished() throws Exception {
        // Class 1002, the child's class here, is closed to the circle.
        Store.momentClosedClasses.add("1002");
        parent();
        assertEquals("该班级未开放班级圈", post("v1/moments/publish",
                "{\"studentId\":\"1006\",\"classId\":\"1002\",\"visibleRange\":1,\"article\":\"hi\"}").getString("msg"));
        // The class list flags the closed class with classMomentIsDisable 1.
        assertEquals(1, post("v1/common/class_list", "{\"studentId\":\"1006\"}").getJSONArray("data").getJSONObject(0).getInt("classMomentIsDisable"));
    }
}
