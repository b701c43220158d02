package com.lorlara.module_campsphoto.ui.activity;

import com.lorlara.module_campsphoto.api.result.CampsPhotoOrderDetailResult;
import com.zhouyou.http.e.f_2;
import com.zhouyou.http.f.a;

/**
 * Handles the check after confirm. Anything other than status 1, or a failed request, shows the
 * paid dialog again so the user can retry.
 */
class OrderDetailSuccessCallback extends f_2<CampsPhotoOrderDetailResult> {

    final OrderCheckCallback orderCheckCallback;

    OrderDetailSuccessCallback(OrderCheckCallback orderCheckCallback) {
        this.orderCheckCallback = orderCheckCallback;
    }

    @Override
    public void onSuccess(CampsPhotoOrderDetailResult result) {
        // Only pay status 1 counts as paid.
        if (result.getPayStatus() == 1) {
            orderCheckCallback.activity.loadBatchDetail(orderCheckCallback.errorCode,
                    orderCheckCallback.orderId);
        } else {
            orderCheckCallback.activity.showPaidDialog(orderCheckCallback.errorCode,
                    orderCheckCallback.orderId);
        }
    }

    @Override
    public void onError(a exception) {
        orderCheckCallback.activity.showPaidDialog(orderCheckCallback.errorCode,
                orderCheckCallback.orderId);
    }
}
