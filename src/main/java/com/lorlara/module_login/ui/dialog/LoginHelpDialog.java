/*
 * Shows a centred help dialog that a touch outside or the back key cannot close, so it closes only
 * when a is clicked. Its width is the screen width minus 80pt, or 0 when no activity is attached.
 */
package com.lorlara.module_login.ui.dialog;

import android.view.Gravity;
import android.view.View;

import com.lorlara.library_base.base.BaseDialogFragment;
import com.lorlara.library_base.base.EmptyVM;
import com.lorlara.library_base.utils.ScreenUtils2;
import com.lorlara.module_login.R;
import com.lorlara.module_login.databinding.LoginDialogHelpBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginHelpDialog extends BaseDialogFragment<LoginDialogHelpBinding, EmptyVM> {
    public Map<Integer, View> viewCache = new LinkedHashMap();
    
    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_help;
    }

    @Override
    public void initViews() {
        
    }

    @Override
    public void initListeners() {
        
    }

    @Override
    public void initData() {
        // The listener is attached in initData because the binding exists by then; a is the
        // dialog's only way to close.
        this.getBinding().a.setOnClickListener((view) -> {
            onCloseClicked(LoginHelpDialog.this, view);
        });
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public boolean isOutsideCancelable() {
        return false;
    }

    @Override
    public boolean isBackCancelable() {
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getWindowWidth() {
        // The same width rule as the privacy dialog: the screen width minus 80pt in pixels, for
        // example 1080 − 240 = 840px, or 0 when there is no activity.
        return this.getBaseActivity() == null ? 0 : com.lorlara.library_base.utils.ScreenUtils2.getScreenWidth(this.getBaseActivity()) - com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(80.0F);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears viewCache after the base class has torn down the view.
        this.clearViews();
    }

    private static final void onCloseClicked(LoginHelpDialog dialog, View it) {
        dialog.dismiss();
    }
}
