// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: an Observer that shows a progress dialog and reports ApiException.
package com.zhouyou.http.subsciber;

import android.app.Dialog;
import android.content.Context;

import com.zhouyou.http.exception.ApiException;

import io.reactivex.rxjava3.observers.DisposableObserver;

public abstract class ProgressSubscriber<T> extends DisposableObserver<T> {
    private final IProgressDialog progressDialog;
    private Dialog dialog;

    /**
     * The context is not kept and the dialog gets no cancel listener, so cancelling the dialog
     * leaves the request running, unlike RxEasyHttp.
     */
    public ProgressSubscriber(Context context, IProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onStart() {
        if (dialog == null && progressDialog != null) {
            dialog = progressDialog.getDialog();
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    public void onError(ApiException e) {
        dismissProgress();
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
