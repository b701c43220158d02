/*
 * Binds each student's attendance record: the name, five status buttons with the current status
 * selected, an expand icon and a nested list of that student's attendance logs. The status
 * buttons, expand icon and delete view are registered as child clicks, so the host handles them
 * through the adapter's item-child click listener. Each bind builds a fresh AttendanceLogAdapter
 * from a copy of the logs and listens for clicks on a log's remark view. It then reports the
 * student and log positions to an optional RemarkListener as either an edit or an add.
 */
package com.lorlara.module_attendance.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.lorlara.module_attendance.R;
import com.lorlara.module_attendance.api.result.AttendanceDetailResult;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetailAdapter extends BaseQuickAdapter<AttendanceDetailResult.StudentListBean, BaseViewHolder> {


    /**
     * This flag is read only by the constructor, so a later setLongPressEnabled call does not add
     * or remove the long-click view.
     */
    private boolean longPressEnabled;

    public void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    public AttendanceDetailAdapter(@Nullable List<AttendanceDetailResult.StudentListBean> data, long currentShowTime) {
        super(R.layout.attendance_item_attendance_status, data);
        addChildClickViewIds(R.id.tv_status_normal, R.id.tv_status_leave, R.id.tv_status_late, R.id.tv_status_leave_early, R.id.tv_status_truancy, R.id.iv_expand, R.id.tv_delete);

        if (longPressEnabled) {
            addChildLongClickViewIds(R.id.ln_container);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceDetailResult.StudentListBean item) {


        helper.setText(R.id.tv_student_name, item.getStudentName());
        TextView tv_status_normal = helper.getView(R.id.tv_status_normal);
        TextView tv_status_leave = helper.getView(R.id.tv_status_leave);
        TextView tv_status_late = helper.getView(R.id.tv_status_late);
        TextView tv_status_leave_early = helper.getView(R.id.tv_status_leave_early);
        TextView tv_status_truancy = helper.getView(R.id.tv_status_truancy);
        // needExpand controls the row of extra statuses and showLog controls the log list. The
        // expand icon points up while the log list is shown and down otherwise.
        helper.setGone(R.id.ln_other_status, !item.isNeedExpand());
        helper.setGone(R.id.rv_attendance_log, !item.isShowLog());
        helper.setBackgroundResource(R.id.iv_expand, item.isShowLog() ? R.mipmap.ic_attendance_detail_expand_up : R.mipmap.ic_attendance_detail_expand_down);
        // For statuses 1 to 5, exactly one button is selected: 1 normal, 2 truancy, 3 leave, 4
        // late, 5 leave early. Status 0 clears all five. Every case sets all five buttons because
        // the row view is recycled and would otherwise keep the previous student's selection.
        switch (item.getAttendStatus()) {
            case 0x00:
                tv_status_normal.setSelected(false);
                tv_status_leave.setSelected(false);
                tv_status_late.setSelected(false);
                tv_status_leave_early.setSelected(false);
                tv_status_truancy.setSelected(false);
                break;
            case 0x01:
                tv_status_normal.setSelected(true);
                tv_status_leave.setSelected(false);
                tv_status_late.setSelected(false);
                tv_status_leave_early.setSelected(false);
                tv_status_truancy.setSelected(false);
                break;
            case 0x02:
                tv_status_normal.setSelected(false);
                tv_status_leave.setSelected(false);
                tv_status_late.setSelected(false);
                tv_status_leave_early.setSelected(false);
                tv_status_truancy.setSelected(true);
                break;
            case 0x03:
                tv_status_normal.setSelected(false);
                tv_status_leave.setSelected(true);
                tv_status_late.setSelected(false);
                tv_status_leave_early.setSelected(false);
                tv_status_truancy.setSelected(false);
                break;
            case 0x04:
                tv_status_normal.setSelected(false);
                tv_status_leave.setSelected(false);
                tv_status_late.setSelected(true);
                tv_status_leave_early.setSelected(false);
                tv_status_truancy.setSelected(false);
                break;
            case 0x05:
                tv_status_normal.setSelected(false);
                tv_status_leave.setSelected(false);
                tv_status_late.setSelected(false);
                tv_status_leave_early.setSelected(true);
                tv_status_truancy.setSelected(false);
                break;
        }


        RecyclerView rv_attendance_log = helper.getView(R.id.rv_attendance_log);
        // A new layout manager and log adapter are created on every bind, so the nested list
        // always shows the current item's logs.
        rv_attendance_log.setLayoutManager(new LinearLayoutManager(getContext()));
        // The logs are copied into a new list, so the log adapter does not hold the student bean's
        // own list.
        List<AttendanceDetailResult.StudentListBean.AttendLogsBean> list = new ArrayList<>();
        list.addAll(item.getAttendLogs());
        BaseQuickAdapter adapter  = new AttendanceLogAdapter(list);

        rv_attendance_log.setAdapter(adapter);
        ((SimpleItemAnimator)rv_attendance_log.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                if (remarkListener != null && view.getId() == R.id.tv_remark) {
                    // The student is looked up by the holder's adapter position at click time, not
                    // by the item captured at bind time, so the lookup follows the row if the list
                    // has shifted since binding.
                    AttendanceDetailResult.StudentListBean studentInfo=getData().get(helper.getAdapterPosition());

                    AttendanceDetailResult.StudentListBean.AttendLogsBean attendLogsBean=studentInfo
                            .getAttendLogs().get(pos);
                    // Type 2 is the log whose remark view AttendanceLogAdapter labels with the
                    // detail message, so it opens an edit, and every other type opens an add. For
                    // example, clicking the log at index 3 of the student at position 1, with type
                    // 2, calls onRemarkEdit(1, 3).
                    if (attendLogsBean.getType()==2) {
                        remarkListener.onRemarkEdit(helper.getAdapterPosition(), pos);
                    }else{
                        remarkListener.onRemarkAdd(helper.getAdapterPosition(), pos);
                    }
                }
            }
        });

        EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) helper.getView(R.id.easySwipeMenuLayout);
        // Swiping is disabled in both directions on every bind, so a drag cannot open the swipe
        // menu.
        easySwipeMenuLayout.setCanLeftSwipe(false);
        easySwipeMenuLayout.setCanRightSwipe(false);


    }


    private RemarkListener remarkListener;

    public void setRemarkListener(RemarkListener remarkListener) {
        this.remarkListener = remarkListener;

    }

    /**
     * Both methods receive the student's adapter position and the log's index within that
     * student's log list.
     */
    public interface RemarkListener {
        public void onRemarkAdd(int pos, int logPos);

        public void onRemarkEdit(int pos, int logPos);

    }
}
