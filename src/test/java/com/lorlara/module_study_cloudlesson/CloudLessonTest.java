/*
 * Checks the student's cloud-lesson screens against the local backend: the study tab and avatar
 * choice, course detail and favorites, search and recently studied, notes written through the web
 * editor, paged note lists, study time reporting, the study report and school switching. Before
 * each test the backend is reset and a student is signed in through the app's login, and that main
 * screen is kept in main. Screens are opened by route path through open, or by tapping on earlier
 * screens, and each newly started screen is taken with next from CourseCenterTest. Results are
 * checked on screen and in the shared Store; where needed the test reaches private fields by
 * reflection to run a timer task, call a bridge handler or swap a backend route.
 */
package com.lorlara.module_study_cloudlesson;

import static com.lorlara.module_coursecenter.CourseCenterTest.next;
import static com.lorlara.module_coursecenter.CourseCenterTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_coursecenter.CourseCenterTest;
import com.lorlara.module_study_cloudlesson.widget.SelectAvatarDialog;
import com.lorlara.phone.Phone;

import backend.BackendServer;
import backend.CourseApi;
import backend.Store;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The student's study tab, course detail with favorites, search, notes, study report and school choice. */
@RunWith(RobolectricTestRunner.class)
public class CloudLessonTest {

    /** The student's main screen, signed in through the app's login. */
    private Activity main;

    @Before
    public void backend() throws Exception {
        // User type 3 signs in a student, whose student id in the store is 1006.
        Phone.backend();
        main = Phone.signIn(3, "wangxm");
    }

    static Activity open(String path, Bundle extras) throws Exception {
        // Routes by path like the app does; a null extras becomes an empty Bundle so the route
        // always gets one.
        Router.navigateWithBundle(path, extras == null ? new Bundle() : extras);
        // next returns a controller, and get() gives its Activity.
        return next().get();
    }

    static Bundle course(String id) {
        // Detail and note screens read the course from the courseId extra.
        Bundle b = new Bundle();
        b.putString("courseId", id);
        return b;
    }

