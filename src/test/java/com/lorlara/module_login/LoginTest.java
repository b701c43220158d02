/*
 * Drives the login screens under Robolectric: the identity choice, SMS-code login for a parent and
 * a teacher, account-and-password login for a student, WeChat login with or without phone binding,
 * the one-key fallback and the privacy consent dialog. Each test starts on the identity choice
 * screen opened in the before step, and openLogin taps an option and confirms to reach the code
 * login. The helpers wait after clicks, read the SMS code from LoginApi and read back the latest
 * toast. Results are checked in UserManager, EasyHttp's common params, Store, and the next
 * activity or service Robolectric recorded as started.
 */
package com.lorlara.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.rongcloud.LoginRongIMService;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_login.ui.activity.AccountActivity;
import com.lorlara.module_login.ui.activity.BindPhoneActivity;
import com.lorlara.module_login.ui.activity.LoginActivity;
import com.lorlara.module_login.ui.activity.OneKeyLoginActivity;
import com.lorlara.module_login.ui.activity.SelectUserActivity;
import com.lorlara.module_login.ui.dialog.AgreePrivacyDialog;
import com.lorlara.module_main.ui.activity.MainActivity;
import com.lorlara.phone.Phone;
import com.zhouyou.http.EasyHttp;

import backend.LoginApi;
import backend.Store;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Opened fresh before each test; openLogin taps on it.
     */
    private SelectUserActivity select;

    @Before
    public void openIdentityChoice() throws Exception {
        Phone.backend();
        Router.navigate("/login/SelectUserActivity");
        select = (SelectUserActivity) Phone.next();
    }

    /**
     * option is the view id of an identity row, such as rela_parent or rela_teacher.
     */
    private LoginActivity openLogin(int option) {
        click(select, option);
        click(select, R.id.tv_sure);
        return (LoginActivity) Phone.next();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // A short wait after each tap lets posted work run.
        Phone.wait(100);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Phone number, privacy ticked, "get code" (the captcha stand-in lets it through); returns the SMS code. */
    private static String requestCode(LoginActivity login, String phone) {
        // Types the number, ticks privacy, then asks for a code. A number the backend sent no code
        // to returns null, as invalidPhoneNumberGetsNoCode expects.
        type(login, R.id.et_account, phone);
        click(login, R.id.ln_privacy);
        click(login, R.id.tv_get_code);
        Phone.wait(1000);
        return LoginApi.smsCode(phone);
    }

    private static String loginWithCode(LoginActivity login, String code) {
        type(login, R.id.et_code, code);
        click(login, R.id.btn_login);
        Phone.wait(1000);
        return toast();
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String nextScreen() {
        // Each call takes the next recorded start, so repeated calls move down the list.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void identityChoiceOffersParentAndTeacherAndOpensTheirLogin() {
        assertTrue(Phone.texts(select).contains(select.getString(R.string.login_please_select_user_hint_vschool)));
        assertTrue(select.findViewById(R.id.rela_parent).isShown());
        assertTrue(select.findViewById(R.id.rela_teacher).isShown());
        // Only the parent and teacher rows are shown here; the student row is hidden.
        assertFalse(select.findViewById(R.id.rela_student).isShown());

        LoginActivity login = openLogin(R.id.rela_teacher);
        // The teacher type, 2, is in the login screen's extras and is already stored in
        // UserManager before any login.
        assertEquals(2, login.getIntent().getExtras().getInt("userType"));
        assertEquals(2, UserManager.getUserType());
    }

    @Test
    public void parentLogsInWithPhoneAndSmsCode() {
        LoginActivity login = openLogin(R.id.rela_parent);
        String code = requestCode(login, "13800000001");
        // The field shows the number grouped 3-4-4: "13800000001" becomes "138 0000 0001".
        assertEquals("138 0000 0001", ((TextView) login.findViewById(R.id.et_account)).getText().toString());
        assertNotNull(code);

        loginWithCode(login, code);
        UserInfoBean user = UserManager.getUserAllInfo();
        assertEquals(1, user.getUserType());
        assertEquals("13800000001", UserManager.getUserInfo().getPhoneNo());
        assertTrue(UserManager.isLoggedIn());
        // The saved user's auth must be among the common params that later requests carry.
        assertEquals(user.getAuth(), EasyHttp.getInstance().getCommonParams().urlParamsMap.get("auth"));
        // Login starts the chat login service before going to the main screen.
        assertEquals(LoginRongIMService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        LoginActivity login = openLogin(R.id.rela_parent);
        String code = requestCode(login, "13800000001");

        // Sends a code that cannot be the real one: if the real code is 000000 it sends 111111,
        // otherwise 000000.
        assertEquals("验证码错误", loginWithCode(login, code.equals("000000") ? "111111" : "000000"));
        assertFalse(UserManager.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void teacherLogsInWithPhoneAndSmsCode() {
        LoginActivity login = openLogin(R.id.rela_teacher);
        loginWithCode(login, requestCode(login, "13800000002"));

        UserInfoBean user = UserManager.getUserAllInfo();
        assertEquals(2, user.getUserType());
        // The name comes from the backend's teacher record for this phone.
        assertEquals("李文", user.getTeacherInfo().getName());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void studentLogsInWithAccountAndPassword() {
        Router.navigate("/login/AccountActivity");
        AccountActivity account = (AccountActivity) Phone.next();
        type(account, R.id.et_account, "wangxm");
        type(account, R.id.et_password, "123456");
        click(account, R.id.cb_privacy);
        click(account, R.id.tv_login);
        Phone.wait(1000);

        assertEquals(3, UserManager.getUserAllInfo().getUserType());
        // The school id must be the first Store student's.
        assertEquals(Store.students.values().iterator().next().schoolId, UserManager.getSchoolId());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void weChatAccountWithoutPhoneIsBoundThenLoggedIn() {
        LoginActivity login = openLogin(R.id.rela_parent);
        // This WeChat account has no phone yet, so the next screen is the binding screen.
        Phone.weChatAnswers("wx-user-1");

        BindPhoneActivity bind = (BindPhoneActivity) Phone.next();
        type(bind, R.id.et_account, "13900000003");
        click(bind, R.id.tv_get_code);
        Phone.wait(1000);
        type(bind, R.id.et_code, LoginApi.smsCode("13900000003"));
        click(bind, R.id.btn_login);
        Phone.wait(1000);

        assertEquals("13900000003", UserManager.getUserInfo().getPhoneNo());
        // Binding saves the WeChat id on the user created for the new number.
        assertEquals("wx-user-1", Store.userByPhone("13900000003").wechatOpenId);
        assertTrue(bind.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void weChatAccountBoundToAPhoneLogsIn() {
        // Linking the WeChat id to the existing parent lets the WeChat login skip binding.
        Store.userByPhone("13800000001").wechatOpenId = "wx-user-2";
        openLogin(R.id.rela_parent);
        Phone.weChatAnswers("wx-user-2");

        assertEquals("13800000001", UserManager.getUserInfo().getPhoneNo());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void oneKeyLoginWithoutCarrierAuthFallsBackToTheCodeLogin() {
        LoginActivity login = openLogin(R.id.rela_parent);
        click(login, R.id.tv_oneKeyLogin);
        Activity oneKey = Phone.next();
        assertEquals(OneKeyLoginActivity.class, oneKey.getClass());
        // Without carrier auth, the one-key screen closes itself and the code login stays open.
        Phone.wait(500);

        assertTrue(oneKey.isFinishing());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void loginWaitsForThePrivacyConsent() {
        LoginActivity login = openLogin(R.id.rela_parent);
        type(login, R.id.et_account, "13800000001");
        // The code is typed without being requested, and privacy is left unticked.
        type(login, R.id.et_code, "123456");
        click(login, R.id.btn_login);

        AgreePrivacyDialog dialog = (AgreePrivacyDialog) ((FragmentActivity) login).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof AgreePrivacyDialog).findFirst().orElse(null);
        assertNotNull(dialog);
        // Nothing has logged in yet: the request waits for consent.
        assertTrue(Store.sessions.isEmpty());
        assertFalse(login.findViewById(R.id.cb_privacy).isSelected());

        // Agreeing ticks the box and goes on with the login. This code was never sent, so the
        // server's expired-code message comes back as a toast.
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        assertTrue(login.findViewById(R.id.cb_privacy).isSelected());
        assertEquals("验证码已失效，请重新获取", toast());
    }

    @Test
    public void privacyDialogStaysWithItsButtonWhenThePhoneRotates() {
        LoginActivity login = openLogin(R.id.rela_parent);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_code, "123456");
        click(login, R.id.btn_login);
        // After recreation the dialog belongs to the new top activity, so it is looked up there
        // rather than on login.
        login.recreate();
        Phone.wait(500);
        AgreePrivacyDialog dialog = (AgreePrivacyDialog) ((FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AgreePrivacyDialog).findFirst().get();
        assertEquals(login.getString(R.string.agree_privacy_btn_sure), ((TextView) dialog.getDialog().findViewById(R.id.tv_sure)).getText().toString());
    }

    @Test
    public void invalidPhoneNumberGetsNoCode() {
        LoginActivity login = openLogin(R.id.rela_parent);
        assertNull(requestCode(login, "12345"));
        // With no code sent, the button keeps its first label.
        assertEquals(login.getString(R.string.get_phone_code_hint), ((TextView) login.findViewById(R.id.tv_get_code)).getText());
    }
}
