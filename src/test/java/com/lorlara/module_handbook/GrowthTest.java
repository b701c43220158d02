/*
 * Robolectric tests of a parent's growth tab and the features it opens: the child's records, the
 * leave page, binding and switching children, the type filter, and electronic and video growth
 * handbooks. A tall screen qualifier is set because many steps find rows through
 * RecyclerView.getChildAt, which only sees rows that are laid out. growthTab signs in and opens
 * the tab, post sends a request through the app's own HTTP client, and tapRow and shows find a row
 * by its visible text. Web screens are driven with WebPageTest's bridge helpers. Results are
 * checked on screen and in the backend replacement's Store. Handbook saves run asynchronously, so
 * tests poll Store.handbooks or the started-activity queue with bounded waits.
 */
package com.lorlara.module_handbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_handbook.ffmpeg.FFmpegBuilder;
import com.lorlara.module_handbook.ffmpeg.MediaItem;
import com.lorlara.module_handbook.ui.activity.HandBookCompleteInfoActivity;
import com.lorlara.module_handbook.ui.activity.HandBookListActivity;
import com.lorlara.module_handbook.ui.activity.HandBookMediaPreviewActivity;
import com.lorlara.module_handbook.ui.activity.HandBookRecordPreviewActivity;
import com.lorlara.module_handbook.ui.activity.HandBookRecordSelectActivity;
import com.lorlara.module_main.ui.activity.ReceiveActivity;
import com.lorlara.phone.Phone;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import backend.Store;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import static org.robolectric.Shadows.shadowOf;

