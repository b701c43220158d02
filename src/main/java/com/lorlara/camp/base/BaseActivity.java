/*
 * Shared helpers for the app's activities: toast wrappers that hand text to ToastUtil, a LoadToast
 * progress bar, a loading dialog that can be cancellable or not, and swapping a fragment into a
 * container view. Each loading widget is kept in a field so its close method can reach it, and
 * onDestroy closes the dialog so it does not outlive the activity.
 */
package com.lorlara.camp.base;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.lorlara.camp.R;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.ToastUtil;

import net.steamcrafted.loadtoast.LoadToast;

public class BaseActivity extends AppCompatActivity{
    /**
     * Only the LoadToast from the latest showProgressBar call is kept, so closeProgressBar hides
     * only that one.
     */
    private LoadToast lt;
    /**
     * Null until showLoading runs and null again after closeLoading; the show methods test it with
     * isShowing so a second call while a dialog is up does nothing.
     */
    private ACProgressFlower dialog;
    private FragmentManager fm;

    public void showToast(String message){
        ToastUtil.show(getApplicationContext() , message);
    }

    public void showWarningToast(String message){
        ToastUtil.showWarning(message);
    }

    public void showErrorToast(String message){
        ToastUtil.showError(message);
    }

    public void showSuccessToast(String message){
        ToastUtil.showSuccess(message);
    }

    //弹出进度条
    public void showProgressBar(String message){
        lt = new LoadToast(this);
        lt.setText(message);
        lt.setTranslationY(DensityUtil.dip2px(this,100f));
        lt.setTextColor(this.getResources().getColor(R.color.btg_global_black));
        lt.show();
    }
    //弹出loading,自定义
    public void showLoading(){
        // A new dialog is built when none exists or the old one was dismissed or cancelled
        // elsewhere; a call while one is showing is a no-op.
        if (dialog == null || !dialog.isShowing()){
            dialog = new ACProgressFlower.Builder(this)
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .sizeRatio(0.2f)
                    .fadeColor(Color.DKGRAY)
                    .build();
            dialog.show();
        }
    }

    public void showLoading(boolean b){
        if (dialog == null || !dialog.isShowing()){
            dialog = new ACProgressFlower.Builder(this)
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .sizeRatio(0.2f)
                    .fadeColor(Color.DKGRAY)
                    .build();
            // With b false, a back press does not cancel the dialog, so it stays until
            // closeLoading runs.
            dialog.setCancelable(b);
            dialog.show();
        }
    }

    public void closeLoading(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog.cancel();
            // Clearing the field lets the next showLoading build a new dialog instead of keeping a
            // reference to a dismissed one.
            dialog = null;
        }
    }

    public void closeProgressBar(){
        if (lt != null)
            lt.hide();
    }

    public void showFragment(Fragment fragment , int container){
            if (fm == null)
                fm = getSupportFragmentManager();
            FragmentTransaction tm= fm.beginTransaction();
            tm.replace(container , fragment);
            // With a null back-stack name, the Back button undoes this replace and brings back the
            // previous fragment in the container.
            tm.addToBackStack(null);
            tm.setCustomAnimations(android.R.anim.slide_in_left , android.R.anim.slide_out_right);
            tm.commit();
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy so a dialog that is still showing is dismissed while
        // the activity still exists.
        closeLoading();
        super.onDestroy();
    }
}
