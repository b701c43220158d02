/*
 * Binds one attendance log entry: its time, its content and a remark view whose visibility and
 * label depend on the log type and on who created the log. The remark view is registered as a
 * child click, so AttendanceDetailAdapter can turn a click into a remark add or edit.
 */
package com.lorlara.module_attendance.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_attendance.R;
import com.lorlara.module_attendance.api.result.AttendanceDetailResult;

import java.util.List;

public class AttendanceLogAdapter extends BaseQuickAdapter<AttendanceDetailResult.StudentListBean.AttendLogsBean, BaseViewHolder> {

    /**
     * Read once when the adapter is created. AttendanceDetailAdapter creates a new log adapter on
     * every bind, so each bind reads it again.
     */
    private String currentTeacherId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();

    public AttendanceLogAdapter(@Nullable List<AttendanceDetailResult.StudentListBean.AttendLogsBean> data) {
        super(R.layout.attendance_item_attendance_log, data);

        addChildClickViewIds(R.id.tv_remark);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceDetailResult.StudentListBean.AttendLogsBean item) {

        // A log from today shows only its time and hides the second time view. An older log shows
        // month and day first and puts the time in the second view.
        if (TimeUtils.isTodayDate(item.getCreateTime())) {
            helper.setText(R.id.tv_log_time, TimeUtils.formatTime(item.getCreateTime()));
            helper.setGone(R.id.tv_log_time2, true);
        } else {
            helper.setText(R.id.tv_log_time, TimeUtils.formatMonthDay(item.getCreateTime()));
            helper.setGone(R.id.tv_log_time2, false);
        }
        helper.setText(R.id.tv_log_time2, TimeUtils.formatTime(item.getCreateTime()));
        helper.setText(R.id.tv_log, item.getContent());

        // The remark view is hidden for type 0, and for any type other than 2 created by another
        // teacher, and shown otherwise. Type 2 from any operator shows the detail label. Other
        // types created by the current teacher show the remark hint.
        helper.setVisible(R.id.tv_remark, (item.getType() == 0 || (!currentTeacherId.equals(item.getOperatorId()) && item.getType() != 2)) ? false : true);
        if (item.getType() != 2) {
            helper.setText(R.id.tv_remark, getContext().getString(R.string.remark_hint));

        } else {
            helper.setText(R.id.tv_remark, getContext().getString(R.string.detail_message));

        }


    }
}
