/*
 * Binds rows of moment notifications. The constructor maps item types 1 to 4 to the text, picture,
 * audio and video layouts. convert fills the shared avatar, name, content-or-like and time views,
 * then switches on the bean's item type to fill the type-specific preview. The item type of each
 * list bean chooses both the layout and the switch branch, so the two must stay in step.
 */
package com.lorlara.module_moment.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentMessageListResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MomentMessageListAdapter extends BaseMultiItemQuickAdapter<MomentMessageListResult.ListBean, BaseViewHolder> {


    public MomentMessageListAdapter(List<MomentMessageListResult.ListBean> data) {
        super(data);
        // The type numbers registered here are the same ones convert switches on, so adding a type
        // needs both a layout here and a case there.
        addItemType(1, R.layout.moment_item_moment_message_text);
        addItemType(2, R.layout.moment_item_moment_message_text_pic);
        addItemType(3, R.layout.moment_item_moment_message_text_audio);
        addItemType(4, R.layout.moment_item_moment_message_text_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentMessageListResult.ListBean item) {
        CircleImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(item.getAvatar()), ivUserAvatar, R.mipmap.bg_default_user_avatar);
        helper.setText(R.id.tv_user_name, item.getName());

        // isLike == 1 marks a like notification: the text is hidden and the like row is shown. Any
        // other value shows the comment text instead. Both branches set both views, so a recycled
        // holder never keeps the previous row's visibility.
        if (item.getIsLike() == 1) {
            helper.setGone(R.id.tv_content, true);
            helper.setGone(R.id.ln_like, false);
        } else {
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.ln_like, true);
            helper.setText(R.id.tv_content, item.getContent());
        }

        helper.setText(R.id.tv_time, TimeUtils.formatCommentTime(getContext(), item.getTimestamp()));

        switch (item.getItemType()) {
            case 1:
                // Text rows show the placeholder field as text, while picture and video rows load
                // it as an image URL.
                helper.setText(R.id.tv_placeholder, item.getPlaceholder());
                break;
            case 2:
                ImageView ivPtImg = helper.getView(R.id.iv_placeholder);
                ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(item.getPlaceholder()), ivPtImg, R.mipmap.bg_default_image_horizontal);
                break;
            case 3:
                // Splits the duration in seconds into minutes and seconds. For example, 75 gives
                // 1'15" and 45 gives 45", because the minute part is dropped when it is zero.
                int minute = item.getAudioDuration() / 60;
                int second = item.getAudioDuration() % 60;
                String durationText = minute == 0 ? second + "\"" : minute + "'" + second + "\"";
                helper.setText(R.id.tv_second, durationText);
                break;
            case 4:
                ImageView ivVideoImg = helper.getView(R.id.iv_placeholder);
                ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(item.getPlaceholder()), ivVideoImg, R.mipmap.bg_default_image_horizontal);
                break;
            default:
                break;
        }
    }
}
