package com.lorlara.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import campbackend.CampBackend;

import com.lorlara.camp.activity.CampCommentActivity;
import com.lorlara.camp.activity.ChooseCompanyActivity;
import com.lorlara.camp.activity.EnterpriseUserInfoActivity;
import com.lorlara.camp.activity.OrderBuyCompleteActivity;
import com.lorlara.camp.phone.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "My" tab's pages, opened from the tab of the start screen as the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Every test starts on the "My" tab, signed in as 13900000001.
        Phone.backend();
        Phone.signIn("13900000001", "123456");
        main = Phone.launch();
        Phone.wait(1000);
        Phone.tapText(main, "我的");
        Phone.wait(1000);
    }

    /** The page a row of the tab opens, once it has loaded. */
    private Activity open(int row) {
        // The row is given as a view id on the start screen.
        Phone.tap(main, row);
        Activity page = Phone.next();
        Phone.wait(1500);
        return page;
    }

    private static void assertShows(Activity page, String text) {
        assertTrue(Phone.texts(page).toString(), Phone.texts(page).toString().contains(text));
    }

    @Test
    public void campsWalletCouponsAndMessagesShowTheUsersData() {
        assertShows(open(R.id.ripple_my_camp), "黄山户外探索营");
        Activity wallet = open(R.id.ll_my_wallet);
        assertShows(wallet, "50.00");
        assertShows(wallet, "邀请奖励");
        Activity coupons = open(R.id.ll_my_coupon);
        assertShows(coupons, "新人券");
        Activity messages = open(R.id.ll_my_msg);
        assertShows(messages, "报名成功");
        // the notice's link opens its order (through the order list)
        Phone.tapText(messages, "报名成功");
        Phone.wait(1000);
        // The notice first opens the order list, which then opens the order itself; the second
        // page is what is checked.
        Phone.next();
        Phone.wait(1500);
        Activity order = Phone.next();
        assertEquals(OrderBuyCompleteActivity.class, order.getClass());
        Phone.wait(1500);
        assertShows(order, "已完成营期");
    }

    @Test
    public void finishedCampIsOpenToComment() {
        Phone.tapText(open(R.id.ripple_my_camp), "去评价");
        assertEquals(CampCommentActivity.class, Phone.next().getClass());
    }

    @Test
    public void couponBeingGivenIsHistoryUntilTakenBack() {
        Activity coupons = open(R.id.ll_my_coupon);
        Phone.tapText(coupons, "赠送好友");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat).performClick();
        Phone.wait(1000);
        // While it is being given, the coupon is missing from a newly opened coupon list.
        assertFalse(Phone.texts(open(R.id.ll_my_coupon)).contains("新人券"));
        // The history is opened from the first coupon page, the one where the gift was started.
        Phone.tap(coupons, R.id.tv_footer_coupon);
        Activity history = Phone.next();
        Phone.wait(1500);
        Phone.tapText(history, "撤销赠送");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_dbtn_submit).performClick();
        Phone.wait(1000);
        // Once the gift is taken back, the history is empty and the coupon can be given again.
        assertShows(history, "你还没有历史优惠券");
        assertShows(open(R.id.ll_my_coupon), "赠送好友");
    }

    @Test
    public void finishedOrderShowsHowAndWhenItWasPaid() {
        Phone.tapText(open(R.id.ripple_my_order), "黄山户外探索营");
        Activity order = Phone.next();
        Phone.wait(1500);
        assertShows(order, "微信支付");
        assertShows(order, "2026-01-01 08:00:00");
    }

    @Test
    public void finishedOrderGetsAnInvoiceWithWhatWasAskedFor() {
        Phone.tapText(open(R.id.ripple_my_order), "开发票");
        Activity ask = Phone.next();
        Phone.type(ask, R.id.et_invoice_title, "星河科技有限公司");
        Phone.type(ask, R.id.et_invoice_tax_no, "91330100MA2B000001");
        Phone.type(ask, R.id.et_invoice_email, "li@xinghe.example");
        Phone.tap(ask, R.id.btn_invoice_submit);
        Phone.wait(1000);
        Phone.tapText(open(R.id.ripple_my_order), "查看发票");
        Activity invoice = Phone.next();
        Phone.wait(1500);
        assertShows(invoice, "发票抬头：星河科技有限公司");
        assertShows(invoice, "纳税人识别号：91330100MA2B000001");
        assertShows(invoice, "li@xinghe.example");
        // An invoice field that was not filled in must not show up as "null".
        assertFalse(Phone.texts(invoice).toString(), Phone.texts(invoice).toString().contains("null"));
    }

    @Test
    public void orderInviteCodeIsTakenOnlyWhenSomeoneHoldsIt() {
        Phone.tapText(open(R.id.ripple_my_order), "黄山户外探索营");
        Activity order = Phone.next();
        Phone.wait(1500);
        Phone.tap(order, R.id.rl_order_detail_invite_code);
        Activity code = Phone.next();
        // NOBODY1 matches no user, so the code is refused and the page stays open.
        Phone.type(code, R.id.et_edit_text, "NOBODY1");
        Phone.tap(code, R.id.tv_toolbar_menu);
        Phone.wait(1000);
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
        // LIMING8 is the code shown on this user's invite page; an existing code is accepted and
        // closes the page.
        Phone.type(code, R.id.et_edit_text, "LIMING8");
        Phone.tap(code, R.id.tv_toolbar_menu);
        Phone.wait(1000);
        assertTrue(code.isFinishing());
        Phone.tapText(open(R.id.ripple_my_order), "黄山户外探索营");
        Activity again = Phone.next();
        Phone.wait(1500);
        assertShows(again, "LIMING8");
    }

    @Test
    public void inviteRecommendAndProfileShowTheUsersCodeAccountAndPickedCity() {
        Activity invite = open(R.id.ll_my_share_to_friend);
        assertShows(invite, "LIMING8");
        Phone.tap(invite, R.id.tv_invite_friend_custom_code);
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.et_custom_invite_code)).setText("LIMING2027");
        // The custom code is typed straight into the dialog's field, not through Phone.type.
        custom.findViewById(R.id.tv_custom_invite_code_submit).performClick();
        Phone.wait(1000);
        assertShows(open(R.id.ll_my_share_to_friend), "LIMING2027");
        // The changed code must show on both the invite page and the recommend page.
        assertShows(open(R.id.ll_my_recommend), "LIMING2027");
        Activity profile = open(R.id.rl_my_avatar_name_location);
        assertShows(profile, "13900000001");
        assertShows(profile, "李明");
        Phone.tap(profile, R.id.ll_my_profile_local);
        // Accepting the city picker with its initial value gives 北京市.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.wait(1000);
        assertShows(profile, "北京市");
    }

    @Test
    public void enterpriseCertificationByWorkEmail() {
        Activity certify = open(R.id.ll_my_enterprise_certificate);
        Phone.tap(certify, R.id.tv_enterprise_choose_company);
        ShadowActivity.IntentForResult started = shadowOf(certify).getNextStartedActivityForResult();
        // Robolectric does not start the requested activity, so the company chooser is built from
        // the started intent. Its result is then handed back to the certify page.
        Activity companies = Robolectric.buildActivity(ChooseCompanyActivity.class, started.intent).setup().get();
        Phone.wait(1000);
        Phone.tapText(companies, "星河科技");
        shadowOf(certify).receiveResult(started.intent, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        Phone.type(certify, R.id.et_enterprise_email, "li@xinghe.example");
        Phone.tap(certify, R.id.tv_enterprise_send_captcha);
        Phone.wait(1000);
        // The code for a work email is read from the backend the same way as a phone's SMS code.
        Phone.type(certify, R.id.et_enterprise_captcha, CampBackend.smsCode("li@xinghe.example"));
        Phone.tap(certify, R.id.btn_enterprise_submit);
        Phone.wait(1500);
        Activity info = open(R.id.ll_my_enterprise_certificate);
        // After certification, the same row opens the info page instead of the form.
        assertEquals(EnterpriseUserInfoActivity.class, info.getClass());
        assertShows(info, "星河科技");
    }

    @Test
    public void feedbackIsSentAndAboutShowsTheApp() {
        Activity feedback = open(R.id.ll_my_feedback);
        Phone.type(feedback, R.id.et_feedback_content, "希望增加更多营期");
        Phone.tap(feedback, R.id.btn_feedback_submit);
        Phone.wait(1000);
        // A sent feedback finishes its page.
        assertTrue(feedback.isFinishing());
        assertShows(open(R.id.ll_my_camp_about), main.getString(R.string.app_name));
    }
}
