/*
 * Tests the media screens reached from the start screen, which setUp launches for every test after
 * signing in. recommendation(position) opens the header list's entry at an index and returns the
 * page it starts; the tests use 1 for videos, 2 for photo selections, 3 for live and 4 for
 * articles. The camp photo tests also go through the 我的 tab to the user's photos, where downloads
 * land in CampImgsActivity.downloadPath and are checked by file length.
 */
package com.lorlara.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lorlara.camp.activity.ArticleListActivity;
import com.lorlara.camp.activity.CampImgBrowseActivity;
import com.lorlara.camp.activity.CampImgsActivity;
import com.lorlara.camp.activity.CampPhotoActivity;
import com.lorlara.camp.activity.LiveActivity;
import com.lorlara.camp.activity.VideoDetailActivity;
import com.lorlara.camp.activity.VideoSelectionsActivity;
import com.lorlara.camp.phone.Phone;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Videos, live, photos and articles, opened from the start screen's recommendations and the "My" tab. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * The start screen launched in setUp, which the tests tap on directly.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Phone.backend();
        Phone.signIn("13900000001", "123456");
        main = Phone.launch();
        Phone.wait(1500);
    }

    /** The page the start screen's recommendation at this position opens, once it has loaded. */
    private Activity recommendation(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled to the row and given a moment first.
        RecyclerView head = main.findViewById(R.id.rv_header_recommend);
        head.scrollToPosition(position);
        Phone.wait(100);
        head.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity page = Phone.next();
        Phone.wait(1500);
        return page;
    }

    /**
     * Fails with the page's texts as its message, so a miss shows what the page did display.
     */
    private static void assertShows(Activity page, String text) {
        assertTrue(Phone.texts(page).toString(), Phone.texts(page).contains(text));
    }

    @Test
    public void selectedVideoOpensItsDetail() {
        Activity videos = recommendation(1);
        assertEquals(VideoSelectionsActivity.class, videos.getClass());
        Phone.tapText(videos, "星空观测营回顾");
        Activity detail = Phone.next();
        Phone.wait(1500);
        assertEquals(VideoDetailActivity.class, detail.getClass());
        assertShows(detail, "营地回顾");
    }

    @Test
    public void liveRoomShowsTheLive() {
        Activity live = recommendation(3);
        assertEquals(LiveActivity.class, live.getClass());
        assertShows(live, "星空观测直播");
        // Only the ending is matched, so any viewer count passes.
        assertTrue(Phone.texts(live).toString(), Phone.texts(live).stream().anyMatch(t -> t.endsWith("人正在观看")));
        // The comment is sent from the room's own input and must come back in the room's list.
        Phone.type(live, R.id.et_camp_info_consult, "好美的星空");
        Phone.tap(live, R.id.bt_submit_comment);
        Phone.wait(1000);
        assertShows(live, "好美的星空");
    }

    @Test
    public void chatFromAnotherViewerShowsThoughItNamesAPush() {
        Activity live = recommendation(3);
        // the same account on a second phone writes in the room
        java.net.URI base = java.net.URI.create(com.lorlara.camp.api.Api.baseUrl());
        // A second socket opens on the port one above the API's, at /ws, and sends a Message-type
        // CommentRequest for room l1 with this account's stored authToken. After the wait, the
        // live page must show the text and still show the room's title.
        okhttp3.WebSocket other = new okhttp3.OkHttpClient().newWebSocket(new okhttp3.Request.Builder()
                .url("ws://" + base.getHost() + ":" + (base.getPort() + 1) + "/ws").build(), new okhttp3.WebSocketListener() { });
        other.send(com.lorlara.camp.util.JSONUtil.toJson(new com.lorlara.camp.websocket.request.CommentRequest("Message",
                new com.lorlara.camp.websocket.request.CommentRequest.DataBean("l1", "Open Day 是哪天？", "auth",
                        com.lorlara.camp.util.SPFUtil.getString("authToken", "")), 3)));
        Phone.wait(1500);
        // Closes with 1000, the WebSocket code for a normal closure.
        other.close(1000, "bye");
        assertShows(live, "Open Day 是哪天？");
        assertShows(live, "星空观测直播");
    }

    @Test
    public void photoSelectionsAndTheUsersCampPhotos() {
        Activity selections = recommendation(2);
        Phone.tapText(selections, "黄山精选");
        Activity album = Phone.next();
        Phone.wait(1500);
        // 2张 is the album's count; the last visible thumbnail then opens the browser at 2/2.
        assertShows(album, "2张");
        RecyclerView images = album.findViewById(R.id.rv_camp_img_selection_list);
        images.getChildAt(images.getChildCount() - 1).performClick();
        Activity browse = Phone.next();
        assertEquals(CampImgBrowseActivity.class, browse.getClass());
        assertShows(browse, "2/2");
        Phone.tapText(main, "我的");
        Phone.tap(main, R.id.ll_my_camp_imgs);
        Activity photos = Phone.next();
        Phone.wait(1500);
        assertEquals(CampPhotoActivity.class, photos.getClass());
        assertShows(photos, "黄山户外探索营");
        // a photo is downloaded from its viewer (on mobile data after asking), the chosen ones of a whole section from its page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grid's child 0 is a section title, which opens nothing (the next test checks this),
        // so child 1 is the first photo.
        RecyclerView grid = photos.findViewById(R.id.rv_camp_img_selection_list);
        grid.getChildAt(1).performClick();
        Activity viewer = Phone.next();
        Phone.tap(viewer, R.id.ll_item_photoview_download);
        // The dialog's submit accepts the download, after which 1.jpg must exist and be non-empty;
        // the backend draws every photo as a 300 by 300 JPEG.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_dbtn_submit).performClick();
        Phone.wait(1500);
        assertTrue(new File(CampImgsActivity.downloadPath, "1.jpg").length() > 0);
        assertEquals("下载完成", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Position 12 is below the first screen, so the list is scrolled until that row is bound;
        // the entry opens a whole section of 9 photos.
        grid.scrollToPosition(12);
        Phone.wait(100);
        grid.findViewHolderForAdapterPosition(12).itemView.performClick();
        Activity section = Phone.next();
        assertShows(section, "9张");
        RecyclerView chosen = section.findViewById(R.id.rv_camp_img);
        // Ticking two photos updates the button to 下载(2), and downloading them must write 4.jpg.
        chosen.getChildAt(0).performClick();
        chosen.getChildAt(1).performClick();
        assertShows(section, "下载(2)");
        Phone.tap(section, R.id.btn_camp_img_download);
        Phone.wait(1500);
        assertTrue(new File(CampImgsActivity.downloadPath, "4.jpg").length() > 0);
    }

    @Test
    public void sectionTitleOfTheUsersCampPhotosOpensNoPhoto() {
        Phone.tapText(main, "我的");
        Phone.tap(main, R.id.ll_my_camp_imgs);
        Activity photos = Phone.next();
        Phone.wait(1500);
        RecyclerView grid = photos.findViewById(R.id.rv_camp_img_selection_list);
        grid.getChildAt(0).performClick();
        Phone.wait(100);
        // Phone.next gives null here because the tap started no activity.
        assertNull(Phone.next());
    }

    @Test
    public void articleListShowsItsArticles() {
        Activity articles = recommendation(4);
        assertEquals(ArticleListActivity.class, articles.getClass());
        assertShows(articles, "露营装备清单");
    }
}
