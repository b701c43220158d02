/*
 * Follows the same flow as ChargeOrderCallback, but for a CampsFxPayResult. A result with agency
 * 10 and pay status 1 goes straight to loadBatchDetail with its order id. Any other result opens
 * the pay dialog with the result's amount and an FxPayListener, which starts the payment step
 * later.
 */
package com.lorlara.module_campsphoto.ui.activity;

import com.lorlara.module_campsphoto.api.result.CampsFxPayResult;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

class FxPayCallback extends ProgressDialogCallBack<CampsFxPayResult> {

    final CampImgsActivity activity;
    final int errorCode;

    FxPayCallback(CampImgsActivity activity, IProgressDialog subscriber, int errorCode) {
        super(subscriber);
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void onSuccess(CampsFxPayResult result) {
        if (result.getPhotoOrderPayAgency() == 10 && result.getPhotoOrderPayStatus() == 1) {
            activity.loadBatchDetail(errorCode, result.getPhotoOrderId());
        } else {
            DialogHelper.getInstance().showPayDialog(activity, (float) result.getAmount(),
                    0.0F, new FxPayListener(this, result));
        }
    }

    @Override
    public void onError(ApiException exception) {
        super.onError(exception);
    }
}
