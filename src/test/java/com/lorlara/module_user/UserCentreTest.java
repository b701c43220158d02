/*
 * Drives the user centre under Robolectric and checks both the screens and Store: the Mine tabs,
 * settings and cache, account closing, the own profile, the children and their details, enterprise
 * certification, About, and the suggestion dialog. The last tests post straight to the backend for
 * the rules those screens rely on. Most tests start with the login helper, which walks the real
 * login screens, then move on with next, which builds whatever screen the app last started from
 * its intent. click waits after every tap, and returnResult hands a for-result screen's outcome to
 * its opener, which Robolectric doesn't do on its own. post sends requests through the app's own
 * EasyHttp stack and returns the reply envelope as JSON, errors included.
 */
package com.lorlara.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.service.CheckAppUpdateService;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_classregister.ClassTabTest;
import com.lorlara.module_main.ui.activity.MainActivity;
import com.lorlara.module_user.ui.activity.children.ChildrenDetailActivity;
import com.lorlara.module_user.ui.activity.enterprise.EnterpriseCertificateActivity;
import com.lorlara.module_user.ui.activity.enterprise.EnterpriseUserInfoActivity;
import com.lorlara.module_user.ui.activity.user.AccountSecurityActivity;
import com.lorlara.module_user.ui.activity.user.TeacherUserInfoActivity;
import com.lorlara.module_user.ui.activity.user.UserInfoActivity;
import com.lorlara.module_user.ui.fragment.CampsMineFragment;
import com.lorlara.module_user.ui.fragment.VSchoolMineFragment;
import com.lorlara.module_user.ui.widget.dialog.SuggestionDialog;
import com.lorlara.phone.Phone;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import backend.LoginApi;
import backend.Store;