/** The parent's growth tab: records of the child with the function grid, the filter, and growth handbooks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class GrowthTest {

    /**
     * The phone number that Phone.signIn uses with user type 1 for the parent account.
     */
    public static final String PARENT = "13800000001";

    @Before
    public void freshPhone() throws Exception {
        // Runs before every test, so data such as Store.handbooks starts from the same state and
        // counts like size() == 1 hold.
        Phone.backend();
    }

    /** The parent signed in (the sign-in stores the children, the first one current), on the growth tab. */
    public static Activity growthTab() throws Exception {
        // Signs in as user type 1, opens the home tab, and waits 2000 ms for the records to load.
        Activity main = Phone.signIn(1, PARENT);
        Phone.tap(main, R.id.ln_home);
        Phone.wait(2000);
        return main;
    }

    /** One request through the app's network stack; the reply envelope. */
    public static JSONObject post(String path, String data) throws Exception {
        // A one-slot holder the callbacks write to; a null slot means no answer has arrived yet.
        String[] body = {null};
        EasyHttp.post(path).baseUrl(AppConfig.vschoolBaseUrl).params("data", data).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // An error becomes the same envelope shape as a reply, with its code and its
                // message quoted as a JSON string, so callers can read code and msg either way.
                body[0] = "{\"code\":" + e.getCode() + ",\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
            }

            @Override
            public void onSuccess(String reply) {
                body[0] = reply;
            }
        });
        // Polls up to 100 × 50 ms (5 s) for either callback, then parses whatever is in the slot.
        for (int i = 0; i < 100 && body[0] == null; i++) {
            Phone.wait(50);
        }
        return new JSONObject(body[0]);
    }

    /** Taps the row of a list that shows the text. */
    public static void tapRow(Activity screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        // Searches only the list's laid-out children, clicks the first one whose subtree shows the
        // exact text, and waits 1000 ms for what the click opens.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                Phone.wait(1000);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(View view, String text) {
        // A view that is not shown hides its whole subtree, so text in hidden rows or parts never
        // matches.
        if (!view.isShown()) return false;
        // Needs an exact match of the whole text, not a substring.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void growthTabShowsTheChildsRecordsAndFunctions() throws Exception {
        List<String> texts = Phone.texts(growthTab());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王小明", "营地相册", "考试报告",
                "今天的美术课，王小明画了一幅向日葵。", "数学作业：练习册第5页")));
    }

    @Test
    public void parentAsksForALeaveOnItsPageWhichTheTeachersNotificationOpens() throws Exception {
        tapRow(growthTab(), R.id.rv_common_function, "请假");
        BridgeWebView web = WebPageTest.loaded(Phone.next(), R.id.webView);
        // The leave page's HTML is fetched from the backend replacement and must name the child
        // with the class, and show the submit button.
        String page = WebPageTest.page(web);
        assertTrue(page, page.contains("王小明 · 三年级2班") && page.contains("提交申请"));
        // 提交申请 for 3 March, sick: the page has the app send the leave, then shows it
        long day = java.time.LocalDate.of(2025, 3, 3).toEpochDay() * 86400;
        // Type 0 with a v1/leave/create url, sent as the page's own postRequest call; the fields
        // go in as the data string.
        WebPageTest.post(web, 0, "v1/leave/create", new JSONObject().put("studentId", "1006").put("leaveType", 1)
                .put("startTime", day).put("endTime", day).put("reason", "发烧，在家休息"));
        assertTrue(WebPageTest.said(web).contains("postRequestResult"));
        assertTrue(WebPageTest.page(web).contains("病假 2025-03-03 ~ 2025-03-03"));

        // the teacher's notification of it (VSchool://leaveDetail) opens the leave
        String leave = Store.notices.values().stream().filter(n -> n.type == 3 && n.to.equals("1006")).findFirst().get().url;
        Phone.signIn(2, "13800000002");
        // Clears the queue of started intents that the sign-in left behind, so the screen checked
        // next is one that the notification starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // ReceiveActivity gets the push as a JSON push_extra; Uri.encode keeps the notice url's
        // own ? and & from splitting the link's query.
        Robolectric.buildActivity(ReceiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReceiveActivity.class).putExtra("push_extra",
                new JSONObject().put("userType", "2").put("versionLimit", "").put("link", "VSchool://leaveDetail?url=" + Uri.encode(leave)).toString())).setup();
        Phone.wait(500);
        String detail = WebPageTest.page(Phone.next().findViewById(R.id.webView));
        assertTrue(detail, detail.contains("发烧，在家休息") && detail.contains("妈妈 王芳"));
    }

    @Test
    public void aParentWithoutChildrenBindsOneFromTheGrowthTabWhichThenShowsIt() throws Exception {
        // Signs in with the teacher's number as user type 1, a parent account with no child bound.
        Activity main = Phone.signIn(1, "13800000002");        // the teacher's phone as a parent: no child yet
        Phone.wait(500);
        // no home page: the main screen offers no home tab and is on the growth tab, whose empty state offers the binding
        assertFalse(main.findViewById(R.id.ln_home_ms).isShown());
        assertEquals("绑定孩子", ((TextView) main.findViewById(R.id.btn_empty)).getText().toString());
        Phone.tap(main, R.id.btn_empty);
        Activity bind = Phone.next();
        Phone.type(bind, R.id.et_children_account, "wangxm");
        Phone.type(bind, R.id.et_children_pwd, "123456");
        Phone.tap(bind, R.id.tv_children_relation);
        Activity relation = Phone.next();
        ((RecyclerView) relation.findViewById(R.id.rv_relation)).getChildAt(0).performClick();      // 爸爸
        // Hands the relation screen's result code and intent to the binding screen as the answer
        // to the intent it started for result.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent,
                shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        Phone.tap(bind, R.id.btn_bind);
        Phone.wait(1000);

        Phone.tap(main, R.id.ln_home);
        Phone.wait(2000);
        assertTrue(Phone.texts(main).containsAll(Arrays.asList("王小明", "今天的美术课，王小明画了一幅向日葵。")));
        // After binding, the records appear and the home tab entry is shown again.
        assertTrue(main.findViewById(R.id.ln_home_ms).isShown());
    }

    @Test
    public void switchingTheChildShowsTheOtherChildsRecords() throws Exception {
        Activity main = growthTab();
        Phone.tap(main, R.id.ll_growthTitle);
        // Tapping the title opens a popup list of the children; item position 1 is the second
        // child.
        ListView children = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popListView);
        children.performItemClick(null, 1, 1);          // 王小红
        Phone.wait(2000);
        List<String> texts = Phone.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王小红", "一年级期中测评报告")));
        // The first child's record must no longer show once the other child is current.
        assertFalse(texts.contains("今天的美术课，王小明画了一幅向日葵。"));
    }

    @Test
    public void filteringByTypeShowsOnlyThoseRecords() throws Exception {
        Activity main = growthTab();
        Phone.tap(main, R.id.ln_jumpToFilterActivity);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView types = popup.findViewById(R.id.rv_function_type);
        // Ticks each type row that shows the homework label, then confirms.
        for (int i = 0; i < types.getChildCount(); i++) {
            if (shows(types.getChildAt(i), "作业")) types.getChildAt(i).performClick();
        }
        popup.findViewById(R.id.tv_sure).performClick();
        Phone.wait(2000);
        List<String> texts = Phone.texts(main);
        assertTrue(texts.toString(), texts.contains("数学作业：练习册第5页"));
        assertFalse(texts.contains("今天的美术课，王小明画了一幅向日葵。"));
        // The filter badge counts the selected types, here 1.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_filter_num)).getText().toString());
    }

    @Test
    public void videoSynthesisRefusesMediaNotDownloaded() {
        String[] error = {null};
        // One picture item whose file does not exist on disk; start() must stop with onError and
        // not report success.
        new FFmpegBuilder(RuntimeEnvironment.getApplication())
                .withMediaList(Arrays.asList(new MediaItem("1", 2, "/nowhere/5101-1.jpg", "", "", "")))
                .withProgressListener(new FFmpegBuilder.SynthesisListener() {
                    @Override
                    public void onSuccess(int timeInMs) {
                    }

                    @Override
                    public void onProgress3(int percent, String msg) {
                    }

                    @Override
                    public void onError(String message) {
                        error[0] = message;
                    }
                }).start();
        // The error message is the fixed prefix followed directly by the missing file's path.
        assertEquals("素材未下载/nowhere/5101-1.jpg", error[0]);
    }

    @Test
    public void videoHandbookMediaAreHeadedByTheirYear() throws Exception {
        Phone.tap(growthTab(), R.id.ln_handbook_entrance);
        Activity list = Phone.next();
        Phone.wait(1000);
        ((RecyclerView) list.findViewById(R.id.rv_handbook)).getChildAt(0).performClick();
        // The first handbook's dialog offers the record and video kinds; this opens media
        // selection for a video handbook.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_handbook_video).performClick();
        Activity select = Phone.next();
        Phone.wait(2000);
        // Media are grouped under headers of a four-digit year followed by 年.
        assertTrue(Phone.texts(select).toString(), Phone.texts(select).stream().anyMatch(t -> t.matches("\\d{4}年")));
    }

    @Test
    public void aMomentAndHomeworkTheTeacherGivesTheClassReachTheChildsRecords() throws Exception {
        // Signs in as the teacher (user type 2), so the two posts below are sent with the
        // teacher's session.
        Phone.signIn(2, "13800000002");
        post("app/teacher/v1/moments/publish", "{\"classIds\":[\"1002\"],\"article\":\"明天穿校服\"}");
        post("app/teacher/v2/homework/create", "{\"classIds\":[\"1002\"],\"title\":\"预习第三课\",\"homeworkType\":2}");
        // growthTab signs in again as the parent, whose records must now include the class moment
        // and the homework.
        List<String> texts = Phone.texts(growthTab());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("明天穿校服", "预习第三课")));
    }

    @Test
    public void parentMakesAnElectronicHandbookOfRecordsAndViewsIt() throws Exception {
        Phone.tap(growthTab(), R.id.ln_handbook_entrance);
        Activity list = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(list).containsAll(Arrays.asList("视频手册示例", "电子手册示例")));

        ((RecyclerView) list.findViewById(R.id.rv_handbook)).getChildAt(0).performClick();
        // Choosing the record kind opens selection from the child's records.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_handbook_record).performClick();
        Activity select = Phone.next();
        assertEquals(HandBookRecordSelectActivity.class, select.getClass());
        Phone.wait(2000);
        tapRow(select, R.id.rv_handbookRecord, "今天的美术课，王小明画了一幅向日葵。");
        Phone.tap(select, R.id.tv_sure);
        Activity info = Phone.next();
        assertEquals(HandBookCompleteInfoActivity.class, info.getClass());
        Phone.type(info, R.id.et_handbook_theme, "美术课的成长");
        Phone.tap(info, R.id.tv_save);
        Phone.wait(1000);

        // Saving with a theme stores exactly one handbook, then returns to the handbook list,
        // where it shows by its theme.
        assertEquals(1, Store.handbooks.size());
        Activity back = Phone.next();
        assertEquals(HandBookListActivity.class, back.getClass());
        Phone.wait(1000);
        tapRow(back, R.id.rv_handbook, "美术课的成长");
        Activity preview = Phone.next();
        assertEquals(HandBookRecordPreviewActivity.class, preview.getClass());
        BridgeWebView web = WebPageTest.loaded(preview, R.id.webView);
        String page = WebPageTest.page(web);
        // The preview page's HTML must include the theme, the chosen record's text and its picture
        // path.
        assertTrue(page, page.contains("美术课的成长") && page.contains("今天的美术课，王小明画了一幅向日葵。") && page.contains("growth/5101-1.jpg"));
        // the record's picture tapped: the page has the app show it
        WebPageTest.js(web, "previewMedia", "{\"mediaType\":1,\"url\":\"growth/5101-1.jpg\"}");
        assertEquals(WatchBigImageActivity.class, Phone.next().getClass());
        // the record's page gets the sign-in token; another site's page the preview moves on to gets none
        String auth = UserManager.getUserInfo().getAuth();
        WebPageTest.js(web, "getAuthToken", "");
        assertTrue(WebPageTest.said(web).contains(auth));
        web.loadUrl("https://lessons.example.org/play");
        WebPageTest.js(web, "getAuthToken", "");
        assertFalse(WebPageTest.said(web).contains(auth));
    }

    /** The video handbook's media selection, opened from the growth tab's handbooks with storage allowed. */
    static Activity videoHandbookMediaSelect() throws Exception {
        // Storage permissions are granted first, so the media selection can read and write local
        // files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone.tap(growthTab(), R.id.ln_handbook_entrance);
        Activity list = Phone.next();
        Phone.wait(1000);
        ((RecyclerView) list.findViewById(R.id.rv_handbook)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_handbook_video).performClick();
        Activity select = Phone.next();
        Phone.wait(2000);
        return select;
    }

    @Test
    public void videoTickedFirstGivesTheHandbookItsCoverAndGoesOn() throws Exception {
        Activity select = videoHandbookMediaSelect();
        RecyclerView media = select.findViewById(R.id.rv_handbookVideo);
        // Ticks the first laid-out row that shows a video length, so the first item chosen is a
        // video; there is no bound, so the loop relies on such a row being laid out.
        for (int i = 0; ; i++) {
            View length = media.getChildAt(i).findViewById(R.id.tv_video_second);
            if (length != null && length.isShown()) {
                media.getChildAt(i).findViewById(R.id.iv_check).performClick();
                break;
            }
        }
        Phone.wait(1000);
        Phone.tap(select, R.id.tv_sure);
        // the video's cover is downloaded and uploaded again as the handbook's cover, then the handbook goes on
        for (int i = 0; i < 50 && shadowOf(select).peekNextStartedActivity() == null; i++) Phone.wait(100);
        Activity info = Phone.next();
        assertEquals(HandBookCompleteInfoActivity.class, info.getClass());
        Phone.wait(3000);
        Phone.type(info, R.id.et_handbook_theme, "运动会");
        // what the phone's media framework reads from the downloaded video (15 s, 1280x720), its clip and the made one
        String dir = com.lorlara.library_base.config.StoragePaths.cacheVideoDir;
        // The downloaded video, its converted clip under videoConcat, and the made result;
        // Robolectric's retriever returns only metadata registered for a path.
        String[] videos = {dir + "/5102.mp4", dir + "/videoConcat/convert5102-v.mp4", dir + "/result.mp4"};
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT};
        // Rows line up with videos and columns with keys: duration in ms, width, height. The made
        // video is 9300 ms and portrait at 720 × 1280.
        String[][] values = {{"15000", "1280", "720"}, {"15000", "1280", "720"}, {"9300", "720", "1280"}};
        for (int v = 0; v < videos.length; v++) for (int i = 0; i < keys.length; i++) ShadowMediaMetadataRetriever.addMetadata(videos[v], keys[i], values[v][i]);
        Phone.tap(info, R.id.tv_save);
        // Making and uploading the video is asynchronous, so Store.handbooks is polled up to 40 ×
        // 500 ms (20 s).
        for (int i = 0; i < 40 && Store.handbooks.isEmpty(); i++) Phone.wait(500);
        assertEquals(1, Store.handbooks.size());
        Activity back = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(back).contains("运动会"));
    }

    @Test
    public void parentMakesAVideoHandbookOfTwoPicturesAndOpensIt() throws Exception {
        Activity select = videoHandbookMediaSelect();
        RecyclerView media = select.findViewById(R.id.rv_handbookVideo);
        // Ticks the first two rows whose checkbox is visible, waiting 1000 ms after each tick.
        for (int i = 0, ticked = 0; ticked < 2; i++) {
            View check = media.getChildAt(i).findViewById(R.id.iv_check);
            if (check != null && check.isShown()) {
                check.performClick();
                Phone.wait(1000);
                ticked++;
            }
        }
        Phone.tap(select, R.id.tv_sure);
        Phone.wait(1000);
        Activity info = Phone.next();
        assertEquals(HandBookCompleteInfoActivity.class, info.getClass());
        Phone.wait(3000);
        Phone.type(info, R.id.et_handbook_theme, "冬天里的小明");
        // what the phone's media framework reads from the made video: 9 s, 720x1280
        String made = com.lorlara.library_base.config.StoragePaths.cacheVideoDir + "/result.mp4";
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT};
        String[] values = {"9300", "720", "1280"};
        for (int i = 0; i < keys.length; i++) ShadowMediaMetadataRetriever.addMetadata(made, keys[i], values[i]);
        Phone.tap(info, R.id.tv_save);
        for (int i = 0; i < 40 && Store.handbooks.isEmpty(); i++) {
            Phone.wait(500);
        }

        assertEquals(1, Store.handbooks.size());
        Activity back = Phone.next();
        assertEquals(HandBookListActivity.class, back.getClass());
        Phone.wait(1000);
        tapRow(back, R.id.rv_handbook, "冬天里的小明");
        Activity preview = Phone.next();
        assertEquals(HandBookMediaPreviewActivity.class, preview.getClass());
        // its video at a web address, for the player, share and save
        String video = preview.getIntent().getStringExtra(HandBookMediaPreviewActivity.EXTRA_VIDEO_PATH);
        assertTrue(video, video.startsWith("http://"));
    }

    @Test
    public void aVideoHandbookOfMediaFromTwoDaysReadsFromTheFirstDayToTheLast() throws Exception {
        Activity select = videoHandbookMediaSelect();
        RecyclerView media = select.findViewById(R.id.rv_handbookVideo);
        // the newest picture (13 June), then the video (11 June)
        for (int i = 0, ticked = 0; ticked < 2; i++) {
            View check = media.getChildAt(i).findViewById(R.id.iv_check);
            // The first visible checkbox is ticked; the second tick only goes to a row that also
            // shows a video length, so the pair is one picture and one video.
            if (check != null && check.isShown() && (ticked == 0 || media.getChildAt(i).findViewById(R.id.tv_video_second).isShown())) {
                check.performClick();
                Phone.wait(300);
                ticked++;
            }
        }
        Phone.tap(select, R.id.tv_sure);
        // Polls up to 50 × 100 ms for the info screen, since confirming works asynchronously
        // before it starts.
        for (int i = 0; i < 50 && shadowOf(select).peekNextStartedActivity() == null; i++) Phone.wait(100);
        Activity info = Phone.next();
        // The time range runs from the earlier of the two media days to the later, whatever order
        // they were ticked in.
        assertEquals("2024.06.11-2024.06.13", ((TextView) info.findViewById(R.id.tv_handbook_time)).getText().toString());
    }
}
