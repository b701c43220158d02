/*
 * Exercises the teacher's class circle under Robolectric and reuses the parent-side MomentTest for
 * backend setup, logins, service runs, posting and moment lookup. Most tests start from openList,
 * which logs in a teacher, routes to the circle of class 1002 and then runs the services. Tests
 * act on the screens and check either the list's texts or what the backend wrote to Store: type,
 * class, uploaded video bytes, the blocked flag, comments and replies.
 */
package com.lorlara.module_teacher_moment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.module_moment.MomentTest;
import com.lorlara.module_teacher_moment.ui.activity.MomentMessageListActivity;
import com.lorlara.module_teacher_moment.ui.activity.MomentTeacherListActivity;
import com.lorlara.phone.Phone;

import backend.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The teacher's class circle: list of the class, publishing, hiding a moment, notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class TeacherMomentTest {

    /**
     * The texts of two seeded moments in class 1002, used to find moments in the list and to check
     * that search filters.
     */
    static final String SPRING_TEXT = "今天我们去植物园春游啦", BIKE_TEXT = "小明学会骑自行车了";

    @Before
    public void backend() throws Exception {
        // MomentTest's own setup method is reused through a new instance, so this suite starts
        // from the same backend data as that one.
        new MomentTest().backend();
    }

    /** The teacher's class circle, opened from the class page's "classMoment" entry. */
    static Activity openList() throws Exception {
        MomentTest.login(MomentTest.TEACHER, 2);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SELECTED_CLASS_ID", "1002");
        Router.navigateWithBundle("/teacher_moments/MomentListActivity", bundle);
        Activity list = Phone.next();
        // The services run only after the list activity exists, the same order used again after
        // opening the create screen.
        MomentTest.services();
        return list;
    }

    @Test
    public void classCircleShowsTheMomentsOfTheClass() throws Exception {
        Activity list = openList();
        assertTrue(Phone.texts(list).containsAll(Arrays.asList("三年级 三年级2班", SPRING_TEXT, BIKE_TEXT)));
    }

    @Test
    public void teacherPublishesAMomentToTheClass() throws Exception {
        Activity list = openList();
        list.findViewById(R.id.iv_publish).performClick();
        Activity create = Phone.next();
        MomentTest.services();
        // the class row opens to its students
        ((ViewGroup) create.findViewById(R.id.rv_select_class)).getChildAt(0).performClick();
        Phone.wait(300);
        assertTrue(Phone.texts(create).contains("王小明"));
        ((EditText) create.findViewById(R.id.et_content)).setText("明天穿校服");
        // pickVideo returns the file it supplied, which is kept so its bytes can be compared with
        // what the backend stored.
        File video = Phone.pickVideo(create, ((ViewGroup) create.findViewById(R.id.rv_add_resource)).getChildAt(0).findViewById(R.id.ln_add_item));
        create.findViewById(R.id.tv_send).performClick();
        Phone.uploaded();
        Phone.wait(1500);

        // The posted moment is found by its text, and get() fails the test if none was stored.
        Store.Moment posted = Store.moments.values().stream().filter(m -> m.article.equals("明天穿校服")).findFirst().get();
        assertEquals(1, posted.momentType);
        assertEquals("1002", posted.classId);
        String key = posted.videoInfo.get("playUrl").getAsString();
        // The video's playUrl serves as the key to fetch the uploaded media, whose bytes must
        // equal the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Phone.media(key));
        assertTrue(Phone.texts(list).contains("明天穿校服"));
    }

    @Test
    public void teacherSearchesTheClassMoments() throws Exception {
        Activity list = openList();
        ((MomentTeacherListActivity) list).showSearchView(true);
        list.findViewById(R.id.ln_search).performClick();
        Activity search = Phone.next();
        Phone.wait(500);
        EditText word = ((SearchView) search.findViewById(R.id.mSearchView)).getEtSearch();
        word.setText("春游");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.wait(1000);
        assertTrue(Phone.texts(search).contains(SPRING_TEXT));
        assertFalse(Phone.texts(search).contains(BIKE_TEXT));
    }

    @Test
    public void teacherHidesAMomentFromParents() throws Exception {
        Activity list = openList();
        MomentTest.item(list, R.id.mRvMoment, SPRING_TEXT).findViewById(R.id.tv_visible_range).performClick();
        // The private option in the visibility popup is chosen, then the confirm dialog is
        // accepted.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_range_private).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        assertEquals(1, Store.moments.get("1201").isBlocked);
        assertTrue(MomentTest.shows(MomentTest.item(list, R.id.mRvMoment, SPRING_TEXT), list.getString(R.string.dynamic_permission_private_title)));
    }

    @Test
    public void parentsCommentRaisesTheTeachersNoticeCount() throws Exception {
        MomentTest.login(MomentTest.PARENT, 1);
        // A parent comments on moment 1201 through the API before the teacher logs in, so the
        // teacher's notice count starts at one.
        MomentTest.post("v1/moments/add_comment", "{\"momentId\":\"1201\",\"studentId\":\"1006\",\"content\":\"辛苦老师了\"}");
        Activity list = openList();
        MomentTest.services();
        // The count is shown as the digit put in front of the notice label, here "1" and then the
        // label.
        assertTrue(Phone.texts(list).contains("1" + list.getString(R.string.dynamic_notice_text)));

        list.findViewById(R.id.ln_notice).performClick();
        Activity notices = Phone.next();
        Phone.wait(1000);
        assertEquals(MomentMessageListActivity.class, notices.getClass());
        assertTrue(Phone.texts(notices).containsAll(Arrays.asList("王小明妈妈", "辛苦老师了")));
    }

    @Test
    public void afterTheNoticesACommentInTheListIsAnsweredOnItsMoment() throws Exception {
        MomentTest.login(MomentTest.PARENT, 1);
        MomentTest.post("v1/moments/add_comment", "{\"momentId\":\"1201\",\"studentId\":\"1006\",\"content\":\"辛苦老师了\"}");
        Activity list = openList();
        list.findViewById(R.id.ln_notice).performClick();
        // The notice screen is opened and closed straight away, so the test goes on in the list
        // after visiting the notices.
        Phone.next().finish();
        Phone.wait(500);
        ((ViewGroup) MomentTest.item(list, R.id.mRvMoment, SPRING_TEXT).findViewById(R.id.verticalCommentWidget)).getChildAt(0).performClick();
        Phone.wait(300);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("谢谢家长");
        dialog.findViewById(R.id.tv_comment_send).performClick();
        Phone.wait(1000);
        // The reply is the third comment on moment 1201, and its parentId must be 1202.
        Store.MomentComment reply = Store.moments.get("1201").comments.get(2);
        assertEquals("谢谢家长", reply.content);
        assertEquals("1202", reply.parentId);
    }
}
