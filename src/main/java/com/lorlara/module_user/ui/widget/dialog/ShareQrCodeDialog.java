/*
 * Displays an invite QR image loaded from a server URL that carries the current user's auth value,
 * and offers sharing and saving. The share button toggles an animated menu with two share targets.
 * Saving, from the button or a long press on the image, first requests permissions on the top
 * activity. On success it downloads the same URL to a file through Glide and hands that file to
 * the gallery helper. shareUrl is set in initView and is read by the display, share and save
 * paths, so initView must run before any of them.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.widget.dialog.BaseDialog;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.ShareUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;

import java.io.File;

public class ShareQrCodeDialog extends BaseDialog {
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.ln_share_container)
    LinearLayout mLnShareContainer;
    @BindView(R.id.tv_share_wechat)
    TextView mTvShareWechat;
    @BindView(R.id.tv_share_moment)
    TextView mTvShareMoment;
    @BindView(R.id.iv_user_image)
    ImageView mIvUserImage;
    @BindView(R.id.tv_share_image)
    StateButton mTvShareImage;
    @BindView(R.id.tv_save_image)
    StateButton mTvSaveImage;
    /**
     * Starts false to match the hidden menu and is flipped only in toggleShareMenu, which keeps it
     * in step with the menu's visibility and the button label.
     */
    private boolean shareMenuShown = false;
    private String shareUrl;

    public ShareQrCodeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The top activity is cast to FragmentActivity for the permission requester. With no top
     * activity nothing happens, and a denied permission also leads to no action.
     */
    private void checkPermissionAndSave(){
        FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
        if (activity == null){
            return;
        }
        PermissionRequester permissionRequester = new PermissionRequester(activity);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                loadQrCodeFile();
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestPermissions();
    }

    /**
     * true selects the moments-style share and false the direct share. Both pass the image URL
     * rather than a downloaded file.
     */
    private void shareImage(boolean isTimeLine){
        if (isTimeLine){
            ShareUtils.shareWechatMomentsImageUrl(shareUrl);
        }else {
            ShareUtils.shareWechatImageUrl( shareUrl);
        }
    }

    /**
     * When the menu is shown, plays the slide-out animation, hides the menu and restores the share
     * label. Otherwise it slides the menu in and changes the label to cancel. The flag is flipped
     * last, so it then describes the new state.
     */
    private void toggleShareMenu(){
        if (shareMenuShown){
            mLnShareContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.design_bottom_sheet_slide_out));
            mLnShareContainer.setVisibility(View.GONE);
            mTvShareImage.setText(getContext().getString(R.string.camps_share_image_text));
        }else {
            mLnShareContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.design_bottom_sheet_slide_in));
            mLnShareContainer.setVisibility(View.VISIBLE);
            mTvShareImage.setText(getContext().getString(R.string.cancel_text));
        }
        shareMenuShown = !shareMenuShown;
    }

    private void loadQrCodeFile(){
        // Downloads the same URL that is displayed, so the saved file matches the shown image.
        // onLoadCleared is empty because no resource is kept after onResourceReady.
        Glide.with(getContext()).download(shareUrl).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {//下载成功
                saveImageToGallery(resource,true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    private void saveImageToGallery(File file,boolean isShowTip){
        FileOpenUtils.saveToGallery(context, file, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_share_qr_code;
    }

    @Override
    protected void initView() {
        // The appended current time in milliseconds makes the URL differ each time the view is set
        // up, so URL-keyed caching does not return an earlier image.
        shareUrl = AppConfig.vschoolBaseUrl+"app/ms_tech/v1/common/invite_qrcode?auth="+ UserManager.getUserInfo().getAuth()+"&timestamp="+System.currentTimeMillis();
        // The corner radius is 16dp converted to pixels, which is 48px at a density of 3.
        RequestOptions options = new RequestOptions().transforms(new RoundedCorners(SizeUtils.dp2px(16.0F)));
        ((RequestBuilder)Glide.with(getContext()).load(shareUrl).fitCenter()).apply(options).into(mIvUserImage);
        mIvUserImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                checkPermissionAndSave();
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the content behind the dialog to 70% and sets the width to the full screen width;
        // the height is left as the layout gives it.
        lp.dimAmount = 0.7f;
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A single handler dispatches on the view id. A tap on rl_container closes the dialog, and
     * that tap, together with cancel-on-outside-touch, gives two ways to dismiss it.
     */
    @OnClick({R.id.tv_share_image, R.id.tv_save_image, R.id.tv_share_wechat, R.id.tv_share_moment, R.id.rl_container})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_share_image) {
            toggleShareMenu();
        }else if (id == R.id.tv_save_image) {
            checkPermissionAndSave();
        }else if (id == R.id.tv_share_wechat) {
            shareImage(false);
        }else if (id == R.id.tv_share_moment) {
            shareImage(true);
        }else if (id == R.id.rl_container) {
            dismiss();
        }
    }
}
