/*
 * Shows a bottom share sheet with rows bound as mLnWechat, mLnWechatMoments, mLnQQ and mLnCustom,
 * set up through its Builder and shared through ShareUtils. The Builder writes straight into the
 * dialog's fields, and show() then runs fillViews, which copies those fields into the bound views
 * and decides which rows are visible. A tap on a share row first runs the caller's click listener.
 * It then builds a ShareDialogBean from title, description, shareUrl, resourceId and coverUrl and
 * passes it to ShareUtils with platformListener, whose callbacks are forwarded to shareListener.
 * Every bound tap ends by dismissing the sheet.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_base.bean.ShareDialogBean;
import com.lorlara.library_base.ui.widget.refreshlayout.RefreshLayoutConfig;
import com.lorlara.library_base.utils.ShareUtils;
import com.lorlara.library_common.widget.button.StateButton;

import java.util.HashMap;

public class ShareDialog extends BaseDialog {
    @BindView(R2.id.ln_wechat)
    LinearLayout mLnWechat;
    @BindView(R2.id.ln_wechat_moments)
    LinearLayout mLnWechatMoments;
    @BindView(R2.id.ln_qq)
    LinearLayout mLnQQ;
    @BindView(R2.id.tv_cancel)
    StateButton mTvCancel;
    @BindView(R2.id.tv_share_tip)
    TextView mTvShareTip;
    @BindView(R2.id.ln_custom)
    LinearLayout mLnCustom;
    @BindView(R2.id.ln_top_banner)
    LinearLayout mLnTopBanner;
    @BindView(R2.id.iv_custom_logo)
    ImageView mIvCustomLogo;
    @BindView(R2.id.tv_custom_title)
    TextView mTvCustomTitle;
    @BindView(R2.id.iv_banner_logo)
    ImageView mIvBannerLogo;
    @BindView(R2.id.tv_banner_tip)
    TextView mTvBannerTip;


    /**
     * Caller hooks run on row taps before any share starts; wechatListener serves both wechat
     * rows, and cancelListener runs after dismiss.
     */
    private View.OnClickListener wechatListener;
    private View.OnClickListener qqListener;
    private View.OnClickListener customListener;
    private View.OnClickListener cancelListener;
    /**
     * Runs the staggered entry animation for the four rows, set up in initView.
     */
    private RefreshLayoutConfig animator;
    /**
     * Receives the share outcome from platformListener; while it is null, outcomes are ignored.
     */
    private ShareListener shareListener;

    /**
     * Share payload fields, copied into a fresh ShareDialogBean on each share tap; all start empty
     * except resourceId, which starts at 0.
     */
    private String title = "";
    private String description = "";
    private String shareUrl = "";
    private int resourceId;
    private String coverUrl = "";

    /**
     * The banner starts hidden and the platform rows start visible; fillViews turns these flags
     * into GONE or VISIBLE.
     */
    private boolean hideBanner = true;
    private boolean hideWechat = false;
    private boolean hideMoments = false;
    private boolean hideQQ = false;

    private String shareTip = "";

    private String cancelText = "";

    private boolean narrow = false;
    /**
     * A value of -1 means no custom logo, which leaves the layout's default image in place.
     */
    private int customLogoRes = -1;
    private String customTitle;
    private Bitmap bannerBitmap;
    private String bannerTip;


    /**
     * Maps the share SDK callbacks onto ShareListener: completion, error and cancel become
     * onComplete2, onError2 and onCancel2, and the platform and code arguments are dropped.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (shareListener != null) {
                shareListener.onComplete2();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (shareListener != null) {
                shareListener.onError2();
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (shareListener != null) {
                shareListener.onCancel2();
            }
        }
    };

    public ShareDialog(Context context) {
        super(context);
        setupWindow();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView() {
        animator = new RefreshLayoutConfig();
        // The jump distance is 20 dp, converted to pixels by SizeUtils.dp2px.
        animator.setRepeatCount(0);
        animator.setJumpDistance(SizeUtils.dp2px(20.0F));
        animator.setDuration(500);
        // The second to fourth delays rise from 200 to 400 in steps of 100, which staggers the
        // rows passed to playQuad in that order.
        animator.setSecondDelay(200);
        animator.setThirdDelay(300);
        animator.setFourthDelay(400);
        animator.playQuad(mLnWechat, mLnWechatMoments, mLnQQ, mLnCustom);
    }

    @Override
    protected void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        // Zero decor padding and a transparent background let the sheet span the width computed
        // below, and the slide-bottom animation matches the bottom gravity.
        decorView.setPadding(0, 0, 0, 0);
        Drawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f; //灰度
        float wp = 1.0f;
        // When narrow, BarUtils.getStatusBarHeight() is subtracted from ScreenUtils.getScreenWidth(). A wp of 1.0f leaves either value
        // unchanged.
        if (narrow) {
            // For example, a 1080 px screen with a 63 px status bar gives a narrow width of 1017
            // px.
            lp.width = (int) ((ScreenUtils.getScreenWidth() - BarUtils.getStatusBarHeight()) * wp);
        } else {
            lp.width = (int) (ScreenUtils.getScreenWidth() * wp);
        }
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        // Back and outside taps both close the sheet; the Builder's setCancelable(false) turns
        // both off later.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @OnClick({R2.id.ln_wechat, R2.id.ln_wechat_moments, R2.id.ln_qq, R2.id.ln_custom, R2.id.tv_cancel})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ln_wechat) {
            // Only the matching row's handler runs; the cancel id passes through every branch here
            // and is handled after dismiss.
            onWechatClick(view);
        } else if (id == R.id.ln_wechat_moments) {
            onMomentsClick(view);
        } else if (id == R.id.ln_qq) {
            onQqClick(view);
        } else if (id == R.id.ln_custom) {
            onCustomClick(view);
        }
        dismiss();
        // The cancel hook runs after the sheet is closed.
        if (id == R.id.tv_cancel && cancelListener != null) {
            cancelListener.onClick(view);
        }
    }

    /**
     * QQ分享
     */
    private void onQqClick(View view) {
        // The caller's listener runs before the share starts, and it has no way to stop the share.
        if (qqListener != null) {
            qqListener.onClick(view);
        }
        ShareDialogBean shareDialogBean = new ShareDialogBean();
        shareDialogBean.setShareUrl(shareUrl);
        shareDialogBean.setTitle(title);
        shareDialogBean.setDescription(description);
        shareDialogBean.setResourceId(resourceId);
        shareDialogBean.setCoverUrl(coverUrl);
        // The bean is rebuilt from the current fields on each tap, so Builder values set after
        // construction are used.
        ShareUtils.shareBeanToQqWithListener(shareDialogBean, platformListener);
    }

    private void onCustomClick(View view) {
        // The custom row starts no share; it only runs the caller's listener, if there is one.
        if (customListener != null) {
            customListener.onClick(view);
        }
    }

    /**
     * 微信朋友圈
     */
    private void onMomentsClick(View view) {
        // The moments row reuses wechatListener, because the Builder has no separate listener for
        // it.
        if (wechatListener != null) {
            wechatListener.onClick(view);
        }
        ShareDialogBean shareDialogBean = new ShareDialogBean();
        shareDialogBean.setShareUrl(shareUrl);
        shareDialogBean.setTitle(title);
        shareDialogBean.setDescription(description);
        shareDialogBean.setResourceId(resourceId);
        shareDialogBean.setCoverUrl(coverUrl);
        ShareUtils.shareWechatMomentsBeanWithListener(shareDialogBean, platformListener);
    }

    /**
     * 微信分享
     */
    private void onWechatClick(View view) {
        if (wechatListener != null) {
            wechatListener.onClick(view);
        }
        ShareDialogBean shareDialogBean = new ShareDialogBean();
        shareDialogBean.setShareUrl(shareUrl);
        shareDialogBean.setTitle(title);
        shareDialogBean.setDescription(description);
        shareDialogBean.setResourceId(resourceId);
        shareDialogBean.setCoverUrl(coverUrl);
        ShareUtils.shareWechatBeanWithListener(shareDialogBean, platformListener);
    }


    private void fillViews() {
        // Each text or image is applied only when it is set, so null or empty values leave the
        // layout's defaults in place.
        if (!TextUtils.isEmpty(bannerTip)) {
            mTvBannerTip.setText(bannerTip);
        }
        if (bannerBitmap != null) {
            mIvBannerLogo.setImageBitmap(bannerBitmap);
        }
        if (!TextUtils.isEmpty(shareTip)) {
            mTvShareTip.setText(shareTip);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mTvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(customTitle)) {
            mTvCustomTitle.setText(customTitle);
        }
        if (customLogoRes != -1) {
            mIvCustomLogo.setImageResource(customLogoRes);
        }
        // Rows use GONE rather than INVISIBLE, so hidden rows take up no space.
        mLnTopBanner.setVisibility(hideBanner ? View.GONE : View.VISIBLE);
        mLnWechat.setVisibility(hideWechat ? View.GONE : View.VISIBLE);
        mLnWechatMoments.setVisibility(hideMoments ? View.GONE : View.VISIBLE);
        mLnQQ.setVisibility(hideQQ ? View.GONE : View.VISIBLE);
        // The custom row shows only when customTitle is non-empty; setting a custom logo alone
        // keeps it hidden.
        mLnCustom.setVisibility(!TextUtils.isEmpty(customTitle) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // fillViews runs after super.show(), so settings changed between shows are applied on each
        // show.
        super.show();
        fillViews();
    }

    public interface ShareListener {
        void onCancel2();

        void onError2();

        void onComplete2();
    }

    /**
     * Creates the dialog at once in its constructor, and each setter writes a field on it; build
     * returns that same instance, so calling build twice gives one dialog.
     */
    public static final class Builder {

        private ShareDialog dialog;

        public Builder(Context context) {
            dialog = new ShareDialog(context);
        }

        public ShareDialog build() {
            return dialog;
        }

        public Builder setHideBanner(boolean hideBanner) {
            dialog.hideBanner = hideBanner;
            return this;
        }

        public Builder setHideQQ(boolean hideQQ) {
            dialog.hideQQ = hideQQ;
            return this;
        }

        public Builder setHideMoments(boolean hideMoments) {
            dialog.hideMoments = hideMoments;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        public Builder setCustomLogo(int resId) {
            dialog.customLogoRes = resId;
            return this;
        }

        public Builder setCustomTitle(String text) {
            dialog.customTitle = text;
            return this;
        }

        public Builder setCustomListener(View.OnClickListener listener) {
            dialog.customListener = listener;
            return this;
        }

        public Builder setNarrow(boolean narrow) {
            dialog.narrow = narrow;
            return this;
        }

        public Builder setQqListener(View.OnClickListener qqListener) {
            dialog.qqListener = qqListener;
            return this;
        }


        public Builder setBannerBitmap(Bitmap bitmap) {
            dialog.bannerBitmap = bitmap;
            return this;
        }

        public Builder setBannerTip(String bannerTip) {
            dialog.bannerTip = bannerTip;
            return this;
        }

        public Builder setDescription(String description) {
            dialog.description = description;
            return this;
        }

        public Builder setResourceId(int resId) {
            dialog.resourceId = resId;
            return this;
        }

        public Builder setCoverUrl(String coverUrl) {
            dialog.coverUrl = coverUrl;
            return this;
        }

        public Builder setShareTip(String shareTip) {
            dialog.shareTip = shareTip;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            dialog.shareUrl = shareUrl;
            return this;
        }

        public Builder setWechatListener(View.OnClickListener listener) {
            dialog.wechatListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(View.OnClickListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        /**
         * Applies to the dialog as soon as it is called, unlike the other setters, which only
         * store values that are read later.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }
    }
}
