/*
 * Drives the start screen's four tabs in a Robolectric run against the backend that
 * Phone.backend() sets up, and checks the texts that the server's content puts on screen. Each
 * test starts from a fresh backend and launches the main activity. After each tap it waits a fixed
 * time so that loaded lists are laid out before their texts are read. The outdoor-camp tests open
 * the filter from its menu action, find the filter fragment by its tag, pick a city and submit,
 * then check that only that city's camps remain. The last test hands an opened-notice intent
 * straight to the push receiver and checks which activity it starts.
 */
package com.lorlara.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.lorlara.camp.activity.MainTabActivity;
import com.lorlara.camp.activity.WebviewActivity;
import com.lorlara.camp.phone.Phone;
import com.lorlara.camp.receiver.MyPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four tabs of the start screen with the server's content. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsShowRecommendOutdoorCampsDiscoverAndMy() throws Exception {
        Phone.backend();
        // The test signs in before launching, so the "我的" tab can show the account's name at the
        // end of the test.
        Phone.signIn("13900000001", "123456");
        Activity main = Phone.launch();
        Phone.wait(1500);
        // The first tab is showing at launch, so its price text shows that its content has loaded
        // before any tab is tapped.
        assertTrue(Phone.texts(main).toString(), Phone.texts(main).contains("￥1980起"));
        Phone.tapText(main, "户外营地");
        Phone.wait(1500);
        assertTrue(Phone.texts(main).toString(), Phone.texts(main).contains("黄山户外探索营"));
        // the filter: camps of one city
        View filterAction = main.findViewById(R.id.tv_menu_filter);
        ((View) filterAction.getParent()).performClick();
        // Without this wait the filter fragment may not be added yet, and the tag lookup on the
        // next line would return null and fail.
        Phone.wait(1500);
        View filter = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("outdoorCampFilter").getView();
        Phone.tapText(filter, "杭州");
        filter.findViewById(R.id.btn_outdoor_filter_submit).performClick();
        Phone.wait(1500);
        // Both checks are needed: the Hangzhou camp must appear, and the Huangshan camp, which was
        // listed before filtering, must be gone.
        assertTrue(Phone.texts(main).contains("千岛湖亲子露营"));
        assertFalse(Phone.texts(main).contains("黄山户外探索营"));
        Phone.tapText(main, "发现");
        Phone.wait(1500);
        assertTrue(Phone.texts(main).toString(), Phone.texts(main).contains("露营装备清单"));
        Phone.tapText(main, "露营装备清单");
        // Tapping an article starts a separate web view page instead of changing the tab's
        // content.
        assertEquals(WebviewActivity.class, Phone.next().getClass());
        Phone.tapText(main, "我的");
        Phone.wait(1500);
        // The name appears only because the test signed in at the start.
        assertTrue(Phone.texts(main).toString(), Phone.texts(main).contains("李明"));
    }

    /**
     * This test runs without signing in and checks that the city switch, opened and then closed,
     * still lets a city be picked and applied.
     */
    @Test
    public void citySwitchTappedTwiceKeepsTheFilterWorking() throws Exception {
        Phone.backend();
        Activity main = Phone.launch();
        Phone.wait(1500);
        Phone.tapText(main, "户外营地");
        Phone.wait(1500);
        View filterAction = main.findViewById(R.id.tv_menu_filter);
        ((View) filterAction.getParent()).performClick();
        Phone.wait(1500);
        View filter = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("outdoorCampFilter").getView();
        // the short city list (four cities) unfolded and folded again
        filter.findViewById(R.id.ll_city_switch).performClick();
        Phone.wait(500);
        filter.findViewById(R.id.ll_city_switch).performClick();
        Phone.wait(500);
        // The city is tapped after the second toggle, so the pick must still register once the
        // list has been unfolded and folded again.
        Phone.tapText(filter, "吉林");
        filter.findViewById(R.id.btn_outdoor_filter_submit).performClick();
        Phone.wait(1500);
        assertTrue(Phone.texts(main).toString(), Phone.texts(main).contains("长白山冬令营"));
        assertFalse(Phone.texts(main).contains("黄山户外探索营"));
    }

    @Test
    public void openedNoticeWithoutLinkOpensTheStartScreen() throws Exception {
        Phone.backend();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The notice's extra carries an empty link, so there is no page to open and the start
        // screen is expected instead.
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"link\":\"\",\"noticeId\":\"n1\"}");
        // The receiver is called directly with the application context rather than through a
        // broadcast, so the activity it starts is available at once.
        new MyPushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        Activity main = Phone.next();
        assertEquals(MainTabActivity.class, main.getClass());
    }
}
