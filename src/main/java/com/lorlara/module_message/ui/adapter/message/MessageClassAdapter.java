/*
 * Binds class messages into rows of the message_item_messsage_class layout, for a list that
 * supports load-more. Each bind first chooses between a compact and a full layout by the item's
 * type. It then chooses between a text preview and a cover image, and last writes the
 * minute-precision creation time. Holders are reused, so each branch sets the visibility of each
 * view it touches to either shown or hidden, and a row does not keep state from an earlier item.
 */
package com.lorlara.module_message.ui.adapter.message;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageListResult;

import java.util.List;

//消息模块-班级消息适配器
public class MessageClassAdapter extends BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> implements LoadMoreModule {
    public MessageClassAdapter(List<MessageListResult.ListBean> dataList){
        super(R.layout.message_item_messsage_class,dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResult.ListBean item) {
        // Type 0 gives a compact row: the details link, the time and the sign marker are hidden,
        // and the title sits between two string resources. Any other type gives the full row.
        if(item.getType() == 0){
            helper.setGone(R.id.rl_see_detail,true);
            helper.setGone(R.id.tv_message_time,true);//时间
            if(TextUtils.isEmpty(item.getTitle())){
                helper.setGone(R.id.tv_school_name,true);
            }else {
                helper.setGone(R.id.tv_school_name,false);
                // A title such as "Math" is shown as "-Math-", and the school-name line is hidden
                // when the title is null or empty.
                helper.setText(R.id.tv_school_name,"-"+item.getTitle()+"-");
            }
            helper.setGone(R.id.tv_sign,true);
            helper.setText(R.id.tv_title, getContext().getString(R.string.message_text1)+item.getTitle()+getContext().getString(R.string.message_text2));
        }else {
            helper.setGone(R.id.rl_see_detail,false);
            helper.setGone(R.id.tv_message_time,false);//时间
            helper.setGone(R.id.tv_school_name,true);
            // setGone hides the view when its flag is true, so the sign marker shows only when
            // needSign is exactly 1.
            helper.setGone(R.id.tv_sign,1 != item.getNeedSign());
            helper.setText(R.id.tv_title, "" + item.getTitle());
            // A read item gets the grey title colour and an unread item the near-black one.
            helper.setTextColor(R.id.tv_title,item.isLocalRead()? getContext().getResources().getColor(R.color.gray_66333333):getContext().getResources().getColor(R.color.black_FF333333));
        }
        // A non-empty cover takes priority. The text preview is used only when the cover is null
        // or empty.
        String coverUrl = item.getCover();
        if (TextUtils.isEmpty(coverUrl)) {
            String content = item.getContent();
            // With no content text, a placeholder is built from the media flags: image only gives
            // the picture text, video only gives the video text, and both give the picture text
            // followed by the video text. With neither flag, content stays as it was.
            if(TextUtils.isEmpty(content)){
                if(item.getHasImage() == 1){
                    content = getContext().getString(R.string.rongcloud_picture_text);
                }
                if(item.getHasVideo() == 1){
                    // The null check is needed because content is still null here when there is a
                    // video but no image.
                    content = (content == null ? "" : content)+getContext().getString(R.string.rongcloud_video_text);
                }
            }
            helper.setGone(R.id.tv_content,false);
            helper.setGone(R.id.iv_content,true);
            helper.setText(R.id.tv_content,content);
        } else {
            helper.setGone(R.id.tv_content,true);
            helper.setGone(R.id.iv_content,false);
            ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(coverUrl), (ImageView) helper.getView(R.id.iv_content), R.mipmap.bg_default_image_horizontal);//图片
        }
        // The time is written for every type, including type 0, where its view is hidden.
        helper.setText(R.id.tv_message_time, TimeUtils.formatDateTimeMinute(item.getCreateTime()));
    }

}
