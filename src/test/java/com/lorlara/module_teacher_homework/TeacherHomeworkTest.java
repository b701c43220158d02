/*
 * Drives the teacher's homework screens end to end under Robolectric, against the backend
 * HomeworkTest sets up, and checks both what the screens show and what landed in Store. The
 * private helpers chain in the order the app needs. openList, or a route through the home tab,
 * leads to the list. create then runs the class-list service by hand, and preview fills the form
 * and opens the preview. openDetail and openReview lead to the review screens. Tests first sign a
 * user in, and Phone.wait after each step gives posted work and replies time to arrive. The last
 * two tests post to the backend directly to check the rules the screens depend on.
 */
package com.lorlara.module_teacher_homework;

import static com.lorlara.module_homework.HomeworkTest.CHILD;
import static com.lorlara.module_homework.HomeworkTest.PARENT;
import static com.lorlara.module_homework.HomeworkTest.POEM;
import static com.lorlara.module_homework.HomeworkTest.TEACHER;
import static com.lorlara.module_homework.HomeworkTest.answer;
import static com.lorlara.module_homework.HomeworkTest.login;
import static com.lorlara.module_homework.HomeworkTest.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.service.GetClassListIncludeStudentService;
import com.lorlara.library_base.ui.widget.view.StarRatingBar;
import com.lorlara.module_classregister.ClassTabTest;
import com.lorlara.module_homework.HomeworkTest;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkEvaluateActivity;
import com.lorlara.phone.Phone;

