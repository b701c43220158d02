/*
 * Shows a one-button notice dialog whose layout is given by getLayoutId. Tapping the button closes
 * it and saves true in shared preferences.
 */
package com.lorlara.module_moment.ui.widget.dialog;

import android.content.Context;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.ui.widget.dialog.BaseDialog;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.R2;

public class ClassMomentCanPublicDialog extends BaseDialog {


    /**
     * Filled in by ClassMomentCanPublicDialog_ViewBinding, which also sends this button's clicks
     * to onClick.
     */
    @BindView(R2.id.tv_know)
    StateButton mTvKnow;

    public ClassMomentCanPublicDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.moment_dialog_class_moment_can_public;
    }

    @Override
    protected void initView() {

    }

    @OnClick(R2.id.tv_know)
    public void onClick() {
        dismiss();
        // Stores true under this key through SPUtils; nothing in this class reads the key or
        // resets it.
        SPUtils.getInstance().put("DYNAMIC_CLASS_CAN_PUBLIC_DIALOG_SHOW",true);
    }
}
