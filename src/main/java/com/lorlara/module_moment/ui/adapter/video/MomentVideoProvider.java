/*
 * Binds moments of item view type 3 to an audio play view. The base class inflates the audio
 * content layout, and convertContent hands the play view the audio URL, passed through toCdnUrl,
 * and the duration in seconds.
 */
package com.lorlara.module_moment.ui.adapter.video;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.adapter.MomentAdapter;

public class MomentVideoProvider extends MomentItemProvider {

    public MomentVideoProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void convertContent(BaseViewHolder helper, MomentListResult.ListBean item) {
        AudioPlayView playView = helper.getView(R.id.audioPlayView);
        playView.setPlayUrl(ImageUrlUtils.toCdnUrl(item.getAudio()));
        playView.setSecond(item.getAudioDuration());
        // apply is called only after both the URL and the duration have been set on the view.
        playView.apply();
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.moment_item_moment_provider_audio;
    }

    @Override
    protected void onContentInflated() {

    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // Stops playback through the shared AudioPlayManager instance rather than through any
        // single row's play view.
        AudioPlayManager.getInstance().stop();
    }

}
