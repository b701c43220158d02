package com.lorlara.module_campsphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lorlara.module_campsphoto.ui.activity.CampImgsActivity;
import com.lorlara.module_campsphoto.ui.activity.DragPhotoBuyActivity;
import com.lorlara.module_campsphoto.ui.activity.MyPhotoWallActivity;
import com.lorlara.module_handbook.GrowthTest;
import com.lorlara.phone.Phone;

import backend.PhotoApi;
import backend.Store;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The camp photo wall: albums, an album's photos, buying a photo (payment stays unpaid until paid), the face filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CampsPhotoTest {

    @Before
    public void freshPhone() throws Exception {
        Phone.backend();
    }

    static Activity photoWall() throws Exception {
        GrowthTest.tapRow(GrowthTest.growthTab(), R.id.rv_common_function, "营地相册");
        Activity wall = Phone.next();
        Phone.wait(2000);
        return wall;
    }

    @Test
    public void photoWallShowsTheAlbumsAndOpensAnAlbum() throws Exception {
        Activity wall = photoWall();
        assertEquals(MyPhotoWallActivity.class, wall.getClass());
        assertTrue(Phone.texts(wall).toString(), Phone.texts(wall).containsAll(Arrays.asList("营期", "个人", "收藏", "已购", "科学探索营·北京")));
        GrowthTest.tapRow(wall, R.id.rv_camp_img_selection_list, "+10\n查看更多");
        Activity album = Phone.next();
        assertEquals(CampImgsActivity.class, album.getClass());
        Phone.wait(1000);
        assertTrue(Phone.texts(album).contains("科学探索营·北京 · 2024-7-1"));
    }

    @Test
    public void boughtPhotoStaysLockedUntilTheOrderIsPaid() throws Exception {
        Activity wall = photoWall();
        ((androidx.recyclerview.widget.RecyclerView) wall.findViewById(R.id.rv_camp_img_selection_list)).getChildAt(1).performClick();
        ActivityController<DragPhotoBuyActivity> viewer =
                Robolectric.buildActivity(DragPhotoBuyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        DragPhotoBuyActivity photo = viewer.get();
        Phone.tap(photo, R.id.ll_pay1);
        Phone.wait(1000);
        Store.PhotoOrder order = Store.photoOrders.values().iterator().next();
        assertFalse(order.paid);
        // WeChat chosen: the pay stand-in cannot pay, the order stays unpaid and the SD picture locked
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_we_chat).performClick();
        viewer.pause().resume();
        Dialog asked = ShadowDialog.getLatestDialog();
        String path = "/api/api/mobile/v1/photo/download?photoId=" + order.photoIds.get(0) + "&type=1&orderId=" + order.id;
        assertEquals(403, status(path));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.ll_pay1_lock).getVisibility());

        PhotoApi.markPaid(order.id);
        // the phone's download service (its own process there) answers the app's bind here
        IBinder downloads = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class), downloads);
        asked.findViewById(com.lorlara.library_common.R.id.tv_sure).performClick();
        Phone.wait(3000);
        assertEquals(View.GONE, photo.findViewById(R.id.ll_pay1_lock).getVisibility());
        assertTrue(new File(CampImgsActivity.defaultSavePath, "SD" + order.photoIds.get(0) + ".jpg").length() > 0);
        JSONObject bought = GrowthTest.post("api/mobile/v1/photo/my_paid_list", "\"\"");
        assertEquals(order.photoIds.get(0), bought.getJSONArray("data").getJSONObject(0).getString("photoId"));
    }

    @Test
    public void faceFilterPutsTheChildsPhotosFirst() throws Exception {
        GrowthTest.growthTab();
        JSONObject album = GrowthTest.post("api/mobile/v1/photo/recognize_photo",
                "{\"albumId\":\"7101\",\"studentId\":\"1006\",\"extension\":\"jpg\",\"photoBase64\":\"/9j/4AAQ\"}").getJSONObject("data");
        assertEquals(3, album.getInt("recognizeCount"));
        assertEquals("7203", album.getJSONArray("photoList").getJSONObject(1).getString("photoId"));
        assertEquals(-1, GrowthTest.post("api/mobile/v1/photo/recognize_photo",
                "{\"albumId\":\"7101\",\"studentId\":\"1006\",\"photoBase64\":\"\"}").getInt("code"));
    }

    static int status(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("backend.port") + path).openConnection();
        return c.getResponseCode();
    }
}
