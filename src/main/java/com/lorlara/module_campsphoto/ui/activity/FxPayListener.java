/*
 * Reacts to the option chosen in the pay dialog for a CampsFxPayResult order. Only the cb_we_chat
 * id does anything: it closes the dialog, shows the activity's loading dialog, stores the error
 * code and order id on the activity, then calls launchMiniProgram with the result's mini app id
 * and path.
 */
package com.lorlara.module_campsphoto.ui.activity;

import androidx.annotation.IdRes;

import com.lorlara.library_base.utils.WxPayHelper;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.api.result.CampsFxPayResult;
import com.lorlara.module_campsphoto.utils.DialogHelper;

class FxPayListener implements DialogHelper.PayCallback {
    final FxPayCallback fxPayCallback;
    final CampsFxPayResult result;

    FxPayListener(FxPayCallback fxPayCallback, CampsFxPayResult result) {
        this.fxPayCallback = fxPayCallback;
        this.result = result;
    }

    @Override
    public void onPayTypeChecked(@IdRes int id, boolean checked) {
        if (id == R.id.cb_we_chat) {
            DialogHelper.getInstance().dismiss();
            fxPayCallback.activity.showLoadingDialog();
            // Set before the launch, so the values are on the activity by the time control leaves
            // this listener.
            fxPayCallback.activity.pendingErrorCode = fxPayCallback.errorCode;
            fxPayCallback.activity.pendingErrorMessage = result.getPhotoOrderId();
            WxPayHelper.getInstance().launchMiniProgram(result.getMinAppId(), result.getPath());
        }
    }

    @Override
    public void onClose() {

    }
}
