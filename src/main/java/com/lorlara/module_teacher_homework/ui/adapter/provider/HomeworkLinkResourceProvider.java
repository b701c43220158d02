/*
 * Renders a video resource as item type 3 using the same pic layout as image rows, with the play
 * and cover overlays shown and the long-image tip hidden. convert sizes the rl_cover frame from
 * the video's width and height, then picks the thumbnail source. If FileUtils.isFileExists accepts
 * the resource URL, a frame is taken from that URL; otherwise the resource cover is loaded through
 * the CDN. In both cases the placeholder depends on orientation.
 */
package com.lorlara.module_teacher_homework.ui.adapter.provider;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_teacher_homework.R;

/**
 * 功能：视频
 */

public class HomeworkLinkResourceProvider extends BaseItemProvider<HomeworkResourceBean> {
    @Override
    public int getLayoutId() {
        return R.layout.teacher_homework_item_homework_content_pic;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean data) {
        // The resource tag shows only for source 2.
        helper.setVisible(R.id.tv_tag_resource, data.getSource() == 2 ? true : false);

        helper.setVisible(R.id.iv_select, true);
        // The long tip stays hidden even when the height is capped below, unlike image rows.
        helper.setVisible(R.id.iv_long_tip, false);
        helper.setVisible(R.id.iv_video_play, true);
        helper.setVisible(R.id.iv_cover, true);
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
        // Worked example: a 1920 x 1080 video on a 1080 px screen with a 40 px margin gives
        // imageWidth 1040 and imageHeight 1080 * 1040 / 1920 = 585.
        int imageHeight = videoHeight * imageWidth / videoWidth; //根据视频真正的宽高来计算
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = imageWidth;
        // Above 5000 the box is capped at AdaptScreenUtils.pt2Px(250).
        if (imageHeight > 5000) {
            layoutParams.height = AdaptScreenUtils.pt2Px(250);
        } else {
            layoutParams.height = imageHeight;
        }

        frameLayout.setLayoutParams(layoutParams);

        // True only when height exceeds width; a square video counts as not vertical.
        boolean isVertical = (videoWidth >= videoHeight) ? false : true;

        String coverUrl = data.getResourceUrl();

        ImageSize imageSize = new ImageSize( ScreenUtils.getScreenWidth()/2, videoHeight * videoWidth/videoWidth );
        // When FileUtils.isFileExists accepts the URL, a frame is taken from the resource URL itself. Otherwise the
        // separate cover is loaded through the CDN URL.
        if (FileUtils.isFileExists(coverUrl)) {
            // The frame is fetched inside convert before loading continues, on every bind of the
            // row; nothing here caches it.
            Bitmap videoThumb = MediaUtils2.getFrameBitmap(coverUrl);
            ImageLoaderManager.getInstance().loadBitmapSizedPlaceholder(getContext(), videoThumb, imageVideoCover,imageSize, isVertical ? R.mipmap.bg_default_video_horizontal : R.mipmap.bg_default_video_vertical);
        } else {
            // The remote image comes from getResourceCover, not from the resource URL tested
            // above.
            coverUrl = ImageUrlUtils.toCdnUrl(data.getResourceCover());
            ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(getContext(), coverUrl, imageVideoCover,imageSize, isVertical ? R.mipmap.bg_default_video_horizontal : R.mipmap.bg_default_video_vertical);
        }
    }

}
