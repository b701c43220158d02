/*
 * Robolectric tests for the camp photo wall, driven from the growth tab's function row, against a
 * backend whose Store and PhotoApi the tests read and change directly. Helpers open the wall with
 * storage granted, open an album from a wall page's more tile, select its first photos, and answer
 * the mobile-data prompt before a download. Purchases create an order in Store that stays unpaid
 * until PhotoApi.markPaid. The test then returns to the screen, by pausing and resuming the
 * controller or by confirming the prompt that follows, and the unlocked downloads are checked as
 * files under CampImgsActivity.defaultSavePath. The status helper calls the backend over plain
 * HTTP to check access without going through the app.
 */
package com.lorlara.module_campsphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorlara.library_base.WebPageTest;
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

    /**
     * Each test gets a fresh backend, so Store holds no orders and the single-order lookups below
     * find the one the test created.
     */
    @Before
    public void freshPhone() throws Exception {
        Phone.backend();
    }

    /** The wall, storage allowed. */
    static Activity photoWall() throws Exception {
        // Storage permission is granted before the wall opens, so saving downloaded photos to
        // defaultSavePath is not stopped by a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GrowthTest.tapRow(GrowthTest.growthTab(), R.id.rv_common_function, "营地相册");
        Activity wall = Phone.next();
        // The 2000 ms wait lets the wall's album lists load before callers look for tiles or rows.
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
        // The viewer is built from the started intent through a controller, so the test can later
        // pause and resume it like the app returning from the payment app.
        ActivityController<DragPhotoBuyActivity> viewer =
                Robolectric.buildActivity(DragPhotoBuyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        DragPhotoBuyActivity photo = viewer.get();
        Phone.tap(photo, R.id.ll_pay1);
        Phone.wait(1000);
        // A fresh backend holds only the order the tap on ll_pay1 just created, so the first value
        // is that order.
        Store.PhotoOrder order = Store.photoOrders.values().iterator().next();
        assertFalse(order.paid);
        // WeChat chosen: the pay stand-in cannot pay, the order stays unpaid and the SD picture locked
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_we_chat).performClick();
        // Pausing and resuming brings up the dialog that asks whether the order was paid, and the
        // test keeps it to answer after marking the order paid.
        viewer.pause().resume();
        Dialog asked = ShadowDialog.getLatestDialog();
        // type=1 matches the SD file checked after payment; while the order is unpaid the backend
        // answers 403 and the lock stays visible.
        String path = "/api/api/mobile/v1/photo/download?photoId=" + order.photoIds.get(0) + "&type=1&orderId=" + order.id;
        assertEquals(403, status(path));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.ll_pay1_lock).getVisibility());

        PhotoApi.markPaid(order.id);
        // The order is marked paid before confirming, so the check triggered by tv_sure finds it
        // paid, removes the lock and saves the file named SD plus the photo id.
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

    @Test
    public void boughtPhotoDownloadsFromTheBoughtTab() throws Exception {
        Activity growth = GrowthTest.growthTab();
        // The order is created and paid through the API before the wall opens, so the bought tab
        // already lists photo 7202 when it loads.
        PhotoApi.markPaid(GrowthTest.post("api/mobile/v1/order/pay", "{\"photoIds\":[\"7202\"],\"type\":2,\"payAgency\":202}")
                .getJSONObject("data").getString("photoOrderId"));
        GrowthTest.tapRow(growth, R.id.rv_common_function, "营地相册");
        Activity wall = Phone.next();
        Phone.wait(2000);
        ((TabLayout) wall.findViewById(R.id.tabLayout)).getTabAt(3).select();
        Phone.wait(500);
        ((RecyclerView) wall.findViewById(R.id.photo_wall_recycler)).getChildAt(0).performClick();
        Activity photo = Phone.next();
        // For a bought photo the ll_pay2 button shows with its lock hidden, and tapping it
        // downloads straight to the file HD7202.jpg without a payment step.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.ll_pay2).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.ll_pay2_lock).getVisibility());
        assertTrue(Phone.texts(photo).toString(), Phone.texts(photo).contains("高清"));
        Phone.tap(photo, R.id.ll_pay2);
        Phone.wait(3000);
        assertTrue(new File(CampImgsActivity.defaultSavePath, "HD7202.jpg").length() > 0);
    }

    @Test
    public void severalPhotosOfAnAlbumShowEachResolutionsPrice() throws Exception {
        CampImgsActivity album = choose(photoWall(), 0, "+10\n查看更多", 2).get();
        Phone.tap(album, R.id.bt_dowmload_init);
        assertTrue(Phone.texts(album).toString(), Phone.texts(album).containsAll(Arrays.asList("2元", "6元", "10元")));
    }

    @Test
    public void fiveFhdPhotosCostThePackagePrice() throws Exception {
        CampImgsActivity album = choose(photoWall(), 0, "+10\n查看更多", 5).get();
        Phone.tap(album, R.id.bt_dowmload_init);
        // Five photos are picked, and the FHD button leads to a payment dialog whose total is the
        // fixed price checked next.
        download(album, R.id.ll_payFHD_lock);
        Phone.wait(1000);
        assertEquals("¥20.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_price)).getText().toString());
    }

    @Test
    public void paidPackageDownloadEndsInBrowseMode() throws Exception {
        ActivityController<CampImgsActivity> album = choose(photoWall(), 0, "+10\n查看更多", 5);
        Phone.tap(album.get(), R.id.bt_dowmload_init);
        download(album.get(), R.id.ll_payFHD_lock);
        Phone.wait(1000);
        // WeChat chosen: back on the album the app asks whether the order was paid
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_we_chat).performClick();
        album.pause().resume();
        Dialog asked = ShadowDialog.getLatestDialog();
        Store.PhotoOrder order = Store.photoOrders.values().iterator().next();
        PhotoApi.markPaid(order.id);
        asked.findViewById(com.lorlara.library_common.R.id.tv_sure).performClick();
        Phone.wait(3000);
        // Each photo in the paid order is saved as its own FHD file, and the status reads 5 of 5
        // once the status bar is hidden again.
        for (String id : order.photoIds) {
            assertTrue(new File(CampImgsActivity.defaultSavePath, "FHD" + id + ".jpg").length() > 0);
        }
        assertEquals("已下载 5/5", ((TextView) album.get().findViewById(R.id.tv_download_status)).getText().toString());
        assertEquals(View.GONE, album.get().findViewById(R.id.ll_download_status).getVisibility());
    }

    @Test
    public void freeAndPersonalAlbumsDownloadSeveralPhotos() throws Exception {
        Activity wall = photoWall();
        // Pages 0 and 1 are the wall's first two fragments; each has a "+9" tile, and its selected
        // photos download with no payment dialog.
        for (int page = 0; page < 2; page++) {
            ActivityController<CampImgsActivity> album = choose(wall, page, "+9\n查看更多", 3);
            download(album.get(), R.id.bt_dowmload_init);
            Phone.wait(3000);
            assertEquals("已下载 3/3", ((TextView) album.get().findViewById(R.id.tv_download_status)).getText().toString());
        }
    }

    /** The album screen the wall page's "+N 查看更多" tile opens, in select mode with its first n photos chosen. */
    static ActivityController<CampImgsActivity> choose(Activity wall, int page, String tile, int n) {
        // A precondition is that the page's fragment has created its view; its tile list is
        // searched by the visible more label's exact text, including the newline.
        RecyclerView tiles = ((FragmentActivity) wall).getSupportFragmentManager().getFragments().get(page).getView()
                .findViewById(R.id.rv_camp_img_selection_list);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView more = tiles.getChildAt(i).findViewById(R.id.tv_look_more);
            // Every child whose label matches is clicked; only the next started activity is picked
            // up afterwards.
            if (more != null && more.getVisibility() == View.VISIBLE && more.getText().toString().equals(tile)) tiles.getChildAt(i).performClick();
        }
        ActivityController<CampImgsActivity> album =
                Robolectric.buildActivity(CampImgsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Phone.wait(1000);
        ((Toolbar) album.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.campsphoto_menu_buy_select, 0);
        Phone.wait(200);
        RecyclerView photos = album.get().findViewById(R.id.rv_camp_img);
        // n must not exceed the number of photo rows already laid out, or getChildAt returns null;
        // the tall screen set on the class gives room for five.
        for (int i = 0; i < n; i++) photos.getChildAt(i).findViewById(R.id.cb_item_camp_img).performClick();
        Phone.wait(500);
        return album;
    }

    /** A tap on a download button of the album screen, and "继续下载" when the app asks (the phone is on mobile data). */
    static void download(Activity album, int id) {
        Phone.tap(album, id);
        // The latest dialog is taken to be the mobile-data prompt, so a download that shows no
        // prompt would click tv_sure on an older dialog.
        ShadowDialog.getLatestDialog().findViewById(com.lorlara.library_common.R.id.tv_sure).performClick();
    }

    static int status(String path) throws Exception {
        // The backend port comes from the backend.port system property; getResponseCode returns
        // 4xx codes such as 403 without throwing, so it can test refusals.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("backend.port") + path).openConnection();
        return c.getResponseCode();
    }
}
