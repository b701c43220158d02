/*
 * Fills video selection rows with a cover image, a title, and one line that joins the duration
 * with the first tag. convert passes each item to bindVideoSelection.
 */
package com.lorlara.camp.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.VideoSelections;
import com.lorlara.camp.util.ImageViewUtil;

import java.util.List;

public class VideoSelectionsAdapter extends BaseQuickAdapter<VideoSelections.Video, BaseViewHolder> {

    public VideoSelectionsAdapter(List<VideoSelections.Video> data) {
        super(R.layout.item_video_selections_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSelections.Video item) {
        bindVideoSelection(helper, item);
    }

    protected void bindVideoSelection(final BaseViewHolder holder, VideoSelections.Video videoSelection) {
        ImageView coverIv = holder.getView(R.id.iv_item_video_selection_list);
        ImageViewUtil.loadImage(coverIv, videoSelection.getImgUrl());
        holder.setText(R.id.tv_item_video_selection_title, videoSelection.getTitle());
        // Only the first tag is used. A null or empty tag list leaves tag null, so the line shows
        // the duration alone.
        String tag = null;
        if (videoSelection.getTag() != null && videoSelection.getTag().size() > 0) {
            tag = videoSelection.getTag().get(0);
        }
        // Duration "03:20" with tags ["Camp"] shows "03:20 / Camp". An empty first tag shows only
        // "03:20".
        if (TextUtils.isEmpty(tag)) {
            holder.setText(R.id.tv_item_video_selection_tag_duration, videoSelection.getDuration());
        } else {
            holder.setText(R.id.tv_item_video_selection_tag_duration, videoSelection.getDuration() + " / " + tag);
        }
    }
}
