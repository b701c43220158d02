/*
 * Handles the server's charge-order result for CampImgsActivity while a progress dialog is shown.
 * A result that already reports agency value 10 with pay status 1 skips payment and asks the
 * activity to load the batch detail for that order. Any other result has its credential's wx
 * fields copied into a WAndZOrderEntity. The pay dialog then opens with a WechatPayListener that
 * holds this callback, the bean and the entity.
 */
package com.lorlara.module_campsphoto.ui.activity;

import com.lorlara.library_base.bean.WAndZOrderEntity;
import com.lorlara.module_campsphoto.api.result.CampsPayResult;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

class ChargeOrderCallback extends ProgressDialogCallBack<CampsPayResult.ChargeBean> {
    
    final CampImgsActivity activity;
    /**
     * Passed on unchanged to loadBatchDetail and, through the listener, stored on the activity.
     */
    final int errorCode;

    ChargeOrderCallback(CampImgsActivity activity, IProgressDialog subscriber, int errorCode) {
        super(subscriber);
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void onSuccess(CampsPayResult.ChargeBean bean) {
        // Both checks must hold. For example, agency 10 with status 0 falls through to the payment
        // branch.
        if (bean.getPhotoOrderPayAgency() == 10 && bean.getPhotoOrderPayStatus() == 1) {
            activity.loadBatchDetail(errorCode, bean.getPhotoOrderId());
        } else {
            CampsPayResult.ChargeBean.CredentialBean.WxBean wxBean =
                    bean.getCredential().getWx();
            WAndZOrderEntity entity = new WAndZOrderEntity();
            entity.setAppid(wxBean.getAppid());
            entity.setNoncestr(wxBean.getNoncestr());
            entity.setPartnerid(wxBean.getPartnerid());
            entity.setPrepayid(wxBean.getPrepayid());
            entity.setSign(wxBean.getSign());
            // The numeric timestamp is turned into a String before it goes into the entity.
            entity.setTimestamp(String.valueOf(wxBean.getTimestamp()));
            DialogHelper.getInstance().showPayDialog(activity, (float) bean.getAmount(),
                    0.0F, new WechatPayListener(this, bean, entity));
        }
    }

    @Override
    public void onError(ApiException exception) {
        super.onError(exception);
    }
}
