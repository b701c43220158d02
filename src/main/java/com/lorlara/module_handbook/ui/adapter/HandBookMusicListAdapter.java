/*
 * Lists the selectable background music. Row 0 is the "no music" entry, with an empty cover, no
 * play icon and cleared progress. For other rows, the selected track shows its "use" button, a
 * highlighted name and a progress ring that is either paused at the current position or animating
 * toward the end; unselected rows have their ring reset.
 */
package com.lorlara.module_handbook.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.api.result.HandBookMusicListResult;
import com.lorlara.module_handbook.ui.widget.view.HandBookMusicProgressView;

import java.util.List;

public class HandBookMusicListAdapter extends BaseQuickAdapter<HandBookMusicListResult, BaseViewHolder> {


    public HandBookMusicListAdapter(@Nullable List<HandBookMusicListResult> data) {
        super(R.layout.handbook_item_handbook_music_select, data);
        // Taps on the "use" button reach the caller through the child-click listener.
        addChildClickViewIds(R.id.tv_use_music);
    }

    @Override
    protected void convert(BaseViewHolder holder, HandBookMusicListResult musicListResult) {
        holder.setText(R.id.tv_music_name, musicListResult.getName());
        // setVisible(false) keeps the button's space, so row heights stay the same whether or not
        // a row is selected.
        holder.setVisible(R.id.tv_use_music, musicListResult.isSelect());
        holder.setTextColor(R.id.tv_music_name, ColorUtils.getColor(musicListResult.isSelect() ? R.color.blue_FF4787FF : R.color.black_FF333333));
        HandBookMusicProgressView circleProgressView = (HandBookMusicProgressView) holder.getView(R.id.circleProgressView);
        if (holder.getAdapterPosition() == 0) {
            holder.setVisible(R.id.iv_playingStatus, false);
            holder.setBackgroundResource(R.id.iv_cover, R.mipmap.ic_handbook_music_empty);
            circleProgressView.setProgress(0);
            circleProgressView.cancelAnimation();
        } else {
            holder.setVisible(R.id.iv_playingStatus, true);
            holder.setBackgroundResource(R.id.iv_cover, R.mipmap.ic_handbook_music_cover);
            ImageView ivPlayStatus = (ImageView) holder.getView(R.id.iv_playingStatus);
            if (musicListResult.isSelect()) {
                // The play icon's selected state matches the paused flag.
                ivPlayStatus.setSelected(musicListResult.isPause());
                int currentDuration = musicListResult.getCurrentDuration();
                int totalDuration = musicListResult.getTotalDuration();
                // The float division keeps fractions: 30 of 120 gives 0.25 × 100 = 25. If the
                // total is 0, the cast gives 0 for a current value of 0 and Integer.MAX_VALUE for
                // a positive one.
                int currentProgress = (int) (((float) currentDuration / totalDuration) * 100);
                // A paused track shows its progress statically. A playing track animates from the
                // current percentage, using the total duration.
                if (musicListResult.isPause()) {
                    circleProgressView.setProgress(currentProgress);
                    circleProgressView.pauseAnimation();
                } else {
                    circleProgressView.startProgressAnimation(currentProgress, totalDuration);
                }
            } else {
                // Unselected rows force the icon into its selected state and clear any progress or
                // animation left by a recycled holder.
                ivPlayStatus.setSelected(true);
                circleProgressView.setProgress(0);
                circleProgressView.cancelAnimation();
            }
        }


    }

}
