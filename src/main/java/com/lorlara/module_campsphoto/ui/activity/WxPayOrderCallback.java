/*
 * Receives the result of creating a WeChat app payment for a photo while a progress dialog shows.
 * Unless the order is already paid through agency 10, it copies the WeChat credential fields into
 * an order entity and opens the pay dialog, whose listener later starts the payment. Otherwise it
 * goes straight to the photo detail.
 */
package com.lorlara.module_campsphoto.ui.activity;

import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.bean.WAndZOrderEntity;
import com.lorlara.module_campsphoto.api.result.CampsPayResult;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

class WxPayOrderCallback extends ProgressDialogCallBack<CampsPayResult.ChargeBean> {
    final DragPhotoBuyActivity activity;
    final int position;

    WxPayOrderCallback(DragPhotoBuyActivity activity, IProgressDialog subscriber, int position) {
        super(subscriber);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(CampsPayResult.ChargeBean chargeBean) {
        // Orders already paid through agency 10 skip the pay dialog
        if (chargeBean.getPhotoOrderPayAgency() != 10 || chargeBean.getPhotoOrderPayStatus() != 1) {
            // The credential's WeChat block holds the parameters the payment needs; the code
            // assumes it is present when the dialog path is taken.
            CampsPayResult.ChargeBean.CredentialBean.WxBean wx = chargeBean.getCredential().getWx();
            // Each credential field is copied one to one; only the timestamp changes form, turned
            // into a String, so a timestamp of 1700000000 becomes "1700000000".
            WAndZOrderEntity wAndZOrderEntity = new WAndZOrderEntity();
            wAndZOrderEntity.setAppid(wx.getAppid());
            wAndZOrderEntity.setNoncestr(wx.getNoncestr());
            wAndZOrderEntity.setPartnerid(wx.getPartnerid());
            wAndZOrderEntity.setPrepayid(wx.getPrepayid());
            wAndZOrderEntity.setSign(wx.getSign());
            wAndZOrderEntity.setTimestamp(String.valueOf(wx.getTimestamp()));
            // The amount from the result is cast to float for the dialog, with a second amount of
            // 0; the listener keeps this callback, the charge and the entity for the payment step.
            DialogHelper.getInstance().showPayDialog(activity, (float) chargeBean.getAmount(), 0.0f, new WxPayChannelListener(this,chargeBean, wAndZOrderEntity));
        } else {
            // For an order already paid, the photo detail for the stored position is loaded with
            // the returned order id.
            activity.fetchPhotoDetail(this.position, chargeBean.getPhotoOrderId());
        }
    }


    @Override
    public void onError(ApiException aVar) {
        // Logs under the same tag as the mini-program order callback, then lets the superclass
        // handle the error for the progress dialog.
        LogUtils.dTag("fxpayOrderFromH5", "getOrder:error");
        super.onError(aVar);
    }
}
