/*
 * Binds student messages into rows of the message_item_message_student2 layout. Each bind resets
 * the shared views to defaults (status label and cover hidden, top bar shown), then a switch on
 * notice type sets the header title, icon, tip and notice strip. Homework rows with status 3 and
 * feedback rows with recall status 1 show the cover again. In those two cases a posted runnable
 * sizes the cover after layout so its height matches the measured height of the content container.
 */
package com.lorlara.module_message.ui.adapter.message;

import android.widget.RelativeLayout;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageListResult;

import java.util.List;

//消息模块-学生消息适配器
public class MessageStudentAdapter2 extends BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> implements LoadMoreModule {
    public MessageStudentAdapter2(List<MessageListResult.ListBean> dataList){
        super(R.layout.message_item_message_student2,dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResult.ListBean item) {
        helper.setText(R.id.tv_message_time, TimeUtils.formatDateTimeMinute(item.getCreateTime()));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        // These defaults run before the switch so that a reused holder which showed a cover for an
        // earlier item hides it, unless this item's case turns it on again.
        helper.setGone(R.id.tv_status, true);
        helper.setGone(R.id.ln_cover, true);
        helper.setGone(R.id.rl_top_bar, false);
        helper.setTextColor(R.id.tv_title,item.isLocalRead()? getContext().getResources().getColor(R.color.gray_66333333):getContext().getResources().getColor(R.color.black_FF333333));
        // Only the defaults above are reset. For a notice type other than 12, 13, 3, 15 and 17,
        // the header title, icon, tip and notice strip keep whatever the holder last showed.
        switch (item.getNoticeType()){
            case 12://作业-通知作业新增
                helper.setGone(R.id.ln_notice,false);
                helper.setText(R.id.tv_message_title,R.string.homework_message_news_title);
                helper.setBackgroundResource(R.id.iv_icon, R.mipmap.ic_homework_message_new);
                helper.setText(R.id.tv_tip,getContext().getString(R.string.homework_do_tip));
                // A homework status of 3 shows the status label and lays the cover over the row.
                if (item.getHomeworkStatus() == 3) {
                    helper.setGone(R.id.tv_status, false);
                    helper.setGone(R.id.ln_cover, false);
                    RelativeLayout lnContainer = helper.getView(R.id.rl_container);
                    RelativeLayout lnCover = helper.getView(R.id.ln_cover);
                    // 遮罩高度跟随内容容器
                    lnContainer.post(() -> {
                        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) lnCover.getLayoutParams();
                        layout.height = lnContainer.getMeasuredHeight() == 0 ? AdaptScreenUtils.pt2Px(230.0F) : lnContainer.getMeasuredHeight();
                        lnCover.setLayoutParams(layout);
                    });
                }
                break;
            case 13://作业-通知作业批语
                helper.setGone(R.id.ln_notice,true);
                helper.setText(R.id.tv_message_title,R.string.homework_message_remark_title);
                helper.setBackgroundResource(R.id.iv_icon, R.mipmap.ic_homework_message_remark);
                break;
            case 3://教学反馈
                helper.setGone(R.id.ln_notice,false);
                helper.setText(R.id.tv_message_title,R.string.teaching_feedback_message);
                helper.setText(R.id.tv_tip,getContext().getString(R.string.teaching_feedback_message_tip));
                // Feedback rows hide the top bar and set no icon of their own.
                helper.setGone(R.id.rl_top_bar, true);
                // A recall status of 1 shows the same cover as case 12, sized the same way but
                // through the SizeUtils.dp2px helper.
                if (item.getRecallStatus() == 1) {
                    helper.setGone(R.id.tv_status, false);
                    helper.setGone(R.id.ln_cover, false);
                    RelativeLayout lnContainer = helper.getView(R.id.rl_container);
                    RelativeLayout lnCover = helper.getView(R.id.ln_cover);
                    lnContainer.post(() -> {
                        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) lnCover.getLayoutParams();
                        // Here the 230 fallback is in dp, converted by SizeUtils, not the pt unit
                        // used for homework.
                        layout.height = lnContainer.getMeasuredHeight() == 0 ? SizeUtils.dp2px(230.0F) : lnContainer.getMeasuredHeight();
                        lnCover.setLayoutParams(layout);
                    });
                }
                break;
            case 15://成绩报告
                // Score-report rows hide the notice strip and set only the header title and icon.
                helper.setGone(R.id.ln_notice,true);
                helper.setText(R.id.tv_message_title,R.string.report_message_examination_title);
                helper.setBackgroundResource(R.id.iv_icon, R.mipmap.ic_message_report_examination);
                break;
            case 17://发现-评价
                // Evaluation rows follow the same pattern as score reports, with their own title
                // and icon.
                helper.setGone(R.id.ln_notice,true);
                helper.setText(R.id.tv_message_title,R.string.discover_evaluation_text);
                helper.setBackgroundResource(R.id.iv_icon, R.mipmap.ic_message_report_evaluation);
                break;
        }
    }

}
