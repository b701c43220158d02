/*
 * Handles the order-detail response for PhotoOrderCheckCallback. A paid order opens the photo
 * detail; an unpaid order or a failed request shows the pay confirmation again.
 */
package com.lorlara.module_campsphoto.ui.activity;

import com.lorlara.module_campsphoto.api.result.CampsPhotoOrderDetailResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

class PhotoOrderDetailCallback extends SimpleCallBack<CampsPhotoOrderDetailResult> {
    final PhotoOrderCheckCallback callback;

    PhotoOrderDetailCallback(PhotoOrderCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(CampsPhotoOrderDetailResult campsPhotoOrderDetailResult) {
        // A pay status of 1 counts as paid; any other value, such as 0, asks the user again.
        if (campsPhotoOrderDetailResult.getPayStatus() == 1) {
            callback.activity.fetchPhotoDetail(callback.position, callback.orderId);
        } else {
            callback.activity.showPayConfirmDialog(callback.position, callback.orderId);
        }
    }


    /**
     * A failed check is treated like an unpaid order, so the user can confirm again.
     */
    @Override
    public void onError(ApiException aVar) {
        callback.activity.showPayConfirmDialog(callback.position, callback.orderId);
    }
}
