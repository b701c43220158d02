/*
 * Renders an image resource in the homework content list as item type 5, using the same pic layout
 * as the video rows. convert hides the play and cover overlays and sizes the rl_cover frame to the
 * screen width minus a margin. The frame height is scaled from the resource's own width and
 * height, and very tall results are capped with the long-image tip shown. It then loads the CDN
 * URL of the resource into iv_select with a placeholder picked by orientation.
 */
package com.lorlara.module_teacher_homework.ui.adapter.provider;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_teacher_homework.R;

/**
 * 功能：图片资源
 */

public class HomeworkAudioResourceProvider extends BaseItemProvider<HomeworkResourceBean> {
    @Override
    public int getLayoutId() {
        return R.layout.teacher_homework_item_homework_content_pic;
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean data) {
        // The resource tag shows only for source 2.
        helper.setVisible(R.id.tv_tag_resource, data.getSource() == 2);

        // The layout is shared with video rows, so the video overlays are switched off explicitly
        // on every bind.
        helper.setVisible(R.id.iv_select, true);
        helper.setVisible(R.id.iv_video_play, false);
        helper.setVisible(R.id.iv_cover, false);
        // getResourceDetail() must be non-null. A zero width or height falls back to ScreenUtils.getScreenWidth() or
        // AdaptScreenUtils.pt2Px(250), so the division below never divides by zero.
        int videoWidth = data.getResourceDetail().getWidth();
        int videoHeight = data.getResourceDetail().getHeight();
        if (videoWidth == 0) {
            videoWidth = ScreenUtils.getScreenWidth();
        }
        if (videoHeight == 0) {
            videoHeight = AdaptScreenUtils.pt2Px(250);
        }

        ImageView imageVideoCover = helper.getView(R.id.iv_select);
        FrameLayout frameLayout = helper.getView(R.id.rl_cover);
        int imageWidth = ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(27);
        // Worked example: a 1000 x 2000 image on a 1080 px screen with a 40 px margin gives
        // imageWidth 1040 and imageHeight 2000 * 1040 / 1000 = 2080. Integer division drops any
        // fraction.
        int imageHeight = videoHeight * imageWidth / videoWidth; //根据图片真实的宽高来计算
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = imageWidth;
        // Above 5000 the box is capped at AdaptScreenUtils.pt2Px(250) and the long-image tip is shown.
        if (imageHeight > 5000) {
            layoutParams.height = AdaptScreenUtils.pt2Px(250);
            helper.setVisible(R.id.iv_long_tip, true);
        } else {
            layoutParams.height = imageHeight;
            helper.setVisible(R.id.iv_long_tip, false);
        }

        frameLayout.setLayoutParams(layoutParams);

        // True only when the height is greater than the width; a square image counts as not
        // vertical.
        boolean isVertical = (videoWidth >= videoHeight) ? false : true;

        String cover = ImageUrlUtils.toCdnUrl(data.getResourceUrl());
        // When ImageUtils.isAspectRatioExceeded is false, the URL is rewritten to a resize request
        // at screen width. Otherwise the unresized CDN URL is loaded.
        if (!ImageUtils.isAspectRatioExceeded(videoWidth, videoHeight)) {
            cover = ImageUrlUtils.withImageResize(cover, ScreenUtils.getScreenWidth());//先固定宽按比例缩放再加载
        }
        // Built from the computed size before the 5000 cap, so the requested size can be taller
        // than the frame.
        ImageSize imageSize = new ImageSize(imageWidth, imageHeight);
        ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(getContext(), cover, imageVideoCover, imageSize, isVertical ? R.mipmap.bg_default_image_horizontal : R.mipmap.bg_default_image_vertical);
    }

}
