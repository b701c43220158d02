/*
 * Binds a sectioned homework list in which date header rows alternate with homework rows built
 * from HomeworkListSection entries. convert fills a homework row from three cases. Offline
 * homework shows an evaluation label. Homework type 2 shows pending or complete with submit
 * counts. Any other type shows read or unread. The rank icon is applied after whichever case ran.
 * LoadMoreModule adds the library's load-more footer support for paging.
 */
package com.lorlara.module_homework.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_homework.R;
import com.lorlara.module_teacher_homework.api.result.HomeworkListResult;

import java.util.List;

public class HomeworkListAdapter extends BaseSectionQuickAdapter<HomeworkListSection, BaseViewHolder> implements LoadMoreModule {
    public HomeworkListAdapter(List<HomeworkListSection> data) {
        // The first layout is used for header sections and the second for item sections.
        // HomeworkListSection.isHeader decides which one a row gets.
        super(R.layout.homework_header_homework_list, R.layout.homework_item_homework_list, data);
        // ln_submit_num is only made visible for online homework of type 2, so only those rows
        // offer this click.
        addChildClickViewIds(R.id.ln_submit_num);
    }

    /**
     * 设置作业排行名次
     * @param rank 名次
     */
    private void setRankIcon(BaseViewHolder holder,int rank,boolean visible){
        // Visibility is set before the icon lookup. A rank other than 1, 2, 3 or -1 still shows or
        // hides the view and has its background cleared.
        holder.setVisible(R.id.iv_rank,visible);
        int icon;
        switch (rank){
            case 1:
                icon = R.mipmap.ic_homework_gold;
                break;
            case 2:
                icon = R.mipmap.ic_homework_silver;
                break;
            case 3:
                icon = R.mipmap.ic_homework_bronze;
                break;
            case -1:
                icon = R.mipmap.ic_homework_praise;
                break;
            default:
                icon = 0;
                break;
        }
        holder.setBackgroundResource(R.id.iv_rank, icon);
    }
    @Override
    protected void convert(BaseViewHolder holder, HomeworkListSection item) {
        HomeworkListResult.ListBean bean = item.getListBean();
        // A missing bean binds nothing, so a recycled view keeps whatever it last showed.
        if(bean == null){
            return;
        }

        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        holder.setText(R.id.tv_title,bean.getTitle());
        // A deadline of 0 shows the no-deadline text instead of a formatted date.
        String deadline =bean.getDeadline() == 0 ? getContext().getString(R.string.homework_unneed_time) :
                TimeUtils.formatDateWeekTimeIso(bean.getDeadline());
        holder.setText(R.id.tv_deadline,getContext().getString(R.string.homework_deadline_text)+
                "："+deadline);
        holder.setText(R.id.tv_teacher_name, bean.getTeacherName()+getContext().getString(R.string.teacher_text2) +
                " "+getContext().getString(R.string.homework_assigned));
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(bean.getTeacherAvatar()),
                (ImageView) holder.getView(R.id.iv_teacher_avatar), R.mipmap.bg_default_user_avatar);
        // The rank icon shows only for online homework whose status is not 1. For example, status
        // 2 with isOffline 0 shows it, while isOffline 1 hides it even when the rank is 1.
        boolean isHomeworkRank = bean.getStatus() != 1 && bean.getIsOffline() != 1;
        boolean isOffline = bean.getIsOffline() == 1;
        // tv_type appears only on offline rows; online rows remove it from the layout.
        holder.setGone(R.id.tv_type,!isOffline);

        if(isOffline){
            holder.setText(R.id.tv_type,getContext().getString(R.string.msg_default_type) +": "+
                    getContext().getString(R.string.homework_offline_title));
            // evaluateType 0 makes the status INVISIBLE, so it still takes up space and still
            // receives the text below.
            tvStatus.setVisibility(bean.getEvaluateType() == 0 ? View.INVISIBLE : View.VISIBLE);
            String status;
            // Type 1 appends the star string and type 2 appends the literal "分". For example,
            // score "4" with type 1 becomes "4" plus homework_star. Any other type shows the score
            // alone.
            switch (bean.getEvaluateType()){
                case 1:
                    status = bean.getEvaluateScore() + getContext().getString(R.string.homework_star);
                    break;
                case 2:
                    status = bean.getEvaluateScore() + "分";
                    break;
                default:
                    status = bean.getEvaluateScore();
            }
            tvStatus.setText(status);
            tvStatus.setBackgroundResource(R.drawable.homework_shape_homework_status_revoke);
            // The counts are still written while the block is hidden, so the row never holds
            // another item's counts.
            holder.setVisible(R.id.ln_submit_num,false);
            holder.setText(R.id.tv_submit_num,""+bean.getSubmitNum());
            holder.setText(R.id.tv_total_num,"/"+bean.getTotalNum());
        }else {

            if(bean.getHomeworkType() == 2){
                String status;
                // Status 1 is pending. Otherwise partComplete 1 picks the partly-complete text and
                // anything else picks complete.
                if(bean.getStatus() == 1){
                    status = getContext().getString(R.string.homework_status_pending);
                }else {
                    status = bean.getPartComplete() == 1 ? getContext().getString(R.string.homework_complete_part_text) :
                            getContext().getString(R.string.homework_status_complete);
                }
                // Pending and partly complete both use the revoke background; only a full
                // completion uses the normal one.
                int bg = bean.getPartComplete() == 1 || bean.getStatus() == 1 ?
                        R.drawable.homework_shape_homework_status_revoke :
                        R.drawable.homework_shape_homework_status_normal;
                tvStatus.setText(status);
                tvStatus.setBackgroundResource(bg);
                holder.setVisible(R.id.ln_submit_num,true);
                holder.setText(R.id.tv_submit_num,""+bean.getSubmitNum());
                holder.setText(R.id.tv_total_num,"/"+bean.getTotalNum());
            }else {
                // Non-type-2 online homework shows read or unread. Unread (0) gets the revoke
                // background.
                String status = bean.getIsRead() == 1 ? getContext().getString(R.string.school_message_read_text) :
                        getContext().getString(R.string.school_message_unread_text);
                int bg = bean.getIsRead() == 0 ? R.drawable.homework_shape_homework_status_revoke :
                        R.drawable.homework_shape_homework_status_normal;
                tvStatus.setText(status);
                tvStatus.setBackgroundResource(bg);
                // The submit counts are hidden here and not rewritten.
                holder.setVisible(R.id.ln_submit_num,false);
            }


        }

        // This runs for every bound homework row, whatever branch ran, so the rank icon's
        // visibility is always reset for recycled views.
        setRankIcon(holder,bean.getRank(),isHomeworkRank);



    }

    @Override
    protected void convertHeader(BaseViewHolder helper, HomeworkListSection item) {
        // A header row shows only its header string, which is set by the string constructor.
        helper.setText(R.id.tv_date,item.getHeader());
    }
}
