/*
 * Binds review records to rows of a paged list: place name, applicant, time range and a status
 * label. The label's background and text follow the record's status code. The first three fields
 * are filled exactly as in the pending-review rows, and only the status label is added.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.MyReviewHistoryResult;

import java.util.List;

public final class MyReviewHistoryAdapter
        extends BaseQuickAdapter<MyReviewHistoryResult.ListBean, BaseViewHolder>
        implements LoadMoreModule {

    public MyReviewHistoryAdapter(List<MyReviewHistoryResult.ListBean> data) {
        super(R.layout.teacher_placebooking_item_place_my_review_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReviewHistoryResult.ListBean item) {

        helper.setText(R.id.tv_place_name, item.getName());
        // User info is dereferenced directly, so every record must include it. The label reads
        // username(roleName).
        helper.setText(R.id.tv_apply_people, item.getUserInfo().getUsername() + "(" + item.getUserInfo().getRoleName() + ")");
        helper.setText(R.id.tv_apply_date, ReminderUtils.formatTimeRange(item.getStartTime(), item.getEndTime()));
        TextView tvReviewStatus = helper.getView(R.id.tv_review_status);
        // Three codes are mapped. -1 gets the red solid background with the place_booking_refuse2
        // text, 0 gets the gray one with place_un_review, and 1 gets the blue solid one with
        // place_booking_pass. Any other code leaves the label as the recycled row last set it.
        switch (item.getStatus()) {
            case -1:
                tvReviewStatus.setBackgroundResource(R.drawable.placebooking_shape_btn_corner_red_solid);
                tvReviewStatus.setText(getContext().getString(R.string.place_booking_refuse2));
                break;
            case 0:
                tvReviewStatus.setBackgroundResource(R.drawable.placebooking_shape_btn_corner_gray);
                tvReviewStatus.setText(getContext().getString(R.string.place_un_review));
                break;
            case 1:
                tvReviewStatus.setBackgroundResource(R.drawable.placebooking_shape_btn_corner_blue_solid);
                tvReviewStatus.setText(getContext().getString(R.string.place_booking_pass));
                break;
        }

    }
}
