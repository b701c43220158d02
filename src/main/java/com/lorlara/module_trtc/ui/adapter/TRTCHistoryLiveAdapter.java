/*
 * Shows past live sessions in a list that can load more pages, through the adapter's
 * LoadMoreModule support. Each row shows the session name and its start–end time range. When
 * playback is not allowed, a cover is laid over the row and stretched to the row's height once
 * layout has run.
 */
package com.lorlara.module_trtc.ui.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.api.result.TRTCHistoryLiveListResult;

import java.util.List;

public class TRTCHistoryLiveAdapter extends BaseQuickAdapter<TRTCHistoryLiveListResult.ListBean, BaseViewHolder> implements LoadMoreModule {
    public TRTCHistoryLiveAdapter(@Nullable List<TRTCHistoryLiveListResult.ListBean> data) {
        super(R.layout.trtc_item_trtc_history_live, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TRTCHistoryLiveListResult.ListBean item) {
        holder.setText(R.id.tv_living_name, item.getName());
        // The label and the formatted range are joined with a full-width colon, giving text such
        // as "<label>：<range>".
        holder.setText(R.id.tv_living_time, getContext().getString(R.string.timetable_time_text) + "："
                + TimeUtils.formatDateRange(item.getStartTime(), item.getEndTime()));

        RelativeLayout rlContainer = holder.getView(R.id.rl_container);
        FrameLayout viewCover = holder.getView(R.id.view_cover);
        // The height is read in a posted task because the container has no measured size yet
        // during bind. A freshly inflated row would report a height of 0. The task runs after
        // layout, so the cover then matches the row's real height.
        rlContainer.post(() -> {
            ViewGroup.LayoutParams layoutParams = viewCover.getLayoutParams();
            layoutParams.height = rlContainer.getHeight();
            viewCover.setLayoutParams(layoutParams);
        });

        //是否允许回放
        if (item.getNeedPlayback() == 1) {
            holder.setText(R.id.tv_play_back, getContext().getString(R.string.trtc_history_live_playback));
            holder.setTextColor(R.id.tv_play_back, getContext().getResources().getColor(R.color.blue_FF4787FF));
            holder.setGone(R.id.view_cover, true);
        } else {
            holder.setText(R.id.tv_play_back, getContext().getString(R.string.trtc_lesson_cannot_play));
            holder.setTextColor(R.id.tv_play_back, getContext().getResources().getColor(R.color.gray_ffadadad));
            holder.setGone(R.id.view_cover, false);
        }
    }
}
