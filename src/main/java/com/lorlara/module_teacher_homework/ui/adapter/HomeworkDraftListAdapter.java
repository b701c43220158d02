/*
 * Lists draft homework in sections. HomeworkDraftSection entries are bound either with the shared
 * header layout (convertHeader) or with the draft item layout (convert). LoadMoreModule lets the
 * host attach paged loading.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.result.HomeworkDraftListResult;

import java.util.List;

/**
 * 草稿箱作业列表adapter
 */
public class HomeworkDraftListAdapter extends BaseSectionQuickAdapter<HomeworkDraftSection, BaseViewHolder> implements LoadMoreModule {


    public HomeworkDraftListAdapter(List<HomeworkDraftSection> data) {
        // The first layout is for header sections and the second is for draft rows. The header
        // layout is the same one the homework list uses.
        super(R.layout.teacher_homework_header_homework_list, R.layout.teacher_homework_item_homework_draft_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeworkDraftSection section) {
        HomeworkDraftListResult.ListBean listBean = section.getDraftBean();

        holder.setText(R.id.tv_title, listBean.getTitle());
        // A deadline greater than 0 is formatted with TimeUtils and followed by the deadline
        // suffix string. Zero or a negative value shows the "no time needed" text instead.
        if (listBean.getDeadline() > 0) {
            String deadLineTime = TimeUtils.formatDateWeekTimeIso(listBean.getDeadline())
                    + " " + getContext().getString(R.string.homework_deadline_text2);
            holder.setText(R.id.tv_deadline, deadLineTime);
        } else {
            holder.setText(R.id.tv_deadline, getContext().getString(R.string.homework_unneed_time));
        }
        holder.setText(R.id.tv_content, listBean.getDisplayContent());

    }

    @Override
    protected void convertHeader(BaseViewHolder holder, HomeworkDraftSection item) {
        holder.setText(R.id.tv_date, item.getHeaderTitle());
        // The shared header layout has a total counter, and draft headers always hide it.
        holder.setVisible(R.id.tv_total, false);
    }
}
