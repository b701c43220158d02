/*
 * Fills recommended-video rows with a cover image, a duration, a title and a description. convert
 * passes each item to bindVideo, which copies the fields into the row unchanged.
 */
package com.lorlara.camp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.VideoSelections;
import com.lorlara.camp.util.ImageViewUtil;

import java.util.List;

public class VideoDetailMoreRecommendAdapter extends BaseQuickAdapter<VideoSelections.Video, BaseViewHolder> {

    public VideoDetailMoreRecommendAdapter(List<VideoSelections.Video> data) {
        super(R.layout.item_video_more_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSelections.Video item) {
        bindVideo(helper, item);
    }

    protected void bindVideo(final BaseViewHolder holder, VideoSelections.Video video) {
        ImageView coverIv = holder.getView(R.id.iv_item_video_more_recommend);
        // The cover loads from the image URL through ImageViewUtil. The duration text below is
        // shown as given, without formatting.
        ImageViewUtil.loadImage(coverIv, video.getImgUrl());
        holder.setText(R.id.tv_item_video_more_recommend_duration, video.getDuration());
        holder.setText(R.id.tv_item_video_more_recommend_title, video.getTitle());
        holder.setText(R.id.tv_item_video_more_recommend_desc, video.getDescription());
    }
}
