package com.lorlara.module_campsphoto.ui.activity;

import com.lorlara.module_campsphoto.api.result.CampsPhotoOrderDetailResult;
import com.zhouyou.http.e.f_2;
import com.zhouyou.http.f.a;

/**
 * Handles the check after cancel. An unpaid result does nothing, and only a failed request brings
 * the paid dialog back.
 */
class OrderDetailPollCallback extends f_2<CampsPhotoOrderDetailResult> {

    final OrderCheckCallback orderCheckCallback;

    OrderDetailPollCallback(OrderCheckCallback orderCheckCallback) {
        this.orderCheckCallback = orderCheckCallback;
    }

    @Override
    public void onSuccess(CampsPhotoOrderDetailResult result) {
        // An unpaid result is dropped without any follow-up.
        if (result.getPayStatus() == 1) {
            orderCheckCallback.activity.loadBatchDetail(orderCheckCallback.errorCode,
                    orderCheckCallback.orderId);
        }
    }

    @Override
    public void onError(a exception) {
        orderCheckCallback.activity.showPaidDialog(orderCheckCallback.errorCode,
                orderCheckCallback.orderId);
    }

}
