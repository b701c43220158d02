/*
 * A pull-down refresh header for the SmartRefreshLayout library. It shows three loading icons and
 * a tip line, and swaps their images and text as the layout reports refresh states. While a
 * refresh runs, the icons bounce in a staggered wave. Control arrives only through the
 * RefreshHeader callbacks. onStateChanged sets the visuals, and onStartAnimator starts the bounce
 * through a RefreshLayoutConfig created on first use. onFinish or detaching from the window stops
 * the bounce and puts the icons back at rest.
 */
package com.lorlara.library_base.ui.widget.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlara.library_base.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新部分自定义
 */

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {
    private View headerView;
    private ImageView loadingIcon1, loadingIcon2, loadingIcon3;
    private TextView tipText;
    private RefreshLayoutConfig animatorHelper;
    protected Paint paint;
    private ValueAnimator valueAnimator;
    protected boolean pulled = false;

    /**
     * Every constructor ends in initView, so the icons and tip text exist before the refresh
     * layout can call any callback that touches them.
     */
    public CustomRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
        Path path = new Path();
        // The layout is inflated without a parent, so the size of the added child comes from the
        // params built below rather than from the layout file's root.
        headerView = LayoutInflater.from(context).inflate(R.layout.refreshlayout_header, null);
        loadingIcon1 = (ImageView) headerView.findViewById(R.id.iv_loading1);
        loadingIcon2 = (ImageView) headerView.findViewById(R.id.iv_loading2);
        loadingIcon3 = (ImageView) headerView.findViewById(R.id.iv_loading3);
        tipText = (TextView) headerView.findViewById(R.id.tv_loading_tip);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        headerView.setLayoutParams(layoutParams);
        addView(headerView);
    }

    private void startLoadingAnimation() {
        // The helper is created on the first refresh and then reused. Its playTriple ignores a
        // call made while a wave is still running, so repeated starts do not stack animators.
        if (animatorHelper == null) {
            animatorHelper = new RefreshLayoutConfig();
        }
        animatorHelper.playTriple(loadingIcon1, loadingIcon2, loadingIcon3);
    }

    /**
     * Stopping the helper also sets each icon's translationY back to 0, so no icon is left frozen
     * mid-hop.
     */
    private void stopLoadingAnimation() {
        if (animatorHelper != null) {
            animatorHelper.stop();
        }
        if (valueAnimator != null)
            valueAnimator.cancel();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Once a drag has been seen, pulled stays true for every later move, including the
        // layout's own spring-back, since nothing in this class resets it.
        if (isDragging || pulled) {
            pulled = true;
            int valve = Math.max(offset - headerHeight, 0);
        }
        invalidate();
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        startLoadingAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The bounce is stopped before the idle images are restored, so the icons settle at their
        // resting position showing the pull-state artwork.
        stopLoadingAnimation();
        loadingIcon1.setBackgroundResource(R.mipmap.ic_refresh_loading1);
        loadingIcon2.setBackgroundResource(R.mipmap.ic_refresh_loading2);
        loadingIcon3.setBackgroundResource(R.mipmap.ic_refresh_loading3);
        if (success) {
            tipText.setText(getContext().getString(R.string.pull_refresh_tip4));
        } else {
            tipText.setText(getContext().getString(R.string.pull_refresh_tip5));
        }
        // The layout reads the returned number as milliseconds to keep the header open, here so
        // the success or failure tip stays visible for 300 ms before closing.
        return 300;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed leave the visuals untouched. Refreshing changes only the text, so it
        // keeps the icons set by the preceding release state.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                loadingIcon1.setBackgroundResource(R.mipmap.ic_refresh_loading1);
                loadingIcon2.setBackgroundResource(R.mipmap.ic_refresh_loading2);
                loadingIcon3.setBackgroundResource(R.mipmap.ic_refresh_loading3);
                tipText.setText(getContext().getString(R.string.pull_refresh_tip1));
                break;
            case Refreshing:
                tipText.setText(getContext().getString(R.string.pull_refresh_tip3));
                break;
            case ReleaseToRefresh:
                loadingIcon1.setBackgroundResource(R.mipmap.ic_refresh_loading4);
                loadingIcon2.setBackgroundResource(R.mipmap.ic_refresh_loading5);
                loadingIcon3.setBackgroundResource(R.mipmap.ic_refresh_loading6);
                tipText.setText(getContext().getString(R.string.pull_refresh_tip2));
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The wave repeats indefinitely by default, so it is cancelled here to keep it from
        // running on views that have left the window.
        stopLoadingAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int extendHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Scale makes the layout resize this header with the drag distance instead of sliding it
        // in as a fixed-size block.
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

}
