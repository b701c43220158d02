/*
 * Binds image rows of view type 5 into the shared picture layout, sizing the cover box from the
 * screen width minus a 27pt inset and the image's aspect ratio. A zero width or height falls back
 * to the screen width or 250pt, which also keeps the height division from dividing by zero.
 * Results taller than 5000px are capped at 250pt, and a long-image tip is shown. The URL is
 * converted to CDN form and, unless the aspect ratio is flagged as exceeded, resized to the screen
 * width.
 */
package com.lorlara.module_homework.ui.adapter.resource;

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
import com.lorlara.module_homework.R;

public class ImageResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean bean) {
        helper.setVisible(R.id.tv_tag_resource, bean.getSource() == 2);
        // The layout is shared with video rows, so the play icon and cover overlay are turned off
        // explicitly on every bind.
        helper.setVisible(R.id.iv_select, true);
        helper.setVisible(R.id.iv_video_play, false);
        helper.setVisible(R.id.iv_cover, false);
        int originWidth = bean.getResourceDetail().getWidth();
        int originHeight = bean.getResourceDetail().getHeight();
        if (originWidth == 0) {
            originWidth = ScreenUtils.getScreenWidth();
        }
        if (originHeight == 0) {
            originHeight = AdaptScreenUtils.pt2Px(250.0F);
        }
        ImageView coverView = helper.getView(R.id.iv_select);
        FrameLayout coverLayout = helper.getView(R.id.rl_cover);
        int width = ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(27.0F);
        // Example: on a 1080px screen where 27pt is 80px, the box width is 1000, and a 1000×2000
        // image gives height 1000*2000/1000 = 2000. Multiplying before dividing keeps integer
        // precision.
        int height = width  * originHeight / originWidth;
        ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
        layoutParams.width = width;
        if (height > 5000){
            layoutParams.height = AdaptScreenUtils.pt2Px(250.0F);
            helper.setVisible(R.id.iv_long_tip,true);
        }else {
            layoutParams.height = height;
            helper.setVisible(R.id.iv_long_tip,false);
        }
        coverLayout.setLayoutParams(layoutParams);
        int screenDirection;
        // Portrait images get direction 1, which selects the horizontal placeholder; square and
        // landscape images get 0 and the vertical placeholder.
        if (originWidth < originHeight) {
            screenDirection = 1;
        } else {
            screenDirection = 0;
        }
        String coverUrl = ImageUrlUtils.toCdnUrl(bean.getResourceUrl());
        // Images flagged as exceeding the aspect-ratio limit keep the CDN URL without the
        // screen-width resize parameter.
        if (!ImageUtils.isAspectRatioExceeded(originWidth, originHeight)) {
            coverUrl = ImageUrlUtils.withImageResize(coverUrl, ScreenUtils.getScreenWidth());
        }
        ImageSize imageSize = new ImageSize(width,height);
        ImageLoaderManager.getInstance()
                .loadUrlSizedPlaceholder(getContext(), coverUrl, coverView, imageSize,
                        screenDirection == 0 ? R.mipmap.bg_default_image_vertical:R.mipmap.bg_default_image_horizontal);
    }

    @Override
    public int getLayoutId() {
        return R.layout.homework_item_homework_content_pic;
    }

    @Override
    public int getItemViewType() {
        return 5;
    }
}
