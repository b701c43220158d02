/*
 * Tests the parent's course centre: the course list, a course's units and lessons, and a lesson's
 * resources, with progress and study time reported to the backend. The helpers differ from
 * ClassTabTest's. next keeps each started screen's ActivityController, so a test can pause, stop
 * and destroy a lesson and trigger its study-time report. post sends one request through the app's
 * EasyHttp stack and blocks until a reply or error envelope comes back. tap and row find a list
 * row by the text it shows. Tests sign in as the parent, walk from the course list to a lesson,
 * then check the screen texts and what Store and CourseApi recorded after settle runs the
 * reporting services. The qualifiers give the screen enough height for the rows being tapped to be
 * laid out.
 */
package com.lorlara.module_coursecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.router.Router;
import com.lorlara.phone.Phone;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import backend.CourseApi;
import backend.Store;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The parent's course centre: courses, chapters and lessons; a lesson's courseware with progress and study time reported. */
@RunWith(RobolectricTestRunner.class)
public class CourseCenterTest {

    /**
     * CHILD is the student id the parent's sign-in makes current. It keys Store's finished
     * resources and goes into every request body.
     */
    public static final String PARENT = "13800000001", TEACHER = "13800000002", CHILD = "1006";

    @Before
    public void backend() throws Exception {
        Phone.backend();
    }

    /** The parent signed in, looking at the child 1006 (the sign-in makes its first child current). */
    static void parent() {
        // User type 1 with the parent's number. The screens then use child 1006.
        Phone.signIn(1, PARENT);
    }

    /** One request through the app's network stack; the reply envelope. */
    public static JSONObject post(String path, String data) throws Exception {
        // A one-element array lets the anonymous callback store the reply; null means no answer
        // has come yet.
        String[] body = {null};
        EasyHttp.post(path).baseUrl(AppConfig.vschoolBaseUrl).params("data", data).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Errors are turned into the same envelope shape as replies, so callers read code
                // and msg either way. For example, code 404 with message "Not found" becomes
                // {"code":404,"msg":"Not found"}.
                body[0] = "{\"code\":" + e.getCode() + ",\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
            }

