package com.lorlara.module_campsphoto.ui.activity;

import com.blankj.utilcode.util.m_2;
import com.lorlara.library_base.config.AppConfig;
import com.lorlara.module_campsphoto.api.request.CampsCheckPhotoOrderRequest;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.zhouyou.http.a;
import com.zhouyou.http.j.e_2;

/**
 * Confirm dialog callback asking whether a payment went through; confirm checks the order with the
 * server, cancel reloads the photo.
 */
class PhotoOrderCheckCallback implements DialogHelper.ConfirmCallback {
    final DragPhotoBuyActivity activity;
    final String orderId;

    final int position;

    PhotoOrderCheckCallback(DragPhotoBuyActivity activity, String str, int i) {
        this.activity = activity;
        this.orderId = str;
        this.position = i;
    }

    @Override
    public void onConfirm() {
        CampsCheckPhotoOrderRequest campsCheckPhotoOrderRequest = new CampsCheckPhotoOrderRequest();
        campsCheckPhotoOrderRequest.setOrderId(this.orderId);
        e_2 postRequest = a.C("api/mobile/v1/order/detail");
        postRequest.a(AppConfig.BASE_URL);
        // The request body goes as JSON in one "data" field.
        postRequest.j("data", m_2.i(campsCheckPhotoOrderRequest));
        // The request is tied to the activity's disposables so it can be dropped with the
        // activity.
        activity.addDisposable(postRequest.q(new PhotoOrderDetailCallback(this)));
    }


    @Override
    public void cancel() {
        // Cancel skips the server check and simply refreshes the photo detail.
        activity.fetchPhotoDetail(this.position, this.orderId);
    }
}