import backend.Store;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The teacher's homework: list, give and publish, see who handed in, review, remind. A tall phone: the detail's lists sit below its statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class TeacherHomeworkTest {

    @Before
    public void backend() throws Exception {
        // Reuses HomeworkTest's setup, so the store holds the class, the users and the POEM
        // homework these tests open; JUnit runs it before each test.
        new HomeworkTest().backend();
    }

    /** The list as the class tab opens it for its class. */
    private static Activity openList() {
        Bundle bundle = new Bundle();
        // The class id 1002 is the one the given homework's classId is later checked against, so
        // the list and the new homework belong to the same class.
        bundle.putString("EXTRA_SELECTED_CLASS_ID", "1002");
        Router.navigateWithBundle("/teacher_homework/HomeworkListActivity", bundle);
        Activity list = Phone.next();
        // The wait gives the list's request time to answer before callers read the screen's texts.
        Phone.wait(1000);
        return list;
    }

    /** The homework detail as the course centre opens a published homework. */
    private static Activity openDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HOMEWORK_ID", id);
        Router.navigateWithBundle("/teacher_homework/HomeworkDetailActivity", bundle);
        // The detail is a newly started screen, so it is taken from the started activities; the
        // wait lets its counts and lists load.
        Activity detail = Phone.next();
        Phone.wait(1000);
        return detail;
    }

    /** On the screen that gives homework: title, today's deadline, up to its preview. */
    private static Activity preview(Activity create, String title) throws Exception {
        ((EditText) create.findViewById(R.id.et_title)).setText(title);
        // Confirming the deadline picker without turning its wheels keeps its preselected value.
        create.findViewById(R.id.ln_deadline).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The preview opens as a new screen, so it is taken from the started activities rather
        // than read from create.
        create.findViewById(R.id.tv_preview).performClick();
        return Phone.next();
    }

    /** From the list: the screen that gives homework, its classes as the app's service loads them. */
    private static Activity create(Activity list) throws Exception {
        // The create button opens a popup menu rather than a screen; its homework-create row is
        // clicked inside the latest popup window's content view.
        list.findViewById(R.id.tv_create).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ln_homework_create).performClick();
        Activity create = Phone.next();
        // Robolectric only records service starts, so the intent is taken from the started
        // services and onHandleIntent is called by reflection on a service built from it;
        // setAccessible lets the call through whatever the method's access, and the wait lets what
        // the service produced reach the screen.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Method handle = GetClassListIncludeStudentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildIntentService(GetClassListIncludeStudentService.class, service).create().get(), service);
        Phone.wait(1000);
        return create;
    }

    @Test
    public void teacherGivesHomeworkAndSeesItInTheList() throws Exception {
        login(TEACHER, 2);
        Activity list = openList();
        // The list first shows the two homeworks already in the store, before anything is given.
        assertTrue(Phone.texts(list).containsAll(Arrays.asList("背诵《静夜思》", "数学作业：练习册第5页")));

        Activity create = create(list);
        // Phone.pickVideo answers the picker opened from the first resource cell's add button and
        // returns the file it handed over, kept to compare with the upload later.
        File video = Phone.pickVideo(create, ((RecyclerView) create.findViewById(R.id.rv_add_resource)).getChildAt(0).findViewById(R.id.ln_add_item));
        Activity preview = preview(create, "预习第三课");
        assertTrue(Phone.texts(preview).contains("预习第三课"));

        // Sending starts the upload and the create request; the store is read only after
        // Phone.uploaded and a wait of 1500.
        preview.findViewById(R.id.tv_send).performClick();
        Phone.uploaded();
        Phone.wait(1500);
        // Found by title; get() throws if the send never reached the store, failing the test
        // there.
        Store.Homework given = Store.homeworks.values().stream().filter(h -> h.title.equals("预习第三课")).findFirst().get();
        assertEquals("1002", given.classId);
        // The resource URL is a storage key ending in a slash and the file name, e.g. a picked
        // clip.mp4 must give a key ending in /clip.mp4, and the bytes stored under that key must
        // equal the file's.
        String key = given.resourceList.get(0).getAsJsonObject().get("resourceUrl").getAsString();
        assertTrue(key, key.endsWith("/" + video.getName()));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Phone.media(key));
        // The child gets a notice whose sourceId is the new homework's id.
        assertTrue(Store.notices.values().stream().anyMatch(n -> n.to.equals(CHILD) && n.sourceId.equals(given.id)));
        // closing the share sheet leads back to the list
        ShadowDialog.getLatestDialog().dismiss();
        // After the dismiss, the list is the next started screen, and once loaded it includes the
        // new title.
        Phone.wait(300);
        Activity back = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(back).contains("预习第三课"));
    }

    @Test
    public void theClassHomeworkIsGivenToReadsItsGradeOnce() throws Exception {
        login(TEACHER, 2);
        Activity preview = preview(create(openList()), "预习第三课");
        // Passing the texts as the message prints every text on the screen when the class name
        // isn't among them.
        assertTrue(Phone.texts(preview).toString(), Phone.texts(preview).contains("三年级2班"));
    }

    @Test
    public void teacherPicksCoursewareForHomeworkOnTheCoursesPage() throws Exception {
        Activity main = Phone.signIn(2, TEACHER);
        // The way in here is the home tab's common-functions grid: find locates the 作业 label and
        // its parent, the clickable cell, is tapped.
        ClassTabTest.click(main.findViewById(R.id.ln_home));
        ClassTabTest.settle();
        ClassTabTest.click((View) ClassTabTest.find(main.findViewById(R.id.rv_common_function), "作业").getParent());
        Activity list = Phone.next();
        Phone.wait(1000);
        Activity create = create(list);
        // The learning-resource entry is found by its string resource text, again clicking the
        // label's parent.
        ClassTabTest.click((View) ClassTabTest.find(create.getWindow().getDecorView(), create.getString(R.string.learing_resource_text)).getParent());
        Activity courses = Phone.next();
        ClassTabTest.click(((RecyclerView) courses.findViewById(R.id.rv_course)).getChildAt(0));
        // WebPageTest.loaded gives the next screen's bridge web view; its HTML must list the
        // lesson and its reading courseware before anything is chosen.
        BridgeWebView web = WebPageTest.loaded(Phone.next(), R.id.webView);
        String page = WebPageTest.page(web);
        assertTrue(page, page.contains("大青树下的小学") && page.contains("课文朗读"));
        // 确定 with 花的学校绘本 ticked: the page hands the chosen courseware (its box's value) to the app
        java.util.regex.Matcher box = java.util.regex.Pattern.compile("value=\"([^\"]*)\">花的学校绘本").matcher(page);
        assertTrue(box.find());
        WebPageTest.js(web, "ClientGetSelectedCourseResource", "[" + box.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&") + "]");
        // Handing the selection over closes the courses screen, back to the create screen that
        // then lists it.
        assertTrue(courses.isFinishing());
        // with its lesson's plan (none for this lesson) before the lesson
        assertTrue(Phone.texts(create).toString(), Phone.texts(create).containsAll(Arrays.asList("花的学校绘本", "朗读课文，想象花孩子的样子:花的学校")));
    }

    @Test
    public void aWeekdayTickedInTheRepeatPopupAndClosedIsNotKept() throws Exception {
        // the lesson has two homework templates, so the batch screen offers one time setting for both
        Store.Lesson lesson = Store.courses.values().stream().flatMap(c -> c.lessons.stream()).filter(l -> l.name.equals("大青树下的小学")).findFirst().get();
        // deepCopy keeps the second template from sharing the first one's JSON object; appending 2
        // to its id (an id h1 becomes h12) and a new title make it a distinct template.
        com.google.gson.JsonObject second = lesson.homework.get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", second.get("id").getAsString() + "2");
        second.addProperty("title", "抄写生字");
        lesson.homework.add(second);
        Phone.signIn(2, TEACHER);
        // The lesson is reached through the course centre as a teacher would: subject, unit, then
        // lesson, with CourseCenterTest.next giving each new screen.
        Router.navigate("/teacher_coursecenter/CourseListActivity");
        Activity lessons = com.lorlara.module_coursecenter.CourseCenterTest.next().get();
        com.lorlara.module_coursecenter.CourseCenterTest.tap(lessons, "语文（三年级上册）");
        lessons = com.lorlara.module_coursecenter.CourseCenterTest.next().get();
        com.lorlara.module_coursecenter.CourseCenterTest.tap(lessons, "第一单元 学校生活");
        com.lorlara.module_coursecenter.CourseCenterTest.tap(lessons, "大青树下的小学");
        Activity detail = com.lorlara.module_coursecenter.CourseCenterTest.next().get();
        // The homework tab lists the lesson's templates; batch-all opens a pick dialog, and
        // checking all then confirming opens the batch screen with both.
        ClassTabTest.click((View) ClassTabTest.find(detail.getWindow().getDecorView(), "作业").getParent());
        Phone.wait(800);
        ClassTabTest.click(detail.getWindow().getDecorView().findViewById(R.id.ln_batch_all));
        android.app.Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.ln_check_all).performClick();
        pick.findViewById(R.id.btn_sure).performClick();
        Activity batch = Phone.next();
        Phone.wait(1000);

        // The time dialog stays open throughout; the repeat popup is opened from it twice through
        // repeatPopup.
        ClassTabTest.click(batch.findViewById(R.id.ln_batch_setting_time));
        android.app.Dialog time = ShadowDialog.getLatestDialog();
        View popup = repeatPopup(time);
        ClassTabTest.click(popup.findViewById(R.id.ln_every_week));
        RecyclerView week = popup.findViewById(R.id.rv_week);
        // The third weekday row (index 2) is ticked and its check mark must show, so the later
        // check can't pass merely because ticking never worked.
        ClassTabTest.click(week.getChildAt(2));
        assertTrue(week.getChildAt(2).findViewById(R.id.iv_check).isShown());
        // closed twice (the week list, then the popup), with nothing confirmed
        popup.findViewById(R.id.iv_close).performClick();
        popup.findViewById(R.id.iv_close).performClick();

        // Reopened from the same dialog, the weekly list must show that row unticked: a choice
        // closed without confirming is dropped.
        popup = repeatPopup(time);
        ClassTabTest.click(popup.findViewById(R.id.ln_every_week));
        week = popup.findViewById(R.id.rv_week);
        assertFalse(week.getChildAt(2).findViewById(R.id.iv_check).isShown());
    }

    /** The batch time dialog's repeat popup, as its repeat line opens it. */
    private static View repeatPopup(android.app.Dialog time) {
        // The regular-send line opens a popup window, not a dialog; after the wait its content
        // view is the latest popup's.
        ClassTabTest.click(time.findViewById(R.id.ln_regular_send));
        Phone.wait(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void teacherSeesTheAnswerAndReviewsIt() throws Exception {
        // The parent hands in a text answer to POEM first, then the teacher signs in, so the
        // detail has one submission and none missing.
        login(PARENT, 1);
        answer(POEM, "{\"type\":\"text\",\"text\":\"床前明月光\"}");
        login(TEACHER, 2);
        Activity detail = openDetail(POEM);
        // Each counter reads as its label string, a space and the count, e.g. the submitted label
        // followed by " 1".
        assertTrue(Phone.texts(detail).containsAll(Arrays.asList(detail.getString(R.string.has_submitted_text) + " 1",
                detail.getString(R.string.homework_unsubmit) + " 0")));

        RecyclerView submitted = detail.findViewById(R.id.rv_submitted);
        // Clicking the submitted row starts the review screen; below, it is built by hand rather
        // than with Phone.next.
        submitted.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the default remarks come back before the screen's first frame (a fast network); the page shows after
        ActivityController<HomeworkEvaluateActivity> screen = Robolectric.buildActivity(HomeworkEvaluateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        // Only create() has run before this wait, so the reply lands while the screen has not yet
        // started; start, postCreate, resume and visible follow to bring the page up.
        Phone.wait(1000);
        Activity evaluate = screen.start().postCreate(null).resume().visible().get();
        Phone.wait(1000);
        assertTrue(Phone.texts(evaluate).contains("床前明月光"));
        // the only answer: its record guide shows
        assertNotNull(evaluate.getWindow().getDecorView().findViewById(R.id.iv_hand));
        ((StarRatingBar) evaluate.findViewById(R.id.startRatingBar)).setStarMark(4);
        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText("背得很流利");
        // Four stars and a remark are submitted.
        evaluate.findViewById(R.id.tv_submit).performClick();
        Phone.wait(1000);

        // The review is stored on the child's submission: status 3, the star mark as the string
        // "4", and the remark text.
        Store.HomeworkSubmit reviewed = Store.homeworks.get(POEM).submits.get(CHILD);
        assertEquals(3, reviewed.status);
        assertEquals("4", reviewed.evaluateScore);
        assertEquals("背得很流利", reviewed.evaluateContent);
    }

    /** The review screen of the child's handed-in poem, opened from the homework's detail. */
    private static Activity openReview() throws Exception {
        login(PARENT, 1);
        answer(POEM, "{\"type\":\"text\",\"text\":\"床前明月光\"}");
        login(TEACHER, 2);
        ((RecyclerView) openDetail(POEM).findViewById(R.id.rv_submitted)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Unlike teacherSeesTheAnswerAndReviewsIt, the review screen is taken with Phone.next and
        // set up in one go.
        Activity evaluate = Phone.next();
        Phone.wait(1000);
        return evaluate;
    }

    @Test
    public void aScoreOver100PastedIntoTheEmptyBoxIsRefused() throws Exception {
        Activity evaluate = openReview();
        // Choosing the evaluation type opens a popup of types; 分数 is clicked through the parent of
        // its label.
        ClassTabTest.click(evaluate.findViewById(R.id.ln_evaluateType));
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_evaluateType);
        ClassTabTest.click((View) ClassTabTest.find(types, "分数").getParent());
        EditText percent = evaluate.findViewById(R.id.et_evaluate_percent);
        // Setting 150 into the empty box leaves it empty, so the value over 100 is dropped, not
        // cut to 100.
        percent.setText("150");
        assertEquals("", percent.getText().toString());
    }

    @Test
    public void aReviewSendsEachLinkItCarries() throws Exception {
        Activity evaluate = openReview();
        // Each link goes in through its own add-link dialog; the wait lets one dialog close before
        // the next is looked up with getLatestDialog.
        for (String link : Arrays.asList("http://127.0.0.1:1/a", "http://127.0.0.1:1/b")) {
            evaluate.findViewById(R.id.iv_link).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_add_link)).setText(link);
            dialog.findViewById(R.id.btn_add_link_comfir).performClick();
            Phone.wait(1000);
        }
        ((StarRatingBar) evaluate.findViewById(R.id.startRatingBar)).setStarMark(4);
        evaluate.findViewById(R.id.tv_submit).performClick();
        Phone.wait(1500);
        // The attachments are compared as one string, and both addresses must appear in it.
        String sent = Store.homeworks.get(POEM).submits.get(CHILD).evaluateAttachFile.toString();
        assertTrue(sent, sent.contains("127.0.0.1:1/a") && sent.contains("127.0.0.1:1/b"));
    }

    @Test
    public void theAwaitingReviewFilterStaysAfterAReview() throws Exception {
        login(PARENT, 1);
        answer(POEM, "{\"type\":\"text\",\"text\":\"床前明月光\"}");
        login(TEACHER, 2);
        Activity detail = openDetail(POEM);
        // The second tab filters the submitted list; the same RecyclerView is read again after the
        // review.
        ClassTabTest.click(detail.findViewById(R.id.tv_second_tab));
        RecyclerView submitted = detail.findViewById(R.id.rv_submitted);
        submitted.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity evaluate = Phone.next();
        Phone.wait(1000);
        ((StarRatingBar) evaluate.findViewById(R.id.startRatingBar)).setStarMark(4);
        evaluate.findViewById(R.id.tv_submit).performClick();
        Phone.wait(1500);
        // After the review the status is 3 and the child's row is gone, so find returns null: the
        // list was refreshed with the filter still on.
        assertEquals(3, Store.homeworks.get(POEM).submits.get(CHILD).status);
        assertEquals(null, ClassTabTest.find(submitted, "王小明"));
    }

    @Test
    public void teacherSavesADraftAndFindsItInTheDrafts() throws Exception {
        login(TEACHER, 2);
        Activity preview = preview(create(openList()), "周末练习");
        // Saving a draft stores the request JSON; the title inside it is what is matched.
        preview.findViewById(R.id.tv_draft).performClick();
        Phone.wait(1000);
        assertTrue(Store.homeworkDrafts.values().stream().anyMatch(d -> d.request.get("title").getAsString().equals("周末练习")));

        // Saving returns to the homework list, the next started screen.
        Activity list = Phone.next();
        // The same create popup also holds the drafts entry.
        list.findViewById(R.id.tv_create).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ln_homework_draft).performClick();
        Activity drafts = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(drafts).contains("周末练习"));
    }

    @Test
    public void teacherReviewsAllAnswersAtOnce() throws Exception {
        login(PARENT, 1);
        answer(POEM, "{\"type\":\"text\",\"text\":\"床前明月光\"}");
        login(TEACHER, 2);
        Activity detail = openDetail(POEM);
        // Mark-all opens a selection screen; select-all then remark opens one remark screen for
        // all chosen answers, here the only one.
        detail.findViewById(R.id.tv_marking_all).performClick();
        Activity select = Phone.next();
        select.findViewById(R.id.ln_select_all).performClick();
        Phone.wait(600);
        select.findViewById(R.id.tv_remark).performClick();
        Activity remark = Phone.next();
        Phone.wait(1000);
        ((StarRatingBar) remark.findViewById(R.id.startRatingBar)).setStarMark(5);
        // Five stars given once land on the child's submission as score "5" and status 3, the same
        // as a single review.
        remark.findViewById(R.id.tv_submit).performClick();
        Phone.wait(1000);
        assertEquals("5", Store.homeworks.get(POEM).submits.get(CHILD).evaluateScore);
        assertEquals(3, Store.homeworks.get(POEM).submits.get(CHILD).status);
    }

    @Test
    public void teacherRemindsThoseWhoHaveNotHandedIn() throws Exception {
        login(TEACHER, 2);
        Activity detail = openDetail(POEM);
        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the pager holds the not-handed-in list; its tv_marking_all view acts as the
        // remind button there, found through the pager's second child after the switch.
        Phone.wait(500);
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.view_pager);
        pager.getChildAt(1).findViewById(R.id.tv_marking_all).performClick();
        // The reminder asks for confirmation; once confirmed, the homework's count of reminders is
        // 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        assertEquals(1, Store.homeworks.get(POEM).reminded);
        // A second reminder posted straight to the backend is refused with 已经提醒过了.
        assertEquals("已经提醒过了", post("app/teacher/v2/homework/remind", "{\"id\":\"" + POEM + "\"}").getString("msg"));
    }

    // ---- rules

    @Test
    public void homeworkWithAnswersCannotBeRevokedAndDeadlinesLieAhead() throws Exception {
        login(PARENT, 1);
        answer(POEM, "x");
        login(TEACHER, 2);
        // With an answer handed in, recalling POEM is refused with a message.
        assertEquals("已有学生提交，不能撤回", post("app/teacher/v2/homework/recall", "{\"homeworkId\":\"" + POEM + "\"}").getString("msg"));
        // A create whose deadline is 1000 lies in the past and is refused.
        assertEquals("截止时间不能早于当前时间", post("app/teacher/v2/homework/create",
                "{\"classIds\":[\"1002\"],\"title\":\"t\",\"deadline\":1000}").getString("msg"));
        // Recalling 3101 answers code 0 and sets its status to 3.
        assertEquals(0, post("app/teacher/v2/homework/recall", "{\"homeworkId\":\"3101\"}").getInt("code"));
        assertEquals(3, Store.homeworks.get("3101").status);
    }

    @Test
    public void aLessonGivenTwiceToAClassIsAskedFirst() throws Exception {
        login(TEACHER, 2);
        // The request is built up to needConfirm, so each call appends 0} or 1} to finish it.
        String batch = "{\"classIds\":[\"1002\"],\"courseId\":\"501\",\"lessonId\":\"L1\",\"homeworkType\":2,"
                + "\"homeworkList\":[{\"title\":\"课后练习\",\"content\":\"完成课后练习\"}],\"needConfirm\":";
        // The first give succeeds. Giving the same lesson to the same class again without
        // confirmation returns -999. With needConfirm 1 it goes through, and the store then counts
        // two homeworks for L1.
        assertEquals(0, post("app/teacher/v2/homework/batch_create", batch + "0}").getInt("code"));
        assertEquals(-999, post("app/teacher/v2/homework/batch_create", batch + "0}").getInt("code"));
        assertEquals(0, post("app/teacher/v2/homework/batch_create", batch + "1}").getInt("code"));
        assertEquals(2, Store.homeworks.values().stream().filter(h -> h.lessonId.equals("L1")).count());
    }
}
