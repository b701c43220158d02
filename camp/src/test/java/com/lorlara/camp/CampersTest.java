package com.lorlara.camp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.lorlara.camp.activity.EditCamperActivity;
import com.lorlara.camp.activity.MyCamperActivity;
import com.lorlara.camp.activity.TrafficInfoActivity;
import com.lorlara.camp.phone.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The user's campers (list, add) and the traffic of a camp term (flight query). */
@RunWith(RobolectricTestRunner.class)
public class CampersTest {

    @Before
    public void setUp() throws Exception {
        Phone.backend();
        Phone.signIn("13900000001", "123456");
    }

    @Test
    public void addedCamperIsListed() {
        Activity mine = Robolectric.buildActivity(MyCamperActivity.class, MyCamperActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        Phone.wait(1000);
        assertTrue(Phone.texts(mine).toString(), Phone.texts(mine).toString().contains("李小明"));
        Activity edit = Robolectric.buildActivity(EditCamperActivity.class,
                EditCamperActivity.newIntent(RuntimeEnvironment.getApplication(), null, null, "", null)).setup().get();
        Phone.type(edit, R.id.et_edit_camper_name, "王小红");
        Phone.tap(edit, R.id.btn_edit_camper_save);
        Phone.wait(1000);
        mine = Robolectric.buildActivity(MyCamperActivity.class, MyCamperActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        Phone.wait(1000);
        assertTrue(Phone.texts(mine).toString(), Phone.texts(mine).toString().contains("王小红"));
    }

    @Test
    public void flightQueryShowsTheFlight() {
        Activity traffic = Robolectric.buildActivity(TrafficInfoActivity.class,
                TrafficInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "o1", "t1", "4001234567")).setup().get();
        Phone.wait(1000);
        Phone.tap(traffic, R.id.ll_traffic_info_add);
        Phone.wait(500);
        Phone.type(traffic, R.id.et_traffic_info_no, "MU5101");
        Phone.tap(traffic, R.id.tv_traffic_info_departure);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.wait(100);
        Phone.tap(traffic, R.id.btn_traffic_info_query);
        Phone.wait(1500);
        assertTrue(Phone.texts(traffic).toString(), Phone.texts(traffic).toString().contains("虹桥机场"));
    }
}