            @Override
            public void onSuccess(String reply) {
                body[0] = reply;
            }
        });
        // Polls for at most 100 × 50 ms, that is 5 s. If nothing has arrived by then, body[0] is
        // still null and the JSONObject constructor fails, ending the test.
        for (int i = 0; i < 100 && body[0] == null; i++) {
            Phone.wait(50);
        }
        return new JSONObject(body[0]);
    }

    /** The next screen the app started, kept with its controller so the test can close it. */
    public static ActivityController<? extends Activity> next() throws Exception {
        // Takes the next started activity intent; this throws if the app started none.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs the create, start and resume steps. The controller is returned so that later
        // steps, such as destroy, can be driven by the test.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Phone.wait(1500);
        return screen;
    }

    /** Runs the background services the screens started, as the system would, until none is left. */
    public static void settle() throws Exception {
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // Three rounds of 500 ms. Unlike ClassTabTest's settle, every started service is taken to
        // be an IntentService, and asSubclass throws ClassCastException for any other.
        for (int round = 0; round < 3; round++) {
            Phone.wait(500);
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Class<? extends IntentService> type = Class.forName(i.getComponent().getClassName()).asSubclass(IntentService.class);
                handle.invoke(Robolectric.buildIntentService(type, i).create().get(), i);
            }
        }
    }

    /** Taps the list row that shows this text. */
    public static void tap(Activity screen, String text) {
        // The click goes to the row found by row. If no shown row holds the text, this throws
        // NullPointerException.
        row(screen.getWindow().getDecorView(), text).performClick();
        Phone.wait(800);
    }

    /**
     * Inside a RecyclerView, the item view that holds a shown TextView with the text is returned,
     * so the tap reaches the row's own listener and not just the label. Elsewhere, only shown
     * ViewGroups are searched further. A RecyclerView with no matching item is also searched as a
     * ViewGroup, which can reach lists nested in its items.
     */
    static View row(View root, String text) {
        if (root instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) root).getChildCount(); i++) {
                View item = ((RecyclerView) root).getChildAt(i);
                if (find(item, text) != null) return item;
            }
        }
        if (root instanceof ViewGroup && root.isShown()) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View find(View root, String text) {
        // Same match rules as ClassTabTest.find: an exact text, on a shown TextView, with the
        // first one found depth first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void parentOpensTheCourseCentreAChapterAndItsLessons() throws Exception {
        parent();
        Router.navigate("/coursecenter/CourseListActivity");
        Activity list = next().get();
        assertTrue(Phone.texts(list).toString(), Phone.texts(list).containsAll(Arrays.asList("语文（三年级上册）", "阳光实验小学", "科学小实验", "李文")));

        tap(list, "语文（三年级上册）");
        Activity lessons = next().get();
        assertTrue(Phone.texts(lessons).toString(), Phone.texts(lessons).containsAll(Arrays.asList("第一单元 学校生活", "第二单元 金秋时节")));
        // The unit opens in place on the same screen, so its lessons join that screen's texts.
        tap(lessons, "第一单元 学校生活");
        assertTrue(Phone.texts(lessons).toString(), Phone.texts(lessons).containsAll(Arrays.asList("大青树下的小学", "花的学校")));
    }

    /** The parent at a lesson of 语文's first unit, opened through the course centre. */
    static ActivityController<? extends Activity> lesson(String name) throws Exception {
        // Each call signs in again and walks the whole path from the course list. The returned
        // controller is the lesson's detail screen.
        parent();
        Router.navigate("/coursecenter/CourseListActivity");
        tap(next().get(), "语文（三年级上册）");
        Activity lessons = next().get();
        tap(lessons, "第一单元 学校生活");
        tap(lessons, name);
        return next();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void lessonDetailReportsProgressAndStudyTime() throws Exception {
        ActivityController<? extends Activity> detail = lesson("大青树下的小学");
        // the first resource (a picture) opens at once and counts as studied
        assertTrue(Phone.texts(detail.get()).toString(), Phone.texts(detail.get()).containsAll(Arrays.asList("大青树下的小学", "课文插图", "学习进度 1/3")));
        // only that one reads 已完成
        assertEquals(1, Phone.texts(detail.get()).stream().filter(detail.get().getString(R.string.course_center_finished)::equals).count());
        // Runs the services that report the opened picture. Only resource 60001 may then be
        // finished for this child and lesson 50101.
        settle();
        assertEquals(Arrays.asList("60001"), Arrays.asList(finished().toArray()));

        Phone.wait(1500);
        // Destroying the screen after 1.5 s more, then settling, makes the study time reach the
        // backend, with at least 1 second for course 501 and lesson 50101.
        detail.pause().stop().destroy();
        settle();
        assertTrue(CourseApi.studySeconds(CHILD, "501", "50101") >= 1);
        // the lesson studied last is marked in the course's lesson list
        JSONObject course = post("v1/course_center/course_detail", "{\"courseId\":\"501\",\"studentId\":\"" + CHILD + "\"}").getJSONObject("data");
        // The first lesson of the course must carry isLatestLook 1.
        assertEquals(1, course.getJSONArray("lessonList").getJSONObject(0).getInt("isLatestLook"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aVideoOfOverAnHourShowsItsFullLength() throws Exception {
        // The second resource's duration is set before the lesson opens. 3660 s is 1 h, 1 min and
        // 0 s, so the list must show 01:01:00.
        Store.courses.get("501").lessons.get(0).resources.get(1).getAsJsonObject().getAsJsonObject("file").addProperty("duration", 3660);
        Activity detail = lesson("大青树下的小学").get();
        assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).contains("01:01:00"));
    }

    @Test
    @Config(qualifiers = "w411dp-h1000dp")
    public void aDocumentOfTheLessonDownloadsAndOpens() throws Exception {
        Activity detail = lesson("大青树下的小学").get();
        tap(detail, "生字表");
        java.io.File saved = new java.io.File(StoragePaths.cacheFileDir + "/pdf/words.pdf");
        // Waits up to 50 × 100 ms for the saved file to have content; length reads 0 while the
        // file is missing.
        for (int i = 0; i < 50 && saved.length() == 0; i++) Phone.wait(100);
        // tapped again, the copy on the phone opens at once (the download library's own answer reaches only the
        // first download of a test run: it keeps its messenger per process)
        Phone.wait(1000);
        tap(detail, "生字表");
        // The second tap starts an ACTION_VIEW intent. Its content URI is read back through the
        // ContentResolver to check it is the downloaded document.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        try (java.io.InputStream in = detail.getContentResolver().openInputStream(viewer.getData())) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Words: xiao xue"));
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h1000dp")
    public void aPictureOpenedAfterADocumentIsNotCoveredByTheReader() throws Exception {
        Activity detail = lesson("大青树下的小学").get();
        tap(detail, "生字表");
        tap(detail, "课文插图");
        // The document reader's fragment stays in courseResourceFragment. After the picture is
        // tapped, that fragment's view must be hidden and the photo view shown.
        View reader = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.courseResourceFragment).getView();
        assertFalse(reader.isShown());
        assertTrue(detail.findViewById(R.id.photoView).isShown());
    }

    @Test
    @Config(qualifiers = "w411dp-h1000dp")
    public void aPictureBookOfTheLessonLoads() throws Exception {
        Activity detail = lesson("花的学校").get();
        tap(detail, "花的学校绘本");
        // The play button of the picture book opens a web screen, whose page must hold the book's
        // text.
        Phone.tap(detail, R.id.iv_play_pictureBook);
        Activity book = Phone.next();
        Phone.wait(500);
        assertTrue(WebPageTest.page(book.findViewById(R.id.wv_common)).contains("润湿的东风走过荒野"));
    }

    static java.util.Set<String> finished() {
        // Keyed as child, "|", then lesson. An empty set stands for nothing reported yet.
        return Store.courseFinished.getOrDefault(CHILD + "|50101", java.util.Collections.emptySet());
    }

    @Test
    public void videoIsFinishedOnlyOnceItsLengthIsStudiedAndOtherClassesCoursesAreClosed() throws Exception {
        parent();
        // The test expects resource 60002 (type 3) not to be finished after one 60-second report
        // and to be finished after the second, so reported lengths build up across reports.
        String video = "{\"courseId\":\"501\",\"lessonId\":\"50101\",\"studentId\":\"" + CHILD + "\",\"resourceId\":\"60002\",\"resourceType\":3,\"timeLength\":60}";
        post("v1/course_center/report", video);
        assertFalse(finished().contains("60002"));
        post("v1/course_center/report", video);
        assertTrue(finished().contains("60002"));

        // Course 502 loses all its classes, so it no longer belongs to the child's class. Its
        // detail request must then answer with msg 课程不存在 instead of data.
        Store.courses.get("502").classIds.clear();
        JSONObject closed = post("v1/course_center/course_detail", "{\"courseId\":\"502\",\"studentId\":\"" + CHILD + "\"}");
        assertEquals("课程不存在", closed.getString("msg"));
    }
}
