/*
 * Rounded, shadowed panel showing a homework's status, title, text, send time and deadline, driven
 * by a BottomSheetBehavior. The constructors inflate the body layout and bind its views. They then
 * post the behavior setup, so behavior is null until that posted task runs. showHomework fills
 * this panel's own views and hands the same detail to the nested HomeworkDetailContentContainer.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_homework.R;

/**
 * 类说明：作业详情的底部滑动的弹层
 */
public class HomeworkDetailBottomSheet extends RoundRelativeLayout {

    public interface BottomSheetCallback {

        /**
         * 底部弹层状态改变
         *
         * @param bottomSheet 底部弹层View
         * @param newState    底部弹层新的状态
         */
        void onStateChanged(@NonNull View bottomSheet, int newState);

        /**
         * 底部弹层滑动
         *
         * @param bottomSheet 底部弹层View
         * @param slideOffset 滑动偏移值
         */
        void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * Null until the runnable posted by setupBehavior runs. Calling isExpanded or hide earlier
     * throws a NullPointerException.
     */
    private BottomSheetBehavior<View> behavior;
    private View bottomView;
    private TeacherHomeworkDetailResult homeworkDetail;
    private TextView headerTitleView;
    private TextView titleView;
    private TextView statusTitleView;
    private TextView statusTipView;
    private LinearLayout statusLayout;
    private TextView sendTimeView;
    private TextView deadlineTimeView;
    private TextView contentView;
    private HomeworkDetailContentContainer contentContainer;
    LinearLayout headerLayout;
    /**
     * Only stored and returned here. Callers reach the sheet events through setBottomSheetCallback
     * and getBottomSheetCallback.
     */
    BottomSheetCallback callback;

    public BottomSheetCallback getBottomSheetCallback() {
        return callback;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public boolean isExpanded() {
        return behavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    /**
     * Collapses the sheet rather than hiding it fully.
     */
    public void hide() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public HomeworkDetailBottomSheet(@NonNull Context context) {
        super(context);
        init();
    }

    public HomeworkDetailBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeworkDetailBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void bindViews() {
        headerLayout = findViewById(R.id.ln_homework_title_header);
        headerTitleView = findViewById(R.id.tv_homework_title_header);
        titleView = findViewById(R.id.tv_homework_title);
        statusTitleView = findViewById(R.id.tv_homework_status_title);
        statusTipView = findViewById(R.id.tv_homework_status_tip);
        statusLayout = findViewById(R.id.ln_homework_status);
        sendTimeView = findViewById(R.id.tv_sendTime);
        deadlineTimeView = findViewById(R.id.tv_deadlineTime);
        contentView = findViewById(R.id.tv_homework_content);
        contentContainer = findViewById(R.id.homework_content_container);
    }

    private void init() {
        // Radius 24dp; the second argument is passed through as given. The 20dp elevation gives
        // the lifted shadow.
        setRadius(SizeUtils.dp2px(24.0F), 3);
        this.setShadowElevation(SizeUtils.dp2px(20.0F));
        // Inflated against this view for layout params but attached manually; bindViews then
        // searches this view's children.
        bottomView = LayoutInflater.from(getContext()).inflate(R.layout.teacher_homework_include_homework_detail_bottom, this, false);
        addView(bottomView);

        bindViews();

        setupBehavior();
    }

    private void setupBehavior() {
        // Posted because BottomSheetBehavior.from reads the view's layout params, which are only
        // set once the view has a parent. That parent must be a CoordinatorLayout child slot
        // carrying a BottomSheetBehavior, or from() throws.
        post(() -> {
            behavior = BottomSheetBehavior.from(this);
            behavior.addBottomSheetCallback(new HomeworkDetailBottomSheetCallback(this));
        });
    }

    /**
     * Requires showHomework to have set homeworkDetail. It picks the status banner by status
     * value, then fills the title, text and times.
     */
    private void updateViews() {
        int status = homeworkDetail.getHomeworkStatus();
        // Status 0 shows the waiting banner. When sendTime is 0 or less, the tip keeps whatever
        // text it already had.
        if (status == 0) {
            statusLayout.setVisibility(VISIBLE);
            statusLayout.setBackground(getResources().getDrawable(R.mipmap.bg_homework_wait));
            statusTitleView.setText(getContext().getString(R.string.homework_wait_status_text));
            if (homeworkDetail.getSendTime() > 0) {
                statusTipView.setText(getContext().getString(R.string.homework_wait_status_tip, TimeUtils.formatDateWeekTimeIso(homeworkDetail.getSendTime())));
            }
        } else if (status == 3) {
            statusLayout.setVisibility(VISIBLE);
            statusLayout.setBackground(getResources().getDrawable(R.mipmap.bg_homework_revoke));
            statusTitleView.setText(getContext().getString(R.string.school_message_revoke_text));
            statusTipView.setText(getContext().getString(R.string.homework_revoke_status_tip, TimeUtils.formatDateWeekTimeIso(homeworkDetail.getRecallTime())));
        } else {
            statusLayout.setVisibility(GONE);
        }
        headerTitleView.setText(homeworkDetail.getTitle());
        // The same title goes to both the header row and the body title.
        titleView.setText(homeworkDetail.getTitle());

        //作业内容
        String content = homeworkDetail.getContent();
        contentView.setVisibility(!TextUtils.isEmpty(content) ? VISIBLE : GONE);
        contentView.setText(content);

        //发布时间
        long sendTime = homeworkDetail.getSendTime() != 0 ? homeworkDetail.getSendTime() :
                homeworkDetail.getCreateTime();
        String sendTimeStr = TimeUtils.formatDateWeekTimeIso(sendTime);
        sendTimeView.setText(getContext().getString(R.string.homework_submit_time)
                + "：" + sendTimeStr);

        //截止时间
        String deadlineTimeStr = homeworkDetail.getDeadline() == 0 ?
                getContext().getString(R.string.homework_unneed_time) :
                TimeUtils.formatDateWeekTimeIso(homeworkDetail.getDeadline());
        deadlineTimeView.setText(getContext().getString(
                R.string.homework_deadline_text)
                + "：" + deadlineTimeStr);


    }

    /**
     * Fills this view first and then the nested content container, so the detail must be non-null
     * for both.
     */
    public void showHomework(TeacherHomeworkDetailResult homework) {
        this.homeworkDetail = homework;
        updateViews();
        contentContainer.setHomework(homeworkDetail);
    }


}
