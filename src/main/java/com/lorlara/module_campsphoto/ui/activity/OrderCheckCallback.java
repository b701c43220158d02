package com.lorlara.module_campsphoto.ui.activity;

import com.blankj.utilcode.util.m_2;
import com.lorlara.library_base.config.HttpConfig;
import com.lorlara.module_campsphoto.api.request.CampsCheckPhotoOrderRequest;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.zhouyou.http.a;
import com.zhouyou.http.j.b;
import com.zhouyou.http.j.e_2;

/**
 * Dialog callback that asks the order detail endpoint whether payment went through. Confirm and
 * cancel build the same request and differ only in the callback that handles the reply.
 */
class OrderCheckCallback implements DialogHelper.ConfirmCallback {

    final CampImgsActivity activity;
    final String orderId;
    final int errorCode;

    OrderCheckCallback(CampImgsActivity activity, String orderId, int errorCode) {
        this.activity = activity;
        this.orderId = orderId;
        this.errorCode = errorCode;
    }

    @Override
    public void onConfirm() {
        CampsCheckPhotoOrderRequest request = new CampsCheckPhotoOrderRequest();
        request.setOrderId(orderId);
        b detailRequest = a.C("api/mobile/v1/order/detail");
        detailRequest.a(HttpConfig.BASE_URL);
        // The request object is serialized and sent under the single form field "data".
        detailRequest.j("data", m_2.i(request));
        // The subscription is registered with the activity so it can be disposed along with it.
        activity.addDisposable(((e_2) detailRequest).q(new OrderDetailSuccessCallback(this)));
    }

    @Override
    public void cancel() {
        CampsCheckPhotoOrderRequest request = new CampsCheckPhotoOrderRequest();
        request.setOrderId(orderId);
        b detailRequest = a.C("api/mobile/v1/order/detail");
        detailRequest.a(HttpConfig.BASE_URL);
        detailRequest.j("data", m_2.i(request));
        // Cancel also checks the order, because payment may have gone through even after the
        // dialog was dismissed.
        activity.addDisposable(((e_2) detailRequest).q(new OrderDetailPollCallback(this)));
    }

}
