/*
 * Handles the order-detail reply sent after the confirm dialog is confirmed. Pay status 1 loads
 * the batch detail for the order. Any other status, and any request error, calls showPaidDialog
 * with the same error code and order id.
 */
package com.lorlara.module_campsphoto.ui.activity;

import com.lorlara.module_campsphoto.api.result.CampsPhotoOrderDetailResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

class OrderDetailSuccessCallback extends SimpleCallBack<CampsPhotoOrderDetailResult> {

    final OrderCheckCallback orderCheckCallback;

    OrderDetailSuccessCallback(OrderCheckCallback orderCheckCallback) {
        this.orderCheckCallback = orderCheckCallback;
    }

    @Override
    public void onSuccess(CampsPhotoOrderDetailResult result) {
        // Only exactly 1 counts here. For example, status 2 takes the else branch.
        if (result.getPayStatus() == 1) {
            orderCheckCallback.activity.loadBatchDetail(orderCheckCallback.errorCode,
                    orderCheckCallback.orderId);
        } else {
            orderCheckCallback.activity.showPaidDialog(orderCheckCallback.errorCode,
                    orderCheckCallback.orderId);
        }
    }

    @Override
    public void onError(ApiException exception) {
        orderCheckCallback.activity.showPaidDialog(orderCheckCallback.errorCode,
                orderCheckCallback.orderId);
    }
}