import org.jaaksi.pickerview.widget.PickerView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * The two accounts' phone numbers, used both to sign in and to look users up in the store.
     */
    private static final String PARENT = "13800000001", TEACHER = "13800000002";
    /**
     * Application context; the suggestion test reads the clipboard through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        // Starts the backend before each test; nothing is signed in until a test does so.
        Phone.backend();
    }

    // ---- Mine tabs

    @Test
    public void teacherMineTabShowsTheTeacherAndOpensSettings() throws Exception {
        login(TEACHER, 2);
        Activity main = mineTab();
        // The teacher's Mine tab shows the name and the teacher type string, has the venues entry,
        // and has no share entry.
        assertTrue(Phone.texts(main).containsAll(java.util.Arrays.asList("李文", main.getString(R.string.user_type_teacher))));
        assertTrue(Phone.texts(main).contains("我的场馆"));
        assertFalse(Phone.texts(main).contains("分享给好友"));

        click(main, R.id.ln_setting);
        // The settings screen is matched by its simple class name only.
        assertEquals("SettingActivity", next().getClass().getSimpleName());
    }

    @Test
    public void parentMineTabOfTheVSchoolFlavorListsTheChildrenAndTheirFamily() throws Exception {
        login(PARENT, 1);
        FragmentActivity main = (FragmentActivity) mineTab();
        // The parent's tab is served by VSchoolMineFragment, found among the main screen's
        // fragments, and the certification row is hidden for this account.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VSchoolMineFragment));
        assertTrue(Phone.texts(main).contains("王芳"));
        assertFalse(main.findViewById(R.id.ln_certification).isShown());

        // My children lists the child; its first row opens ChildrenDetailActivity with the name,
        // the relation and the 请填写 placeholder.
        click(main, R.id.ln_my_children);
        Activity children = next();
        Phone.wait(500);
        assertTrue(Phone.texts(children).contains("王小明"));
        ((RecyclerView) children.findViewById(R.id.rv_children)).getChildAt(0).performClick();
        Activity detail = next();
        Phone.wait(500);
        assertEquals(ChildrenDetailActivity.class, detail.getClass());
        assertTrue(Phone.texts(detail).containsAll(java.util.Arrays.asList("王小明", "妈妈", "请填写")));

        click(detail, R.id.item_familyMember);
        // The family row opens a web page whose HTML must hold the child with the class after a
        // middle dot, and one list item per relative, relation then name.
        String family = WebPageTest.page(next().findViewById(R.id.webView));
        assertTrue(family, family.contains("王小明 · 三年级2班") && family.contains("<li>妈妈 王芳</li>"));
    }

    @Test
    public void teacherDialsTheServicePhoneTheDialogShows() throws Exception {
        // the class tab shows the teacher's class, and learns its school's service phone
        Activity main = ClassTabTest.login(TEACHER, 2);
        click(main, R.id.ln_home);
        // settle lets the class tab finish before Mine is opened.
        ClassTabTest.settle();
        click(main, R.id.ln_mine);
        // The tel row shows an AlertDialog whose message ends in the number after a colon; its
        // positive button starts an activity whose data is tel: followed by the same number.
        click(main, R.id.tv_tel_phone);
        android.app.AlertDialog call = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) call.findViewById(android.R.id.message)).getText().toString().endsWith(":020-88886666"));
        call.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.wait(100);
        assertEquals("tel:020-88886666", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void campsMineTabRouteShowsTheParent() throws Exception {
        login(PARENT, 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is built from its ARouter path and added to a bare FragmentActivity;
        // commitNow attaches it at once, and the wait lets it load the user.
        Fragment tab = (Fragment) ARouter.getInstance().build("/user/CampsMineFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Phone.wait(500);
        // The route must yield a CampsMineFragment, and it shows the parent's name.
        assertEquals(CampsMineFragment.class, tab.getClass());
        assertTrue(Phone.texts(host).contains("王芳"));
    }

    // ---- Settings, account

    @Test
    public void settingsShowCacheSizeAndLogOut() throws Exception {
        login(PARENT, 1);
        Router.navigate("/user/SettingActivity");
        Activity settings = next();
        // The settings screen shows the cache size, a text ending in " MB".
        assertTrue(Phone.texts(settings).stream().anyMatch(t -> t.endsWith(" MB")));

        // Logging out clears both sides: the app's signed-in state and every session in the store.
        click(settings, R.id.tv_login_out);
        Phone.wait(500);
        assertFalse(UserManager.isLoggedIn());
        assertTrue(Store.sessions.isEmpty());
    }

    @Test
    public void clearingTheCacheAgainAnimatesTheLoadingAgain() throws Exception {
        login(PARENT, 1);
        Router.navigate("/user/SettingActivity");
        Activity settings = next();
        click(settings, R.id.ln_clear_cache);
        // The wait of 3.5 s lets the first clear finish before the second is started.
        Phone.wait(3500);
        click(settings, R.id.ln_clear_cache);
        // the loading picture has moved on from its first frame, as it did the first time
        View loading = ShadowDialog.getLatestDialog().findViewById(R.id.iv_loading);
        // The loading view is checked through the drawable resource its background was last
        // created from.
        assertEquals(com.lorlara.library_base.R.mipmap.ic_status_loading2, shadowOf(loading.getBackground()).getCreatedFromResId());
    }

    @Test
    public void parentClosesTheAccountStepByStep() throws Exception {
        login(PARENT, 1);
        // The security screen is started from a plain FragmentActivity as caller.
        AccountSecurityActivity.start(caller());
        click(next(), R.id.ln_account_close);
        FragmentActivity close = (FragmentActivity) next();
        Phone.wait(300);
        click(close, R.id.tv_btn);                  // hint: the server checks the account
        Phone.wait(500);
        click(close, R.id.tv_btn_next);             // unbind: keep the child
        Phone.wait(300);
        ((RecyclerView) close.findViewById(R.id.rv_reason)).getChildAt(1).performClick();
        click(close, R.id.tv_next);                 // reason chosen
        Phone.wait(300);
        click(close, R.id.mTv_get_code);            // SMS code to the account's phone
        Phone.wait(500);
        ((EditText) close.findViewById(R.id.mEt_code)).setText(LoginApi.smsCode(PARENT));
        // Confirming with the SMS code read back from LoginApi closes the account.
        click(close, R.id.btn_sure);
        Phone.wait(500);

        // Closing removes the user from the store and unbinds the parent from child 1006, whose
        // parent list is left empty while the child stays.
        assertNull(Store.userByPhone(PARENT));
        assertTrue(Store.students.get("1006").parentIds.isEmpty());
        // the success page: signed out, on to the identity choice
        assertTrue(Phone.texts(close).contains("账号已注销"));
        assertFalse(UserManager.isLoggedIn());
        // Its button leads to SelectUserActivity, matched by simple name.
        click(close, R.id.tv_btn);
        assertEquals("SelectUserActivity", next().getClass().getSimpleName());
    }

    @Test
    public void aTeachersAccountIsNotClosedAndThePageSaysWhy() throws Exception {
        login(TEACHER, 2);
        // Reached through Mine, settings, account and its close row, as a user would.
        click(mineTab(), R.id.ln_setting);
        click(next(), R.id.ln_account);
        click(next(), R.id.ln_account_close);
        Activity close = next();
        Phone.wait(300);
        click(close, R.id.tv_btn);                  // 申请注销: the server finds a teacher's account
        Phone.wait(500);
        // The refusal is shown on the page; the button then closes the screen, and the teacher
        // stays signed in.
        assertTrue(Phone.texts(close).contains("您的账号是学校的老师账号，暂时无法注销，请先联系学校解除老师身份"));
        click(close, R.id.tv_btn);
        assertTrue(close.isFinishing());
        assertTrue(UserManager.isLoggedIn());
    }

    // ---- own profile

    @Test
    public void parentBindsWeChatFromTheProfile() throws Exception {
        Activity main = Phone.signIn(1, PARENT);
        click(main, R.id.ln_mine);
        Phone.wait(1500);
        // The Mine banner opens the profile. Its WeChat row starts the binding that
        // Phone.weChatAnswers completes with the given open id, which is then stored on the
        // parent.
        click(main, R.id.mBanner);
        click(next(), R.id.rl_wechat);
        Phone.weChatAnswers("wx-parent-1");
        assertEquals("wx-parent-1", Store.userByPhone(PARENT).wechatOpenId);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());   // no finished login screen answers
    }

    @Test
    public void parentChangesNicknameAndArea() throws Exception {
        login(PARENT, 1);
        UserInfoActivity.start(caller());
        Activity info = next();
        click(info, R.id.rl_user_nickname);
        Activity nickname = next();
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("芳芳");
        ((CommonToolbar) nickname.findViewById(R.id.rl_toolbar)).rightTextView.performClick();
        // The nickname is saved by the toolbar's right text and must change both in the store and
        // in UserManager's cached user info.
        Phone.wait(500);
        assertEquals("芳芳", Store.userByPhone(PARENT).name);
        assertEquals("芳芳", UserManager.getUserInfo().getName());

        // The area is picked province then city from list positions 2 and 1, and stored as the two
        // names joined without a separator.
        click(info, R.id.rl_user_area);
        Activity provinces = next();
        Phone.wait(100);
        ((RecyclerView) provinces.findViewById(R.id.rv_province)).getChildAt(2).performClick();   // 广东省
        Activity cities = next();
        Phone.wait(100);
        ((RecyclerView) cities.findViewById(R.id.rv_city)).getChildAt(1).performClick();          // 深圳市
        Phone.wait(500);
        assertEquals("广东省深圳市", Store.userByPhone(PARENT).area);
    }

    @Test
    public void teachersNewSchoolShowsOnTheirProfile() throws Exception {
        login(TEACHER, 2);
        click(mineTab(), R.id.mBanner);
        Activity info = next();
        click(info, R.id.rl_school_container);
        Activity select = next();
        Phone.wait(1000);
        // The region list takes three taps, province, city and district; 北京市 is both province and
        // city, so it is tapped twice.
        for (String region : new String[]{"北京市", "北京市", "海淀区"}) {
            ClassTabTest.click((View) ClassTabTest.find(select.findViewById(R.id.rv_city), region).getParent());
        }
        // Picking the school and confirming returns to the profile opened before, which must now
        // show it.
        ClassTabTest.click((View) ClassTabTest.find(select.findViewById(R.id.rv_school), "海淀第一小学").getParent());
        click(select, R.id.tv_sure);
        Phone.wait(1000);
        assertTrue(Phone.texts(info).contains("海淀第一小学"));
    }

    @Test
    public void teacherEditsRemarkAndSwitchesToParent() throws Exception {
        login(TEACHER, 2);
        TeacherUserInfoActivity.start(caller());
        FragmentActivity info = (FragmentActivity) next();
        click(info, R.id.rl_remark);
        Activity remark = next();
        ((EditText) remark.findViewById(R.id.et_input)).setText("三年级2班班主任");
        ((CommonToolbar) remark.findViewById(R.id.rl_toolbar)).rightTextView.performClick();
        // The remark, saved by the toolbar's right text, is stored on the teacher in the store.
        Phone.wait(500);
        assertEquals("三年级2班班主任", Store.userByPhone(TEACHER).remark);

        // The account row opens a DialogFragment, found among the fragments; confirming it
        // switches the signed-in user to type 1.
        click(info, R.id.rl_user_account);
        DialogFragment alert = (DialogFragment) info.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        alert.getDialog().findViewById(R.id.tv_confirm).performClick();
        Phone.wait(500);
        assertEquals(1, UserManager.getUserAllInfo().getUserType());
    }

    // ---- children

    @Test
    public void secondParentBindsTheChildWithARelation() throws Exception {
        // The teacher's phone, signed in as a parent (type 1), plays the child's second parent.
        login(TEACHER, 1);
        Router.navigate("/user/MyChildrenListActivity");
        Activity children = next();
        click(children, R.id.tv_bind_child);
        Activity bind = next();
        ((EditText) bind.findViewById(R.id.et_children_account)).setText("wangxm");
        ((EditText) bind.findViewById(R.id.et_children_pwd)).setText("123456");
        // The relation screen is opened for result; its first row sets the result, and
        // returnResult delivers it to the bind screen.
        click(bind, R.id.tv_children_relation);
        Activity relation = next();
        ((RecyclerView) relation.findViewById(R.id.rv_relation)).getChildAt(0).performClick();      // 爸爸
        returnResult(relation, bind);
        click(bind, R.id.btn_bind);
        Phone.wait(800);

        // The relation is stored under the binding user's id; the bind screen finishes, and the
        // children list, still open, shows the child.
        assertEquals("爸爸", Store.students.get("1006").relations.get(Store.userByPhone(TEACHER).id));
        assertTrue(bind.isFinishing());
        assertTrue(Phone.texts(children).contains("王小明"));
    }

    @Test
    public void aWrongChildPasswordIsShown() throws Exception {
        login(TEACHER, 1);
        click(mineTab(), R.id.ln_my_children);
        click(next(), R.id.tv_bind_child);
        Activity bind = next();
        ((EditText) bind.findViewById(R.id.et_children_account)).setText("wangxm");
        ((EditText) bind.findViewById(R.id.et_children_pwd)).setText("000000");
        click(bind, R.id.tv_children_relation);
        Activity relation = next();
        ((RecyclerView) relation.findViewById(R.id.rv_relation)).getChildAt(0).performClick();
        returnResult(relation, bind);
        // Same steps with a wrong password; the backend's message is shown in a dialog's content
        // text.
        click(bind, R.id.btn_bind);
        Phone.wait(800);
        assertEquals("孩子账号或密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aContactPhoneOfAnotherChildBringsUpTheUrgentContact() throws Exception {
        // A second student holding the phone number typed below, with no parent attached, is put
        // in the store first.
        Store.Student other = new Store.Student();
        other.id = "1099";
        other.phoneNo = "13900000009";
        Store.students.put(other.id, other);
        login(PARENT, 1);
        click(mineTab(), R.id.ln_my_children);
        Activity children = next();
        Phone.wait(500);
        ((RecyclerView) children.findViewById(R.id.rv_children)).getChildAt(0).performClick();
        Activity detail = next();
        Phone.wait(500);
        // Entering that number as the child's contact phone brings up the urgent-contact dialog
        // with its second title.
        click(detail, R.id.item_contact_phone);
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(other.phoneNo);
        input.findViewById(R.id.tv_sure).performClick();
        Phone.wait(800);
        android.app.Dialog urgent = ShadowDialog.getLatestDialog();
        assertTrue(urgent.isShowing());
        assertEquals(detail.getString(R.string.urgent_contact_title2), ((TextView) urgent.findViewById(R.id.tv_contact_title)).getText().toString());
        // the contact's phone tapped: the dialer opens
        urgent.findViewById(R.id.tv_contact_phone).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void theParentsSecondChildOpensEditable() throws Exception {
        login(PARENT, 1);
        click(mineTab(), R.id.ln_my_children);
        Activity children = next();
        Phone.wait(500);
        ((RecyclerView) children.findViewById(R.id.rv_children)).getChildAt(1).performClick();
        Activity detail = next();
        Phone.wait(500);
        assertTrue(Phone.texts(detail).containsAll(java.util.Arrays.asList("王小红", "请填写")));
        // The second row (index 1) opens a child whose detail has unfilled fields and shows the
        // avatar edit row.
        assertTrue(detail.findViewById(R.id.ln_edit_avatar).isShown());
    }

    @Test
    public void primaryParentEditsHealthAndBirthday() throws Exception {
        login(PARENT, 1);
        ChildrenDetailActivity.start(caller(), "1006", true);
        Activity detail = next();
        Phone.wait(500);
        // The health text is saved by the toolbar, handed back with returnResult, and stored as
        // the child's allergic history.
        click(detail, R.id.ln_student_health_status);
        Activity health = next();
        ((EditText) health.findViewById(R.id.et_health_content)).setText("花生过敏");
        ((CommonToolbar) health.findViewById(R.id.rl_toolbar)).rightTextView.performClick();
        returnResult(health, detail);
        Phone.wait(500);
        assertEquals("花生过敏", Store.students.get("1006").allergicHistory);

        click(detail, R.id.item_student_birthday);
        android.app.Dialog wheels = ShadowDialog.getLatestDialog();
        ((PickerView) wheels.findViewById(R.id.pv_date)).setSelectedPosition(0);     // 1980, 1 月 1 日
        wheels.findViewById(R.id.tv_sure).performClick();
        Phone.wait(500);
        // The birth date is in seconds: 3652 days from 1970 to 1980, times 86400, gives 315532800
        // for that day's UTC midnight, and the asserted value is 28800 s (eight hours) earlier,
        // midnight at UTC+8.
        assertEquals(315504000, Store.students.get("1006").birthDate);
    }

    @Test
    public void primaryParentResetsTheChildsPassword() throws Exception {
        login(PARENT, 1);
        ChildrenDetailActivity.start(caller(), "1006", true);
        Activity detail = next();
        Phone.wait(500);
        click(detail, R.id.item_student_password);
        Activity reset = next();
        ((EditText) reset.findViewById(R.id.et_old_password)).setText("123456");
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("abc12345");
        ((EditText) reset.findViewById(R.id.et_sure_new_password)).setText("abc12345");
        reset.findViewById(R.id.tv_reset).setSelected(true);    // what closing the keyboard does once all three are valid
        click(reset, R.id.tv_reset);
        Phone.wait(500);
        // The new password is stored on the child.
        assertEquals("abc12345", Store.students.get("1006").password);
    }

    // ---- enterprise certification

    @Test
    public void parentCertifiesWithTheCompanyMailbox() throws Exception {
        login(PARENT, 1);
        EnterpriseCertificateActivity.start(caller());
        Activity certify = next();
        // The company is chosen on a for-result list, first row, and handed back with
        // returnResult.
        click(certify, R.id.rl_enterprise_certificate_name);
        Activity companies = next();
        Phone.wait(500);
        ((RecyclerView) companies.findViewById(R.id.rv_choose_company)).getChildAt(0).performClick();
        returnResult(companies, certify);
        ((EditText) certify.findViewById(R.id.et_enterprise_certificate_email)).setText("amy@xinghe-tech.example");
        // Sending the captcha stores it in Store.emailCodes under the company id 1101, a dash and
        // the mailbox, which is where the test reads it back.
        click(certify, R.id.btn_enterprise_certificate_send_captcha);
        Phone.wait(500);
        ((EditText) certify.findViewById(R.id.et_enterprise_certificate_captcha))
                .setText(Store.emailCodes.get("1101-amy@xinghe-tech.example"));
        click(certify, R.id.btn_enterprise_certificate_commit);
        Phone.wait(500);
        // Committing shows the certified layout.
        assertTrue(certify.findViewById(R.id.ll_enterprise_certificate).isShown());

        EnterpriseUserInfoActivity.start(caller());
        Activity info = next();
        Phone.wait(500);
        // The enterprise info screen shows the company inside the mine_certificate_user format
        // string.
        assertTrue(Phone.texts(info).contains(info.getString(R.string.mine_certificate_user, "星河科技有限公司")));
    }

    // ---- about, suggestion

    @Test
    public void aboutChecksForUpdatesAndFindsNone() throws Exception {
        // No one is signed in here; About is opened by its route.
        Router.navigate("/user/AboutActivity");
        Activity about = next();
        click(about, R.id.tv_check_update);
        // The update check starts CheckAppUpdateService. Robolectric only records the start, so
        // the service is built from that intent and its start command run with flags 0 and start
        // id 1.
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckAppUpdateService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(CheckAppUpdateService.class, check).create().startCommand(0, 1);
        Phone.wait(1000);
        // The toast's view holds its text in android.R.id.message, which must be the
        // latest-version string.
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(about.getString(R.string.latest_version_toast), toast.getText().toString());
    }

    @Test
    public void suggestionCopiesTheDeviceInfo() {
        // The dialog only needs a host activity; copying puts the device info on the clipboard,
        // starting with 机型：.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SuggestionDialog dialog = new SuggestionDialog(host);
        dialog.show();
        dialog.findViewById(R.id.tv_copy_phone_message).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("机型："));
    }

    // ---- rules the screens rest on

    @Test
    public void serverRefusesWhatTheScreensReport() throws Exception {
        // Signed in as the teacher's phone in parent mode, binding with a wrong password returns
        // the same message the bind screen showed.
        login(TEACHER, 1);
        JSONObject bind = post("v1/my/student/create", "{\"studentNo\":\"wangxm\",\"password\":\"000000\",\"relationName\":\"爸爸\"}");
        assertEquals("孩子账号或密码错误", bind.getString("msg"));
        // The right password with relation 亲友 binds this account as a second parent before the
        // next two calls.
        post("v1/my/student/create", "{\"studentNo\":\"wangxm\",\"password\":\"123456\",\"relationName\":\"亲友\"}");
        // only the primary account edits the child; a second binding is refused
        assertEquals(-3007, post("app/parents/v1/my/student/edit", "{\"studentId\":\"1006\",\"name\":\"王小明\"}").getInt("code"));
        // Binding the same child again returns -2110.
        assertEquals(-2110, post("v1/my/student/create", "{\"studentNo\":\"wangxm\",\"password\":\"123456\",\"relationName\":\"爸爸\"}").getInt("code"));
        // a teacher's account is the school's: it cannot be closed here
        assertEquals(1, post("app/ms_tech/v1/account/close/check", "").getJSONObject("data").getInt("isAdmin"));
        assertEquals("老师账号请联系学校注销", post("app/ms_tech/v1/account/close/close_account", "{\"captcha\":\"1\"}").getString("msg"));
        // the mailbox must belong to the company
        assertEquals("邮箱与所选企业不符", post(AppConfig.mobileBaseUrl, "unified/v2/sale/coupon/enterpriseCertification/get_email_captcha",
                "{\"userEmail\":\"li@other.example\",\"enterpriseId\":\"1101\"}").getString("msg"));
    }

    @Test
    public void childCertificatesAreConfirmedOnceAndUniqueAcrossChildren() throws Exception {
        // Another child holding an id card number, with parent 1003, is put in the store so the
        // clash below can be provoked.
        Store.Student other = new Store.Student();
        other.id = "1099";
        other.idCard = "110101201601010022";
        other.parentIds.add("1003");
        Store.students.put(other.id, other);
        login(PARENT, 1);
        // The edit body is a format string: the id card, then the noCheckIdCard flag.
        String edit = "{\"studentId\":\"1006\",\"name\":\"王小明\",\"idCard\":\"%s\",\"noCheckIdCard\":%s}";
        // Using the other child's id card returns -3006, with the name of that child's primary
        // account in data.
        JSONObject taken = post("app/parents/v1/my/student/edit", String.format(edit, other.idCard, false));
        assertEquals(-3006, taken.getInt("code"));
        assertEquals("李文", taken.getJSONObject("data").getString("primaryAccountName"));
        // A new number without the flag returns -3018; the same number with noCheckIdCard true is
        // accepted and stored.
        assertEquals(-3018, post("app/parents/v1/my/student/edit", String.format(edit, "110101201501010011", false)).getInt("code"));
        assertEquals(0, post("app/parents/v1/my/student/edit", String.format(edit, "110101201501010011", true)).getInt("code"));
        assertEquals("110101201501010011", Store.students.get("1006").idCard);
    }

    // ---- helpers

    /** The app's login (module_login): identity, phone number, SMS code; it then opens the main screen. */
    private static void login(String phone, int userType) throws Exception {
        Router.navigate("/login/SelectUserActivity");
        Activity select = next();
        // userType 2 chooses the teacher row; any other value chooses the parent row.
        click(select, userType == 2 ? R.id.rela_teacher : R.id.rela_parent);
        click(select, R.id.tv_sure);
        Activity login = next();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        // The privacy row is ticked before asking for the code.
        click(login, R.id.ln_privacy);
        click(login, R.id.tv_get_code);
        Phone.wait(500);
        ((EditText) login.findViewById(R.id.et_code)).setText(LoginApi.smsCode(phone));
        click(login, R.id.btn_login);
        Phone.wait(1000);
        // Login starts the main screen. Taking its intent off the started list here keeps the
        // test's next call to next from returning the main screen instead of the screen the test
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static JSONObject post(String path, String data) throws Exception {
        // Requests without a base go to the vschool base URL.
        return post(AppConfig.vschoolBaseUrl, path, data);
    }

    /** One request through the app's network stack; the reply envelope. */
    private static JSONObject post(String base, String path, String data) throws Exception {
        // A one-element array lets the anonymous callback write the reply into a local.
        String[] body = {null};
        // The JSON body goes as a single form parameter named data.
        EasyHttp.post(path).baseUrl(base).params("data", data).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Errors become the same envelope a reply carries, code and quoted message, so
                // callers read code and msg alike either way; quote escapes any quotes in the
                // message.
                body[0] = "{\"code\":" + e.getCode() + ",\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
            }

            @Override
            public void onSuccess(String reply) {
                body[0] = reply;
            }
        });
        // Polls for up to 100 × 50 = 5000 ms of waiting, stopping as soon as either callback has
        // set the body.
        for (int i = 0; i < 100 && body[0] == null; i++) {
            Phone.wait(50);
        }
        return new JSONObject(body[0]);
    }

    /** The main screen with its fifth tab, Mine, chosen. */
    private static Activity mineTab() {
        // MainActivity is built and set up directly; the wait gives the Mine tab time to load the
        // user.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ln_mine);
        Phone.wait(1500);
        return main;
    }

    /** The next screen started, once the app has started one (routes are resolved off the main thread). */
    private static Activity next() throws Exception {
        Intent intent = null;
        // Up to 40 × 50 = 2000 ms of waiting; the activity is then built from the intent's
        // component class and fully set up.
        for (int i = 0; i < 40 && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
            Phone.wait(50);
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** A screen of the app to start the next one from, as its callers do. */
    private static Context caller() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void click(Activity screen, int id) {
        // Every click is followed by 300 ms, so the work it posts has run before the test reads
        // the screen.
        screen.findViewById(id).performClick();
        Phone.wait(300);
    }

    /** The result a screen opened for result finishes with, handed to the screen that opened it. */
    private static void returnResult(Activity from, Activity to) {
        // The opener's next for-result request is paired with the result code and intent the
        // opened screen has set, so that screen must have set its result, e.g. by its row click,
        // before this is called.
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Phone.wait(300);
    }
}
