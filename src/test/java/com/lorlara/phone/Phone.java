package com.lorlara.phone;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_common.utils.ClickUtils;

import backend.BackendServer;
import backend.Store;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /**
     * The backend replacement on the port of backend.properties, with its seed data; and a phone as fresh as a
     * new install: Robolectric gives each test a new Application, but statics that libraries set up once per
     * process (ARouter's context, PictureSelector's SPUtils, the app's double-tap guard) still hold the last one.
     */
    public static void backend() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        Store.reset();
        backend.ImApi.reset();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        ClickUtils.isFastClick(null);
        SPUtils.getInstance().clear();
    }

    /** The activity the manifest declares as launcher, started as the home screen would. */
    public static Activity launch() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("android:name=\"([\\w.]+)\"[^>]*>\\s*<intent-filter>\\s*"
                + "<action android:name=\"android.intent.action.MAIN\" />").matcher(manifest);
        if (!m.find()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        Class<? extends Activity> launcher = Class.forName(m.group(1)).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Lets the app run for a while on the main thread (timers, posted work, network callbacks). */
    public static void wait(int millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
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
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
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
