/*
 * Binds past live sessions in a paged list with load-more, showing the name, the time range and a
 * playback link coloured by availability. Taps on the playback and detail links go out through the
 * child-click listener.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.TRTCHistoryLiveListResult;

import java.util.List;

public class TRTCHistoryLiveAdapter extends BaseQuickAdapter<TRTCHistoryLiveListResult.ListBean, BaseViewHolder> implements LoadMoreModule {

    public TRTCHistoryLiveAdapter(@Nullable List<TRTCHistoryLiveListResult.ListBean> data) {
        super(R.layout.teacher_trtc_item_trtc_history_live, data);
        addChildClickViewIds(R.id.tv_play_back, R.id.tv_play_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, TRTCHistoryLiveListResult.ListBean item) {
        helper.setText(R.id.tv_living_name, item.getName());
        // The start-time label, a full-width colon and the range from TimeUtils.formatDateRange
        // over the start and end times are joined into one line.
        helper.setText(R.id.tv_living_time, getContext().getString(R.string.start_time_text) + "：" + TimeUtils.formatDateRange(item.getStartTime(), item.getEndTime()));
        RelativeLayout container = helper.getView(R.id.rl_container);
        FrameLayout frameLayout = helper.getView(R.id.view_cover);
        // Posted so it runs after layout, when the container has a measured height; reading it
        // earlier would give 0. The cover is then stretched to match the row.
        container.post(() -> {
            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
            params.height = container.getHeight();
            frameLayout.setLayoutParams(params);
        });
        // Only a flag of 1 gets the blue colour; any other value shows grey.
        if (item.getNeedPlayback()==1){
            helper.setTextColor(R.id.tv_play_back,getContext().getResources().getColor(R.color.blue_FF4787FF));
        }else{
            helper.setTextColor(R.id.tv_play_back,getContext().getResources().getColor(R.color.gray_ffadadad));
        }
    }
}
