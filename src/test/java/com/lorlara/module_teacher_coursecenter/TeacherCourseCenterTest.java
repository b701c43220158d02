/*
 * Robolectric tests walk a teacher from the course list into one lesson's detail and check what
 * its tabs and materials show. Each test resets the backend and signs in as the course centre's
 * shared TEACHER. It then routes to the course list and taps the course, the unit and the lesson
 * in turn, taking each newly opened screen from next(). The unit and the lesson are both tapped on
 * the same lessons screen, the unit first.
 */
package com.lorlara.module_teacher_coursecenter;

import static com.lorlara.module_coursecenter.CourseCenterTest.next;
import static com.lorlara.module_coursecenter.CourseCenterTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlara.library_base.router.Router;
import com.lorlara.module_coursecenter.CourseCenterTest;
import com.lorlara.phone.Phone;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The teacher's course centre: course list, lesson list, and a lesson's courseware, materials, database and homework. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseCenterTest {

    /**
     * Only resets the backend; each test signs the teacher in itself.
     */
    @Before
    public void backend() throws Exception {
        Phone.backend();
    }

    @Test
    public void teacherOpensACourseLessonAndItsTabs() throws Exception {
        Phone.signIn(2, CourseCenterTest.TEACHER);
        Router.navigate("/teacher_coursecenter/CourseListActivity");
        Activity list = next().get();
        assertTrue(Phone.texts(list).toString(), Phone.texts(list).containsAll(Arrays.asList("语文（三年级上册）", "科学小实验")));
        tap(list, "语文（三年级上册）");
        Activity lessons = next().get();
        tap(lessons, "第一单元 学校生活");
        tap(lessons, "大青树下的小学");
        Activity detail = next().get();
        // the tabs: courseware, lesson materials, database and the lesson's homework
        assertTrue(Phone.texts(detail).toString(), Phone.texts(detail).containsAll(Arrays.asList("大青树下的小学", "课件", "课节材料", "资料库", "作业",
                "课文插图", "教学设计", "傣族风情图片", "朗读课文并录音")));
    }

    @Test
    public void aLessonMaterialPickedInTheFullScreenListOpensAsADocument() throws Exception {
        Phone.signIn(2, CourseCenterTest.TEACHER);
        Router.navigate("/teacher_coursecenter/CourseListActivity");
        Activity lessons = next().get();
        tap(lessons, "语文（三年级上册）");
        lessons = next().get();
        tap(lessons, "第一单元 学校生活");
        tap(lessons, "大青树下的小学");
        Activity detail = next().get();
        ((View) CourseCenterTest.find(detail.getWindow().getDecorView(), "课节材料").getParent()).performClick();
        Phone.wait(800);
        // The plan is picked, the view goes full screen, and the resource list opens in a popup
        // window. Its first row is clicked after a short wait for the list to lay out.
        tap(detail, "教学设计");
        Phone.tap(detail, R.id.iv_full_screen);
        Phone.tap(detail, R.id.iv_show_resource_list);
        // The list lives in the latest popup window, not in the activity, so it is looked up
        // through the shadow application.
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_course_ware);
        Phone.wait(300);
        items.getChildAt(0).performClick();
        Phone.wait(800);
        // the plan is a pdf: the document reader, not the picture view, shows it
        assertFalse(detail.findViewById(R.id.photo_view).isShown());
    }
}
