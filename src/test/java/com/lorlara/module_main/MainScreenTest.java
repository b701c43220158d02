/*
 * Exercises the main screen after sign-in, and the entry screens that lead to it, on a backend
 * that Phone resets before each test. Tests sign in through the real login screens, follow the
 * activities the app starts, and step the main looper with Phone.wait. They act on the app through
 * its views, through EventBus events it subscribes to, and through launch intents built for the
 * push receiver and the deep-link entry screen. The checks cover the selected tab and fragment,
 * the home web page's URL and bridge call, sign-out on an IM kick, and the screens a notification
 * or link opens.
 */
package com.lorlara.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.bean.event.RongCloudKickedOfflineEvent;
import com.lorlara.library_base.bean.event.SwitchFragmentEvent;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_main.bean.event.RefreshMainActivityEvent;
import com.lorlara.module_main.ui.activity.MainActivity;
import com.lorlara.module_main.ui.activity.MeishaEntryActivity;
import com.lorlara.module_main.ui.activity.MeishaVersionLowActivity;
import com.lorlara.module_main.ui.activity.ReceiveActivity;
import com.lorlara.module_main.ui.activity.WelcomeCampsActivity;
import com.lorlara.module_main.ui.fragment.HomeFragment;
import com.lorlara.phone.Phone;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void freshPhone() throws Exception {
        // Starts the backend once per process and resets its store and the process-wide statics,
        // so each test begins like a fresh install.
        Phone.backend();
    }

    @Test
    public void signedInParentGetsTheDailyHomeAndTheTabBar() {
        MainActivity main = (MainActivity) Phone.signIn(1, "13800000001");
        assertTrue(main.findViewById(R.id.ln_bottom).isShown());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rl_container) instanceof HomeFragment);
        // For a parent, the school tab carries the growth label; the Camps student sees the study
        // label instead.
        assertEquals(main.getString(R.string.main_tab_growth), ((TextView) main.findViewById(R.id.tv_tab_school)).getText().toString());
        assertFalse(main.findViewById(R.id.ln_discover).isShown());
    }

    @Test
    public void homeTabLoadsTheChildsHomePageWhoseLinksOpenInTheApp() throws Exception {
        MainActivity main = (MainActivity) Phone.signIn(1, "13800000001");
        Phone.wait(1000);
        BridgeWebView web = WebPageTest.loaded(main, R.id.webview);
        // The home page URL must end with the seeded child's id; the URL itself is the failure
        // message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("&student_id=1006"));
        String page = WebPageTest.page(web);
        // The leave list address is built from the API base URL by swapping its "/api/" part for
        // the H5 leave list path with the child's id.
        String leaves = AppConfig.vschoolBaseUrl.replace("/api/", "/h5/leave/list?studentId=1006");
        assertTrue(page, page.contains("阳光实验小学") && page.contains("王小明 · 三年级2班") && page.contains(leaves));
        // Calls the page's openWebview bridge handler as the page script would; the new screen's
        // web view must load the link with an auth parameter added.
        WebPageTest.js(web, "openWebview", leaves);
        WebView opened = Phone.next().findViewById(R.id.webView);
        assertTrue(shadowOf(opened).getLastLoadedUrl().startsWith(leaves + "&auth="));

        // a refresh of the main screen that names a home page loads that one
        EventBus.getDefault().post(new RefreshMainActivityEvent(leaves));
        Phone.wait(500);
        // The main screen's own web view now holds the named page, again with the auth parameter
        // appended.
        assertTrue(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(leaves + "&auth="));
    }

    @Test
    public void aTeacherWithoutAHomePageSignsInOntoTheClassTab() {
        MainActivity main = (MainActivity) Phone.signIn(2, "13800000002");
        Phone.wait(1000);
        // The teacher's home tab entry stays hidden, and the school tab is the selected one.
        assertFalse(main.findViewById(R.id.ln_home_ms).isShown());
        assertTrue(main.findViewById(R.id.iv_tab_school).isSelected());
    }

    @Test
    public void switchEventSelectsTheTabAndKickedOfflineSignsOut() {
        MainActivity main = (MainActivity) Phone.signIn(1, "13800000001");
        EventBus.getDefault().post(new SwitchFragmentEvent(0));
        // The assertion follows the post with no wait, so the tab must already be selected when
        // post returns.
        assertTrue(main.findViewById(R.id.iv_tab_home).isSelected());

        EventBus.getDefault().post(new RongCloudKickedOfflineEvent());
        Phone.wait(200);
        // An IM kick signs the user out; after that the tab bar is hidden, as on the signed-out
        // main screen.
        assertFalse(UserManager.isLoggedIn());
        assertFalse(main.findViewById(R.id.ln_bottom).isShown());
    }

    @Test
    public void notificationWhileSignedOutOpensTheIdentityChoice() {
        // The push payload names a parent user type while nobody is signed in.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ReceiveActivity.class).putExtra("push_extra", "{\"userType\":\"1\"}");
        Robolectric.buildActivity(ReceiveActivity.class, push).setup();
        Activity next = Phone.next();
        // Compared by simple name, because that activity class is not imported here.
        assertEquals("SelectUserActivity", next.getClass().getSimpleName());
    }

    @Test
    public void notificationTappedInTheBackgroundGoesThroughTheWelcomeScreen() {
        Phone.signIn(1, "13800000001");
        Phone.closeAll();                   // the parent left the app
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ReceiveActivity.class).putExtra("push_extra",
                "{\"userType\":\"1\",\"versionLimit\":\"\",\"link\":\"VSchool://clockCardDetail?id=3005&studentId=1006\"}");
        Phone.open(Robolectric.buildActivity(ReceiveActivity.class, push));
        // With no screen of the app open, the receiver goes to the welcome screen first instead of
        // the linked page.
        assertEquals(WelcomeCampsActivity.class, Phone.next().getClass());
        Phone.wait(2000);
        // the welcome screen opened the main screen, then the notification's page (the last one on top)
        assertEquals("MessageStudentClockInDetailActivity", Phone.next().getClass().getSimpleName());
        assertEquals(MainActivity.class, Phone.next().getClass());
    }

    @Test
    public void deepLinkNeedingANewerAppOpensTheUpgradePage() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MeishaEntryActivity.class)
                .putExtra(MeishaEntryActivity.EXTRA_URI_PATH, "meisha://android/webview?url=x&versionLimit=9.9.9");
        Activity entry = Robolectric.buildActivity(MeishaEntryActivity.class, link).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(MeishaVersionLowActivity.class, Phone.next().getClass());
    }
}
