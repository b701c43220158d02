/*
 * Base for dialogs with a transparent, unpadded window, a 0.7 dim and a fixed width from
 * Dimens.dialogWidth. onCreate sets the subclass's layout, binds Butter Knife fields and click
 * methods on this dialog, and then calls initView, so subclasses can use their bound views there.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;

import com.lorlara.library_base.config.Dimens;

/**
 * 弹出框基础类
 */
public abstract class BaseDialog extends AppCompatDialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow();
    }


    /**
     * Called from the constructor, before any subclass field initializers or constructor bodies
     * have run, so overrides must not rely on subclass fields.
     */
    protected void setupWindow(){
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        params.width = Dimens.dialogWidth;
        window.setAttributes(params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding happens after setContentView so the views exist, and before initView so the
        // bound fields are non-null there.
        ButterKnife.bind(this,this);
        initView();

    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected abstract void initView();



}
