/*
 * Tests the camper screens and a camp term's traffic form against the backend, signed in as
 * 13900000001 each time. Campers are added through EditCamperActivity, once with a photo handed
 * back as if from the image picker, and are checked by opening MyCamperActivity again. Traffic is
 * added on TrafficInfoActivity, opened either directly for order o1 and term t1 or reached through
 * 我的 and 我的营地. Each path queries a flight or train number, picks the result, fills in the contact
 * and confirms in a dialog, and the leg is then saved through my/transfer/add.
 */
package com.lorlara.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorlara.camp.activity.EditCamperActivity;
import com.lorlara.camp.activity.MyCamperActivity;
import com.lorlara.camp.activity.TrafficInfoActivity;
import com.lorlara.camp.phone.Phone;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The user's campers (list, add with a photo) and the traffic of a camp term (flight query and add). */
@RunWith(RobolectricTestRunner.class)
public class CampersTest {

    @Before
    public void setUp() throws Exception {
        Phone.backend();
        Phone.signIn("13900000001", "123456");
    }

    @Test
    public void addedCamperIsListed() throws Exception {
        // The seed's 李小明 confirms the list has loaded before a camper is added.
        Activity mine = Robolectric.buildActivity(MyCamperActivity.class, MyCamperActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        Phone.wait(1000);
        assertTrue(Phone.texts(mine).toString(), Phone.texts(mine).toString().contains("李小明"));
        // Built with these arguments, the screen saves a new camper; the later listing of 王小红
        // shows this.
        Activity edit = Robolectric.buildActivity(EditCamperActivity.class,
                EditCamperActivity.newIntent(RuntimeEnvironment.getApplication(), null, null, "", null)).setup().get();
        Phone.type(edit, R.id.et_edit_camper_name, "王小红");
        // The permission is granted first, so tapping the avatar goes straight to the image
        // picker, which is started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Phone.tap(edit, R.id.iv_edit_camper_avatar);
        // The picker never runs: the test reads the intent that the tap started and later answers
        // it with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // An 8 by 8 PNG in the cache dir is a real image file the screen can decode; it is handed
        // back under outputList as a one-path list.
        File photo = new File(edit.getCacheDir(), "camper.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("outputList", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Phone.wait(1500);
        // A non-null drawable shows that the returned path was loaded into the avatar.
        assertNotNull(((ImageView) edit.findViewById(R.id.iv_edit_camper_avatar)).getDrawable());
        Phone.tap(edit, R.id.btn_edit_camper_save);
        Phone.wait(1000);
        // A new MyCamperActivity reads my/camper/list again, and after the save's my/camper/add
        // that list holds 王小红.
        mine = Robolectric.buildActivity(MyCamperActivity.class, MyCamperActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        Phone.wait(1000);
        assertTrue(Phone.texts(mine).toString(), Phone.texts(mine).toString().contains("王小红"));
    }

    @Test
    public void aHalfShoeSizeIsSavedNotACrash() throws Exception {
        Activity mine = Robolectric.buildActivity(MyCamperActivity.class, MyCamperActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        Phone.wait(1000);
        Phone.tap(mine, R.id.btn_my_camper_add);
        Activity edit = Phone.next();
        Phone.type(edit, R.id.et_edit_camper_name, "王小红");
        // The backend reads shoeSize with num(), whose Integer.parseInt fails on 36.5 and gives 0,
        // so the camper is still stored and the edit screen finishes.
        Phone.type(edit, R.id.et_edit_camper_shoe_size, "36.5");
        Phone.tap(edit, R.id.btn_edit_camper_save);
        Phone.wait(1000);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void queriedFlightIsAdded() {
        Activity traffic = Robolectric.buildActivity(TrafficInfoActivity.class,
                TrafficInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "o1", "t1", "4001234567")).setup().get();
        Phone.wait(1000);
        // ll_traffic_info_add opens the add form on the same screen, which is why the fields below
        // are looked up on traffic.
        Phone.tap(traffic, R.id.ll_traffic_info_add);
        Phone.wait(500);
        Phone.type(traffic, R.id.et_traffic_info_no, "MU5101");
        Phone.tap(traffic, R.id.tv_traffic_info_departure);
        // Accepting the date dialog as it opened keeps its date; the backend's query puts that day
        // in front of the flight's times.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.wait(100);
        // The flight query matches the number upper-cased, so MU5101 is found and answered with
        // its lines, among them the one showing 虹桥机场.
        Phone.tap(traffic, R.id.btn_traffic_info_query);
        Phone.wait(1500);
        assertTrue(Phone.texts(traffic).toString(), Phone.texts(traffic).toString().contains("虹桥机场"));
        Phone.tapText(traffic, "虹桥机场");
        Phone.type(traffic, R.id.et_flight_contact_name, "李明");
        Phone.type(traffic, R.id.et_flight_contact_mobile, "13900000001");
        Phone.tap(traffic, R.id.btn_flight_add);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the airline from the backend's flight entry, so 东方航空 comes
        // before the number.
        assertEquals("航班：东方航空 MU5101", ((TextView) confirm.findViewById(R.id.tv_traffic_confirm_vehicle_no)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_traffic_add_submit).performClick();
        Phone.wait(1500);
        // Once the leg is saved the add form is gone, so btn_flight_add no longer exists, and the
        // saved flight is listed instead.
        assertNull(traffic.findViewById(R.id.btn_flight_add));
        assertTrue(Phone.texts(traffic).contains("东方航空 MU5101"));
    }

    @Test
    public void queriedTrainIsAddedAsTheOutboundLegFromMyCamps() {
        Activity main = Phone.launch();
        Activity traffic = trafficFormFromMyCamps(main);
        // With the train tab chosen, the query goes to my/transfer/train, which gives each
        // station's times along with their timestamps.
        Phone.tap(traffic, R.id.rb_traffic_info_train);
        Phone.type(traffic, R.id.et_traffic_info_no, "G1");
        Phone.tap(traffic, R.id.tv_traffic_info_departure);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        queryBeijingSouthToShanghaiHongqiao(traffic);
        // These times are read from the queried train before anything is saved, and the duration
        // is checked again once the leg is saved.
        assertTrue(Phone.texts(traffic).toString(), Phone.texts(traffic).contains("13:28"));
        assertTrue(Phone.texts(traffic).contains("4小时28分"));
        Phone.type(traffic, R.id.et_flight_contact_name, "李明");
        Phone.type(traffic, R.id.et_flight_contact_mobile, "13900000001");
        Phone.tap(traffic, R.id.btn_train_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_traffic_add_submit).performClick();
        Phone.wait(1500);
        assertNull(traffic.findViewById(R.id.btn_train_add));
        // The saved leg shows as 去程, and the prompt for the return leg confirms that the outbound
        // leg is the one filled in.
        assertTrue(Phone.texts(traffic).toString(), Phone.texts(traffic).contains("去程"));
        assertTrue(Phone.texts(traffic).contains("添加返程信息"));
        // The station name keeps its trailing space, as the page writes it.
        assertTrue(Phone.texts(traffic).contains("北京南 "));
        assertTrue(Phone.texts(traffic).contains("4小时28分"));
        // My camps moves on from adding the traffic to completing it
        Phone.tap(main, R.id.ripple_my_camp);
        // my/transfer/add ORs the leg's type into the term's TransferStatus, so with the outbound
        // leg (1) set, the camp's entry offers 完善交通信息 instead of 添加交通信息.
        Activity camps = Phone.next();
        Phone.wait(1500);
        assertTrue(Phone.texts(camps).toString(), Phone.texts(camps).contains("完善交通信息"));
    }

    @Test
    public void julyTrainIsAddedAsTheReturnLegFromMyCamps() {
        Activity traffic = trafficFormFromMyCamps(Phone.launch());
        // 返程 is picked before the train tab, so the saved leg has the return type and the page
        // afterwards offers the outbound leg.
        Phone.tapText(traffic, "返程");
        Phone.tap(traffic, R.id.rb_traffic_info_train);
        Phone.type(traffic, R.id.et_traffic_info_no, "G1");
        Phone.tap(traffic, R.id.tv_traffic_info_departure);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        // next year, July, the 10th
        ((NumberPicker) wheels.getChildAt(0)).setValue(1);
        ((NumberPicker) wheels.getChildAt(1)).setValue(6);
        ((NumberPicker) wheels.getChildAt(2)).setValue(9);
        // The wheels are set by index, and the month and day wheels count from 0, so 6 and 9 give
        // July and the 10th.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        queryBeijingSouthToShanghaiHongqiao(traffic);
        Phone.tap(traffic, R.id.btn_train_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_traffic_add_submit).performClick();
        Phone.wait(1500);
        assertTrue(Phone.texts(traffic).toString(), Phone.texts(traffic).contains("返程"));
        // The backend's day() turns the sent date, for example 2027-7-10, into 2027-07-10 and adds
        // a space before the time, so -07-10 followed by a space marks the picked day whatever the
        // year.
        assertTrue(Phone.texts(traffic).toString().contains("-07-10 "));
        assertTrue(Phone.texts(traffic).contains("添加去程信息"));
    }

    /** 我的 → 我的营地 → 添加交通信息 → the add form. */
    private static Activity trafficFormFromMyCamps(Activity main) {
        // Each step waits for the screen it opened to load before the next tap; the last tap opens
        // the add form on the traffic screen itself.
        Phone.wait(1000);
        Phone.tapText(main, "我的");
        Phone.wait(1000);
        Phone.tap(main, R.id.ripple_my_camp);
        Activity camps = Phone.next();
        Phone.wait(1500);
        Phone.tapText(camps, "添加交通信息");
        Activity traffic = Phone.next();
        Phone.wait(1000);
        Phone.tap(traffic, R.id.ll_traffic_info_add);
        Phone.wait(500);
        return traffic;
    }

    /** The train's query, 北京南 to 上海虹桥, 下一步. */
    private static void queryBeijingSouthToShanghaiHongqiao(Activity traffic) {
        Phone.wait(100);
        Phone.tap(traffic, R.id.btn_traffic_info_query);
        Phone.wait(1500);
        Phone.tap(traffic, R.id.tv_train_from_station);
        // Station choices appear in a dialog, so the tap searches the latest dialog's window
        // rather than the activity.
        Phone.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "北京南");
        Phone.tap(traffic, R.id.tv_train_to_station);
        Phone.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上海虹桥");
        Phone.tap(traffic, R.id.btn_train_next);
        Phone.wait(500);
    }
}
