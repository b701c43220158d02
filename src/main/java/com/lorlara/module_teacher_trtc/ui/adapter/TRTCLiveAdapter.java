/*
 * Binds live sessions in a paged list with load-more, showing name, time range and a status tag.
 * The status code picks the tag's text and its stroke and fill colours. The first row gets extra
 * top spacing.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.TRTCLiveListResult;

import java.util.List;

public class TRTCLiveAdapter extends BaseQuickAdapter<TRTCLiveListResult.ListBean, BaseViewHolder> implements LoadMoreModule {

    public TRTCLiveAdapter(@Nullable List<TRTCLiveListResult.ListBean> data) {
        super(R.layout.teacher_trtc_item_trtc_live, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TRTCLiveListResult.ListBean item) {
        RoundRelativeLayout container = helper.getView(R.id.container);
        // Both branches set the margin because recycled holders keep earlier params; only position
        // 0 gets 18dp.
        if (helper.getAdapterPosition() == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
            layoutParams.topMargin = SizeUtils.dp2px(18);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
            layoutParams.topMargin = SizeUtils.dp2px(0);
        }
        helper.setText(R.id.tv_living_name, item.getName());
        helper.setText(R.id.tv_living_time, getContext().getString(R.string.start_time_text) + "：" + TimeUtils.formatDateRange(item.getStartTime(), item.getEndTime()));
        StateButton stateButton = helper.getView(R.id.tv_live_tag);
        // Zero is the colour used when the status matches no case.
        int strokeColor = 0;
        int solidColor = 0;
        switch (item.getStatus()) {
            // Status 1 gets a red stroke, a translucent red fill and the live tag text.
            case 1:
                strokeColor = solidColor = getContext().getResources().getColor(R.color.red_ffff1938);
                solidColor = getContext().getResources().getColor(R.color.red_66ff435c);
                stateButton.setText(getContext().getString(R.string.trtc_living_tag));
                break;
            // Status 0 gets an orange stroke, a translucent orange fill and the waiting tag text.
            case 0:
                strokeColor = solidColor = getContext().getResources().getColor(R.color.yellow_FFFF9F00);
                solidColor = getContext().getResources().getColor(R.color.yellow_66FF9F00);
                stateButton.setText(getContext().getString(R.string.trtc_living_wait_tag));
                break;
            // Other statuses set no text, so the tag keeps what the layout or an earlier bind gave
            // it.
            default:
                strokeColor = solidColor = 0;
                break;
        }

        // The same colour fills all three state slots, so the tag looks the same in every button
        // state.
        stateButton.setStateStrokeColor(strokeColor, strokeColor, strokeColor);
        stateButton.setStateBackgroundColor(solidColor, solidColor, solidColor);
    }
}
