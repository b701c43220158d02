/*
 * Handles the order-detail reply sent after the confirm dialog is cancelled. Pay status 1 loads
 * the batch detail for the order, any other status is ignored, and a request error reopens the
 * paid dialog through the activity.
 */
package com.lorlara.module_campsphoto.ui.activity;

import com.lorlara.module_campsphoto.api.result.CampsPhotoOrderDetailResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

class OrderDetailPollCallback extends SimpleCallBack<CampsPhotoOrderDetailResult> {

    final OrderCheckCallback orderCheckCallback;

    OrderDetailPollCallback(OrderCheckCallback orderCheckCallback) {
        this.orderCheckCallback = orderCheckCallback;
    }

    @Override
    public void onSuccess(CampsPhotoOrderDetailResult result) {
        // Any status other than 1, for example 0, leaves the screen as it is.
        if (result.getPayStatus() == 1) {
            orderCheckCallback.activity.loadBatchDetail(orderCheckCallback.errorCode,
                    orderCheckCallback.orderId);
        }
    }

    @Override
    public void onError(ApiException exception) {
        orderCheckCallback.activity.showPaidDialog(orderCheckCallback.errorCode,
                orderCheckCallback.orderId);
    }

}
