/*
 * Drives the app's homework screens under Robolectric and checks both what those screens show and
 * what ends up in Store. Every test starts after Phone.backend(). Each test logs in through
 * login(), which sends the app's own requests. It then reaches a screen by router path or by a
 * simulated push, or it calls the backend directly through post(). Each screen is taken with
 * Phone.next() after the step that opens it, and Phone.wait() lets queued work and replies land
 * before anything is read. Some tests edit static Store fields first to set up a case.
 */
package com.lorlara.module_homework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.push.ReceiveIntentService;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.phone.Phone;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import backend.LoginApi;
import backend.Store;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

/** The parent's (and child's) homework: list, detail from a push, answer and hand in, the class's submissions. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * PARENT and TEACHER are phone numbers passed to login(). CHILD is the student id and POEM the
     * homework id; the tests use them to look up Store.homeworks and its submits.
     */
    public static final String PARENT = "13800000001", TEACHER = "13800000002", CHILD = "1006", POEM = "1101";

    @Before
    public void backend() throws Exception {
        // Runs before every test, so any Store edit a test makes comes after this call.
        Phone.backend();
    }

    @Test
    public void parentSeesTheChildsHomeworkList() throws Exception {
        // The 1 is the parent user type; LoginTest asserts the same value after a parent logs in.
        login(PARENT, 1);
        Bundle bundle = new Bundle();
        bundle.putString("student_id", CHILD);
        // This title is passed in, and the assertion below expects it to appear among the list
        // screen's texts.
        bundle.putString("title", "日常作业");
        Router.navigateWithBundle("/homework/HomeworkListActivity", bundle);
        Activity list = Phone.next();
        // Gives the list request time to reply before the texts are read.
        Phone.wait(1000);
        assertTrue(Phone.texts(list).containsAll(java.util.Arrays.asList("日常作业", "背诵《静夜思》", "数学作业：练习册第5页")));
    }

    @Test
    public void parentOpensHomeworkFromPushWritesAnAnswerAndHandsItIn() throws Exception {
        login(PARENT, 1);
        // Feeds a push payload straight to the push handler. Its link carries the homework id and
        // the student id, and it sets no version limit; the detail screen it opens is taken next.
        ReceiveIntentService.onHandlePlayloadResult(RuntimeEnvironment.getApplication(),
                "{\"link\":\"VSchool://homeworkDetail?homeworkDetailID=" + POEM + "&studentId=" + CHILD + "\",\"versionLimit\":\"\"}");
        Activity detail = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(detail).contains("熟读并背诵全诗，家长听一遍后录音提交。"));

        detail.findViewById(R.id.tv_do_homework).performClick();
        Activity write = Phone.next();
        Phone.wait(500);
        // The rich editor is a view group, so the first EditText in it is found depth-first.
        EditText editor = firstEditText(write.findViewById(R.id.richTextEditor));
        editor.setText("床前明月光，疑是地上霜。");
        // the keyboard comes up (the window's visible part shrinks by its height) with the tool bar; a recorded answer goes in too
        View window = write.getWindow().getDecorView();
        // The first dispatch runs at full display height. The second runs after the height drops
        // by 800 pixels, so the layout listener sees the shrink.
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(ShadowDisplay.getDefaultDisplay().getHeight() - 800);
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        // Storage permissions are granted before the record and picker buttons are tapped, so no
        // permission request stands in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first tap starts recording and the second, 500 ms later, stops it. The check below
        // wants an .mp3 with a non-zero duration.
        write.findViewById(R.id.iv_record_audio).performClick();
        Phone.wait(500);
        write.findViewById(R.id.iv_record_audio).performClick();
        Phone.wait(1000);
        // a photo, then a video, picked from the gallery under the names a phone gives them: each goes its way
        File photo = new File(write.getCacheDir(), "IMG_0412.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        write.findViewById(R.id.iv_select_pic).performClick();
        Phone.wait(500);
        // Answers the picker launched by the click with RESULT_OK and the single LocalMedia, as if
        // the gallery had returned the photo.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        Phone.wait(1000);
        // pickVideo returns the picked file; its name is used below to find the uploaded key in
        // the answer.
        File video = Phone.pickVideo(write, write.findViewById(R.id.iv_select_pic));
        write.findViewById(R.id.tv_finish).performClick();
        Phone.wait(1000);
        // The finish button raises a confirmation dialog, and its confirm button hands the answer
        // in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(500);

        assertTrue(write.isFinishing());
        String answer = Store.homeworks.get(POEM).submits.get(CHILD).answer;
        // Matches the run of non-quote characters that ends in "/" plus the video's name: the
        // stored key inside the answer's JSON text.
        java.util.regex.Matcher key = java.util.regex.Pattern.compile("[^\"]*/" + video.getName()).matcher(answer);
        assertTrue(answer, key.find());
        // The bytes held under that key must equal the local video's bytes.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Phone.media(key.group()));
        assertTrue(answer.contains("\"type\":\"image\""));
        // (?s) lets .* cross line breaks. A duration starting with a digit from 1 to 9 rejects a
        // zero-length recording.
        assertTrue(answer, answer.contains("床前明月光") && answer.matches("(?s).*\\.mp3.*\"duration\":[1-9].*"));
        // After handing in, the detail screen offers editing the answer.
        assertTrue(Phone.texts(detail).contains(detail.getString(R.string.homework_edit_answer_text)));
    }

    /** The parent opens the poem from its push and starts writing the answer. */
    private Activity openPoemWriting() throws Exception {
        // Repeats the opening steps of the push test and returns the writing screen.
        login(PARENT, 1);
        ReceiveIntentService.onHandlePlayloadResult(RuntimeEnvironment.getApplication(),
                "{\"link\":\"VSchool://homeworkDetail?homeworkDetailID=" + POEM + "&studentId=" + CHILD + "\",\"versionLimit\":\"\"}");
        Activity detail = Phone.next();
        Phone.wait(1000);
        detail.findViewById(R.id.tv_do_homework).performClick();
        Activity write = Phone.next();
        Phone.wait(500);
        return write;
    }

    @Test
    public void aTapInTheTextAboveAPhotoPutsTheCaretThere() throws Exception {
        Activity write = openPoemWriting();
        EditText first = firstEditText(write.findViewById(R.id.richTextEditor));
        first.requestFocus();
        first.setText("床前明月光，疑是地上霜。");
        // The caret sits after six characters, just after the first line's full-width comma.
        first.setSelection(6);
        // a photo goes in at the caret: the first line above it, the second below it
        File photo = new File(write.getCacheDir(), "IMG_0413.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        write.findViewById(R.id.iv_select_pic).performClick();
        Phone.wait(500);
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        Phone.wait(1000);
        // The text before the caret stays in the first editor. The rest, the second line, is no
        // longer in it.
        assertEquals("床前明月光，", first.getText().toString());
        // a tap after 床前 in the first line, which has the focus
        first.setSelection(2);
        first.performClick();
        assertTrue(first.hasFocus());
        assertEquals(2, first.getSelectionStart());
    }

    @Test
    public void aVideoShownTurnedBy270DegreesIsHandedInWithItsShownSize() throws Exception {
        Activity write = openPoemWriting();
        // The "270" argument gives the picked clip its rotation.
        Phone.pickVideo(write, write.findViewById(R.id.iv_select_pic), "270");
        write.findViewById(R.id.tv_finish).performClick();
        Phone.wait(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(500);

        // the 1280x720 clip stands upright: 720 wide, 1280 high
        String answer = Store.homeworks.get(POEM).submits.get(CHILD).answer;
        // A quarter turn swaps the dimensions, so the stored answer must hold width 720 and height
        // 1280, not the raw 1280 by 720.
        assertTrue(answer, answer.contains("\"width\":720") && answer.contains("\"height\":1280"));
    }

    @Test
    public void childSeesWhoHandedInAndAClassmatesAnswer() throws Exception {
        // Set before anything is opened, so the requests below see it.
        Store.homeworks.get(POEM).isVisible = 1;
        login(PARENT, 1);
        // Hands the answer in through the backend directly rather than through the writing screen.
        answer(POEM, "{\"type\":\"text\",\"text\":\"已背诵\"}");
        Bundle bundle = new Bundle();
        // The detail screen takes these extra keys, which differ from the list screen's.
        bundle.putString("EXTRA_HOMEWORK_ID", POEM);
        bundle.putString("EXTRA_STUDENT_ID", CHILD);
        Router.navigateWithBundle("/homework/HomeworkDetailActivity", bundle);
        Activity detail = Phone.next();
        Phone.wait(1000);
        // Tapping the top bar opens the list of submissions.
        detail.findViewById(R.id.rl_top).performClick();
        Activity submitted = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(submitted).contains("王小明"));
        assertTrue(Phone.texts(submitted).contains(submitted.getString(R.string.homework_has_submit2)));
        // handed in on time: not tagged 补交
        assertFalse(Phone.texts(submitted).contains(submitted.getString(R.string.makeUp_text)));

        ((RecyclerView) submitted.findViewById(R.id.rv_homework)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row at adapter position 1 opens an answer screen; its text must be the answer handed
        // in above.
        Activity answer = Phone.next();
        Phone.wait(500);
        assertTrue(Phone.texts(answer).contains("已背诵"));
    }

    // ---- rules the jobs rest on

    @Test
    public void anAnswerIsHandedInOnceAndCannotChangeAfterReview() throws Exception {
        login(PARENT, 1);
        // The first hand-in gets rank 1 in its reply's data.
        assertEquals(1, answer(POEM, "a").getJSONObject("data").getInt("rank"));
        // A second submit for the same child is refused with a message instead of replacing the
        // answer.
        assertEquals("作业已提交", answer(POEM, "b").getString("msg"));
        // Status 3 on the child's submission puts it in the state where the edit request is
        // refused.
        Store.homeworks.get(POEM).submits.get(CHILD).status = 3;
        assertEquals("作业已批阅，不能修改", post("v2/homework/edit", "{\"id\":\"" + POEM + "\",\"studentId\":\"" + CHILD + "\",\"answer\":\"c\"}").getString("msg"));
    }

    @Test
    public void revokedHomeworkIsGoneForTheChild() throws Exception {
        // Status 3 on the homework itself is the revoked case checked below.
        Store.homeworks.get(POEM).status = 3;
        login(PARENT, 1);
        JSONObject reply = post("v2/homework/detail", "{\"id\":\"" + POEM + "\",\"studentId\":\"" + CHILD + "\"}");
        // A failed request comes back through post()'s onError envelope, so the code field carries
        // -987.
        assertEquals(-987, reply.getInt("code"));
        // The first test's list shows two homework titles; with the poem revoked, the count is 1.
        assertEquals(1, post("v2/homework/list", "{\"studentId\":\"" + CHILD + "\"}").getJSONObject("data").getInt("count"));
    }

    /**
     * Depth-first search: returns the view if it is an EditText, else the first match among the
     * children in order, else null. The instanceof check in the loop condition stops it at leaf
     * views.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public static JSONObject answer(String homeworkId, String answer) throws Exception {
        // Always submits for CHILD. JSONObject does the quoting, so the answer may itself be JSON
        // text.
        return post("v2/homework/submit", new JSONObject().put("id", homeworkId).put("studentId", CHILD).put("answer", answer).toString());
    }

    /** The app's own login request (SMS code from the backend), the user saved as the app saves it. */
    public static void login(String phone, int userType) throws Exception {
        // The phone fields shared by the captcha and login requests.
        String who = "\"phoneNo\":\"" + phone + "\",\"phoneCode\":\"86\"";
        // The code has to be requested first so that LoginApi.smsCode has a code for this phone.
        post("app/ms_tech/v1/account/get_captcha", param("{" + who + "}"));
        JSONObject reply = post("app/ms_tech/v2/account/login",
                param("{" + who + ",\"captcha\":\"" + LoginApi.smsCode(phone) + "\",\"userType\":" + userType + "}"));
        // Saves the login reply's data as the app's user.
        UserManager.saveUserAllInfo(GsonUtils.fromJson(reply.getJSONObject("data").toString(), UserInfoBean.class));
        // Runs after the save, and every later post through EasyHttp carries these common params.
        EasyHttp.getInstance().addCommonParams(AppConfig.getCommonParams());
    }

    private static String param(String json) throws Exception {
        // Wraps the JSON text as a string under "param", so it is encoded twice.
        return new JSONObject().put("param", json).toString();
    }

    /** One request through the app's network stack; the reply envelope. */
    public static JSONObject post(String path, String data) throws Exception {
        // A one-slot array lets the anonymous callback hand the reply back to this method.
        String[] body = {null};
        EasyHttp.post(path).baseUrl(AppConfig.vschoolBaseUrl).params("data", data).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Errors become the same code and msg envelope as a reply, so callers read both
                // kinds alike.
                body[0] = "{\"code\":" + e.getCode() + ",\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
            }

            @Override
            public void onSuccess(String reply) {
                body[0] = reply;
            }
        });
        // Polls at most 100 times at 50 ms, about 5 seconds, and stops as soon as a body arrives.
        for (int i = 0; i < 100 && body[0] == null; i++) {
            Phone.wait(50);
        }
        return new JSONObject(body[0]);
    }
}
