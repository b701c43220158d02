/*
 * Binds audio growth records (view type 3) by inflating the audio content layout and setting up
 * its AudioPlayView from the record's audio path and duration. It sets margins, a CDN play URL,
 * the length in seconds and a progress width chosen by duration, and calls apply() last.
 */
package com.lorlara.module_handbook.ui.adapter.provider;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.ui.adapter.GrowthRecordAdapter;

public class GrowthRecordAudioProvider extends BaseGrowthRecordProvider {
    public GrowthRecordAudioProvider(GrowthRecordAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.handbook_main_item_growth_record_provider_audio;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindContent(BaseViewHolder helper, GrowthRecordListResult.ListBean item) {
        AudioPlayView audioPlayView = helper.getView(R.id.audioPlayView);
        // The cast assumes the AudioPlayView's parent in the content layout is a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) audioPlayView.getLayoutParams();
        layoutParams.rightMargin = AdaptScreenUtils.pt2Px(2);
        layoutParams.topMargin = AdaptScreenUtils.pt2Px(8);

        audioPlayView.setLayoutParams(layoutParams);
        String voice = item.getContent().getAudio();
        int second = item.getContent().getAudioDuration();
        // The stored audio path is turned into a CDN URL before it is handed to the player.
        audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(voice));
        audioPlayView.setSecond(second);
        // Clips over 60 seconds get the narrower width. For example, 61 s uses AdaptScreenUtils.pt2Px(170) and 60 s
        // uses AdaptScreenUtils.pt2Px(185).
        int mWidth = second > 60 ? AdaptScreenUtils.pt2Px(170) : AdaptScreenUtils.pt2Px(185);
        audioPlayView.setAudioProgressWidth(mWidth);
        // apply() comes after the URL, duration and progress width have been set.
        audioPlayView.apply();
    }
}
