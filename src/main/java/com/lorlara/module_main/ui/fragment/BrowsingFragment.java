/*
 * Shows one long background image at a scale that makes its width fill the screen, with zoom
 * turned off, and opens the user-selection screen on tap. initData gets the scale from
 * getImageScale and passes it to the image view as its starting state. A tap reads the stored
 * privacy-agreement flag; if it is unset, a policy dialog is shown and only its agree callback
 * goes on to startSelectUserActivity.
 */
package com.lorlara.module_main.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.ui.widget.dialog.PolicyProtocolDialog;
import com.lorlara.library_common.utils.ImageSizeUtils;
import com.lorlara.module_main.R;
import com.lorlara.module_main.R2;

/**
 * 浏览模式
 */
public class BrowsingFragment extends BaseLazyFragment {



    /**
     * Assigned by BrowsingFragment_ViewBinding from the screen_img view, and set back to null by
     * its unbind.
     */
    @BindView(R2.id.screen_img)
    SubsamplingScaleImageView mScreenImg;



    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_browsing;
    }



    @Override
    protected void initData()  {
        // With zoom off the user cannot change the computed scale, so the screen-wide fit holds.
        mScreenImg.setZoomEnabled(false);

        // 计算缩放比例
        float scale = getImageScale(context, R.mipmap.bg_browsing_long);
        // Starts at the computed scale, with source point (0, 0), the image's top-left corner, as
        // the center and no rotation.
        mScreenImg.setImage(ImageSource.resource(R.mipmap.bg_browsing_long), new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));

        // 点击图片, 跳转到选择用户页面
        mScreenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测是否同意协议
                if (!SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE", false)) {
                    PolicyProtocolDialog dialog = new PolicyProtocolDialog(activity);
                    dialog.show();
                    dialog.setListener(new PolicyProtocolDialog.PolicyProtocolListener() {
                        // Cancelling does nothing, so the user stays on this page.
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onAgree() {
                            startSelectUserActivity();
                        }
                    });
                } else {
                    startSelectUserActivity();
                }
            }
        });
    }


    // 跳转到选择用户页面
    private void startSelectUserActivity(){
        Intent intent = new Intent();
        intent.putExtra("LOGIN_FROM_PAGE", 0);
        // The target is named by a class-name string, so this module needs no compile-time
        // reference to it.
        intent.setClassName(context, "com.lorlara.module_login.ui.activity.SelectUserActivity");
        context.startActivity(intent);
    }




    /**
     * 计算缩放比例, 让图片宽度铺满屏幕
     */
    public float getImageScale(Context context, int resId) {
        int imageWidth = ImageSizeUtils.getImageWidth(context,resId);
        int imageHeight = ImageSizeUtils.getImageHeight(context,resId);

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        // This 1.0 is kept when no branch matches: the width equals the screen width and the
        // height is not above it, or a narrower image is exactly as tall as the screen.
        float scale = 1.0f;

        // 图片大, 屏幕小
        if (imageWidth > screenWidth && imageHeight > screenHeight) {
            // Every branch sets the same width ratio, so the height checks only decide whether 1.0
            // is kept. For example, a 540-pixel-wide image on a 1080-pixel-wide screen gives 2.0,
            // and a 2160-pixel-wide image gives 0.5.
            scale = screenWidth * 1.0f / imageWidth;

            // 图片小, 屏幕大
        } else if ((imageWidth < screenWidth && imageHeight < screenHeight)) {
            scale = screenWidth * 1.0f / imageWidth;

            // 图片窄, 屏幕宽
        } else if (imageWidth <= screenWidth && imageHeight > screenHeight) {
            scale = screenWidth * 1.0f / imageWidth;

            // 图片宽, 屏幕窄
        } else if (imageWidth > screenWidth && imageHeight <= screenHeight) {
            scale = screenWidth * 1.0f / imageWidth;
        }

        return scale;
    }
}
