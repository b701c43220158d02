/*
 * Starts the default flavor from its manifest launcher on a fresh backend. The welcome screen
 * shows the app name, and after the wait it hands over to the main screen and finishes. Signed
 * out, the main screen shows the full-screen browse image and hides the tab bar.
 */
package com.lorlara.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorlara.module_main.ui.activity.MainActivity;
import com.lorlara.module_main.ui.activity.WelcomeVSchoolActivity;
import com.lorlara.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsWelcomeThenOpensMainScreenInBrowseMode() throws Exception {
        Phone.backend();
        Activity welcome = Phone.launch();
        assertEquals(WelcomeVSchoolActivity.class, welcome.getClass());
        assertTrue(Phone.texts(welcome).contains(welcome.getString(R.string.app_name)));

        // 180 looper steps of 50 ms each, about 9 s of main-thread time for the welcome screen's
        // delay to run out.
        Phone.wait(1800);
        Activity main = Phone.next();
        assertEquals(MainActivity.class, main.getClass());
        // The welcome screen finishes itself once it has started the main screen.
        assertTrue(welcome.isFinishing());
        // logged out: the browse page fills the screen, the tab bar is hidden
        assertTrue(main.findViewById(R.id.screen_img).isShown());
        assertTrue(!main.findViewById(R.id.ln_bottom).isShown());
    }
}
