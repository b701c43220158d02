package com.lorlara.camp.phone;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import campbackend.CampBackend;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The camp phone: starts the camp backend replacement, launches the manifest's launcher
 * (MainTabActivity) with the real MyApplication, follows the screens the app opens and prints what
 * each shows. Tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    /** The backend with its seed data, and a phone as fresh as a new install. */
    public static void backend() throws Exception {
        // -Dphone.log=true sends the app's Android log to standard output.
        if (Boolean.getBoolean("phone.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // Reset follows start so every test sees the seed data again.
        CampBackend.start();
        CampBackend.reset();
        // Clears EventBus's private default instance, so subscribers registered by an earlier
        // test's screens never get this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Clears the app's Api singleton, so it is built again for this run.
        Field api = Class.forName("com.lorlara.camp.api.Api").getDeclaredField("instance");
        api.setAccessible(true);
        api.set(null, null);
        // Leaves the app signed out, as on a new install.
        com.lorlara.camp.MyApplication.user = null;
    }

    public static Activity launch() {
        return Robolectric.buildActivity(com.lorlara.camp.activity.MainTabActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Lets the app run: the main thread's clock moves, background work (network) gets real time. */
    public static void wait(int millis) {
        // Each round moves the main looper 50 ms but sleeps only 10 ms of real time. wait(1000)
        // makes 100 rounds: 5 s of main clock, about 1 s real. Below 10 ms it still makes one
        // round.
        for (int i = 0; i < Math.max(1, millis / 10); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and waiting stops early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The next screen the app started, brought up as the system would, or null. */
    public static Activity next() {
        // Each call takes one intent off the queue of started screens, so the same screen is never
        // returned twice.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start and resume, as the system does when
            // it shows one.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The payment screen the app opened for a result answers (the payment stand-in answers unpaid
     * unless the test set Pingpp.answer), and its answer goes back to the app.
     */
    public static void pay(Activity payer) {
        // Call only after the payer has started a screen for a result; otherwise there is no
        // started intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(payer).getNextStartedActivityForResult();
        Activity payment = Robolectric.buildActivity(com.pingplusplus.android.PaymentActivity.class, started.intent).setup().get();
        // The result goes back to the payer with the payment screen's own code and data.
        shadowOf(payer).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        wait(1000);
    }

    /** Signs in with phone and password on the app's login page, as the user would. */
    public static void signIn(String phone, String password) {
        Activity login = Robolectric.buildActivity(com.lorlara.camp.activity.LoginActivity.class,
                com.lorlara.camp.activity.LoginActivity.newIntent(RuntimeEnvironment.getApplication(), null, 0)).setup().get();
        type(login, com.lorlara.camp.R.id.et_login_phone, phone);
        type(login, com.lorlara.camp.R.id.et_login_pwd, password);
        tap(login, com.lorlara.camp.R.id.btn_login);
        wait(1500);
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        wait(100);
    }

    /** A tap on the shown view with this text (tabs, list rows). */
    public static void tapText(Activity screen, String text) {
        tapText(screen.getWindow().getDecorView(), text);
    }

    public static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + root);
        }
        // The text usually sits in a non-clickable TextView inside a row or tab, so the click goes
        // to the nearest clickable ancestor.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        wait(100);
    }

    private static View find(View view, String text) {
        // Hidden views are skipped, so text on a tab that is not shown cannot be tapped. The first
        // match, depth first, wins.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the shown CharSequence (possibly styled) by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        wait(100);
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
        // Empty TextViews add nothing, so the list holds only visible, non-empty texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        backend();
        Activity screen = launch();
        // -Dphone.wait sets how long each screen is given, 2000 by default.
        wait(Integer.getInteger("phone.wait", 2000));
        // Walks the screens the app opens by itself, printing each one, until none is started.
        while (screen != null) {
            System.out.println("[phone] " + screen.getClass().getSimpleName() + ": " + texts(screen));
            wait(Integer.getInteger("phone.wait", 2000));
            screen = next();
        }
        // Passes only when the backend holds no code for "none".
        assertNotNull(CampBackend.smsCode("none") == null ? "started" : null);
    }
}
