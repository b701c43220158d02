/*
 * Reacts to the option chosen in the pay dialog for a charge order built by ChargeOrderCallback.
 * Only the cb_we_chat id acts: it dismisses the dialog, shows the activity's loading dialog,
 * records the error code and order id in the activity's pending fields, and hands the prefilled
 * WAndZOrderEntity to WxPayHelper.payOrder. Other ids and onClose leave everything unchanged.
 */
package com.lorlara.module_campsphoto.ui.activity;

import androidx.annotation.IdRes;

import com.lorlara.library_base.bean.WAndZOrderEntity;
import com.lorlara.library_base.utils.WxPayHelper;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.api.result.CampsPayResult;
import com.lorlara.module_campsphoto.utils.DialogHelper;

class WechatPayListener implements DialogHelper.PayCallback {
    final ChargeOrderCallback chargeOrderCallback;
    final CampsPayResult.ChargeBean bean;
    final WAndZOrderEntity entity;

    WechatPayListener(ChargeOrderCallback chargeOrderCallback, CampsPayResult.ChargeBean bean, WAndZOrderEntity entity) {
        this.chargeOrderCallback = chargeOrderCallback;
        this.bean = bean;
        this.entity = entity;
    }

    @Override
    public void onPayTypeChecked(@IdRes int id, boolean checked) {
        if (id == R.id.cb_we_chat) {
            DialogHelper.getInstance().dismiss();
            chargeOrderCallback.activity.showLoadingDialog();
            chargeOrderCallback.activity.pendingErrorCode = chargeOrderCallback.errorCode;
            chargeOrderCallback.activity.pendingErrorMessage = bean.getPhotoOrderId();
            WxPayHelper.getInstance().payOrder(entity);
        }
    }

    @Override
    public void onClose() {
    }
}
