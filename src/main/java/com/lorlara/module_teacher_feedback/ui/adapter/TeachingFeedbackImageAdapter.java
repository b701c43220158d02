/*
 * Binds each picture or video entry of a feedback item into a cover ImageView whose parent is a
 * FrameLayout. Type 1 entries are drawn as still images: the CDN URL, resized to the screen width,
 * is loaded through Glide. Portrait entries take a height from their aspect ratio; other entries
 * use a fixed height. Every other type is drawn as a video cover: the cover URL is loaded through
 * ImageLoaderManager, dimmed, and the play icon is shown. Each branch sets the cover height
 * through setCoverHeight before starting its load, so the view already has its final size when the
 * image arrives.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkContentPicBean;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_teacher_feedback.R;

import java.util.List;

public class TeachingFeedbackImageAdapter extends BaseQuickAdapter<HomeworkContentPicBean, BaseViewHolder> {

    public TeachingFeedbackImageAdapter(@Nullable List<HomeworkContentPicBean> data) {
        super(R.layout.teacher_feedback_include_detail_image_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkContentPicBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);

        if (item.getType() == 1) {
            int width = item.getWidth();
            int height = item.getHeight();

            String url = ImageUrlUtils.withImageResize(ImageUrlUtils.toCdnUrl(item.getUrl()), ScreenUtils.getScreenWidth());
            helper.setVisible(R.id.iv_video_play, false);
            // A recycled row may last have been bound by the video branch, which loads through
            // ImageLoaderManager, so that manager clears the view before Glide takes over.
            ImageLoaderManager.getInstance().clear(ivCover);
            // The cover width is the value from ScreenUtils.getScreenWidth() minus 78dp; both image branches and the
            // video branch use it.
            int max = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(78f);
            // Portrait entries with known sizes keep their aspect ratio at width max. For example,
            // width 600, height 900 and max 900 px give 900 * 900 / 600 = 1350 px, which is then
            // capped at 500dp. Landscape, square or zero-size entries go to the fixed 168dp
            // branch, and the zero checks keep the division below from dividing by zero.
            if (width < height && width != 0 && height != 0) {
                int coverHeight = height * max / width;
                if (coverHeight > SizeUtils.dp2px(500f)) {
                    coverHeight = SizeUtils.dp2px(500f);
                }
                setCoverHeight(ivCover, coverHeight);

                // Glide decodes at a third of the cover size, so a 900 x 1350 px cover is
                // requested at 300 x 450 px, and fitCenter scales that into the view.
                RequestOptions options = new RequestOptions()
                        .override(max / 3, coverHeight / 3)
                        .fitCenter();
                Glide.with(getContext())
                        .load(url)
                        .apply(options)
                        .into(ivCover);
            }else {
                int coverHeight = SizeUtils.dp2px(168f);
                setCoverHeight(ivCover, coverHeight);

                // Here the decode size is half the cover size, for example 450 px wide for a 900
                // px cover, again fitted with fitCenter.
                RequestOptions options = new RequestOptions()
                        .override(max / 2, coverHeight / 2)
                        .fitCenter();
                Glide.with(getContext())
                        .load(url)
                        .apply(options)
                        .into(ivCover);
            }
        }else {
            // Uses the same width and fixed 168dp height as the landscape image case, and also
            // requests the cover at half size.
            int max = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(78f);
            int coverHeight = SizeUtils.dp2px(168f);
            setCoverHeight(ivCover, coverHeight);
            String coverUrl = item.getCoverUrl();
            ImageSize size = new ImageSize(max/2, coverHeight/2);
            ImageLoaderManager.getInstance().loadUrlSizedCenter(getContext(), ImageUrlUtils.toCdnUrl(coverUrl),ivCover,size);
            // The dim overlay and the play icon mark the cover as a video; the image branch hides
            // the icon again, so a recycled row does not keep it.
            ImageLoaderManager.getInstance().setDimOverlay(ivCover);
            helper.setVisible(R.id.iv_video_play, true);

        }
    }

    /**
     * The cast needs the cover's parent to be a FrameLayout, or it throws ClassCastException.
     * Setting the params back makes the view lay out again with the new height.
     */
    private void setCoverHeight(ImageView ivCover, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivCover.getLayoutParams();
        layoutParams.height = height;
        ivCover.setLayoutParams(layoutParams);
    }
}
