package com.lorlara.library_base.ui.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlara.library_base.R;

/**
 * The bouncing loading picture of the status pages as a view of its own; it animates while it is
 * shown and attached.
 */
public class DefaultLoadingView extends FrameLayout {

    private final ImageView loadingImage;
    private final LoadingAnimator animator = new LoadingAnimator();

    public DefaultLoadingView(Context context) {
        this(context, null);
    }

    public DefaultLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingImage = new ImageView(context);
        loadingImage.setBackgroundResource(R.mipmap.ic_status_loading1);
        addView(loadingImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (loadingImage != null) {
            update();
        }
    }

    private void update() {
        if (isShown() && isAttachedToWindow()) {
            animator.start(loadingImage);
        } else {
            animator.stop();
        }
    }
}
