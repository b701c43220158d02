/*
 * Binds video rows of view type 3 into the picture layout that image rows also use, turning on the
 * play icon and cover overlay and turning off the long-image tip. The box is sized as for images:
 * screen width minus a 27pt inset, with the height scaled by the video's aspect ratio. Zero
 * dimensions fall back to the screen width and 250pt, and heights over 5000px are capped at 250pt.
 * The cover URL, not the video URL, is loaded through the CDN with a placeholder chosen by
 * orientation.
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
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_homework.R;

public class VideoResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean bean) {
        helper.setVisible(R.id.tv_tag_resource, bean.getSource() == 2);
        helper.setVisible(R.id.iv_select, true);
        // The long-image tip stays hidden even when the height is capped.
        helper.setVisible(R.id.iv_long_tip, false);
        helper.setVisible(R.id.iv_video_play, true);
        helper.setVisible(R.id.iv_cover, true);
        int originWidth = bean.getResourceDetail().getWidth();
        int originHeight = bean.getResourceDetail().getHeight();
        if (originWidth == 0){
            originWidth = ScreenUtils.getScreenWidth();
        }
        if(originHeight == 0){
            originHeight = AdaptScreenUtils.pt2Px(250.0F);
        }
        ImageView coverView = helper.getView(R.id.iv_select);
        FrameLayout coverLayout = helper.getView(R.id.rl_cover);

        int width = ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(27.0F);
        // Example: a 1920×1080 video with a 1000px box width gives height 1080*1000/1920 = 562
        // after integer division.
        int height = originHeight * width / originWidth;
        ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
        layoutParams.width = width;
        if (height > 5000){
            layoutParams.height = AdaptScreenUtils.pt2Px(250.0F);
        }else {
            layoutParams.height = height;
        }
        coverLayout.setLayoutParams(layoutParams);
        int screenDirection;
        if (originWidth < originHeight) {
            screenDirection = 1;
        } else {
            screenDirection = 0;
        }
        String coverUrl = ImageUrlUtils.toCdnUrl(bean.getResourceCover());
        // The requested load size is half the screen width wide and as tall as originHeight,
        // independent of the box size set above.
        ImageSize imageSize = new ImageSize(ScreenUtils.getScreenWidth() / 2,originHeight * originWidth / originWidth);
        ImageLoaderManager.getInstance()
                .loadUrlSizedPlaceholder(getContext(), coverUrl, coverView, imageSize,
                        screenDirection == 0 ? R.mipmap.bg_default_video_vertical:R.mipmap.bg_default_video_horizontal);
    }

    @Override
    public int getLayoutId() {
        return R.layout.homework_item_homework_content_pic;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }
}
