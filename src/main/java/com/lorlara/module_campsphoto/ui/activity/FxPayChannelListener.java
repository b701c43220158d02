/*
 * Handles the choice made in the pay dialog for an order that is paid through a WeChat mini
 * program. On the WeChat option it closes the dialog, shows loading, records the photo position
 * and order id in the activity, and then launches the mini program with the app id and path from
 * the order result.
 */
package com.lorlara.module_campsphoto.ui.activity;

import androidx.annotation.IdRes;

import com.lorlara.library_base.utils.WxPayHelper;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.api.result.CampsFxPayResult;
import com.lorlara.module_campsphoto.utils.DialogHelper;

class FxPayChannelListener implements DialogHelper.PayCallback {
    final FxPayOrderCallback callback;
    final CampsFxPayResult result;

    FxPayChannelListener(FxPayOrderCallback callback, CampsFxPayResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onPayTypeChecked(@IdRes int resId, boolean isChecked) {
        // Only the WeChat checkbox triggers anything; any other id is ignored.
        if (resId == R.id.cb_we_chat) {
            DialogHelper.getInstance().dismiss();
            callback.activity.showLoadingDialog();
            // The position and order id are stored on the activity before the app is left, so they
            // are available when the payment flow comes back.
            callback.activity.pendingErrorType=callback.position;
            callback.activity.pendingErrorMessage=result.getPhotoOrderId();WxPayHelper.getInstance().launchMiniProgram(result.getMinAppId(), result.getPath());
        }
    }

    /**
     * Closing the dialog does nothing here.
     */
    @Override
    public void onClose() {

    }
}
