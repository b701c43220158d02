/*
 * Renders an audio moment inside the shared moment card. The base class binds the header and the
 * interaction row, then bindContent gives the audio player its CDN address and its duration.
 * stopAudio stops playback through the shared AudioPlayManager singleton, not through a view, so
 * it affects whatever that manager is playing.
 */
package com.lorlara.module_teacher_moment.ui.adapter.provider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.adapter.MomentAdapter;

public class AudioMomentProvider extends BaseMomentProvider {
    public AudioMomentProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void bindContent(BaseViewHolder helper, MomentListResult.ListBean item) {
        AudioPlayView audioPlayView = helper.getView(R.id.audioPlayView);
        // The stored audio path is turned into a CDN address before it reaches the player, as the
        // base class does for the avatar.
        audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(item.getAudioMedia()));
        audioPlayView.setSecond(item.getAudioDuration());
        audioPlayView.apply();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.moment_item_moment_provider_audio_teacher;
    }

    public void stopAudio() {
        AudioPlayManager.getInstance().stop();
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    public int getItemViewType() {
        // The value 3 separates audio rows from the other providers here: text is 1, image 2, file
        // 5 and link 6.
        return 3;
    }
}
