/*
 * Binds picture and video entries as cover images. Items of type 1 are pictures: one taller than
 * it is wide gets a height scaled from half the screen width, and any other shape gets a fixed
 * height. In both picture cases the URL is requested resized to the full screen width. Other types
 * show their cover URL with a dim overlay and a play icon. setCoverHeight writes the chosen height
 * into the view's layout params before the load, so the loader sees the final size.
 */
package com.lorlara.module_teachingfeedback.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkContentPicBean;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_teachingfeedback.R;

import java.util.List;

public class TeachingFeedbackImageAdapter extends BaseQuickAdapter<HomeworkContentPicBean, BaseViewHolder> {

    public TeachingFeedbackImageAdapter(@Nullable List<HomeworkContentPicBean> data) {
        super(R.layout.teachingfeedback_include_detail_image_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkContentPicBean item) {
        ImageView coverIv = helper.getView(R.id.iv_cover);
        // Both branches set the play icon's visibility because RecyclerView reuses holders, and a
        // reused row may still show the previous item's state.
        if(item.getType() == 1){
            helper.setVisible(R.id.iv_video_play,false);
            ImageLoaderManager.getInstance().clear(coverIv);
            // Example: on a 1080 px wide screen imageWidth is 540, while the requested URL still
            // asks for a 1080 px wide image.
            int imageWidth = ScreenUtils.getScreenWidth()/2;
            // The zero checks guard the division below, so pictures with an unknown size fall to
            // the fixed-height branch.
            if(item.getWidth()<item.getHeight() && item.getWidth() != 0 && item.getHeight() !=0){//设置相册等比随大小调整
                ImageSize imageSize;
                String imageUrl = ImageUrlUtils.withImageResize(ImageUrlUtils.toCdnUrl(item.getUrl()),ScreenUtils.getScreenWidth());
                // Keeps the aspect ratio. A 600 x 1200 picture at width 540 gives 1200 * 540 / 600
                // = 1080 px.
                int imageHeight = item.getHeight() * imageWidth / item.getWidth();
                // Very tall pictures are capped at SizeUtils.dp2px(500), so the image view crops rather than
                // grows without limit.
                if(imageHeight > SizeUtils.dp2px(500)){
                    imageHeight = SizeUtils.dp2px(500);
                }
                setCoverHeight(coverIv,imageHeight);
                imageSize = new ImageSize(imageWidth, imageHeight);
                ImageLoaderManager.getInstance().loadUrlSized(getContext(),imageUrl,coverIv,imageSize);
            }else{
                ImageSize imageSize;
                String imageUrl = ImageUrlUtils.withImageResize(ImageUrlUtils.toCdnUrl(item.getUrl()),ScreenUtils.getScreenWidth());
                // Landscape, square and unsized pictures share one height in pt units, unlike the
                // dp height used for videos.
                int fixedHeight = AdaptScreenUtils.pt2Px(168);
                setCoverHeight(coverIv,fixedHeight);
                imageSize = new ImageSize(imageWidth, fixedHeight);
                ImageLoaderManager.getInstance().loadUrlSized(getContext(),imageUrl,coverIv,imageSize);
            }
        }else{
            setCoverHeight(coverIv,SizeUtils.dp2px(168));
            String coverUrl = item.getCoverUrl();
            ImageLoaderManager.getInstance().loadUrl(getContext(),ImageUrlUtils.toCdnUrl(coverUrl),coverIv);
            ImageLoaderManager.getInstance().setDimOverlay(coverIv);
            helper.setVisible(R.id.iv_video_play,true);
        }
    }

    /**
     * The cast to FrameLayout.LayoutParams requires iv_cover to sit directly inside a FrameLayout.
     */
    private void setCoverHeight(ImageView coverIv,int height){
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coverIv.getLayoutParams();
        lp.height = height;
        coverIv.setLayoutParams(lp);
    }
}