    @Test
    public void studyTabShowsTheSchoolsCloudLessons() throws Exception {
        main.findViewById(R.id.ln_home).performClick();
        Phone.wait(1500);
        // Only the current school's lessons are listed; the lesson from another school must not
        // appear.
        assertTrue(Phone.texts(main).toString(), Phone.texts(main).containsAll(Arrays.asList("王小明", "古诗词里的四季", "趣味数独入门", "自然拼读 Phonics")));
        assertFalse(Phone.texts(main).contains("合唱入门"));
        // 更换头像 (the head) offers the school's avatars
        main.findViewById(R.id.iv_person_head).performClick();
        Phone.wait(500);
        Fragment avatars = null;
        // The avatar dialog is a fragment, found by type among the activity's fragments; if it
        // never opened, avatars stays null and the next line fails.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) if (f instanceof SelectAvatarDialog) avatars = f;
        // The dialog lists exactly as many avatars as the backend seeded.
        assertEquals(Store.seed("cloudAvatars", String.class).size(), ((RecyclerView) avatars.getView().findViewById(R.id.rv_avatar)).getAdapter().getItemCount());

        tap(main, "古诗词里的四季");
        Activity detail = next().get();
        assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).contains("跟着古诗走过春夏秋冬。"));
    }

    @Test
    public void studyTimeOfACloudLessonIsReportedAndCountsAStudyDay() throws Exception {
        StudyTimeReporter reporter = StudyTimeReporter.getInstance();
        reporter.setCourseId("801");
        // the sign-in started the reporter; two minutes on
        assertTrue(TimeUtils.currentTimeSeconds() - StudyTimeReporter.startTime < 30);
        StudyTimeReporter.startTime -= 120;
        // the reporter's tick, as its timer runs it each minute
        Field tick = StudyTimeReporter.class.getDeclaredField("reportTask");
        tick.setAccessible(true);
        ((Runnable) tick.get(reporter)).run();
        // settle lets the report request reach the backend before the store is read.
        CourseCenterTest.settle();
        // At least 120 seconds are recorded for student 1006 and course 801.
        assertTrue(CourseApi.studySeconds("1006", "801", "") >= 120);

        main.findViewById(R.id.ln_home).performClick();
        Phone.wait(1500);
        // One study day is shown once time has been recorded today.
        assertTrue(Phone.texts(main).toString(), Phone.texts(main).contains(main.getString(R.string.cloud_lesson_study_time, 1)));
    }

    @Test
    public void collectingACourseListsItInMyCollection() throws Exception {
        Activity detail = open("/study_cloudlesson/CloudLessonDetailActivity", course("801"));
        // The detail starts with 0 favorites; collecting turns the label into collected with a
        // count of 1.
        assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).containsAll(Arrays.asList("古诗词里的四季", "收藏 0")));
        detail.findViewById(R.id.tv_collect).performClick();
        Phone.wait(800);
        assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).contains("已收藏 1"));
        assertTrue(Store.cloudFavorites.get("1006").containsKey("801"));

        Bundle collect = new Bundle();
        // FROM_PAGE 1 opens the favorites view of MyNoteActivity; 0 opens the notes view.
        collect.putInt("FROM_PAGE", 1);
        assertTrue(Phone.texts(open("/study_cloudlesson/MyNoteActivity", collect)).containsAll(Arrays.asList("古诗词里的四季", "1条收藏")));
    }

    @Test
    public void searchAndRecentlyStudied() throws Exception {
        Activity search = open("/study_cloudlesson/CloudSearchActivity", null);
        EditText key = ((com.lorlara.library_base.ui.widget.view.SearchView) search.findViewById(R.id.search_view)).getEtSearch();
        key.setText("数独");
        // The search runs on the keyboard's search action, not on each keystroke.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.wait(800);
        assertTrue(Phone.texts(search).toString(), Phone.texts(search).contains("趣味数独入门"));
        assertFalse(Phone.texts(search).contains("古诗词里的四季"));

        tap(search, "趣味数独入门");
        // Opening the detail is what records the course as recently studied.
        next();
        assertTrue(Phone.texts(open("/study_cloudlesson/CloudLatelyActivity", null)).contains("趣味数独入门"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noteWrittenOnTheEditorIsListedAndCanBeDeleted() throws Exception {
        Bundle extras = course("803");
        Activity write = open("/study_cloudlesson/WriteNoteActivity", extras);
        // the editor page hands the note to the app through the bridge
        Field handlers = BridgeWebView.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        BridgeWebView page = write.findViewById(R.id.webView);
        ((Map<String, BridgeHandler>) handlers.get(page)).get("submitData")
                .handler("{\"data\":\"<p>ph 发 f 的音</p>\",\"title\":\"拼读笔记\"}", data -> { });
        Phone.wait(800);
        // A saved note closes the editor.
        assertTrue(write.isFinishing());
        assertTrue(Store.cloudNotes.values().stream().anyMatch(n -> n.title.equals("拼读笔记") && n.courseId.equals("803")));

        Bundle notes = new Bundle();
        notes.putInt("FROM_PAGE", 0);
        Activity mine = open("/study_cloudlesson/MyNoteActivity", notes);
        // Two notes: the one just written and a seeded one.
        assertTrue(Phone.texts(mine).toString(), Phone.texts(mine).containsAll(Arrays.asList("拼读笔记", "《山行》读书笔记", "2条笔记")));
        tap(mine, "《山行》读书笔记");
        Activity detail = next().get();
        assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).contains("古诗词里的四季"));
        detail.findViewById(R.id.tv_delete).performClick();
        Phone.wait(800);
        // Deleting from the detail screen removes the seeded note with id 901 from the store.
        assertNull(Store.cloudNotes.get("901"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRefreshWhileTheNextPageLoadsKeepsTheRefreshedList() throws Exception {
        // 41 notes: the first page holds 40, the next one the oldest
        for (int i = 0; i < 40; i++) {
            Store.CloudNote n = new Store.CloudNote();
            // Ids run from 950 to 9539 and each updateTime is one second later, so the notes have
            // a fixed newest-first order.
            n.id = "95" + i;
            n.studentId = "1006";
            n.courseId = "801";
            n.title = "笔记" + i;
            n.updateTime = 1714500001L + i;
            Store.cloudNotes.put(n.id, n);
        }
        // the next page's answer is slow: it comes back after the refresh's
        Field server = Phone.class.getDeclaredField("server"), routes = BackendServer.class.getDeclaredField("routes");
        server.setAccessible(true);
        routes.setAccessible(true);
        Map<String, BackendServer.Handler> table = (Map<String, BackendServer.Handler>) routes.get(server.get(null));
        String path = BackendServer.API + "app/ms_tech/v1/student/cloud_note/list";
        BackendServer.Handler list = table.get(path);
        table.put(path, c -> {
            // Requests for page 2 are held for up to 2 s, so that page's answer comes back after
            // the refresh's page 1.
            if (c.num("currentPage", 1) == 2) Store.class.wait(2000);
            return list.handle(c);
        });
        try {
            Bundle notes = new Bundle();
            notes.putInt("FROM_PAGE", 0);
            Activity mine = open("/study_cloudlesson/MyNoteActivity", notes);
            RecyclerView rows = mine.findViewById(R.id.recycler_view);
            // A long fling scrolls to the end, which starts loading page 2.
            rows.fling(0, 20000);
            Phone.wait(300);
            ((com.scwang.smart.refresh.layout.SmartRefreshLayout) mine.findViewById(R.id.refresh_layout)).autoRefresh();
            Phone.wait(3000);
            // Exactly 40 items, one full first page: the late page 2 answer must not be appended
            // to the refreshed list.
            assertEquals(40, rows.getAdapter().getItemCount());
        } finally {
            // Restores the original handler even when an assertion fails, since the table belongs
            // to the shared server.
            table.put(path, list);
        }
    }

    @Test
    public void noteOfALessonIsEditedOnItsPage() throws Exception {
        main.findViewById(R.id.ln_home).performClick();
        Phone.wait(1500);
        tap(main, "古诗词里的四季");
        Activity detail = next().get();
        detail.findViewById(R.id.tv_write_note).performClick();
        Activity write = next().get();
        // WebPageTest.loaded waits for the editor page, which must show the lesson's existing
        // note.
        BridgeWebView web = WebPageTest.loaded(write, R.id.webView);
        String page = WebPageTest.page(web);
        assertTrue(page, page.contains("《山行》读书笔记") && page.contains("停车坐爱枫林晚"));
        // 提交: the app asks the page for the note, the page hands it to the app's handler
        ((CommonToolbar) write.findViewById(R.id.titleBar)).rightTextView.performClick();
        // Submitting sends notificationSubmit to the page, and the page answers by calling
        // submitData.
        assertTrue(WebPageTest.said(web).contains("notificationSubmit"));
        WebPageTest.js(web, "submitData", "{\"title\":\"《山行》读书笔记\",\"data\":\"<p>霜叶红于二月花。</p>\"}");
        assertTrue(write.isFinishing());
        // The saved note's new HTML is what the page now holds.
        assertTrue(WebPageTest.page(web).contains("<p>霜叶红于二月花。</p>"));
    }

    @Test
    public void recentlyStudiedShowsACourseOnRefreshAfterAnEmptyStart() throws Exception {
        Activity lately = open("/study_cloudlesson/CloudLatelyActivity", null);
        // The recently studied list starts without this course.
        assertFalse(Phone.texts(lately).contains("趣味数独入门"));
        // Opening the course detail records it as recently studied; the screen is closed at once.
        open("/study_cloudlesson/CloudLessonDetailActivity", course("802")).finish();
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) lately.findViewById(R.id.refresh_layout)).autoRefresh();
        Phone.wait(1500);
        assertTrue(Phone.texts(lately).toString(), Phone.texts(lately).contains("趣味数独入门"));
    }

    @Test
    public void recordingANoteStartsBeforeTheKeyboardEverShowed() throws Exception {
        Activity write = open("/study_cloudlesson/WriteNoteActivity", course("803"));
        // Switches the editor to audio mode before the keyboard was ever shown.
        write.findViewById(R.id.iv_select_audio).performClick();
        write.findViewById(R.id.iv_record_audio).performClick();
        Phone.wait(300);
        // A selected record button means recording started.
        assertTrue(write.findViewById(R.id.iv_record_audio).isSelected());
    }

    @Test
    public void studyReportOpensOnTheCurrentSemester() throws Exception {
        Activity report = open("/study_cloudlesson/CloudReportActivity", null);
        // The report opens on the current school year and semester.
        assertEquals("2024-2025学年 | 第二学期", ((TextView) report.findViewById(R.id.tv_semester)).getText().toString());
    }

    @Test
    public void studentSwitchesToAnotherSchool() throws Exception {
        Activity choose = open("/study_cloudlesson/CloudSelectSchoolActivity", null);
        assertTrue(Phone.texts(choose).toString(), Phone.texts(choose).containsAll(Arrays.asList("阳光实验小学", "阳光实验小学东校区")));
        tap(choose, "阳光实验小学东校区");
        choose.findViewById(R.id.mTvConfirm).performClick();
        // Confirming stores the chosen school's id as the current one.
        assertEquals("1007", UserManager.getSchoolId());

        Activity detail = open("/study_cloudlesson/CloudLessonDetailActivity", course("805"));
        // After the switch, course 805 of that school opens normally.
        assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).contains("合唱入门"));
    }

    @Test
    public void courseOfAnotherSchoolIsNotShown() throws Exception {
        Activity detail = open("/study_cloudlesson/CloudLessonDetailActivity", course("805"));
        // Under the default school, course 805 shows the access-denied message instead of its
        // detail.
        assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).contains(detail.getString(R.string.cloud_lesson_detail_denied_error)));
    }
}
