/*
 * Robolectric tests of teaching feedback: the teacher writes, publishes, drafts, follows reads and
 * recalls, and the parent reads, with every case checked on the screens and in the backend's
 * Store. Writing one goes list, create (title and template), common page, personal page, preview,
 * send; commonPage and confirmDialog cover the steps that repeat. The class keeps its own copies
 * of the services, row, shows, parent and post helpers, and row here expects a RecyclerView. The
 * whole class runs on a 411×1000 dp screen, which gives the lists room to lay out the rows that
 * row searches.
 */
package com.lorlara.module_teacher_feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.router.Router;
import com.lorlara.phone.Phone;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import backend.Store;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Teaching feedback: the teacher writes and publishes one, keeps drafts, sees who read it and recalls it; the parent reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class TeachingFeedbackTest {

    /**
     * Title of the seeded feedback with id 8101, which the parent opens and the teacher recalls.
     */
    static final String SEEDED = "语文课堂通报";

    @Before
    public void backend() throws Exception {
        Phone.backend();
    }

    /** Runs the background services the screens started, as the system would. */
    @SuppressWarnings("unchecked")
    static void services() throws Exception {
        // Two rounds, so that services started while the first round's services ran are handled
        // too.
        for (int round = 0; round < 2; round++) {
            Phone.wait(500);
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildIntentService(type, intent).create().handleIntent();
            }
        }
        Phone.wait(1000);
    }

    /** The row of a list that shows text. */
    static View row(Activity screen, int listId, String text) {
        // The id must name a RecyclerView, and only its attached children are searched, so a row
        // that is not laid out is not found.
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals text.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The teacher's list as the class page's "teachingFeedback" entry opens it. */
    static Activity teacherList() throws Exception {
        // The same teacher number as ClassNoticeTest.TEACHER, signed in as role 2.
        Phone.signIn(2, "13800000002");
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SELECTED_CLASS_ID", "1002");
        Router.navigateWithBundle("/teacher_feedback/TeachingFeedbackListActivity", bundle);
        Activity list = Phone.next();
        services();
        return list;
    }

    /** From the list: create one for class 1002 with the first template, then write the class-wide text. */
    static Activity commonPage(Activity list, String title, String text) throws Exception {
        // Tapping tv_sure without touching the template list keeps the template that is selected
        // first.
        Phone.tap(list, R.id.tv_toolbar_right);
        Activity create = Phone.next();
        services();
        Phone.type(create, R.id.et_feedback_title, title);
        Phone.tap(create, R.id.tv_sure);
        Activity common = Phone.next();
        // The common page needs a moment to build before its text field is filled in.
        Phone.wait(500);
        Phone.type(common, R.id.et_content, text);
        return common;
    }

    /**
     * Confirms the newest dialog and waits 1.5 s for the request it starts; sending and recalling
     * each need two of these in a row.
     */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1500);
    }

    @Test
    public void teacherPublishesAFeedbackAndSeesItInTheList() throws Exception {
        Activity list = teacherList();
        assertTrue(Phone.texts(list).contains(SEEDED));
        Activity common = commonPage(list, "数学课堂反馈", "今天学习了两位数加法");
        ((RecyclerView) common.findViewById(R.id.rv_add_image)).getChildAt(0).performClick();
        File video = Phone.pickVideo(common, ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        Phone.tap(common, R.id.tv_next_step);
        Phone.wait(1000);
        Activity personal = Phone.next();
        Phone.wait(500);
        assertTrue(Phone.texts(personal).contains("老师评语"));
        Phone.tap(personal, R.id.tv_next);
        Activity preview = Phone.next();
        Phone.wait(500);
        assertTrue(Phone.texts(preview).contains("今天学习了两位数加法"));
        // the banner's holes stand side by side
        ViewGroup banner = preview.findViewById(R.id.ln_top_banner);
        // More than one child, with the second one given a width after layout, means the holes are
        // laid out next to each other.
        assertTrue(banner.getChildCount() > 1 && banner.getChildAt(1).getWidth() > 0);
        Phone.tap(preview, R.id.tv_send);
        confirmDialog();
        confirmDialog();

        Store.Feedback sent = Store.feedbacks.values().stream().filter(f -> f.title.equals("数学课堂反馈")).findFirst().get();
        assertTrue(sent.publicContent.toString().contains("今天学习了两位数加法"));
        // Matches the run of non-quote characters that ends in "/" plus the video's name, so in
        // "k/v.mp4" it captures the stored key k/v.mp4.
        java.util.regex.Matcher key = java.util.regex.Pattern.compile("[^\"]*/" + video.getName()).matcher(sent.publicContent.toString());
        assertTrue(sent.publicContent.toString(), key.find());
        // The bytes stored under that key equal the picked video's bytes.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Phone.media(key.group()));
        assertTrue(sent.students.containsKey("1006"));
        // Publishing delivers a notice of type 6 to child 1006 that points back to the feedback's
        // id.
        assertTrue(Store.notices.values().stream().anyMatch(n -> n.type == 6 && n.to.equals("1006") && n.sourceId.equals(sent.id)));
        // Leaving the common page had saved a draft (see the draft test), and sending removes it.
        assertTrue("the draft it came from is gone", Store.feedbackDrafts.isEmpty());
        assertTrue(Phone.texts(list).contains("数学课堂反馈"));
    }

    @Test
    public void aCancelledChangeToAStudentsChosenHabitsIsNotKept() throws Exception {
        Activity list = teacherList();
        Phone.tap(list, R.id.tv_toolbar_right);
        Activity create = Phone.next();
        services();
        Phone.type(create, R.id.et_feedback_title, "习惯反馈");
        // Selects the template by its row text instead of taking the first one.
        row(create, R.id.rv_template, "学习习惯反馈").performClick();
        Phone.tap(create, R.id.tv_sure);
        Activity common = Phone.next();
        Phone.wait(500);
        Phone.tap(common, R.id.tv_next_step);
        Phone.wait(1000);
        Activity personal = Phone.next();
        Phone.wait(500);
        // 课堂/认真听讲 chosen; then, reopened from its chip, 积极发言 ticked and the sheet cancelled
        personal.findViewById(R.id.tv_choose_hint).performClick();
        tapOption(0, R.id.tv_sure);
        personal.findViewById(R.id.tv_option_name).performClick();
        // Option 1 is ticked but the sheet is cancelled, so only the choice confirmed at option 0
        // may reach the preview.
        tapOption(1, R.id.tv_cancel);
        Phone.tap(personal, R.id.tv_next);
        Activity preview = Phone.next();
        Phone.wait(500);
        assertTrue(Phone.texts(preview).contains("认真听讲"));
        assertFalse(Phone.texts(preview).contains("积极发言"));
    }

    /** In the two-level option sheet just opened: ticks the second-level option at index, then taps button. */
    static void tapOption(int index, int button) {
        // Waits for the sheet to show, then clicks the second-level list rv_right only; the first
        // level stays as the sheet opened it.
        Phone.wait(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RecyclerView) sheet.findViewById(R.id.rv_right)).getChildAt(index).performClick();
        sheet.findViewById(button).performClick();
        Phone.wait(300);
    }

    /** The parent signed in, looking at the child 1006 (the sign-in makes its first child current). */
    static void parent() {
        Phone.signIn(1, "13800000001");
    }

    @Test
    public void parentSeesTheFeedbackInTheListAndItsDetail() throws Exception {
        parent();
        Router.navigate("/teachingfeedback/TeachingFeedbackListActivity");
        Activity list = Phone.next();
        Phone.wait(1000);
        row(list, R.id.rv_teaching_feedback, SEEDED).performClick();
        Activity detail = Phone.next();
        Phone.wait(1500);
        // The detail shows the title, a chosen option, a rating and the teacher's comment on the
        // child.
        assertTrue(Phone.texts(detail).containsAll(java.util.Arrays.asList(SEEDED, "积极举手发言", "优秀", "王小明今天朗读很流利。")));
        // Opening the detail records child 1006 as having read feedback 8101.
        assertTrue(Store.feedbacks.get("8101").readBy.contains("1006"));
    }

    @Test
    public void teacherSeesWhoReadIt() throws Exception {
        // The parent opens the detail directly through the router with the feedback and student
        // ids; that open is the read the teacher then sees.
        parent();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_FEEDBACK_ID", "8101");
        bundle.putString("EXTRA_STUDENT_ID", "1006");
        Router.navigateWithBundle("/teachingfeedback/TeachingFeedbackDetailActivity", bundle);
        Phone.next();
        Phone.wait(1000);

        Activity list = teacherList();
        // The read label followed by " 1/1": one of the feedback's one student has read it.
        assertTrue(Phone.texts(list).contains(list.getString(R.string.school_message_read_text) + " 1/1"));
        // The read count in the row, not the row itself, opens the read screen.
        row(list, R.id.rv_teaching_feedback, SEEDED).findViewById(R.id.tv_read_num).performClick();
        Activity situation = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(situation).containsAll(java.util.Arrays.asList(situation.getString(R.string.teaching_feedback_read_num, 1), "王小明")));
    }

    @Test
    public void teacherContinuesADraftFromTheDraftBox() throws Exception {
        Activity list = teacherList();
        Activity common = commonPage(list, "周五反馈", "下周一交手抄报");
        Phone.tap(common, R.id.tv_next_step);
        Phone.wait(1000);
        // Leaving the common page with tv_next_step stored the unsent feedback as one draft.
        assertEquals(1, Store.feedbackDrafts.size());

        list = teacherList();
        // The reopened list shows the draft count.
        assertTrue(Phone.texts(list).contains("1"));
        Phone.tap(list, R.id.ln_draft);
        Activity drafts = Phone.next();
        Phone.wait(1000);
        row(drafts, R.id.rv_teaching_feedback, "周五反馈").performClick();
        Activity create = Phone.next();
        services();
        // Opening the draft restores its title on the create screen and its text on the common
        // page.
        assertEquals("周五反馈", ((TextView) create.findViewById(R.id.et_feedback_title)).getText().toString());
        Phone.tap(create, R.id.tv_sure);
        common = Phone.next();
        Phone.wait(500);
        assertEquals("下周一交手抄报", ((TextView) common.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void aDraftKeepsTheChoiceOfEachSingleChoiceItem() throws Exception {
        // Adds a third template with two single-choice items to the shared seed; the finally block
        // removes it again, so the seed is left as other tests expect.
        com.google.gson.JsonArray templates = Store.SEED.getAsJsonArray("feedbackTemplates");
        // Gson's JsonParser is lenient, so the single-quoted JSON parses.
        templates.add(com.google.gson.JsonParser.parseString("{'id':'3','title':'期末反馈','type':1,'content':["
                + "{'id':1,'type':3,'scope':1,'title':'课堂纪律','uniqId':'t3-1','choiceType':1,'optionList':[{'optionId':1,'content':'优秀'},{'optionId':2,'content':'良好'}]},"
                + "{'id':2,'type':3,'scope':1,'title':'作业完成','uniqId':'t3-2','choiceType':1,'optionList':[{'optionId':3,'content':'按时'},{'optionId':4,'content':'补交'}]}]}"));
        try {
            Activity list = teacherList();
            Phone.tap(list, R.id.tv_toolbar_right);
            Activity create = Phone.next();
            services();
            Phone.type(create, R.id.et_feedback_title, "期末草稿");
            row(create, R.id.rv_template, "期末反馈").performClick();
            Phone.tap(create, R.id.tv_sure);
            Activity common = Phone.next();
            Phone.wait(500);
            // 课堂纪律: 优秀, 作业完成: 补交
            for (int section = 0; section < 2; section++) {
                ((ViewGroup) common.findViewById(R.id.ln_container)).getChildAt(section).findViewById(R.id.tv_choose_hint).performClick();
                Phone.wait(300);
                Dialog sheet = ShadowDialog.getLatestDialog();
                ((RecyclerView) sheet.findViewById(R.id.rv_option)).getChildAt(section).performClick();
                sheet.findViewById(R.id.tv_sure).performClick();
                Phone.wait(300);
            }
            Phone.tap(common, R.id.tv_next_step);
            Phone.wait(1000);

            list = teacherList();
            Phone.tap(list, R.id.ln_draft);
            Activity drafts = Phone.next();
            Phone.wait(1000);
            row(drafts, R.id.rv_teaching_feedback, "期末草稿").performClick();
            create = Phone.next();
            services();
            Phone.tap(create, R.id.tv_sure);
            common = Phone.next();
            Phone.wait(500);
            assertTrue(Phone.texts(common).toString(), Phone.texts(common).containsAll(java.util.Arrays.asList("优秀", "补交")));
        } finally {
            // The added template is the last element, so removing it restores the seed.
            templates.remove(templates.size() - 1);
        }
    }

    @Test
    public void teacherRecallsItFromAStudent() throws Exception {
        Activity list = teacherList();
        row(list, R.id.rv_teaching_feedback, SEEDED).performClick();
        Activity detail = Phone.next();
        Phone.wait(1000);
        Phone.tap(detail, R.id.iv_more);
        // The popup's partial-revoke entry opens a student list; the first student is picked and
        // the two dialogs that follow are confirmed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_revoke_part).performClick();
        Phone.wait(300);
        RecyclerView students = ShadowDialog.getLatestDialog().findViewById(R.id.rv_student);
        students.getChildAt(0).performClick();
        confirmDialog();
        confirmDialog();
        // Child 1006 is recorded as recalled, and the list row then shows the
        // teaching_feedback_revoke_all2 text.
        assertTrue(Store.feedbacks.get("8101").recalled.contains("1006"));
        assertTrue(Phone.texts(list).contains(list.getString(R.string.teaching_feedback_revoke_all2)));
    }

    // ---- rules

    @Test
    public void aFeedbackNeedsATitleATaughtClassItsStudentsAndOnlyGoesBackFromSomeone() throws Exception {
        // Signs in the teacher so the raw requests carry the teacher's sign-in.
        teacherList();
        String student = "\"studentList\":[{\"studentId\":\"1006\"}]";
        // Refused in turn: an empty title, class 1099 which the teacher does not teach, student
        // 1099 who is not in class 1002, and a recall with no students.
        assertTrue(post("create", "{\"title\":\"\",\"classId\":\"1002\"," + student + "}").contains("请输入反馈标题"));
        assertTrue(post("create", "{\"title\":\"x\",\"classId\":\"1099\"," + student + "}").contains("班级不存在"));
        assertTrue(post("create", "{\"title\":\"x\",\"classId\":\"1002\",\"studentList\":[{\"studentId\":\"1099\"}]}").contains("学生不在该班级"));
        assertTrue(post("recall", "{\"feedbackId\":\"8101\",\"studentList\":[]}").contains("未选中学生"));
        // None of the refused requests stored a feedback titled x.
        assertFalse(Store.feedbacks.values().stream().anyMatch(f -> f.title.equals("x")));
    }

    /** One teacher request through the app's network stack: the reply, or the refusal's message. */
    static String post(String path, String data) {
        String[] body = {null};
        EasyHttp.post("app/teacher/v1/teaching_feedback/" + path).baseUrl(AppConfig.vschoolBaseUrl).params("data", data).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                body[0] = e.getMessage();
            }

            @Override
            public void onSuccess(String reply) {
                body[0] = reply;
            }
        });
        // Polls up to 100 times at 50 ms, 5 s in all; if no callback has run by then, null is
        // returned.
        for (int i = 0; i < 100 && body[0] == null; i++) Phone.wait(50);
        return body[0];
    }
}
