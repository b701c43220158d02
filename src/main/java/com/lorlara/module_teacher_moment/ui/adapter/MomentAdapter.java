/*
 * Feeds a paged list of moments into one RecyclerView and picks a provider for each row from the
 * moment's numeric type: text, image, audio, video, file or link. Unknown types are drawn as text.
 * The constructor registers the six providers and the child views whose taps reach the adapter's
 * child-click listener. The listener setters then fetch those providers back by type number and
 * push the same callbacks into each one. A new moment type therefore needs a provider registered
 * here, a case in getItemType and a line in each setter.
 */
package com.lorlara.module_teacher_moment.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.adapter.provider.AudioMomentProvider;
import com.lorlara.module_teacher_moment.ui.adapter.provider.FileMomentProvider;
import com.lorlara.module_teacher_moment.ui.adapter.provider.ImageMomentProvider;
import com.lorlara.module_teacher_moment.ui.adapter.provider.LinkMomentProvider;
import com.lorlara.module_teacher_moment.ui.adapter.provider.TextMomentProvider;
import com.lorlara.module_teacher_moment.ui.adapter.provider.VideoItemProvider;

import java.util.List;

/**
 * Implementing LoadMoreModule turns on the library's load-more support for paging this list.
 */
public class MomentAdapter extends BaseProviderMultiAdapter<MomentListResult.ListBean> implements LoadMoreModule {
    public MomentAdapter(@Nullable List<MomentListResult.ListBean> data) {
        super(data);
        // Taps on these ids, in any row of any type, go to the adapter's child-click listener, so
        // every provider layout can reuse them.
        addChildClickViewIds(R.id.tv_delete
                , R.id.ln_like
                , R.id.ln_comment
                , R.id.ln_share
                , R.id.iv_edit
                , R.id.tv_visible_range
                );

        // Each provider is stored under its own item type number, and getItemType must return
        // those same numbers for a row to find its layout.
        addItemProvider(new TextMomentProvider(this));
        addItemProvider(new ImageMomentProvider(this));
        addItemProvider(new AudioMomentProvider(this));
        addItemProvider(new VideoItemProvider(this));
        addItemProvider(new FileMomentProvider(this));
        addItemProvider(new LinkMomentProvider(this));

    }

    /**
     * Type values 1 through 6 pass through unchanged as provider keys. Any other value, such as 0
     * or 7, returns 1, so the row binds with the text provider instead of finding no provider.
     */
    @Override
    protected int getItemType(List<? extends MomentListResult.ListBean> data, int position) {
        MomentListResult.ListBean bean = data.get(position);
        if (bean.getType() == 1) {
            //文本
            return 1;
        } else if (bean.getType() == 2) {
            //图片
            return 2;
        } else if (bean.getType() == 3) {
            //语音
            return 3;
        } else if (bean.getType() == 4) {
            //视频
            return 4;
        } else if (bean.getType() == 5) {
            //文件
            return 5;
        } else if (bean.getType() == 6) {
            //链接
            return 6;
        } else {
            return 1;
        }
    }

    /**
     * Hands one listener to all six providers. Each lookup is by type number and is cast to the
     * class registered for that number; if a provider reported a different number, the cast would
     * throw ClassCastException. The null checks skip any number that has no provider.
     */
    public void setOnExpandListener(ExpandStateListener listener){
        TextMomentProvider textMomentProvider = (TextMomentProvider) getItemProvider(1);
        ImageMomentProvider imageMomentProvider = (ImageMomentProvider) getItemProvider(2);
        AudioMomentProvider audioMomentProvider = (AudioMomentProvider) getItemProvider(3);
        VideoItemProvider videoItemProvider = (VideoItemProvider) getItemProvider(4);
        FileMomentProvider fileMomentProvider = (FileMomentProvider) getItemProvider(5);
        LinkMomentProvider linkMomentProvider = (LinkMomentProvider) getItemProvider(6);

        if (textMomentProvider!=null){
            textMomentProvider.setExpandStateListener(listener);
        }

        if (imageMomentProvider!=null){
            imageMomentProvider.setExpandStateListener(listener);
        }

        if (videoItemProvider!=null){
            videoItemProvider.setExpandStateListener(listener);
        }

        if (audioMomentProvider!=null){
            audioMomentProvider.setExpandStateListener(listener);
        }

        if (fileMomentProvider!=null){
            fileMomentProvider.setExpandStateListener(listener);
        }

        if (linkMomentProvider!=null){
            linkMomentProvider.setExpandStateListener(listener);
        }
    }

    /**
     * Only the audio provider is told to stop; the other five providers get no call.
     */
    public void pausePlayback(){
        AudioMomentProvider audioMomentProvider = (AudioMomentProvider) getItemProvider(3);
        if (audioMomentProvider!=null){
            audioMomentProvider.stopAudio();
        }
    }

    public void onDestroy() {

    }

    /**
     * Passes the same two callbacks to every provider, looked up and cast the same way as in
     * setOnExpandListener. Which of the two a provider fires for a given tap is decided inside
     * that provider.
     */
    public void setOnCommentClickListeners(OnCommentClickListener lastDateListener, OnCommentClickListener nextDateListener){
        TextMomentProvider textMomentProvider = (TextMomentProvider) getItemProvider(1);
        ImageMomentProvider imageMomentProvider = (ImageMomentProvider) getItemProvider(2);
        AudioMomentProvider audioMomentProvider = (AudioMomentProvider) getItemProvider(3);
        VideoItemProvider videoItemProvider = (VideoItemProvider) getItemProvider(4);
        FileMomentProvider fileMomentProvider = (FileMomentProvider) getItemProvider(5);
        LinkMomentProvider linkMomentProvider = (LinkMomentProvider) getItemProvider(6);

        if (textMomentProvider!=null){
            textMomentProvider.setActionListeners(lastDateListener,nextDateListener);
        }

        if (imageMomentProvider!=null){
            imageMomentProvider.setActionListeners(lastDateListener,nextDateListener);
        }

        if (videoItemProvider!=null){
            videoItemProvider.setActionListeners(lastDateListener,nextDateListener);
        }

        if (audioMomentProvider!=null){
            audioMomentProvider.setActionListeners(lastDateListener,nextDateListener);
        }

        if (fileMomentProvider!=null){
            fileMomentProvider.setActionListeners(lastDateListener,nextDateListener);
        }

        if (linkMomentProvider!=null){
            linkMomentProvider.setActionListeners(lastDateListener,nextDateListener);
        }
    }

    /**
     * Called with the row position, the text view whose expansion changed and its new expanded
     * state.
     */
    public interface ExpandStateListener{
        void onExpandStateChanged(int position, TextView textView, boolean isExpanded);
    }

    /**
     * Called with the row position and a comment index.
     */
    public interface OnCommentClickListener{
        void onCommentClick(int position, int commentIndex);
    }
}
