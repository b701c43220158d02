/*
 * Drives CampInfoActivity and the screens it opens against the backend, with the account
 * 13900000001 signed in before every test. A page is opened either straight from
 * CampInfoActivity.newIntent with a camp id, or by tapping the camp's name on the start screen,
 * and is given time to load before anything is read. Assertions look for exact strings in
 * Phone.texts, and that list is also the failure message. Consults posted here go into the
 * backend's asks for the camp, which both the camp detail and the ask list read back.
 */
package com.lorlara.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.lorlara.camp.activity.CampInfoActivity;
import com.lorlara.camp.activity.ConsultsActivity;
import com.lorlara.camp.activity.VideoActivity;
import com.lorlara.camp.phone.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A camp's page: details and evaluations tabs, favourite, and questions to the camp. */
@RunWith(RobolectricTestRunner.class)
public class CampInfoTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins with the backend up and this account signed
        // in; the favourite and consults below are stored against it.
        Phone.backend();
        Phone.signIn("13900000001", "123456");
    }

    @Test
    public void campPageShowsTheCampAndKeepsItAsFavourite() {
        // setup() takes the activity through create, start and resume, so camp c2's page starts
        // loading without passing through the start screen.
        Activity info = Robolectric.buildActivity(CampInfoActivity.class,
                CampInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "c2", "", -1, false)).setup().get();
        Phone.wait(1500);
        assertTrue(Phone.texts(info).toString(), Phone.texts(info).contains("千岛湖亲子露营"));
        assertTrue(Phone.texts(info).contains("￥1280起"));
        assertTrue(Phone.texts(info).contains("评价"));
        // The favourite button calls the backend's toggle, which adds the camp when it is absent
        // and removes it when present, so one tap here turns the label to 已收藏.
        Phone.tap(info, R.id.rl_favorites);
        Phone.wait(1000);
        assertTrue(Phone.texts(info).contains("已收藏"));
    }

    /** The camp c1's page, opened from the start screen. */
    private static Activity openHuangshan() {
        // Goes through the start screen, the way a user reaches the page; Phone.next gives the
        // activity that the tap started.
        Activity main = Phone.launch();
        Phone.wait(1500);
        Phone.tapText(main, "黄山户外探索营");
        Activity info = Phone.next();
        Phone.wait(1500);
        return info;
    }

    /** A screen tall enough for all of the page's lists. */
    private static void tall(Activity info) {
        View screen = info.getWindow().getDecorView();
        // An exact 480 by 8000 measure and layout of the whole window puts views far down the page
        // inside the window; the comment, consult and empty-tip checks depend on this.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 8000);
    }

    @Test
    public void campPageShowsItsCommentsAndConsults() {
        Activity info = openHuangshan();
        tall(info);
        // These are read only after tall() has laid the page out.
        assertTrue(Phone.texts(info).toString(), Phone.texts(info).contains("小宇妈妈"));
        assertTrue(Phone.texts(info).contains("咨询抢沙发，小万老师将以洪荒之力回复"));
    }

    /** Opens camp c1, which has no video, and taps its banner photo. */
    private Activity openBannerPhoto() {
        Activity info = Robolectric.buildActivity(CampInfoActivity.class,
                CampInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "c1", "", -1, false)).setup().get();
        Phone.wait(1500);
        // The banner's first child is the pager, and the pager's first child is its first page;
        // for c1, which has no video, that page is its photo.
        android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup) info.findViewById(R.id.banner_recommend)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Activity photos = Phone.next();
        Phone.wait(500);
        return photos;
    }

    @Test
    public void bannerPhotoOfACampWithoutVideoIsCountedFromOne() {
        Activity photos = openBannerPhoto();
        assertTrue(Phone.texts(photos).toString(), Phone.texts(photos).contains("1/1"));
    }

    @Test
    public void bannerPhotoStaysWhenThePhoneRotates() {
        Activity photos = openBannerPhoto();
        photos.recreate();
        Phone.wait(500);
        // recreate() replaces the instance, so the rotated page has to be looked up among the
        // resumed activities; get() throws when no VideoActivity is resumed, which fails the test.
        Activity rotated = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).stream().filter(a -> a instanceof VideoActivity).findFirst().get();
        assertTrue(Phone.texts(rotated).toString(), Phone.texts(rotated).contains("1/1"));
    }

    @Test
    public void seeMoreUnfoldsTheCourses() {
        Activity info = openHuangshan();
        Phone.tapText(info, "展开全部营期");
        assertTrue(Phone.texts(info).toString(), Phone.texts(info).contains("收起全部营期"));
    }

    @Test
    public void firstPeriodReadsTheDaysOfItsTimes() {
        Activity info = openHuangshan();
        // The period list writes the date zero-padded (2027-07-11), while the buy sheet opened
        // below writes it unpadded with both ends (2027-7-11  ~  2027-7-15), so both forms are
        // checked.
        assertTrue(Phone.texts(info).toString(), Phone.texts(info).contains("2027-07-11"));
        Phone.tap(info, R.id.btn_camp_info_buy);
        assertTrue(Phone.texts(info).toString(), Phone.texts(info).contains("2027-7-11  ~  2027-7-15"));
    }

    @Test
    public void tappedPeriodIsTheOneMarkedChosen() {
        Activity info = openHuangshan();
        android.support.v7.widget.RecyclerView periods = info.findViewById(R.id.rv_content);
        // Tapping the second row and then the first checks that the last tap decides the mark: row
        // 0 must have the able stroke and row 1 must be back to the unchecked one.
        periods.getChildAt(1).performClick();
        periods.getChildAt(0).performClick();
        assertEquals(R.drawable.shape_stroke_camp_info_able, org.robolectric.Shadows.shadowOf(periods.getChildAt(0).findViewById(R.id.ll_camp_detail).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_stroke_camp_info_uncheck, org.robolectric.Shadows.shadowOf(periods.getChildAt(1).findViewById(R.id.ll_camp_detail).getBackground()).getCreatedFromResId());
    }

    @Test
    public void askedQuestionIsListed() {
        Activity info = Robolectric.buildActivity(CampInfoActivity.class,
                CampInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "c1", "", -1, false)).setup().get();
        Phone.wait(1500);
        // The consult is posted to camp/ask, which refuses empty content and appends to the camp's
        // asks; the list behind rl_consult then reads the same asks back.
        Phone.tap(info, R.id.tv_publish_comment);
        Activity ask = Phone.next();
        assertEquals(ConsultsActivity.class, ask.getClass());
        Phone.type(ask, R.id.et_consults_question, "几岁可以参加？");
        Phone.tap(ask, R.id.btn_consults_submit);
        Phone.wait(1000);
        Phone.tap(info, R.id.rl_consult);
        Activity list = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(list).toString(), Phone.texts(list).contains("几岁可以参加？"));
    }

    @Test
    public void postedConsultShowsOnTheReopenedPage() {
        Phone.tapText(openHuangshan(), "立刻发表咨询");
        Activity ask = Phone.next();
        Phone.type(ask, R.id.et_consults_question, "需要带睡袋吗？");
        Phone.tap(ask, R.id.btn_consults_submit);
        Phone.wait(1000);
        Activity info = openHuangshan();
        tall(info);
        // The reopened page's detail builds AskList from the asks stored for c1; after this one
        // post Count is 1, hence 咨询(1).
        assertTrue(Phone.texts(info).toString(), Phone.texts(info).contains("咨询(1)"));
        assertTrue(Phone.texts(info).contains("需要带睡袋吗？"));
    }

    @Test
    public void emptyConsultsTipIsInSight() {
        Activity info = openHuangshan();
        tall(info);
        // getGlobalVisibleRect returns true only when some part of the tip lies within the window,
        // which the tall layout makes possible.
        assertTrue(info.findViewById(R.id.tv_empty_tips).getGlobalVisibleRect(new Rect()));
    }
}
