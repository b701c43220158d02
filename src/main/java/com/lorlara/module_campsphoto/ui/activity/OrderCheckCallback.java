/*
 * Answers a confirm dialog for one order by posting the order id, as JSON in a data parameter, to
 * api/mobile/v1/order/detail on the vschool base URL. Confirming and cancelling send the same
 * request and differ only in how the reply is handled. onConfirm uses OrderDetailSuccessCallback,
 * which shows the paid dialog again when the order is still unpaid. cancel uses
 * OrderDetailPollCallback, which does nothing in that case.
 */
package com.lorlara.module_campsphoto.ui.activity;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.module_campsphoto.api.request.CampsCheckPhotoOrderRequest;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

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
        BaseRequest detailRequest = EasyHttp.post("api/mobile/v1/order/detail");
        detailRequest.baseUrl(AppConfig.vschoolBaseUrl);
        detailRequest.params("data", GsonUtils.toJson(request));
        activity.addDisposable(((PostRequest) detailRequest).execute(new OrderDetailSuccessCallback(this)));
    }

    @Override
    public void cancel() {
        CampsCheckPhotoOrderRequest request = new CampsCheckPhotoOrderRequest();
        request.setOrderId(orderId);
        BaseRequest detailRequest = EasyHttp.post("api/mobile/v1/order/detail");
        detailRequest.baseUrl(AppConfig.vschoolBaseUrl);
        detailRequest.params("data", GsonUtils.toJson(request));
        // Unlike onConfirm, an unpaid reply here leads to no further dialog.
        activity.addDisposable(((PostRequest) detailRequest).execute(new OrderDetailPollCallback(this)));
    }

}
