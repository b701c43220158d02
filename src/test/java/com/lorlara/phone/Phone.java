package com.lorlara.phone;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.zhouyou.http.EasyHttp;

import com.lorlara.library_base.app.BaseApplication;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.rongcloud.RongCloudAppListener;
import com.lorlara.library_base.router.Router;
import com.lorlara.module_login.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.rong.imlib.RongIMClient;

import backend.BackendServer;
import backend.LoginApi;
import backend.Store;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone: starts the backend replacement, launches the manifest's launcher activity with the real
 * Application, follows the screens the app opens and prints what each shows. Run by the README's start
 * command; tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    private static BackendServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The backend replacement on the port of backend.properties, with its seed data; and a phone as fresh as a
     * new install: Robolectric gives each test a new Application, but statics that libraries set up once per
     * process (ARouter's context, EventBus and its subscribers, the IM session, PictureSelector's SPUtils, the
     * double-tap guards, the HTTP client, the app's folders and FileProvider's roots) still hold the last one.
     */
    public static void backend() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        Store.reset();
        opened.clear();
        backend.ImApi.reset();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field lastTap = ClickUtils.class.getDeclaredField("lastViewId");
        lastTap.setAccessible(true);
        lastTap.set(null, 0);
        // the last test's screens and IM session are gone with its process
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        RongIMClient im = RongIMClient.getInstance();
        im.setConnectionStatusListener(null);
        im.setOnReceiveMessageListener(null);
        im.setOnRecallMessageListener(null);
        Field imListener = RongCloudAppListener.class.getDeclaredField("instance");
        imListener.setAccessible(true);
        imListener.set(null, null);
        im.logout();
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // no screen of this process has started yet (the app counts them to know it is in the foreground)
        Field started = BaseApplication.class.getDeclaredField("activityStartCount");
        started.setAccessible(true);
        started.set(null, 0);
        // a phone has an Android id (the consent record names the device by it)
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5e0c7a91d2b84f36");
        SPUtils.getInstance().clear();
        SPUtils.getInstance("sp_user_status").clear();
        // the HTTP client as this test's Application set it up in a new process: without the interceptors the
        // last tests added to the singleton (each would send a call again), their token and their calls in flight
        Field http = EasyHttp.class.getDeclaredField("instance");
        http.setAccessible(true);
        if (http.get(null) != null) {
            EasyHttp.getInstance().getOkHttpClient().dispatcher().cancelAll();
        }
        http.set(null, null);
        ((BaseApplication) RuntimeEnvironment.getApplication()).initEasyHttp();
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // the last test's download service went with its process: the app's end is connected to this app's own
        downloadService();
        // and the downloads' messages to the screens wait behind no batch that the last test's main thread never handed on
        for (String queue : new String[]{"waitingQueue", "disposingList"}) {
            Field messages = com.liulishuo.filedownloader.FileDownloadMessageStation.class.getDeclaredField(queue);
            messages.setAccessible(true);
            ((java.util.Collection<?>) messages.get(com.liulishuo.filedownloader.FileDownloadMessageStation.getImpl())).clear();
        }
        // the folders the app finds once per process lie in the first test's temporary phone: this test's instead
        String phoneDir = RuntimeEnvironment.getApplication().getCacheDir().getPath().replaceFirst("(^.*?/robolectric-[^/]+).*", "$1");
        for (Field dir : StoragePaths.class.getFields()) {
            if (!Modifier.isFinal(dir.getModifiers())) {
                dir.set(null, ((String) dir.get(null)).replaceFirst("^.*?/robolectric-[^/]+", Matcher.quoteReplacement(phoneDir)));
            }
        }
    }

    /**
     * The phone's download service (its own process there) answers the app's bind to it here, and the app's end is
     * connected to it, as the system answers a bind (so no download of the last test's binds this app again). Its
     * handler takes the message flow of its own process; this one process shares it, so the app's end (the gate) gets
     * it back.
     */
    private static void downloadService() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Class<com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService> service = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        android.content.ComponentName name = new android.content.ComponentName(app, service);
        android.os.IBinder binder = Robolectric.setupService(service).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), name, binder);
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
        Field guard = com.liulishuo.filedownloader.FileDownloadServiceProxy.class.getDeclaredField("handler");
        guard.setAccessible(true);
        ((android.content.ServiceConnection) guard.get(com.liulishuo.filedownloader.FileDownloadServiceProxy.getImpl()))
                .onServiceConnected(name, binder);
    }

    /** The activity the manifest declares as launcher, started as the home screen would. */
    public static Activity launch() throws Exception {
        // the manifest of the flavor under test, as the build handed it to Robolectric
        Properties config = new Properties();
        config.load(Phone.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        String manifest = new String(Files.readAllBytes(Paths.get(config.getProperty("android_merged_manifest"))), "UTF-8");
        Matcher m = Pattern.compile("android:name=\"([\\w.]+)\"[^>]*>\\s*<intent-filter>\\s*"
                + "<action android:name=\"android.intent.action.MAIN\" />").matcher(manifest);
        if (!m.find()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        Class<? extends Activity> launcher = Class.forName(m.group(1)).asSubclass(Activity.class);
        return open(Robolectric.buildActivity(launcher, new Intent(Intent.ACTION_MAIN)));
    }

    /** A screen brought up as the system would; closeAll ends it. Screens that finished are destroyed, as on a phone. */
    public static <T extends Activity> T open(ActivityController<T> screen) {
        for (java.util.Iterator<ActivityController<?>> it = opened.iterator(); it.hasNext(); ) {
            ActivityController<?> done = it.next();
            if (done.get().isFinishing()) {
                done.pause().stop().destroy();
                it.remove();
            }
        }
        opened.add(screen.setup());
        return screen.get();
    }

    /** Ends the screens the test brought up, as leaving them does: their listeners and timers stop. */
    public static void closeAll() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Lets the app run for a while: the main thread's clock moves 5 ms per real millisecond (so timers and
     * animations finish), background work (network) gets the real time.
     */
    public static void wait(int millis) {
        for (int i = 0; i < Math.max(1, millis / 10); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The next screen the app started, brought up as the system would, or null. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return open(Robolectric.buildActivity(cls, intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in through the app's own login screens, as its users do: a phone number as parent (userType 1) or
     * teacher (2) with the SMS code the backend sent, or a student account (3, the Camps flavor offers it) with
     * its password. Returns the screen the app opens next (the main screen).
     */
    public static Activity signIn(int userType, String user) {
        // a screen the last test's process still opened (a late answer to one of its calls) is not this phone's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Router.navigate("/login/SelectUserActivity");
        Activity select = next();
        tap(select, userType == 3 ? R.id.rela_student : userType == 2 ? R.id.rela_teacher : R.id.rela_parent);
        tap(select, R.id.tv_sure);
        Activity login = next();
        if (userType == 3) {
            type(login, R.id.et_account, user);
            type(login, R.id.et_password, Store.studentByAccount(user).password);
            tap(login, R.id.cb_privacy);
            tap(login, R.id.tv_login);
        } else {
            type(login, R.id.et_account, user);
            tap(login, R.id.ln_privacy);
            tap(login, R.id.tv_get_code);
            wait(1000);
            type(login, R.id.et_code, LoginApi.smsCode(user));
            tap(login, R.id.btn_login);
        }
        wait(1000);
        return next();
    }

    /**
     * What WeChat answers to the app's sign-in request: it starts the app's wxapi.WXEntryActivity with an
     * authorisation code, in the form of WeChat's SDK channel.
     */
    public static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "vschool_wechat_login";
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(RuntimeEnvironment.getApplication(), answer);
        org.junit.Assert.assertTrue(next().isFinishing());
        wait(1000);
    }

    /** A tap on the view with this id, then a moment for what it starts. */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        wait(100);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps what opens the gallery on this screen (storage allowed) and picks a video there, as a phone names it:
     * VID_20261214_101500.mp4. Returns the video file.
     */
    public static java.io.File pickVideo(Activity screen, View opener) throws Exception {
        return pickVideo(screen, opener, "0");
    }

    /** The same, for a clip whose metadata says it is shown turned by this many degrees. */
    public static java.io.File pickVideo(Activity screen, View opener, String rotation) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        opener.performClick();
        wait(500);
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        java.io.File video = Files.createTempDirectory("DCIM").resolve("VID_20261214_101500.mp4").toFile();
        Files.write(video.toPath(), "....ftypmp42 a short clip".getBytes("UTF-8"));
        // what the phone's media framework reads from the clip: 15 s, 1280x720, the rotation
        String[] info = {"15000", "1280", "720", rotation};
        int[] keys = {android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION};
        for (int i = 0; i < keys.length; i++) org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(), keys[i], info[i]);
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(video.getPath());
        media.setRealPath(video.getPath());
        media.setMimeType("video/mp4");
        media.setDuration(15000);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        wait(500);
        uploaded();
        return video;
    }

    /** Lets a video upload the screen runs end: waits (at most 10 s) while its progress dialog shows. */
    public static void uploaded() {
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(); i++) {
            wait(100);
        }
    }

    /** The bytes the backend keeps under this storage key, fetched at the address the app shows it at. */
    public static byte[] media(String key) throws Exception {
        try (java.io.InputStream in = new java.net.URL(com.lorlara.library_base.utils.ImageUrlUtils.toCdnUrl(key)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        backend();
        Activity screen = launch();
        while (screen != null) {
            System.out.println("[phone] " + screen.getClass().getSimpleName() + ": " + texts(screen));
            wait(Integer.getInteger("phone.wait", 2000));
            screen = next();
        }
        assertNotNull(server);
    }
}
