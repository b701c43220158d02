/*
 * Shows a homework's read statistics: the title, total, read and unread counts, and a ring
 * animated to the read percentage. setHomework sets the title and then calls updateViews, which
 * derives the unread count and the percentage from the total and read numbers.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.view.CirclePercentView;
import com.lorlara.module_teacher_homework.R;

/**
 * 类说明：作业详情的阅读率
 */
public class HomeworkDetailRateReadView extends FrameLayout {
    private TeacherHomeworkDetailResult homeworkDetail;
    private TextView titleView;
    private TextView averagePeopleView;
    private TextView readNumView;
    private TextView unreadNumView;
    private Context context;
    private CirclePercentView percentView;

    public HomeworkDetailRateReadView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeworkDetailRateReadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeworkDetailRateReadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void updateViews() {
        // Counts are turned into strings by concatenating them with "".
        averagePeopleView.setText(homeworkDetail.getTotalNum() + "");
        readNumView.setText(homeworkDetail.getReadNum() + "");
        // Unread is total minus read, so 40 total and 12 read gives 28.
        unreadNumView.setText((homeworkDetail.getTotalNum() - homeworkDetail.getReadNum() )+ "");
        percentView.setAnimTime(500L);
        // The ring is reset to 0 first, so a later update starts from zero.
        percentView.setValue(0.0F);
        // Skipping this when the total is 0 keeps the ring at 0 instead of a NaN value. With 12 of
        // 40 read, the rate is 0.3 and the ring shows 30.
        if (homeworkDetail.getTotalNum() != 0) {
            float rate = (float) homeworkDetail.getReadNum() / homeworkDetail.getTotalNum();
            percentView.setValue(rate * 100.0F);//设置阅读率百分比
        }

    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent and added as the frame's only child. All views are bound here,
        // so setHomework works right after construction.
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_homework_include_homework_detail_rate_read, null);
        addView(view);
        titleView = view.findViewById(R.id.tv_homework_title);
        averagePeopleView = view.findViewById(R.id.tv_average_people_num);
        readNumView = view.findViewById(R.id.tv_read_num);
        unreadNumView = view.findViewById(R.id.tv_unread_num);
        percentView = view.findViewById(R.id.circlePercentView);
    }

    public void setHomework(TeacherHomeworkDetailResult homeworkDetail) {
        this.homeworkDetail = homeworkDetail;
        titleView.setText(homeworkDetail.getTitle());
        updateViews();
    }
}
