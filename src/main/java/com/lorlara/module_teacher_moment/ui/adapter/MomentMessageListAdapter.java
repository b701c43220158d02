/*
 * Lists moment notifications with one of four layouts, chosen by the item's type. Every row shows
 * the sender's round avatar, name and formatted time, plus either the comment text or a like
 * marker. convert then fills the type-specific preview from the item's placeholder or its audio
 * duration.
 */
package com.lorlara.module_teacher_moment.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentMessageListResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MomentMessageListAdapter extends BaseMultiItemQuickAdapter<MomentMessageListResult.ListBean, BaseViewHolder> {

    public MomentMessageListAdapter(List<MomentMessageListResult.ListBean> data) {
        super(data);
        addItemType(1,R.layout.moment_item_moment_message_text_teacher);
        addItemType(2,R.layout.moment_item_moment_message_text_pic_teacher);
        addItemType(3,R.layout.moment_item_moment_message_text_audio_teacher);
        addItemType(4,R.layout.moment_item_moment_message_text_video_teacher);
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentMessageListResult.ListBean item) {
        CircleImageView iv_user_avatar = holder.getView(R.id.iv_user_avatar);
        String avatarUrl = ImageUrlUtils.toCdnUrl(item.getAvatar());
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(),avatarUrl,iv_user_avatar,R.mipmap.bg_default_user_avatar);

        holder.setText(R.id.tv_user_name,item.getName());
        // An isLike of 1 marks a like: the content text is hidden and ln_like is shown, and any
        // other value does the reverse. Both views are set on every bind because holders are
        // reused.
        if (item.getIsLike()==1){
            holder.setGone(R.id.tv_content,true);
            holder.setGone(R.id.ln_like,false);
        }else{
            holder.setGone(R.id.tv_content,false);
            holder.setGone(R.id.ln_like,true);
            holder.setText(R.id.tv_content,item.getContent());
        }
        holder.setText(R.id.tv_time, TimeUtils.formatCommentTime(getContext(),item.getTimestamp()));

        // Type 1 shows the placeholder as text, while types 2 and 4 treat it as an image path,
        // loaded as a circle through its CDN URL.
        switch (item.getItemType()){
            case 1:{
                holder.setText(R.id.tv_placeholder, item.getPlaceholder());
            };break;
            case 2:{
                ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(item.getPlaceholder()), (ImageView) holder.getView(R.id.iv_placeholder),R.mipmap.bg_default_image_horizontal);
            };break;
            case 3:{
                // Durations are in seconds: 45 shows 45" and 75 shows 1'15". Seconds are not
                // zero-padded, so 65 shows 1'5".
                int minute = item.getAudioDuration() / 60;
                int second = item.getAudioDuration() % 60;
                holder.setText(R.id.tv_second, minute == 0 ? second + "\"" : minute + "'" + second + "\"");
            };break;
            case 4:{
                ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(item.getPlaceholder()), (ImageView) holder.getView(R.id.iv_placeholder),R.mipmap.bg_default_image_horizontal);
            };break;
        }
    }
}
