/*
 * Backs a confirm dialog about a photo order. Confirming asks the server for the order's detail
 * and passes the answer to PhotoOrderDetailCallback. Cancelling opens the photo detail for the
 * stored pager position and order id without checking.
 */
package com.lorlara.module_campsphoto.ui.activity;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.module_campsphoto.api.request.CampsCheckPhotoOrderRequest;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

class PhotoOrderCheckCallback implements DialogHelper.ConfirmCallback {
    final DragPhotoBuyActivity activity;
    final String orderId;

    final int position;

    PhotoOrderCheckCallback(DragPhotoBuyActivity activity, String str, int i) {
        this.activity = activity;
        this.orderId = str;
        this.position = i;
    }

    /**
     * The order id is sent as JSON in the "data" parameter, and the response handler reads this
     * object's activity, position and order id.
     */
    @Override
    public void onConfirm() {
        CampsCheckPhotoOrderRequest campsCheckPhotoOrderRequest = new CampsCheckPhotoOrderRequest();
        campsCheckPhotoOrderRequest.setOrderId(this.orderId);
        PostRequest postRequest = EasyHttp.post("api/mobile/v1/order/detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(campsCheckPhotoOrderRequest));
        activity.addDisposable(postRequest.execute(new PhotoOrderDetailCallback(this)));
    }


    /**
     * Cancelling skips the server check and loads the photo detail directly.
     */
    @Override
    public void cancel() {
        activity.fetchPhotoDetail(this.position, this.orderId);
    }
}
