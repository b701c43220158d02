/*
 * Runs the Camps flavor from its launcher: the welcome screen shows the Camps name, then opens the
 * main screen after a wait, and a student account signs in onto the study tab. Phone.launch reads
 * the launcher from the merged manifest of the build, so the welcome class checked here depends on
 * the flavor under test.
 */
package com.lorlara.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorlara.module_main.ui.activity.MainActivity;
import com.lorlara.module_main.ui.activity.WelcomeCampsActivity;
import com.lorlara.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Camps flavor (package com.lorlara.camp): its own launcher and name, and the student option at login. */
@RunWith(RobolectricTestRunner.class)
public class StartCampsTest {

    @Test
    public void campsLauncherShowsItsWelcomeAndOffersStudentLogin() throws Exception {
        Phone.backend();
        Activity welcome = Phone.launch();
        assertEquals(WelcomeCampsActivity.class, welcome.getClass());
        assertTrue(Phone.texts(welcome).contains(welcome.getString(R.string.main_app_name_camps)));
        // 180 steps that each idle the main looper 50 ms, so about 9 s of main-thread time pass,
        // enough for the welcome delay.
        Phone.wait(1800);
        assertEquals(MainActivity.class, Phone.next().getClass());

        // User type 3 is the student login; Phone.signIn reads that account's password from the
        // store.
        MainActivity main = (MainActivity) Phone.signIn(3, "wangxm");
        assertEquals(main.getString(R.string.main_tab_study), ((TextView) main.findViewById(R.id.tv_tab_school)).getText().toString());
    }
}
