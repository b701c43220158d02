/*
 * Receives the result of creating a mini-program photo order while a progress dialog shows. It
 * either opens the pay dialog for the order or goes straight to the photo detail.
 */
package com.lorlara.module_campsphoto.ui.activity;

import com.blankj.utilcode.util.LogUtils;
import com.lorlara.module_campsphoto.api.result.CampsFxPayResult;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

class FxPayOrderCallback extends ProgressDialogCallBack<CampsFxPayResult> {
    final DragPhotoBuyActivity activity;
    final float price;
    final int position;

    FxPayOrderCallback(DragPhotoBuyActivity activity, IProgressDialog subscriber, int position, float price) {
        super(subscriber);
        this.activity = activity;
        this.position = position;
        this.price = price;
    }

    @Override
    public void onSuccess(CampsFxPayResult campsFxPayResult) {
        // Orders already paid through agency 10 skip the pay dialog
        if (campsFxPayResult.getPhotoOrderPayAgency() != 10 || campsFxPayResult.getPhotoOrderPayStatus() != 1) {
            // For example, agency 3 with status 1 still opens the dialog, because the dialog is
            // skipped only when both values match. The price shown is the one given to the
            // constructor, not a value from the result.
            DialogHelper.getInstance().showPayDialog(activity, this.price, 0.0f, new FxPayChannelListener(this,campsFxPayResult));
        } else {
            // Loads the photo detail at the stored pager position for the returned order.
            activity.fetchPhotoDetail(this.position, campsFxPayResult.getPhotoOrderId());
        }
    }


    @Override
    public void onError(ApiException aVar) {
        // Logs a tag and then defers to the superclass, which handles the error for the progress
        // dialog.
        LogUtils.dTag("fxpayOrderFromH5", "photoerror:");
        super.onError(aVar);
    }
}
