/*
 * Reuses EditTextActivity's edit screen for an order's invite code. Instead of returning the text
 * at once, save first sends it to the server with the order's "orderId" extra. Only when the
 * server answers with code 0 does it pass the text to the parent's save, which returns it as the
 * result.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorlara.camp.api.Api;
import com.lorlara.camp.bean.HttpResult;

import rx.Subscriber;

/**
 * Edits a text that belongs to an order (the invite code of a bought order): the server takes it
 * before it is returned as the result.
 */
public class CommonEditTextActivity extends EditTextActivity {

    /**
     * Builds the parent's intent, then retargets it to this class and adds the order id and type.
     */
    public static Intent newIntent(Context context, String title, String text, String hint, String orderId, int type) {
        return EditTextActivity.newIntent(context, title, text, hint).setClass(context, CommonEditTextActivity.class)
                .putExtra("orderId", orderId).putExtra("type", type);
    }

    @Override
    protected void save(final String text) {
        // Empty text is refused before any request is made, and the screen stays open.
        if (TextUtils.isEmpty(text)) {
            showWarningToast("请输入邀请码");
            return;
        }
        showLoading();
        Api.getInstance().addInviteCode(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    // The parent's save sets RESULT_OK with the text and closes. The outer-class
                    // qualifier is needed because this runs inside the anonymous subscriber.
                    CommonEditTextActivity.super.save(text);
                } else {
                    showErrorToast(result.getMsg());
                }
            }
        }, getIntent().getStringExtra("orderId"), text);
    }
}
