/*
 * Binds schedule and meeting notification items into list rows for BaseQuickAdapter. convert reads
 * the item's type and content, then picks the title and content text and a normal or faded colour
 * for that type. It then fills a time-range line and the read-state views. For types 6, 7 and 19,
 * getObject() also chooses between meeting, schedule and lesson wording. Taps on the row and on
 * tv_right go to the adapter's child click listener, and LoadMoreModule lets the list page in more
 * items.
 */
package com.lorlara.module_teacher_message.ui.adapter.message;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.MessageListResult;

import java.util.List;

public class MessageScheduleAdapter extends BaseQuickAdapter<MessageListResult.ListBean,BaseViewHolder> implements LoadMoreModule {

    public MessageScheduleAdapter(@Nullable List<MessageListResult.ListBean> data) {
        super(R.layout.teacher_message_item_message_schedule, data);
        // Registers the row body and the right-hand label as child click targets; without this,
        // the host's child click listener receives no events for them.
        addChildClickViewIds(R.id.rl_main,R.id.tv_right);
    }


    /**
     * Passes the start and end values straight to TimeUtils.formatRangeRelative; every variant of
     * the time-and-address line begins with this result.
     */
    private String formatTimeRange(int startTime,int endTime){
        return TimeUtils.formatRangeRelative(startTime,endTime);
    }

    @Override
    protected void convert( BaseViewHolder helper, MessageListResult.ListBean item) {
        // 读取数据
        int type = item.getType();//日程相关动作
        String title = item.getContent().getTitle();// 日程标题
        String address =item.getContent().getAddress(); //地址
        int startTime = item.getContent().getStartTime();//日程开始时间
        int endTime = item.getContent().getEndTime() ;//日程的结束时间
        int remindTime = item.getContent().getRemindTime() ;//提醒时间
        int read = item.getRead() ;//阅读状态 0未读 1已读
        // Colours are reset to normal first because rows are recycled: a row last bound to a
        // cancelled, ended or expired item would otherwise keep its faded colour.
        helper.setTextColor(R.id.tv_title,this.getContext().getResources().getColor(R.color.black_FF333333));
        helper.setTextColor(R.id.tv_content,this.getContext().getResources().getColor(R.color.gray_99333333));
        helper.setTextColor(R.id.tv_time_and_address,this.getContext().getResources().getColor(R.color.gray_99333333));
        // 构造数据
        switch (type){
            case 4: // 会议邀请
            {
                // The title is the inviter name followed by the invite string resource, and the
                // content is the inviter and the title joined by a middle dot.
                helper.setText(R.id.tv_title, item.getContent().getInviter() +  getContext().getString(R.string.has_make_meeting_invite));
                helper.setText(R.id.tv_content,item.getContent().getInviter() + " · " + title);
                // An invitation whose end time has passed is faded: with endTime 1000 and
                // currentTimeSeconds() 1001 the three text views turn gray_66, while at exactly
                // 1000 they stay normal.
                if(TimeUtils.currentTimeSeconds()>endTime){
                    helper.setTextColor(R.id.tv_title,this.getContext().getResources().getColor(R.color.gray_66333333));
                    helper.setTextColor(R.id.tv_content,this.getContext().getResources().getColor(R.color.gray_66333333));
                    helper.setTextColor(R.id.tv_time_and_address,this.getContext().getResources().getColor(R.color.gray_66333333));
                }
            }break;
            case 5: // 取消
            {
                // Cancelled items are faded whatever the time, as ended items (type 19) are below.
                helper.setTextColor(R.id.tv_title,this.getContext().getResources().getColor(R.color.gray_66333333));
                helper.setTextColor(R.id.tv_content,this.getContext().getResources().getColor(R.color.gray_66333333));
                helper.setTextColor(R.id.tv_time_and_address,this.getContext().getResources().getColor(R.color.gray_66333333));
                helper.setText(R.id.tv_title, item.getContent().getInviter() + getContext().getString(R.string.message_cancel_meeting));
                helper.setText(R.id.tv_content, item.getContent().getInviter() + " · " + title);
            }break;
            case 6: // 开始
            {
                // The object string picks the title resource, and a lesson shows the same
                // schedule-start text as a schedule; any other object value sets no title or
                // content text here.
                if( item.getObject().equals("meeting")){ // 会议
                    helper.setText(R.id.tv_title, R.string.meeting_has_start);
                    helper.setText(R.id.tv_content,title);
                }else if( item.getObject().equals("schedule")){ // 日程
                    helper.setText(R.id.tv_title,R.string.schedule_has_start);
                    helper.setText(R.id.tv_content,title);
                }else if( item.getObject().equals("lesson")){
                    helper.setText(R.id.tv_title,R.string.schedule_has_start);
                    helper.setText(R.id.tv_content,title);
                }
            }break;
            case 7: // 提前提醒
            {
                // The title is built by ReminderUtils from the start time and the remind time; the
                // content is the bare title for each of the three object values.
                helper.setText(R.id.tv_title, ReminderUtils.getAfterReminderText(startTime, remindTime));
                if( item.getObject().equals("meeting")){ // 会议
                    helper.setText(R.id.tv_content, title);
                }else if( item.getObject().equals("schedule")){ // 日程
                    helper.setText(R.id.tv_content, title);
                }else if( item.getObject().equals("lesson")){
                    helper.setText(R.id.tv_content, title);
                }
            }break;
            case 19: // 结束
            {
                helper.setTextColor(R.id.tv_title,this.getContext().getResources().getColor(R.color.gray_66333333));
                helper.setTextColor(R.id.tv_content,this.getContext().getResources().getColor(R.color.gray_66333333));
                helper.setTextColor(R.id.tv_time_and_address,this.getContext().getResources().getColor(R.color.gray_66333333));
                if( item.getObject().equals("meeting")){ // 会议
                    helper.setText(R.id.tv_title, getContext().getString(R.string.metting_end_text));
                    helper.setText(R.id.tv_content,title);
                }else if( item.getObject().equals("schedule")){ // 日程
                    helper.setText(R.id.tv_title, getContext().getString(R.string.schedule_end_text));
                    helper.setText(R.id.tv_content,title);
                }else if( item.getObject().equals("lesson")){
                    helper.setText(R.id.tv_title, getContext().getString(R.string.schedule_end_text));
                    helper.setText(R.id.tv_content,title);
                }
            }break;
        }
        // 地址
        if (!TextUtils.isEmpty(address)){
            helper.setText(R.id.tv_time_and_address, formatTimeRange(startTime,endTime)+"  ·  "+address);
        }else if (!TextUtils.isEmpty(item.getContent().getContent())){
            helper.setText(R.id.tv_time_and_address, formatTimeRange(startTime,endTime)+"  ·  "+item.getContent().getContent());
        }else{
            helper.setText(R.id.tv_time_and_address, formatTimeRange(startTime,endTime));
        }
        // 已读操作
        if(read==0){ // 未读状态
            helper.setVisible(R.id.iv_unread,true);
            helper.setText(R.id.tv_right,getContext().getString(R.string.schedule_remark_read_text));
        }else{
            helper.setVisible(R.id.iv_unread,false);
            helper.setText(R.id.tv_right,getContext().getString(R.string.schedule_remark_unread_text));
        }
    }
}
