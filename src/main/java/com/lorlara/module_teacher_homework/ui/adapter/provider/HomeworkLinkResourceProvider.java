package com.lorlara.module_teacher_homework.ui.adapter.provider;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.b;
import com.blankj.utilcode.util.b0;
import com.blankj.utilcode.util.k_2;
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
        // The tag is visible only for source 2.
        helper.setVisible(R.id.tv_tag_resource, data.getSource() == 2 ? true : false);

        helper.setVisible(R.id.iv_select, true);
        // The long-image tip stays hidden here even when the height is capped below.
        helper.setVisible(R.id.iv_long_tip, false);
        helper.setVisible(R.id.iv_video_play, true);
        helper.setVisible(R.id.iv_cover, true);
        // getResourceDetail() must be non-null. A zero width or height falls back to b0.c() or
        // b.j(250), so the division below never divides by zero.
        int videoWidth = data.getResourceDetail().getWidth();
        int videoHeight = data.getResourceDetail().getHeight();
        if (videoWidth == 0) {
            videoWidth = b0.c();
        }
        if (videoHeight == 0) {
            videoHeight = b.j(250);
        }

        ImageView imageVideoCover = helper.getView(R.id.iv_select);
        FrameLayout frameLayout = helper.getView(R.id.rl_cover);
        int imageWidth = b0.c() - b.j(27);
        // Keeps the source aspect ratio: 1920×1080 with imageWidth 1000 gives height 562 after
        // integer division.
        int imageHeight = videoHeight * imageWidth / videoWidth; //根据视频真正的宽高来计算
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = imageWidth;
        // Above 5000 the box is capped at b.j(250).
        if (imageHeight > 5000) {
            layoutParams.height = b.j(250);
        } else {
            layoutParams.height = imageHeight;
        }

        frameLayout.setLayoutParams(layoutParams);

        boolean isVertical = (videoWidth >= videoHeight) ? false : true;

        String coverUrl = data.getResourceUrl();

        ImageSize imageSize = new ImageSize( b0.c()/2, videoHeight * videoWidth/videoWidth );
        // When k_2.I accepts the URL, a frame is taken from the resource URL itself. Otherwise the
        // separate cover is loaded through the CDN URL.
        if (k_2.I(coverUrl)) {
            Bitmap videoThumb = MediaUtils2.getFrameBitmap(coverUrl);
            ImageLoaderManager.getInstance().loadSizedBitmap(getContext(), videoThumb, imageVideoCover,imageSize, isVertical ? R.mipmap.bg_default_video_horizontal : R.mipmap.bg_default_video_vertical);
        } else {
            coverUrl = ImageUrlUtils.toCdnUrl(data.getResourceCover());
            ImageLoaderManager.getInstance().loadSizedImage(getContext(), coverUrl, imageVideoCover,imageSize, isVertical ? R.mipmap.bg_default_video_horizontal : R.mipmap.bg_default_video_vertical);
        }
    }

}
