/*
 * Follows orders from a camp's buy button through the sheet of periods, the campers screen, the
 * agreement and the pay screen, against the backend's order endpoints. Each test starts the
 * backend and signs in by itself, and one of them sets the account's balance first. The order is
 * placed with order/createorder, which takes the chosen coupon off the price, and is paid with
 * order/applypay. When the balance is too small the order stays unpaid, and the order list can
 * pay, cancel or delete it; when the balance covers the price, the order is paid at once.
 */
package com.lorlara.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import campbackend.CampBackend;

import com.lorlara.camp.activity.AgreementActivity;
import com.lorlara.camp.activity.CampInfoActivity;
import com.lorlara.camp.activity.OrderAddCamperBeforePayActivity;
import com.lorlara.camp.activity.OrderBuyCompleteActivity;
import com.lorlara.camp.activity.OrderConfirmActivity;
import com.lorlara.camp.activity.OrderListActivity;
import com.lorlara.camp.activity.OrderUnpayBeforePayActivity;
import com.lorlara.camp.phone.Phone;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Signing up for a camp: its period, campers, agreement, payment (the stand-in answers unpaid), the order list, paying again, cancelling and deleting. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void signUpLeavesAnUnpaidOrderWhenPaymentIsNotMade() throws Exception {
        Phone.backend();
        Phone.signIn("13900000001", "123456");
        Activity info = Robolectric.buildActivity(CampInfoActivity.class,
                CampInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "c1", "", -1, false)).setup().get();
        Phone.wait(1500);
        Phone.tap(info, R.id.btn_camp_info_buy);
        // The sheet lists the camp's periods by their dates; this row is the period the order is
        // for.
        Phone.tapText(info, "2027-8-8  ~  2027-8-12");
        Phone.tap(info, R.id.btn_bottomsheet_list_confirm);
        Activity campers = Phone.next();
        assertEquals(OrderAddCamperBeforePayActivity.class, campers.getClass());
        Phone.wait(1500);
        // The campers screen repeats the chosen dates, which shows the period reached it.
        assertTrue(Phone.texts(campers).toString(), Phone.texts(campers).toString().contains("参营日期: 2027-8-8  ~  2027-8-12"));
        RecyclerView list = campers.findViewById(R.id.rv_order_add_camper);
        // order/camperlist answers newest first, so row 0 is the account's most recently added
        // camper.
        list.getChildAt(0).findViewById(R.id.cb_selected).performClick();
        Phone.tap(campers, R.id.btn_order_add_camper);
        Phone.wait(1000);
        Activity agreement = Phone.next();
        assertEquals(AgreementActivity.class, agreement.getClass());
        Phone.tap(agreement, R.id.cb_agreement);
        Phone.tap(agreement, R.id.btn_agreement_agree);
        Phone.wait(1000);
        Activity unpaid = Phone.next();
        assertEquals(OrderUnpayBeforePayActivity.class, unpaid.getClass());
        assertTrue(Phone.texts(unpaid).toString(), Phone.texts(unpaid).contains("可用余额50元"));
        // the coupon chosen on the order (the first, 新人券) is taken off
        assertEquals("-￥100", ((TextView) unpaid.findViewById(R.id.tv_order_unpay_coupon)).getText().toString());
        // WeChat is chosen and paid; the assertion expects the payment to come back as cancel,
        // which leaves the order unpaid.
        Phone.tap(unpaid, R.id.ll_order_pay_wechat);
        Phone.tap(unpaid, R.id.btn_order_unpay_pay);
        Phone.wait(1000);
        assertEquals("cancel", Pingpp.answer);
        Phone.pay(unpaid);
        // The list reads my/order/list; 2027-08-08开营 comes from the order's CampStartTime, which
        // is the term's start date.
        Activity orders = Robolectric.buildActivity(OrderListActivity.class, OrderListActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        Phone.wait(1500);
        assertTrue(Phone.texts(orders).toString(), Phone.texts(orders).contains("2027-08-08开营"));
        Phone.tapText(orders, "去付款");
        Phone.wait(1000);
        Activity payAgain = Phone.next();
        assertEquals(OrderUnpayBeforePayActivity.class, payAgain.getClass());
        assertTrue(Phone.texts(payAgain).toString(), Phone.texts(payAgain).contains("可用余额50元"));
        // The amount to pay again is the order's OrderPrice, which already has the coupon taken
        // off: createorder turned the coupon's 100 yuan into 10000 fen off the price, leaving 1880
        // yuan.
        assertEquals("￥1880", ((TextView) payAgain.findViewById(R.id.tv_order_unpay_actual_price)).getText().toString());
        // 取消 on an unpaid order closes it (status 0 to 3), and only orders in status 3, 6 or 10
        // may be deleted, so cancelling has to come first; 删除 then asks for confirmation in a
        // dialog.
        Phone.tapText(orders, "取消");
        Phone.wait(1000);
        Phone.tapText(orders, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_dbtn_submit).performClick();
        Phone.wait(1000);
        assertFalse(Phone.texts(orders).toString(), Phone.texts(orders).contains("2027-08-08开营"));
    }

    @Test
    public void orderConfirmationOpensForTheCamp() throws Exception {
        Phone.backend();
        Phone.signIn("13900000001", "123456");
        CampInfoActivity info = Robolectric.buildActivity(CampInfoActivity.class,
                CampInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "c1", "", -1, false)).setup().get();
        Phone.wait(1500);
        // info.campDetail is the detail the camp page loaded, so the wait above must pass before
        // it is read.
        Activity order = Robolectric.buildActivity(OrderConfirmActivity.class,
                OrderConfirmActivity.newIntent(RuntimeEnvironment.getApplication(), "c1", info.campDetail)).setup().get();
        Phone.wait(1500);
        assertTrue(Phone.texts(order).toString(), Phone.texts(order).contains("黄山户外探索营"));
    }

    @Test
    public void familyCampIsBookedForTheChosenFamilySizeWithNewAdults() throws Exception {
        Phone.backend();
        Phone.signIn("13900000001", "123456");
        Activity main = Phone.launch();
        Phone.wait(1500);
        Phone.tapText(main, "千岛湖亲子露营");
        Activity info = Phone.next();
        Phone.wait(1500);
        Phone.tap(info, R.id.btn_camp_info_buy);
        // The family size is chosen in a dialog opened from the sheet's current size, 1大1小. With
        // 2大1小 the sheet shows that size's price, ￥1880, which createorder takes from the term's
        // parentalPrices instead of multiplying price by count.
        Phone.tapText(info, "1大1小");
        Phone.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2大1小");
        assertTrue(Phone.texts(info).toString(), Phone.texts(info).contains("余量: 10     ￥1880"));
        Phone.tapText(info, "2027-5-1  ~  2027-5-2");
        Phone.tap(info, R.id.btn_bottomsheet_list_confirm);
        // The started intent is built into a controller so the test can pause and resume the
        // campers screen; the test relies on that round trip, like returning from the edit screen,
        // to show each new adult.
        ActivityController<OrderAddCamperBeforePayActivity> screen = Robolectric.buildActivity(OrderAddCamperBeforePayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity campers = screen.get();
        Phone.wait(1500);
        for (String adult : new String[] {"李大明", "王丽"}) {
            Phone.tapText(campers, "+ 添加营员");
            Activity edit = Phone.next();
            Phone.type(edit, R.id.et_edit_camper_name, adult);
            Phone.tap(edit, R.id.rb_edit_camper_adult);
            Phone.tap(edit, R.id.btn_edit_camper_save);
            Phone.wait(1000);
            screen.pause().resume();
            Phone.wait(1000);
        }
        RecyclerView list = campers.findViewById(R.id.rv_order_add_camper);
        // The two new adults come first in the newest-first list, and row 2 is the account's
        // existing camper; ticking it makes (3/3).
        list.getChildAt(2).findViewById(R.id.cb_selected).performClick();
        assertTrue(Phone.texts(campers).toString(), Phone.texts(campers).contains("(3/3)"));
        assertTrue(Phone.texts(campers).contains("1880"));
        Phone.tap(campers, R.id.btn_order_add_camper);
        Phone.wait(1000);
        Activity agreement = Phone.next();
        assertEquals(AgreementActivity.class, agreement.getClass());
        Phone.tap(agreement, R.id.cb_agreement);
        Phone.tap(agreement, R.id.btn_agreement_agree);
        Phone.wait(1000);
        // The pay screen shows the family price rather than three times one camper's price.
        assertEquals("￥1880", ((TextView) Phone.next().findViewById(R.id.tv_order_unpay_price)).getText().toString());
    }

    @Test
    public void balanceCoveringThePricePaysTheOrder() throws Exception {
        Phone.backend();
        // 200000 fen is 2000 yuan; it is set before sign-in so that it covers the 1880 yuan order.
        CampBackend.setBalance("13900000001", 200000);
        Phone.signIn("13900000001", "123456");
        Activity main = Phone.launch();
        Phone.wait(1500);
        Phone.tapText(main, "黄山户外探索营");
        Activity info = Phone.next();
        Phone.wait(1500);
        Phone.tap(info, R.id.btn_camp_info_buy);
        Phone.tapText(info, "2027-8-8  ~  2027-8-12");
        Phone.tap(info, R.id.btn_bottomsheet_list_confirm);
        Activity campers = Phone.next();
        Phone.wait(1500);
        ((RecyclerView) campers.findViewById(R.id.rv_order_add_camper)).getChildAt(0).findViewById(R.id.cb_selected).performClick();
        Phone.tap(campers, R.id.btn_order_add_camper);
        Phone.wait(1000);
        Activity agreement = Phone.next();
        Phone.tap(agreement, R.id.cb_agreement);
        Phone.tap(agreement, R.id.btn_agreement_agree);
        Phone.wait(1000);
        // applypay sees that the balance covers the price, marks the order paid and answers 10001,
        // after which the complete screen opens.
        Phone.tap(Phone.next(), R.id.btn_order_unpay_pay);
        Phone.wait(2500);
        Activity done = Phone.next();
        assertEquals(OrderBuyCompleteActivity.class, done.getClass());
        Phone.wait(1500);
        assertTrue(Phone.texts(done).toString(), Phone.texts(done).contains("余额支付"));
        Phone.tapText(main, "我的");
        Phone.wait(1000);
        Phone.tap(main, R.id.ll_my_wallet);
        Activity wallet = Phone.next();
        Phone.wait(1500);
        // 120.00 is the 2000.00 set, less the 1880.00 the order came to, because markPaid takes
        // the order's BalancePrice off the account.
        assertTrue(Phone.texts(wallet).toString(), Phone.texts(wallet).toString().contains("120.00"));
        Phone.tap(main, R.id.ripple_my_camp);
        Activity camps = Phone.next();
        Phone.wait(1500);
        // markPaid also adds the order's term to the account's camps, which 我的营地 lists by its
        // start date.
        assertTrue(Phone.texts(camps).toString(), Phone.texts(camps).contains("2027-08-08开营"));
    }
}
