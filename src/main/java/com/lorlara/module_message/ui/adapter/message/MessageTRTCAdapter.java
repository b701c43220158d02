/*
 * Binds live-session notices into rows of the message_item_message_trtc layout. Each row gets the
 * short-format time, the title and the content, and the cover is hidden. A switch on notice type
 * chooses the icon and the header text. tipTitle starts empty and is written after the switch, so
 * every type, known or not, overwrites the header of a reused holder.
 */
package com.lorlara.module_message.ui.adapter.message;

import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageListResult;

import java.util.List;

//消息模块 - 消息列表adapter
public class MessageTRTCAdapter extends BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> implements LoadMoreModule {
    public MessageTRTCAdapter(List<MessageListResult.ListBean> dataList) {
        super(R.layout.message_item_message_trtc, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResult.ListBean item) {
        helper.setText(R.id.tv_message_time, TimeUtils.formatDateTimeShort(item.getCreateTime()));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setGone(R.id.ln_cover, true);
        String tipTitle = "";
        // Types 18 and 21 produce the same row: the same icon and the same will-start header text.
        switch (item.getNoticeType()){
            case 18://直播即将开始提醒
                helper.setBackgroundResource(R.id.iv_icon, R.mipmap.ic_trtc_message_notice);
                tipTitle = getContext().getString(R.string.trtc_raise_message_will_start);
                break;
            case 19://直播提醒
                helper.setBackgroundResource(R.id.iv_icon, R.mipmap.ic_trtc_message_remind);
                tipTitle = getContext().getString(R.string.trtc_raise_message_notice);
                break;
            case 20://取消直播
                helper.setBackgroundResource(R.id.iv_icon, R.mipmap.ic_trtc_message_cancel);
                tipTitle = getContext().getString(R.string.trtc_raise_message_cancel);
                // The cover stays hidden in the cancel case. After layout its height is still set
                // to the container's measured height, or to 230 dp when that is 0.
                helper.setGone(R.id.ln_cover, true);
                RelativeLayout lnContainer = helper.getView(R.id.rl_container);
                RelativeLayout lnCover = helper.getView(R.id.ln_cover);
                lnContainer.post(() -> {
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) lnCover.getLayoutParams();
                    layout.height = lnContainer.getMeasuredHeight() == 0 ? SizeUtils.dp2px(230.0F) : lnContainer.getMeasuredHeight();
                    lnCover.setLayoutParams(layout);
                });
                break;
            case 21:
                helper.setBackgroundResource(R.id.iv_icon, R.mipmap.ic_trtc_message_notice);
                tipTitle = getContext().getString(R.string.trtc_raise_message_will_start);
                break;
            // An unknown type sets no icon, so iv_icon keeps the background from the item the
            // holder last showed, and the header becomes empty.
            default:
                break;
        }
        // Written after the switch so the header is set for every type.
        helper.setText(R.id.tv_message_title, tipTitle);
    }
}
