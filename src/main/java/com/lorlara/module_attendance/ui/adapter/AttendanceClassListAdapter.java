/*
 * Binds each class's attendance summary into a list row: the grade and class name, five per-status
 * counts, the student total and a circular attendance-rate view. The constructor works out how
 * many rows fit on the first screen. convert animates the rate only for rows in that range, and
 * once a row beyond it is bound, the shared animate flag turns animation off for every later bind.
 * Touches on the rate view and the question area go to an optional TouchCallback and are left
 * unconsumed, so the child clicks registered in the constructor still fire.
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
import com.lorlara.module_attendance.R;
import com.lorlara.module_attendance.api.result.AttendanceClassListResult;

import java.util.List;

public class AttendanceClassListAdapter extends BaseQuickAdapter<AttendanceClassListResult.ClassListBean, BaseViewHolder> {


    /**
     * This flag is shared by all rows. It starts true and becomes false the first time a row at or
     * beyond visibleItemCount is bound, and nothing sets it back. First-screen rows bound again
     * after scrolling therefore show their rate without animation.
     */
    private boolean animate=true;
    // items before this position are on the first screen and get the progress animation
    private int visibleItemCount=0;
    public AttendanceClassListAdapter(@Nullable List<AttendanceClassListResult.ClassListBean> data) {
        super(R.layout.attendance_item_attendance_class_list, data);
        // Screen height minus 130dp, divided by 200dp per row with integer division. On a 1920px
        // screen at density 3 this is (1920 - 390) / 600 = 2, so positions 0 and 1 animate.
        visibleItemCount= ( ScreenUtils.getScreenHeight()-SizeUtils.dp2px(130.0F))/SizeUtils.dp2px(200.0F);

        // Clicks on these two children reach the adapter's item-child click listener, because the
        // touch listeners set in convert do not consume events.
        addChildClickViewIds( R.id.ln_question,R.id.mCircleProgressView2);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceClassListResult.ClassListBean item) {
        // The class list always passes false here, as the lesson list does for the same view.
        helper.setGone(R.id.tv_time,false);
        helper.setText(R.id.tv_class_name,item.getGradeName()+" "+item.getClassName());


        // Only statuses present in the detail list update their count view. A missing status
        // shows 0. Status values outside
        // 1 to 5 are ignored.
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
        // Resets the recycled view to 0 without animation before this item's rate is applied
        // below.
        circlePercentView.setPercentage(0f,false);
        // A row inside the first-screen count animates over 400ms, but only while animate is still
        // true. Any other row gets its rate at once and clears animate for all later binds.
        if (helper.getAdapterPosition()<visibleItemCount){
            circlePercentView.setAnimTime(400L);
            circlePercentView.setPercentage(item.getAttendanceRate()/100,animate);
        }else{
            circlePercentView.setAnimTime(0L);
            circlePercentView.setPercentage(item.getAttendanceRate()/100,false);
            animate=false;

        }


        helper.setText(R.id.tv_total_num,getContext().getString(R.string.attendance_people__total,""+item.getStudentCount()));
        View touchView =helper.getView(R.id.mCircleProgressView2);
        LinearLayout  ln_question =helper.getView(R.id.ln_question);
        // A new listener is set on every bind, replacing the one from the item this view showed
        // before. With no callback set, touches are ignored. Returning false leaves the event
        // unconsumed, so the view's own click handling still runs.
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
