/*
 * Gives fragments the same toast and loading-dialog helpers as the activity base, with the dialog
 * built on the host activity. It also adds a login check through SPFUtil and starts a LeakCanary
 * watch when the fragment is destroyed.
 */
package com.lorlara.camp.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.lorlara.camp.MyApplication;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.ToastUtil;
import com.squareup.leakcanary.RefWatcher;

public class BaseFragment extends Fragment {
    private ACProgressFlower progressDialog;

    /**
     * Returns the host activity's application context, so it only works while the fragment is
     * attached; before attach and after detach, getActivity() is null.
     */
    @Override
    public Context getContext() {
        return getActivity().getApplicationContext();
    }

    public void showWarningToast(String msg){
        ToastUtil.showWarning(msg);
    }

    public void showErrorToast(String msg){
        ToastUtil.showError(msg);
    }

    public void showSuccessToast(String msg){
        ToastUtil.showSuccess(msg);
    }

    public void showLoading(){
        // The dialog is built on getActivity(), so this must be called while the fragment is
        // attached; a call while a dialog is showing does nothing.
        if(progressDialog == null || !progressDialog.isShowing()){
            progressDialog = new ACProgressFlower.Builder(getActivity())
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .sizeRatio(0.2f)
                    .fadeColor(Color.DKGRAY)
                    .build();
            progressDialog.show();
        }
    }

    public void closeLoading2(){
        if(progressDialog != null){
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog.cancel();
                // Clearing the field lets the next showLoading create a new dialog.
                progressDialog = null;
            }
        }
    }

    public boolean isLoggedIn(){
        return SPFUtil.isLoggedIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //检测Fragment内存泄漏
        RefWatcher refWatcher = MyApplication.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }
}
