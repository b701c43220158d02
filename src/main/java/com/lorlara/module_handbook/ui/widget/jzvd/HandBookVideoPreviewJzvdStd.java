package com.lorlara.module_handbook.ui.widget.jzvd;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.a;
import com.blankj.utilcode.util.d0;
import com.blankj.utilcode.util.x;
import com.lorlara.library_base.R;
import com.lorlara.module_handbook.ui.activity.HandBookMediaPreviewActivity;

public class HandBookVideoPreviewJzvdStd extends JzvdStd {

    public HandBookVideoPreviewJzvdStd(Context context) {
        super(context);
    }

    public HandBookVideoPreviewJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor applies the custom progress styling; the single-argument one keeps
        // the superclass defaults.
        setupProgressViews();
    }

    private void setupProgressViews() {
        m.setVisibility(GONE);
        i0.setProgressDrawable(x.a(R.drawable.jz_bottom_seek_progress_custom_blue));
        l.setProgressDrawable(x.a(R.drawable.jz_bottom_seek_progress_custom_blue));
        // r must sit in a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) r.getLayoutParams();
        layoutParams.rightMargin = d0.a(20.0F);
        r.setLayoutParams(layoutParams);
    }

    public void hideCover() {
        Activity activity = a.k();
        // Does nothing unless a.k() returns a HandBookMediaPreviewActivity.
        if (activity != null && activity instanceof HandBookMediaPreviewActivity) {
            ((HandBookMediaPreviewActivity) activity).hideVideoCover();
        }
    }

    @Override
    public void e0() {
        // The superclass step runs first; the toolbar and q0 are hidden after it.
        super.e0();
        setToolbarVisible(false);
        q0.setVisibility(GONE);
    }

    @Override
    public void f0() {
        super.f0();
        setToolbarVisible(true);
    }

    public void setToolbarVisible(boolean value) {
        Activity activity = a.k();
        if (activity != null && activity instanceof HandBookMediaPreviewActivity) {
            ((HandBookMediaPreviewActivity) activity).setToolbarVisible(value);
        }
    }


    @Override
    public void o0() {
        super.o0();
        // 状态为 7、8、0 时不隐藏工具栏
        if (a_4 == 7 || a_4 == 8 || a_4 == 0) {
            return;
        }
        // Posted, so the toolbar is hidden after the current call returns rather than during it.
        post(() -> setToolbarVisible(false));
    }


    @Override
    public void z() {
        super.z();
        hideCover();
    }
}
