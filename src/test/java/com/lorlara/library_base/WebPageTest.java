/*
 * Robolectric tests that drive the app's web-page screens through their JavaScript bridge: the
 * generic page, the sign-in handoff, the file chooser and QR scan, the picture book reader, the
 * policy page, and the image and video viewers' save action. Before each test, the backend
 * replacement is reset and the needed permissions are granted, so each test starts from the same
 * data. The static helpers act as the page's half of the bridge. loaded fires onPageFinished, js
 * sends a handler call as the page would, post wraps a postRequest call, said reads the app's last
 * reply, and page fetches the loaded HTML. These helpers are public so that GrowthTest reuses them
 * on its own web screens. Order matters: loaded must run before js or post on a web view, and said
 * only reflects the most recent reply.
 */
package com.lorlara.library_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bj.qrcodelibrary.QRCodeIntent;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.qrcode.CaptureActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.PolicyWebViewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewForPictureBookActivity;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.phone.Phone;

import backend.Store;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The generic web page and its JS bridge, the picture book, the document/policy pages, the image and video viewers. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Phone numbers that Phone.signIn pairs with user type 1 (parent) and user type 2 (teacher) in
     * the tests below.
     */
    static final String PARENT = "13800000001", TEACHER = "13800000002";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() throws Exception {
        // Runs before every test, so no test sees data changed by another; the granted permissions
        // make the camera, gallery, storage and recording checks pass without a dialog.
        Phone.backend();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /** A screen of the app that opens the next one. */
    static Activity host() {
        // A launched FragmentActivity used only as the starting context; the screens it starts are
        // picked up afterwards from the queue of started activities.
        return Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
    }

    static String h5(String path) {
        // Derives a web page address by swapping "/api/" for "/h5/" in the API base URL, for
        // example a base ending in "/api/" with path "notice/3001" gives ".../h5/notice/3001".
        return AppConfig.vschoolBaseUrl.replace("/api/", "/h5/") + path;
    }

    /** The page finished loading: the bridge's page half is in. */
    public static BridgeWebView loaded(Activity page, int id) {
        BridgeWebView web = page.findViewById(id);
        // Robolectric's web view runs no page, so the test calls the client's onPageFinished
        // itself with the last loaded URL; js and post need this to have happened first.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /** The page calls a handler of the app through the bridge, as window.WebViewJavascriptBridge.callHandler does. */
    public static void js(WebView web, String handler, String data) throws Exception {
        // Looks up the bridge's registered JavaScript interface by name and reaches its send
        // method by reflection, so the message takes the same path a real page's call would.
        Object transport = shadowOf(web).getJavascriptInterface("__JsBridgeTransport");
        Method send = transport.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        // The message is the JSON the page side would build, for example
        // {"handlerName":"getUserName","data":"","callbackId":"js_1"}; every call reuses the same
        // callback id, and the 500 ms wait gives asynchronous handlers time to answer.
        send.invoke(transport, new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "js_1").toString());
        Phone.wait(500);
    }

    /** The page has the app make a call (the post of the backend's pages): postRequest, then a moment for the answer. */
    public static void post(WebView web, int type, String url, JSONObject data) throws Exception {
        // The request body is nested as a string, not an object: parameters.data holds
        // data.toString(). The extra 1000 ms on top of js's 500 ms leaves room for the network
        // round trip before the answer is read.
        js(web, "postRequest", new JSONObject().put("type", type).put("url", url)
                .put("parameters", new JSONObject().put("data", data.toString())).toString());
        Phone.wait(1000);
    }

    /** What the app last sent to the page. */
    public static String said(WebView web) {
        // Only the most recent evaluated script is kept, so each check of a reply must come
        // straight after the call that produced it.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** The page the web view loaded, as the backend replacement serves it. */
    public static String page(WebView web) throws Exception {
        // Fetches the same URL over a real HTTP connection to read the page's HTML; a status other
        // than 200 fails with the URL as the message.
        HttpURLConnection http = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertEquals(shadowOf(web).getLastLoadedUrl(), 200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            // Decoded as UTF-8 so that Chinese text in the page compares equal to the literals in
            // the assertions.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pageLearnsWhoIsSignedInAndSharesItsShortLink() throws Exception {
        Activity main = Phone.signIn(1, PARENT);
        String url = h5("notice/3001");
        WebViewActivity.start(main, url, "通知");
        Activity page = Phone.next();
        BridgeWebView web = loaded(page, R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The app marks its web view's user agent by appending UrlUtils.urlPrefix at the end.
        assertTrue(web.getSettings().getUserAgentString().endsWith(UrlUtils.urlPrefix));

        js(web, "getUserName", "");
        assertTrue(said(web).contains("王芳"));
        js(web, "loginApp", "{\"forceLogin\":true}");
        // forceLogin while signed in answers at once with loginAppCallback carrying the current
        // auth token, with no login screen.
        assertTrue(said(web).contains("loginAppCallback") && said(web).contains(UserManager.getUserInfo().getAuth()));

        Phone.tap(page, R.id.btn_share);
        Phone.wait(500);
        // Share opens a dialog; its copy-link row puts a short link on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.ln_copy_url).performClick();
        String shortUrl = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The short link's last path segment is the key in Store.shortUrls; for example
        // ".../s/abc" gives key "abc", which must map back to the full page URL.
        assertEquals(url, Store.shortUrls.get(shortUrl.substring(shortUrl.lastIndexOf('/') + 1)));

        // the app's page gets the sign-in token; another site's page the web view moves on to gets none
        String auth = UserManager.getUserInfo().getAuth();
        js(web, "getAuthToken", "");
        assertTrue(said(web).contains(auth));
        // Once the view moves on to another site, neither getAuthToken nor loginApp may put the
        // token in a reply.
        web.loadUrl("https://lessons.example.org/play");
        js(web, "getAuthToken", "");
        assertFalse(said(web).contains(auth));
        js(web, "loginApp", "{\"forceLogin\":true}");
        assertFalse(said(web).contains(auth));
    }

    @Test
    public void signedOutPageSendsToLoginAndHearsBackAfterIt() throws Exception {
        WebViewActivity.start(host(), h5("course/buy"));
        // Built from the queued intent through an ActivityController rather than Phone.next, so
        // the test can pause and resume this same instance later.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        BridgeWebView web = loaded(page.get(), R.id.webView);
        js(web, "loginApp", "{\"forceLogin\":true}");
        // With no one signed in, loginApp starts the login screen and marks it with
        // LOGIN_FROM_PAGE = 1, so the page can be answered when the user returns.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("LOGIN_FROM_PAGE", 0));
        // the user logs in through the app's screens, then comes back to the page
        Phone.signIn(1, PARENT);
        // Pause then resume is the lifecycle a return from the login screen produces; the page
        // answers loginApp at that point.
        page.pause().resume();
        assertTrue(said(web), said(web).contains("loginAppCallback") && said(web).contains(UserManager.getUserInfo().getAuth()));
    }

    @Test
    public void pageUploadsAPictureFromTheGalleryAndScansAQrCode() throws Exception {
        Phone.signIn(2, TEACHER);
        WebViewActivity.start(host(), h5("teacher/sign"));
        Activity page = Phone.next();
        BridgeWebView web = loaded(page, R.id.webView);
        // A one-slot holder, because the callback lambda can only write to an effectively final
        // variable.
        Uri[][] chosen = new Uri[1][];
        // Parameters for a single-image pick with capture off; the chooser answers with its own
        // dialog, not with createIntent.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        Phone.wait(200);
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = File.createTempFile("sign", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ((WebViewActivity) page).onActivityResult(gallery.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Phone.wait(1000);
        assertEquals(1, chosen[0].length);

        js(web, "openQrcode", "");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // A scan screen closed without a result leaves RESULT_CANCELED; the test then feeds a
        // successful scan result straight to the page screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        ((WebViewActivity) page).onActivityResult(scan.requestCode, Activity.RESULT_OK, new Intent().putExtra(QRCodeIntent.SCAN_RESULT, "class-1002"));
        // The scanned text goes back to the page through openQrcodeCallback.
        assertTrue(said(web).contains("openQrcodeCallback") && said(web).contains("class-1002"));

        // a file the page uploaded opens in the document preview, its name as title
        js(web, "pushToFileUrlWebPage", "{\"type\":1,\"url\":\"" + h5("files/plan.pdf") + "\",\"name\":\"教学计划.pdf\"}");
        Activity doc = Phone.next();
        assertEquals(DocPreviewActivity.class, doc.getClass());
        assertTrue(Phone.texts(doc).contains("教学计划.pdf"));
    }

    @Test
    public void teacherReadsAPictureBookAndGetsTheRecordingScored() throws Exception {
        Phone.signIn(2, TEACHER);
        WebViewActivity.start(host(), h5("course/lesson"));
        BridgeWebView web = loaded(Phone.next(), R.id.webView);
        // Opens the picture book reader from the course page with the book path, its parameters,
        // its video and resource fields.
        js(web, "H5OpenPictureBookPage", "{\"openUrl\":\"books/apple\",\"urlParameters\":\"page=1\",\"videoUrl\":\"books/apple.mp4\",\"resourceId\":\"r1\",\"resourceType\":2}");
        Activity book = Phone.next();
        assertEquals(WebViewForPictureBookActivity.class, book.getClass());
        BridgeWebView reader = loaded(book, R.id.wv_common);
        String host = AppConfig.server("https://cdn.storybook.example/");
        // The expected URL puts the host in front of both the book path (plus "/index.html") and
        // the query parameters; for example openUrl "books/apple" and urlParameters "page=1" give
        // host + "books/apple/index.html?" + host + "page=1".
        assertEquals(host + "books/apple/index.html?" + host + "page=1", shadowOf(reader).getLastLoadedUrl());
        js(reader, "getUserInfo", "");
        assertTrue(said(reader), said(reader).contains("returnUserInfo") && said(reader).contains("1004"));

        js(reader, "startRecord", "{\"type\":0,\"refText\":\"an apple a day\",\"evalMode\":1,\"questionNo\":1}");
        // Start then stop recording; after the wait, recordComplete must name an .mp3 file.
        js(reader, "stopRecord", "");
        Phone.wait(1000);
        assertTrue(said(reader), said(reader).contains("recordComplete") && said(reader).contains(".mp3"));

        js(reader, "playVideo", "");
        // playVideo first shows the network dialog; its refresh button sends setVideoUrl with the
        // book's video and closes the dialog.
        android.app.Dialog noWifi = ShadowDialog.getLatestDialog();
        noWifi.findViewById(R.id.iv_network_refresh).performClick();
        assertTrue(said(reader).contains("setVideoUrl") && said(reader).contains("apple.mp4"));
        assertTrue(!noWifi.isShowing());

        // a page of another site the reader moves on to gets no user info (it carries the sign-in token)
        reader.loadUrl("https://lessons.example.org/play");
        js(reader, "getUserInfo", "");
        assertFalse(said(reader).contains(UserManager.getUserInfo().getAuth()));
    }

    @Test
    public void policyPageShowsTheAgreementWithoutShareAndLeavesOnClose() {
        PolicyWebViewActivity.start(app, h5("agreement/privacy"));
        Activity policy = Phone.next();
        WebView web = policy.findViewById(R.id.webView);
        assertEquals(h5("agreement/privacy"), shadowOf(web).getLastLoadedUrl());
        // Unlike the generic page, the policy screen hides its share button.
        assertEquals(View.GONE, policy.findViewById(R.id.btn_share).getVisibility());
        // The page title reaches the screen's title bar through the chrome client's
        // onReceivedTitle.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私政策");
        assertTrue(Phone.texts(policy).contains("隐私政策"));
        Phone.tap(policy, R.id.btn_close);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void bigImageAndVideoAreSavedToTheGallery() throws Exception {
        File photo = File.createTempFile("class", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Two images, with the local file as the current one, so the counter reads "2/2".
        WatchBigImageActivity.start(host(), new ArrayList<>(Arrays.asList(h5("files/a.jpg"), photo.getPath())), photo.getPath());
        Activity viewer = Phone.next();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_index_count)).getText().toString());
        Phone.wait(1000);
        // Pager pages carry their position as tag, so tag 1 is the second (current) image; the
        // long press opens a sheet whose first row saves it.
        longPress(viewer.findViewById(R.id.photoViewpager).findViewWithTag(1).findViewById(R.id.photoView));
        pickFirst(ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.save_success), toast());

        // 4096 bytes served as clip.mp4, so the download behind the video's save has content.
        Store.files.put("clip.mp4", new byte[4096]);
        // The video URL comes from the API base by replacing "/api/" with "/files/clip.mp4".
        WatchVideoActivity.start(host(), AppConfig.vschoolBaseUrl.replace("/api/", "/files/clip.mp4"), "");
        Activity video = Phone.next();
        video.findViewById(R.id.surface_container).performLongClick();
        // The toast count is taken before saving; the loop below then polls up to 100 × 100 ms for
        // one more toast, because the video save finishes asynchronously.
        int toasts = ShadowToast.shownToastCount();
        pickFirst(ShadowDialog.getLatestDialog());
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Phone.wait(100);
        }
        assertEquals(app.getString(R.string.save_success), toast());
    }

    /** A finger held on the view as long as a long press takes, then lifted (PhotoView reads long presses from touches). */
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // Down and up share the down time and the point (10, 10), with 300 ms between them.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Phone.wait(300);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    public static void pickFirst(android.app.Dialog sheet) {
        // The first row of a bottom sheet's list; in the viewers' sheets this is the save action.
        row(sheet, R.id.rv_list, 0);
    }

    /** Taps a row of a list in a dialog (laid out as on a phone screen first). */
    static void row(android.app.Dialog dialog, int list, int index) {
        RecyclerView rows = dialog.findViewById(list);
        // The dialog's list gets an explicit phone-sized 1080 × 1920 measure and layout so its
        // rows exist as children; index counts laid-out children, not adapter positions.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(index).performClick();
        Phone.wait(300);
    }

    static String toast() {
        // Reads the message text view of the latest toast's view, so it only works for toasts that
        // have a view with android.R.id.message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
