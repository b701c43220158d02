/*
 * Binds each lesson's attendance summary into the same row layout the class list uses, adding the
 * lesson's begin and end time, five per-status counts, the student total and a circular
 * attendance-rate view. The constructor estimates how many rows fit on the first screen. convert
 * animates the rate only for rows in that range, and the shared animate flag stops animation for
 * every bind after the first row beyond it. Touch events on the rate view and the question area go
 * to an optional TouchCallback without being consumed, and both views are registered for child
 * clicks and child long clicks.
 */
package com.lorlara.module_attendance.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.widget.view.CirclePercentView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_attendance.R;
import com.lorlara.module_attendance.api.result.AttendanceLessonListResult;

import java.util.List;

public class AttendanceLessonListAdapter extends BaseQuickAdapter<AttendanceLessonListResult.LessonListBean, BaseViewHolder> {


    /**
     * This flag is shared by all rows and is cleared by the first bind of a row outside the first
     * screen. Nothing sets it back to true, so later binds of first-screen rows do not animate.
     */
    private boolean animate=true;
    // items before this position are on the first screen and get the progress animation
    private int visibleItemCount=0;
    public AttendanceLessonListAdapter(@Nullable List<AttendanceLessonListResult.LessonListBean> data) {
        super(R.layout.attendance_item_attendance_class_list, data);

        // Screen height minus 130dp, divided by 200dp per row with integer division. On a 2400px
        // screen at density 3 this is (2400 - 390) / 600 = 3, so positions 0 to 2 animate.
        visibleItemCount= ( ScreenUtils.getScreenHeight()-SizeUtils.dp2px(130.0F))/SizeUtils.dp2px(200.0F);

        addChildClickViewIds( R.id.ln_question,R.id.mCircleProgressView2);
        // Unlike the class list, these two views also report long clicks. The long clicks reach
        // the item-child long-click listener because the touch listeners below return false.
        addChildLongClickViewIds(R.id.mCircleProgressView2,R.id.ln_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceLessonListResult.LessonListBean item) {
        // The lesson list passes false here, so the time range is shown.
        helper.setGone(R.id.tv_time,false);
        // Both ends are formatted with TimeUtils.formatTime and joined with " ~ ".
        helper.setText(R.id.tv_time, TimeUtils.formatTime(item.getBeginClassTime())+" ~ "+TimeUtils.formatTime(item.getEndClassTime()));
        helper.setText(R.id.tv_class_name,item.getLessonName());


        // Only statuses present in the list update their count. An absent status shows 0.
        // Values outside 1 to 5 are ignored.
        helper.setText(R.id.tv_status_normal,"0");
        helper.setText(R.id.tv_status_truancy,"0");
        helper.setText(R.id.tv_status_leave,"0");
        helper.setText(R.id.tv_status_late,"0");
        helper.setText(R.id.tv_status_early,"0");
        if (item.getAttendanceDetail()!=null){
            for (int i = 0; i <item.getAttendanceDetail().size() ; i++) {
                int status=item.getAttendanceDetail().get(i).getAttendStatus();
                int count=item.getAttendanceDetail().get(i).getCount();
                if (status==1){
                    helper.setText(R.id.tv_status_normal,""+count);
                }else if (status==2){
                    helper.setText(R.id.tv_status_truancy,""+count);
                }else if (status==3){
                    helper.setText(R.id.tv_status_leave,""+count);
                }else if (status==4){
                    helper.setText(R.id.tv_status_late,""+count);
                }else if (status==5){
                    helper.setText(R.id.tv_status_early,""+count);
                }


            }
        }

        CirclePercentView circlePercentView =helper.getView(R.id.mCircleProgressView2);
        // Resets the recycled view to 0 without animation before this lesson's rate is applied.
        circlePercentView.setPercentage(0f,false);
        // Rows inside the first-screen count animate over 400ms while animate is still true. Any
        // other row is set at once and clears animate for all later binds.
        if (helper.getAdapterPosition()<visibleItemCount){
            circlePercentView.setAnimTime(400L);
            circlePercentView.setPercentage(item.getAttendanceRate()/100,animate);
        }else{
            circlePercentView.setAnimTime(0L);
            circlePercentView.setPercentage(item.getAttendanceRate()/100,false);
            animate=false;
        }


        // Uses attendance_people__total1, a different string resource from the class list's total.
        helper.setText(R.id.tv_total_num,getContext().getString(R.string.attendance_people__total1,""+item.getStudentCount()));
        View touchView =helper.getView(R.id.mCircleProgressView2);
        LinearLayout ln_question =helper.getView(R.id.ln_question);
        // A new listener replaces the previous one on every bind, and touches are ignored until a
        // callback is set. Returning false lets the view's own click and long-click handling run.
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchCallback!=null){
                    touchCallback.onTouch(v,event);
                }
                return false;
            }
        });
        ln_question.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (touchCallback!=null){
                    touchCallback.onTouch(v,event);
                }
                return false;
            }
        });

    }
    private TouchCallback touchCallback;
    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }
    public interface TouchCallback{
        public void onTouch(View v, MotionEvent event);
    }
}
