/*
 * Binds bookings waiting for review to rows of a paged list, showing the place name, the applicant
 * and the requested time range. LoadMoreModule adds the adapter library's load-more support.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.MyReviewListResult;

import java.util.List;

public final class MyReviewAdapter
        extends BaseQuickAdapter<MyReviewListResult.ListBean, BaseViewHolder>
        implements LoadMoreModule {

    public MyReviewAdapter(List<MyReviewListResult.ListBean> data) {
        super(R.layout.teacher_placebooking_item_place_my_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReviewListResult.ListBean item) {
        helper.setText(R.id.tv_place_name, item.getName());
        // The applicant reads as username(roleName). User info is read without a null check, so
        // each item must carry it.
        helper.setText(R.id.tv_apply_people, item.getUserInfo().getUsername() + "(" + item.getUserInfo().getRoleName() + ")");
        helper.setText(R.id.tv_apply_date, ReminderUtils.formatTimeRange(item.getStartTime(), item.getEndTime()));
    }
}
