package com.lorlara.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import campbackend.CampBackend;

import com.lorlara.camp.activity.LoginActivity;
import com.lorlara.camp.phone.Phone;
import com.lorlara.camp.util.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in: password, SMS code (registers a new phone), wrong password, an unregistered phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // No one is signed in here; each test signs in or registers on its own.
        Phone.backend();
    }

    @Test
    public void passwordLoginLoadsTheUser() {
        Phone.signIn("13900000001", "123456");
        assertTrue(LoginUtil.isLoggedIn());
        assertEquals("李明", MyApplication.user.getName());
    }

    @Test
    public void wrongPasswordKeepsTheUserOut() {
        // 000000 is not this phone's password, so the sign-in must leave no user logged in.
        Phone.signIn("13900000001", "000000");
        assertFalse(LoginUtil.isLoggedIn());
    }

    @Test
    public void unregisteredPhoneIsOfferedRegistration() {
        // The intent is built with null and 0 as its extra arguments.
        Activity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication(), null, 0)).setup().get();
        Phone.type(login, R.id.et_login_phone, "13900000008");
        Phone.type(login, R.id.et_login_pwd, "123456");
        Phone.tap(login, R.id.btn_login);
        Phone.wait(1000);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Accepting the offer keeps the typed phone and moves on to the mobile-number step.
        offer.findViewById(R.id.btn_tip_dbtn_submit).performClick();
        Phone.wait(500);
        assertEquals("13900000008", ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertTrue(login.findViewById(R.id.btn_input_mobile_next).isShown());
    }

    @Test
    public void smsLoginRegistersANewPhone() {
        Activity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication(), null, 0)).setup().get();
        Phone.tap(login, R.id.ll_login_sms_login);
        Phone.type(login, R.id.et_login_phone, "13900000009");
        Phone.tap(login, R.id.btn_input_mobile_next);
        Phone.wait(1000);
        // The code is read from the backend by phone number, so no SMS has to be received.
        Phone.type(login, R.id.et_captcha, CampBackend.smsCode("13900000009"));
        Phone.tap(login, R.id.btn_captcha_next);
        Phone.wait(1500);
        assertTrue(LoginUtil.isLoggedIn());
        // A phone registered by SMS is named 营友 plus its last four digits: 13900000009 gives
        // 营友0009.
        assertEquals("营友0009", MyApplication.user.getName());
    }
}
