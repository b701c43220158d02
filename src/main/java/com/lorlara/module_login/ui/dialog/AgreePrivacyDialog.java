/*
 * Shows a centred, non-cancelable dialog with a privacy-protocol text that has tappable links, a
 * confirm button and a cancel button. The confirm label goes into the fragment arguments as well
 * as a field, so a dialog the system rebuilds can read it back in initViews. Confirm calls the
 * optional callback and then dismisses; cancel only dismisses.
 */
package com.lorlara.module_login.ui.dialog;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.lorlara.library_base.base.BaseDialogFragment;
import com.lorlara.library_base.base.EmptyVM;
import com.lorlara.library_base.utils.PrivacyProtocolText;
import com.lorlara.library_base.utils.ScreenUtils2;
import com.lorlara.module_login.R;
import com.lorlara.module_login.databinding.LoginDialogAgreePrivacyBinding;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 隐私政策类
 */
public final class AgreePrivacyDialog extends BaseDialogFragment<LoginDialogAgreePrivacyBinding, EmptyVM> {
    /**
     * Shown on the confirm button c; must be non-null, because the constructor overwrites this
     * default. Read back from the arguments when the view is built.
     */
    private String content = "";
    /**
     * Optional and not kept in the arguments, so a dialog rebuilt through the no-arg constructor
     * has no callback, and confirm only dismisses it.
     */
    private AgreePrivacyDialog.OnClickSureCallBack callback;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    
    // 构造器 (the content is kept in the arguments, so the dialog the system rebuilds shows it again)
    public AgreePrivacyDialog(String content) {
        super();
        this.content = content;
        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);
    }

    // The system rebuilds the dialog with this one, after a rotation or a restored process
    public AgreePrivacyDialog() {
        super();
    }

    public final void setOnClickSureCallBack(final AgreePrivacyDialog.OnClickSureCallBack mOnClickSureCallBack) {
        this.callback = mOnClickSureCallBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_agree_privacy;
    }

    @Override
    public int getWindowWidth() {
        // The width is the screen width minus 80pt converted to pixels, or 0 when no activity is
        // attached. For example, a 1080px screen where 80pt maps to 240px gives an 840px-wide
        // dialog.
        return this.getBaseActivity() == null ? 0 : com.lorlara.library_base.utils.ScreenUtils2.getScreenWidth(this.getBaseActivity()) - com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(80.0F);
    }

    
    @Override
    public void initViews() {
        // LinkMovementMethod makes the link spans in the protocol text respond to taps, and the
        // transparent highlight hides the colour shown while a link is pressed.
        this.getBinding().b.setMovementMethod(LinkMovementMethod.getInstance());
        this.getBinding().b.setHighlightColor(this.getResources().getColor(R.color.transparent));
        this.getBinding().b.setText(new PrivacyProtocolText().buildPrivacyProtocolLinks(this.getBaseActivity()));
        // The arguments take priority over the field; if the key is missing, the field's current
        // value is kept.
        if (this.getArguments() != null) {
            this.content = this.getArguments().getString("content", this.content);
        }
        this.getBinding().c.setText(this.content);           
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Listeners are attached here, once the binding exists: c confirms and a cancels.
        this.getBinding().c.setOnClickListener((view) -> {
            onSureClicked(AgreePrivacyDialog.this, view);
        });
        this.getBinding().a.setOnClickListener((view) -> {
            onCancelClicked(AgreePrivacyDialog.this, view);
        });
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public boolean isOutsideCancelable() {
        // Neither a touch outside the dialog nor the back key closes it, so it closes only through
        // its two buttons.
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
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }
    
    /**
     * The callback runs before dismiss, so it executes while the dialog is still attached.
     */
    private static final void onSureClicked(final AgreePrivacyDialog dialog, View it) {
        if (dialog.callback != null) {
            dialog.callback.onClickSure();
        }

        dialog.dismiss();
    }

    private static final void onCancelClicked(AgreePrivacyDialog dialog, View it) {
        dialog.dismiss();
    }
    
    
    public interface OnClickSureCallBack {
        void onClickSure();
    }
    
}
