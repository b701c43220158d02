/*
 * Handles the choice made in the pay dialog for an order paid through the WeChat app. On the
 * WeChat option it closes the dialog, shows loading, records the photo position and order id on
 * the activity, and starts the payment with the prepared order entity.
 */
package com.lorlara.module_campsphoto.ui.activity;

import androidx.annotation.IdRes;

import com.lorlara.library_base.bean.WAndZOrderEntity;
import com.lorlara.library_base.utils.WxPayHelper;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.api.result.CampsPayResult;
import com.lorlara.module_campsphoto.utils.DialogHelper;

class WxPayChannelListener implements DialogHelper.PayCallback {
    final WxPayOrderCallback callback;
    final CampsPayResult.ChargeBean bean;
    final WAndZOrderEntity entity;

    WxPayChannelListener(WxPayOrderCallback callback, CampsPayResult.ChargeBean chargeBean, WAndZOrderEntity wAndZOrderEntity) {
        this.callback = callback;
        this.bean = chargeBean;
        this.entity = wAndZOrderEntity;
    }

    @Override
    public void onPayTypeChecked(@IdRes int resId, boolean isChecked) {
        // Only the WeChat checkbox triggers a payment; any other id is ignored.
        if (resId == R.id.cb_we_chat) {
            DialogHelper.getInstance().dismiss();
            // The position and order id are stored before payOrder leaves the app, so they are
            // available when the payment result comes back.
            callback.activity.showLoadingDialog();callback.activity.pendingErrorType=callback.position;
            callback.activity.pendingErrorMessage=bean.getPhotoOrderId();
            WxPayHelper.getInstance().payOrder(entity);
        }
    }


    /**
     * Closing the dialog does nothing here.
     */
    @Override
    public void onClose() {

    }
}
