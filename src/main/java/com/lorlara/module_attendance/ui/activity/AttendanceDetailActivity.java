/*
 * Shows one attendance record, either for a single lesson (when no class id is passed) or for a
 * class on a given day, with an animated attendance rate, per-status head counts and a student
 * list whose rows can be marked one by one. loadAttendance fetches the record into detailResult,
 * and setData copies it into the UI and into studentList, the list the adapter draws from. A
 * single status change is posted to the server and, on success, patched into both lists and the
 * counts locally instead of reloading; batch marking, roster updates and day or class changes
 * reload instead. The date is held in epoch seconds, and most changes also post a
 * RefreshAttendanceListEvent for that date.
 */
package com.lorlara.module_attendance.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarView;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.ClassSingleSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.InputDialog;
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.CirclePercentView;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_attendance.R;
import com.lorlara.module_attendance.api.request.AttendanceAddLogRequest;
import com.lorlara.module_attendance.api.request.AttendanceBatchSetStatusRequest;
import com.lorlara.module_attendance.api.request.AttendanceDeleteRequest;
import com.lorlara.module_attendance.api.request.AttendanceDetailRequest;
import com.lorlara.module_attendance.api.request.AttendanceSetStatusRequest;
import com.lorlara.module_attendance.api.request.AttendanceUpdateStudentRequest;
import com.lorlara.module_attendance.api.result.AttendanceDetailResult;
import com.lorlara.module_attendance.bean.event.RefreshAttendanceListEvent;
import com.lorlara.module_attendance.ui.adapter.AttendanceDetailAdapter;
import com.lorlara.module_attendance.ui.widget.dialog.AttendanceLeaveRemarkDialog;
import com.lorlara.module_attendance.ui.widget.popup.AttendanceRateTipPopup;
import com.lorlara.module_attendance.ui.widget.popup.CalendarPopup;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课时考勤详情/单课详情页
 * 展示出勤率、状态分布和学生列表，支持批量考勤、单人调整状态等操作
 *
 * @Route 通过路径 /attendance/AttendanceDetailActivity 进行导航
 */
@Route(path = "/attendance/AttendanceDetailActivity")
public class AttendanceDetailActivity extends BaseActivity {

    /**
     * Intent key for the flag that switches the daily view to the header with a class picker; the
     * class list then comes from SPUtils storage.
     */
    public static final String EXTRA_COMMON = "EXTRA_COMMON";
    /**
     * Intent key for the selected day in epoch seconds; the second start method writes the same
     * literal key.
     */
    public static final String EXTRA_DATE = "EXTRA_DATE";

    @BindView(3886) StatusView mStatusView;
    @BindView(3788) CommonToolbar mCommonToolbar;
    @BindView(3759) RelativeLayout mRelaToolbar;
    @BindView(3615) CirclePercentView mCircleProgressView2;
    @BindView(3593) LinearLayout mLnQuestion;
    @BindView(3579) LinearLayout mLnDateContainer;
    @BindView(3972) TextView mTvBatchAll;
    @BindView(3616) NestedScrollView mNestedScrollView;
    @BindView(3800) RecyclerView mRvAttendanceStatus;
    @BindView(3600) LinearLayout mLnTopBanner;
    @BindView(4054) TextView mTvTime;
    @BindView(3978) TextView mTvClassName;
    @BindView(3949) View mTopDivider;
    @BindView(3950) View mTopDivider2;
    @BindView(4046) TextView mTvStatusNormalTop;
    @BindView(4041) TextView mTvStatusLateTop;
    @BindView(4044) TextView mTvStatusLeaveTop;
    @BindView(4048) TextView mTvStatusTruancyTop;
    @BindView(4039) TextView mTvStatusEarlyTop;
    @BindView(3580) LinearLayout mLnDateSelect;
    @BindView(4033) TextView mTvSelectClassName;
    @BindView(3497) ImageView mIvDownArrow;
    @BindView(3983) TextView mTvDate;
    @BindView(3591) LinearLayout mLnPreviousDay;
    @BindView(3584) LinearLayout mLnLastDay;
    @BindView(4056) TextView mTvTitle;
    @BindView(3598) LinearLayout mLnTip;
    @BindView(4058) TextView mTvTotalNum;
    @BindView(4045) TextView mTvStatusNormal;
    @BindView(4040) TextView mTvStatusLate;
    @BindView(4038) TextView mTvStatusEarly;
    @BindView(4042) TextView mTvStatusLeave;
    @BindView(4047) TextView mTvStatusTruancy;
    @BindView(4061) TextView mTvUpdateStudent;

    /**
     * Classes that can be switched to in common mode, parsed from the stored JSON in initView2;
     * when null or empty, the class picker does not open.
     */
    private List<ClassListBean.ListBean> classList;
    /**
     * Last record returned by the server. Its student list is a separate list from studentList, so
     * removing a row must touch both, while setData makes both lists refer to the same student
     * objects.
     */
    private AttendanceDetailResult detailResult;
    /**
     * Set from the intent in lesson mode and from each daily result, and sent with every status,
     * delete, roster and batch request.
     */
    private String lessonId;
    /** 班级id */
    private String classId;
    /** 班级名称 */
    private String className;
    /** 当前选中的日期 */
    private long mCurrentSelectDate = 0L;
    /** 是否是课时维度 */
    private boolean isLessonDimension = false;
    /**
     * Index into classList of the class shown in the picker; it stays 0 when the passed class id
     * is not found.
     */
    private int mSelectClassIndex = 0;
    /**
     * Backing list handed to the adapter once; setData clears and refills it in place rather than
     * replacing it, so the adapter keeps seeing the same list object.
     */
    private List<AttendanceDetailResult.StudentListBean> studentList = new ArrayList<>();
    private AttendanceDetailAdapter adapter;
    private AttendanceRateTipPopup popupTip;
    private AttendanceLeaveRemarkDialog leaveRemarkDialog;
    private CalendarPopup calendarPopup;
    private View emptyView;
    /**
     * Built during field initialisation on the main thread, so its delayed popup close runs on the
     * UI thread; onDestroy and the popup's dismiss listener clear its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * True only when opened with EXTRA_COMMON; only then is the class list read.
     */
    private boolean isCommon = false;
    /** 是否通过长按方式显示考勤率提示气泡（松手时关闭） */
    private boolean isRateTipShowByTouch = false;

    /**
     * Opens the lesson view: no class id is passed, so parseIntent sets isLessonDimension, and the
     * date extra defaults to 0.
     */
    public static void start(Context context, String className, String lessonId) {
        Intent intent = new Intent(context, AttendanceDetailActivity.class);
        intent.putExtra("EXTRA_CLASS_NAME", className);
        intent.putExtra("EXTRA_LESSON_ID", lessonId);
        context.startActivity(intent);
    }

    /**
     * 启动班级每日考勤
     *
     * @param classId    班级ID
     * @param className  班级名称
     * @param date       日期
     */
    public static void start(Context context, String classId, String className, long date) {
        // Opens the daily view for a class; the non-empty class id is what makes parseIntent
        // choose daily mode.
        Intent intent = new Intent(context, AttendanceDetailActivity.class);
        intent.putExtra("EXTRA_CLASS_ID", classId);
        intent.putExtra("EXTRA_CLASS_NAME", className);
        intent.putExtra("EXTRA_DATE", date);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_activity_attendance_detail;
    }

    /**
     * Selects the batch button only while at least one student still has status 0, the state with
     * no status button chosen; with an empty list it stays unselected, and a tap then only shows a
     * toast.
     */
    public void checkIsBatchButtonClick() {
        boolean flag = false;
        for (int i = 0; i < detailResult.getStudentList().size(); i++) {
            if (detailResult.getStudentList().get(i).getAttendStatus() == 0) {
                flag = true;
                break;
            }
        }
        mTvBatchAll.setSelected(flag);
    }

    @Override
    protected void initView2() {
        // Must run first: setupRecyclerView reads isLessonDimension and mCurrentSelectDate, which
        // parseIntent sets.
        parseIntent();
        setupStatusView();
        setupRecyclerView();
        bindTouchListeners();
        // In common mode loading starts from selectInitialClass, which returns without loading
        // when no class id was passed.
        if (isCommon) {
            String classListStr = SPUtils.getInstance().getString("ALL_CLASS_LIST");
            classList = GsonUtils.fromJson(classListStr,
                    new TypeToken<List<ClassListBean.ListBean>>() {
                    }.getType());
            selectInitialClass();
        } else {
            loadAttendance();
        }
        // Shows the sticky top banner and its divider once the content scrolls past the top of
        // mLnTip, and hides them when scrolling back above; the visibility checks avoid setting
        // the same state on every scroll event.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > mLnTip.getTop() && mLnTopBanner.getVisibility() == View.GONE) {
                    mLnTopBanner.setVisibility(View.VISIBLE);
                    mTopDivider2.setVisibility(View.VISIBLE);
                } else if (scrollY < mLnTip.getTop() && mLnTopBanner.getVisibility() == View.VISIBLE) {
                    mLnTopBanner.setVisibility(View.GONE);
                    mTopDivider2.setVisibility(View.GONE);
                }
            }
        });
    }

    /** 绑定出勤率气泡的触摸和长按事件 */
    private void bindTouchListeners() {
        // A click opens the tip as a timed popup that closes after 2 seconds; a long press opens
        // it as a hold popup that the touch listeners below close on release.
        mLnQuestion.setOnClickListener(v -> showRateTipPopup(v, true, true));
        mLnQuestion.setOnLongClickListener(v -> {
            showRateTipPopup(v, false, true);
            return false;
        });
        // The ring offers only the hold popup, placed with the larger offset used for non-question
        // anchors.
        mCircleProgressView2.setOnLongClickListener(v -> {
            showRateTipPopup(v, false, false);
            return false;
        });
        // Returns false so the view still gets the events that drive its long-click listener; on
        // finger up or cancel it closes the popup only when a long press opened it.
        mCircleProgressView2.setOnTouchListener((v, e) -> {
            int action = e.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (isRateTipShowByTouch && popupTip != null && popupTip.isShowing()) {
                    popupTip.dismiss();
                }
            }
            return false;
        });
        mLnQuestion.setOnTouchListener((v, e) -> {
            int action = e.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (isRateTipShowByTouch && popupTip != null && popupTip.isShowing()) {
                    popupTip.dismiss();
                }
            }
            return false;
        });
    }

    /** 设置 RecyclerView 和考勤详情适配器 */
    private void setupRecyclerView() {
        // The date is passed as a value here, so this argument carries the date as it is when the
        // adapter is built.
        adapter = new AttendanceDetailAdapter(studentList, mCurrentSelectDate);
        // Row long-press is turned on only in daily mode.
        adapter.setLongPressEnabled(!isLessonDimension);
        mRvAttendanceStatus.setLayoutManager(new LinearLayoutManager(this));
        mRvAttendanceStatus.setAdapter(adapter);
        ((SimpleItemAnimator) mRvAttendanceStatus.getItemAnimator()).setSupportsChangeAnimations(false);

        // Shown by the adapter when studentList is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.attendance_empty_attendance_class, null);
        adapter.setEmptyView(emptyView);

        // Handles taps on a row's status buttons, expand icon and delete button; fast repeated
        // taps are dropped by ClickUtils.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            TextView tvNormal = (TextView) adapter.getViewByPosition(position, R.id.tv_status_normal);
            TextView tvLeave = (TextView) adapter.getViewByPosition(position, R.id.tv_status_leave);
            TextView tvLate = (TextView) adapter.getViewByPosition(position, R.id.tv_status_late);
            TextView tvLeaveEarly = (TextView) adapter.getViewByPosition(position, R.id.tv_status_leave_early);
            TextView tvTruancy = (TextView) adapter.getViewByPosition(position, R.id.tv_status_truancy);
            // Derives the row's current status from which button is selected, checked in this
            // order; 0 means none is selected. Example: with the late button selected, origStatus
            // becomes 4.
            int origStatus = 0;
            if (tvNormal.isSelected()) {
                origStatus = 1;
            } else if (tvLeave.isSelected()) {
                origStatus = 3;
            } else if (tvLate.isSelected()) {
                origStatus = 4;
            } else if (tvLeaveEarly.isSelected()) {
                origStatus = 5;
            } else if (tvTruancy.isSelected()) {
                origStatus = 2;
            }
            int id = view.getId();
            // Each status button acts as a toggle: tapping the selected one sends status 0,
            // tapping another clears the other buttons and sends that button's status, and
            // origStatus lets the request roll back or move the counts.
            if (id == R.id.tv_status_normal) {
                tvLeave.setSelected(false);
                tvLate.setSelected(false);
                tvLeaveEarly.setSelected(false);
                tvTruancy.setSelected(false);
                if (tvNormal.isSelected()) {
                    tvNormal.setSelected(!tvNormal.isSelected());
                    setAttendanceStatus(adapter, position, 0, origStatus, "", 0);
                } else {
                    tvNormal.setSelected(!tvNormal.isSelected());
                    setAttendanceStatus(adapter, position, 1, origStatus, "", 0);
                }
            } else if (id == R.id.tv_status_leave) {
                if (tvLeave.isSelected()) {
                    tvLeave.setSelected(false);
                    setAttendanceStatus(adapter, position, 0, origStatus, "", 0);
                } else {
                    showLeaveRemarkDialog(adapter, position, 3, origStatus);
                }
            } else if (id == R.id.tv_status_late) {
                tvNormal.setSelected(false);
                tvLeave.setSelected(false);
                tvLeaveEarly.setSelected(false);
                tvTruancy.setSelected(false);
                if (tvLate.isSelected()) {
                    tvLate.setSelected(!tvLate.isSelected());
                    setAttendanceStatus(adapter, position, 0, origStatus, "", 0);
                } else {
                    tvLate.setSelected(!tvLate.isSelected());
                    setAttendanceStatus(adapter, position, 4, origStatus, "", 0);
                }
            } else if (id == R.id.tv_status_leave_early) {
                tvNormal.setSelected(false);
                tvLeave.setSelected(false);
                tvLate.setSelected(false);
                tvTruancy.setSelected(false);
                if (tvLeaveEarly.isSelected()) {
                    tvLeaveEarly.setSelected(!tvLeaveEarly.isSelected());
                    setAttendanceStatus(adapter, position, 0, origStatus, "", 0);
                } else {
                    tvLeaveEarly.setSelected(!tvLeaveEarly.isSelected());
                    setAttendanceStatus(adapter, position, 5, origStatus, "", 0);
                }
            } else if (id == R.id.tv_status_truancy) {
                tvNormal.setSelected(false);
                tvLeave.setSelected(false);
                tvLate.setSelected(false);
                tvLeaveEarly.setSelected(false);
                if (tvTruancy.isSelected()) {
                    tvTruancy.setSelected(!tvTruancy.isSelected());
                    setAttendanceStatus(adapter, position, 0, origStatus, "", 0);
                } else {
                    tvTruancy.setSelected(!tvTruancy.isSelected());
                    setAttendanceStatus(adapter, position, 2, origStatus, "", 0);
                }
            } else if (id == R.id.iv_expand) {
                int status = studentList.get(position).getAttendStatus();
                if (status == 1 || status == 3 || status == 0) {
                    studentList.get(position).setNeedExpand(!studentList.get(position).isNeedExpand());
                    studentList.get(position).setShowLog(!studentList.get(position).isShowLog());
                } else {
                    studentList.get(position).setShowLog(!studentList.get(position).isShowLog());
                }
                this.adapter.notifyItemChanged(position);
            } else if (id == R.id.tv_delete) {
                showDeleteStudentDialog(position);
            }
        });

        // Adding a remark opens the text input; editing instead opens the leave's detail page in a
        // web view, using the leaveId of that log entry.
        adapter.setRemarkListener(new AttendanceDetailAdapter.RemarkListener() {
            @Override
            public void onRemarkAdd(int position, int logPosition) {
                showRemarkInputDialog(position, logPosition);
            }

            @Override
            public void onRemarkEdit(int position, int logPosition) {
                String leaveId = studentList.get(position).getAttendLogs().get(logPosition).getLeaveId();
                WebViewActivity.start(AttendanceDetailActivity.this, WebUrls.getLeaveDetailUrl(leaveId));
            }
        });

        adapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            // Only a long press on the row container leads toward deletion.
            if (view.getId() == R.id.ln_container) {
                confirmDeleteStudent(position);
            }
            return false;
        });
    }

    /** 设置状态视图和重试回调 */
    private void setupStatusView() {
        // Retry reloads with the current mode, class and date.
        mStatusView.setOnRetryClickListener(v -> loadAttendance());
    }

    /**
     * 设置学生考勤状态并更新本地数据/统计
     *
     * @param adapter   RecyclerView 适配器
     * @param position  学生列表下标
     * @param status    新的考勤状态
     * @param origStatus 原来的考勤状态
     * @param remark    备注原因
     * @param leaveType 请假类型
     */
    private void setAttendanceStatus(BaseQuickAdapter adapter, int position, int status,
                                      int origStatus, String remark, int leaveType) {
        // Row views are looked up before the request so onError can restore their selection; they
        // come from the adapter by position.
        TextView tvNormal = (TextView) adapter.getViewByPosition(position, R.id.tv_status_normal);
        TextView tvLeave = (TextView) adapter.getViewByPosition(position, R.id.tv_status_leave);
        TextView tvLate = (TextView) adapter.getViewByPosition(position, R.id.tv_status_late);
        TextView tvLeaveEarly = (TextView) adapter.getViewByPosition(position, R.id.tv_status_leave_early);
        TextView tvTruancy = (TextView) adapter.getViewByPosition(position, R.id.tv_status_truancy);

        AttendanceSetStatusRequest req = new AttendanceSetStatusRequest();
        req.setStudentId(studentList.get(position).getStudentId());
        // Type 2 is sent in lesson mode and 1 in daily mode, the same mapping batchSetAttended
        // uses.
        req.setAttendanceType(isLessonDimension ? 2 : 1);
        req.setLessonId(lessonId);
        req.setLeaveRemark(remark);
        req.setStatus(status);
        req.setLeaveType(leaveType);

        PostRequest postReq = com.zhouyou.http.EasyHttp.post("app/teacher/v1/student_attendance/set_attendance_status");
        postReq.baseUrl(AppConfig.vschoolBaseUrl);
        // As in every request here, the body is the request object serialised to JSON and sent as
        // the single "data" parameter.
        postReq.params("data", GsonUtils.toJson(req));
        addDisposable(postReq.execute(new SimpleCallBack<AttendanceDetailResult.StudentListBean.AttendLogsBean>() {
            @Override
            public void onError(ApiException apiException) {
                ToastUtils.showShort(getString(R.string.operation_toast_failed));
                tvNormal.setSelected(status == 1 && !mTvStatusNormal.isSelected());
                tvLeave.setSelected(status == 3 && !mTvStatusLeave.isSelected());
                tvLate.setSelected(status == 4 && !mTvStatusLate.isSelected());
                tvLeaveEarly.setSelected(status == 5 && !mTvStatusEarly.isSelected());
                tvTruancy.setSelected(status == 2 && !mTvStatusTruancy.isSelected());

                // After these calls the buttons match origStatus, so the row again shows the
                // status it had before the tap.
                tvNormal.setSelected(origStatus == 1);
                tvLeave.setSelected(origStatus == 3);
                tvLate.setSelected(origStatus == 4);
                tvLeaveEarly.setSelected(origStatus == 5);
                tvTruancy.setSelected(origStatus == 2);
            }

            @Override
            public void onSuccess(AttendanceDetailResult.StudentListBean.AttendLogsBean result) {
                ToastUtils.showShort(getString(R.string.operation_toast_success));
                // Sets the status on the entry in both lists, appends the log entry the server
                // returned, then redraws only this row.
                detailResult.getStudentList().get(position).setAttendStatus(status);
                studentList.get(position).setAttendStatus(status);
                studentList.get(position).getAttendLogs().add(result);
                AttendanceDetailActivity.this.adapter.notifyItemChanged(position);

                // Moves one from the count entry of origStatus to that of the new status, stopping
                // at the first match in each loop. Example: changing from 1 to 4 with counts 20
                // and 2 leaves 19 and 3; a status with no entry in attendanceDetail is simply not
                // counted.
                for (int i = 0; i < detailResult.getAttendanceDetail().size(); i++) {
                    if (detailResult.getAttendanceDetail().get(i).getAttendStatus() == origStatus) {
                        detailResult.getAttendanceDetail().get(i).setCount(
                                detailResult.getAttendanceDetail().get(i).getCount() - 1);
                        break;
                    }
                }
                for (int i = 0; i < detailResult.getAttendanceDetail().size(); i++) {
                    if (detailResult.getAttendanceDetail().get(i).getAttendStatus() == status) {
                        detailResult.getAttendanceDetail().get(i).setCount(
                                detailResult.getAttendanceDetail().get(i).getCount() + 1);
                        break;
                    }
                }
                // The rate is recomputed from the refreshed count texts rather than from the
                // entries, so refreshStatusCounts must run first.
                refreshStatusCounts();
                int normal = Integer.parseInt(mTvStatusNormal.getText().toString());
                int late = Integer.parseInt(mTvStatusLate.getText().toString());
                int early = Integer.parseInt(mTvStatusEarly.getText().toString());
                // Present counts normal, late and early-leave. Example: 18 + 1 + 1 = 20 of 25
                // students gives 0.8, kept at two decimals with HALF_DOWN rounding, stored as 8000
                // and drawn as 80 percent; 2 of 3 gives 0.67, stored as 6700 and drawn as 67.
                int present = normal + late + early;
                int total = detailResult.getStudentCount();
                double rate = (double) present / total;
                BigDecimal bd = new BigDecimal(rate);
                rate = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                detailResult.setAttendanceRate((int) (rate * 10000));
                animateAttendanceRate(false);

                // Re-evaluated because this change may have marked the last status-0 student or
                // reset one to 0.
                checkIsBatchButtonClick();
            }
        }));
        // This post runs as soon as the request is started, outside the callbacks, so it is sent
        // whether the request later succeeds or fails.
        EventBus.getDefault().post(new RefreshAttendanceListEvent(mCurrentSelectDate));
    }

    /** 动画更新出勤率（百分比圆形） */
    private void animateAttendanceRate(boolean init) {
        // Jumps to 0 with no animation, then animates over 400 ms to the rate divided by 100
        // (integer division, so 7650 shows as 76); init is passed through as the second setPercent
        // argument.
        mCircleProgressView2.setAnimTime(0L);
        mCircleProgressView2.setPercent(0, false);
        mCircleProgressView2.setAnimTime(400L);
        mCircleProgressView2.setPercent(detailResult.getAttendanceRate() / 100, init);
    }

    /** 刷新各状态人数文本显示 */
    private void refreshStatusCounts() {
        // Returns when the record has no breakdown, leaving the previous counts on screen.
        if (detailResult.getAttendanceDetail() == null) {
            return;
        }
        // Each status code fills both the in-page count and its copy in the sticky banner; codes
        // outside 1 to 5 are ignored, and a status with no entry keeps its old text.
        for (int i = 0; i < detailResult.getAttendanceDetail().size(); i++) {
            int status = detailResult.getAttendanceDetail().get(i).getAttendStatus();
            int count = detailResult.getAttendanceDetail().get(i).getCount();
            if (status == 1) {
                mTvStatusNormal.setText(count + "");
                mTvStatusNormalTop.setText(count + "");
            } else if (status == 2) {
                mTvStatusTruancy.setText(count + "");
                mTvStatusTruancyTop.setText(count + "");
            } else if (status == 3) {
                mTvStatusLeave.setText(count + "");
                mTvStatusLeaveTop.setText(count + "");
            } else if (status == 4) {
                mTvStatusLate.setText(count + "");
                mTvStatusLateTop.setText(count + "");
            } else if (status == 5) {
                mTvStatusEarly.setText(count + "");
                mTvStatusEarlyTop.setText(count + "");
            }
        }
    }

    /**
     * 显示考勤率气泡提示
     *
     * @param anchor            锚点视图
     * @param isHistoryRecord   是否由点击触发（点击时 2 秒后自动关闭）
     * @param isQuestionIcon    是否是问号图标
     */
    private void showRateTipPopup(View anchor, boolean isHistoryRecord, boolean isQuestionIcon) {
        // isHistoryRecord true means a click, and the popup then closes after 2 seconds; false
        // marks it for closing on finger release.
        isRateTipShowByTouch = !isHistoryRecord;
        // The popup is built once and reused; only its position and dismiss handling change
        // between calls.
        if (popupTip == null) {
            popupTip = new AttendanceRateTipPopup(this);
            popupTip.setTipText(getString(R.string.attendance_rate_toast1));
        }
        // The question icon and the ring use different fixed dp offsets to place the bubble
        // relative to its anchor.
        if (isQuestionIcon) {
            popupTip.showAsDropDownWithOffset(anchor, -SizeUtils.dp2px(170f), -SizeUtils.dp2px(57f));
        } else {
            popupTip.showAsDropDownWithOffset(anchor, -SizeUtils.dp2px(130f), -SizeUtils.dp2px(130f));
        }
        // Any dismissal clears the handler, so a pending 2-second close from an earlier click does
        // not fire on a later popup.
        popupTip.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHandler.removeCallbacksAndMessages(null);
            }
        });
        if (isHistoryRecord) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupTip.dismiss();
                }
            }, 2000);
        }
    }

    /** 弹出班级选择对话框 */
    private void showClassSelectDialog() {
        // Nothing opens when no class list was loaded, as in non-common mode.
        if (classList == null || classList.size() == 0) {
            return;
        }
        ClassSingleSelectDialog dialog = new ClassSingleSelectDialog(this, classList);
        dialog.setOnClassSelectListener(new ClassSingleSelectDialog.OnSingleClassSelectListener() {
            @Override
            public void onClassSelected(int position, String gradeName, String className, String classId) {
                AttendanceDetailActivity.this.onClassSelected(position, gradeName, className, classId);
            }
        });
        // Opens with the current class preselected.
        dialog.showAtPosition(mSelectClassIndex);
    }

    /** 弹出日历弹窗辅助选择日期 */
    private void showCalendarPopup() {
        // The popup and its listeners are created once; each showing only updates the selected
        // date.
        if (calendarPopup == null) {
            calendarPopup = new CalendarPopup(this);
            calendarPopup.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                }

                @Override
                public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                    // Only user taps change the date; selections with isClick false are ignored.
                    if (isClick) {
                        int year = calendar.getYear();
                        int month = calendar.getMonth();
                        int day = calendar.getDay();
                        setSelectedDate(year, month, day);
                        loadAttendance();
                        EventBus.getDefault().post(new RefreshAttendanceListEvent(mCurrentSelectDate));
                    }
                }
            });
            // Rotates the arrow from 180 back to 360 degrees on close, mirroring the 0 to 180 turn
            // on open.
            calendarPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(mIvDownArrow, "rotation", 180f, 360f);
                    anim.setDuration(400);
                    anim.start();
                }
            });
        }
        // Syncs the calendar to the current date on each showing, since the day arrows can change
        // it while the popup is closed.
        calendarPopup.setSelectedDate(mCurrentSelectDate);
        calendarPopup.showAsDropDown(mTvDate);
        ObjectAnimator anim = ObjectAnimator.ofFloat(mIvDownArrow, "rotation", 0f, 180f);
        anim.setDuration(400);
        anim.start();
    }

    /**
     * 长按学生后确认是否删除
     *
     * @param position 学生列表下标
     */
    private void confirmDeleteStudent(int position) {
        // Its save action leads to the same confirmation as the row's delete button; cancel does
        // nothing.
        PictureSaveDialog dialog = new PictureSaveDialog(this, getString(R.string.rongcloud_message_item_delete));
        dialog.setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                showDeleteStudentDialog(position);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** 显示删除学生前的确认弹窗 */
    private void showDeleteStudentDialog(int position) {
        // Confirming dismisses the dialog before deleteStudent starts the request; cancel only
        // dismisses.
        MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(this);
        dialogBuilder.setMessage(getString(R.string.attdance_delete_message));
        dialogBuilder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setConfirmColor(getResources().getColor(R.color.blue_FF4787FF));
        dialogBuilder.setConfirm(getString(R.string.rongcloud_message_item_delete),
                new MessageDialog.MessageDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        deleteStudent(position);
                    }
                });
        dialogBuilder.create().show();
    }

    /**
     * 删除学生并通知后端
     *
     * @param position 学生列表下标
     */
    private void deleteStudent(int position) {
        // Uses the position captured when the dialog opened, so it expects the list to be
        // unchanged since then.
        String studentId = studentList.get(position).getStudentId();
        AttendanceDeleteRequest req = new AttendanceDeleteRequest();
        req.setLessonId(lessonId);
        req.setStudentId(studentId);

        PostRequest postReq = com.zhouyou.http.EasyHttp.post("app/teacher/v1/student_attendance/delete_student");
        postReq.baseUrl(AppConfig.vschoolBaseUrl);
        postReq.params("data", GsonUtils.toJson(req));
        addDisposable(postReq.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
            }

            @Override
            public void onSuccess(Object result) {
                // studentList and the record's student list are separate lists, so both drop the
                // entry to keep positions aligned for later position-based updates.
                studentList.remove(position);
                detailResult.getStudentList().remove(position);
                adapter.notifyItemRemoved(position);
                checkIsBatchButtonClick();
            }
        }));
    }

    /**
     * 显示请假理由弹窗
     *
     * @param adapter   RecyclerView 适配器
     * @param position  学生列表下标
     * @param status    设置的状态
     * @param origStatus 原来的状态
     */
    private void showLeaveRemarkDialog(BaseQuickAdapter adapter, int position, int status, int origStatus) {
        // The dialog is reused; its listener is replaced on every call so confirm uses this row's
        // position and origStatus.
        if (leaveRemarkDialog == null) {
            leaveRemarkDialog = new AttendanceLeaveRemarkDialog(this);
        }
        leaveRemarkDialog.setOnLeaveRemarkListener(new AttendanceLeaveRemarkDialog.OnLeaveRemarkListener() {
            @Override
            public void onConfirm(String remark, int leaveType) {
                setAttendanceStatus(adapter, position, status, origStatus, remark, leaveType);
            }

            @Override
            public void onCancel() {
            }
        });
        leaveRemarkDialog.show();
    }

    /** 显示异常备注输入弹窗 */
    private void showRemarkInputDialog(int position, int logPosition) {
        InputDialog.Builder builder = new InputDialog.Builder(this);
        builder.setTitle(getString(R.string.remark_hint));
        builder.setHint(getString(R.string.attendance_remark_hint));
        builder.setEmptyMessage(getString(R.string.attendance_remark_hint));
        // Remarks are limited to 30 characters; an empty submission is ignored without a request.
        builder.setMaxLength(30);
        builder.setSubmitListener(new InputDialog.InputSubmitListener() {
            @Override
            public void onSubmit(String value) {
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                addLogRemark(position, logPosition, value);
            }
        });
        builder.build().show();
    }

    /** 显示更新学生名单确认弹窗 */
    private void showUpdateStudentDialog() {
        // Cancel only dismisses; confirm dismisses and asks the server to update the roster, after
        // which the record is reloaded.
        MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(this);
        dialogBuilder.setMessage(getString(R.string.attdance_update_student_update_message));
        dialogBuilder.setCancel(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setConfirm(getString(R.string.attdance_update_student_update_text),
                new MessageDialog.MessageDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        requestUpdateStudent();
                    }
                });
        dialogBuilder.setConfirmColor(getResources().getColor(R.color.blue_FF4787FF));
        dialogBuilder.create().show();
    }

    /**
     * Fetches the record for the current mode and passes it to setData; the status view gets 1
     * first, 5 on success, 4 for a null result, and 3 or 2 for network or other errors.
     */
    private void loadAttendance() {
        mStatusView.showStatus(1);
        // Lesson mode asks by lessonId only; daily mode asks by classId and the selected date cast
        // to int seconds.
        if (isLessonDimension) {
            AttendanceDetailRequest req = new AttendanceDetailRequest();
            req.setLessonId(lessonId);
            PostRequest postReq = com.zhouyou.http.EasyHttp.post("app/teacher/v1/student_attendance/lesson_attendance_detail");
            postReq.baseUrl(AppConfig.vschoolBaseUrl);
            postReq.params("data", GsonUtils.toJson(req));
            addDisposable(postReq.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<AttendanceDetailResult>(new RequestHelper().createSubscriber(this)) {
                @Override
                public void onSuccess(AttendanceDetailResult result) {
                    // Exceptions thrown while filling the UI are caught and printed, leaving the
                    // status view on 5.
                    try {
                        if (result != null) {
                            mStatusView.showStatus(5);
                            detailResult = null;
                            detailResult = result;
                            setData();
                        } else {
                            mStatusView.showStatus(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException apiException) {
                    super.onError(apiException);
                    mStatusView.showStatus(apiException.isNetworkError() ? 3 : 2);
                }
            }));
        } else {
            AttendanceDetailRequest req = new AttendanceDetailRequest();
            req.setClassId(classId);
            req.setDate((int) mCurrentSelectDate);
            PostRequest postReq = com.zhouyou.http.EasyHttp.post("app/teacher/v1/student_attendance/daily_attendance_detail");
            postReq.baseUrl(AppConfig.vschoolBaseUrl);
            postReq.params("data", GsonUtils.toJson(req));
            addDisposable(postReq.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<AttendanceDetailResult>(new RequestHelper().createSubscriber(this)) {
                @Override
                public void onSuccess(AttendanceDetailResult result) {
                    if (result != null) {
                        mStatusView.showStatus(5);
                        // Scrolls to the top so a new day or class starts at the header.
                        mNestedScrollView.scrollTo(0, 0);
                        detailResult = null;
                        detailResult = result;
                        // Daily results carry the lesson id, which the status, delete, roster and
                        // batch requests need afterwards.
                        lessonId = detailResult.getLessonId();
                        setData();
                    } else {
                        mStatusView.showStatus(4);
                    }
                }

                @Override
                public void onError(ApiException apiException) {
                    super.onError(apiException);
                    // Error code -3010 is shown like a null result, with status 4, instead of as
                    // an error.
                    if (apiException.getCode() == -3010) {
                        mStatusView.showStatus(4);
                        return;
                    }
                    mStatusView.showStatus(apiException.isNetworkError() ? 3 : 2);
                }
            }));
        }
    }

    /** 请求更新学生名单 */
    private void requestUpdateStudent() {
        // Sends only the lessonId; on success the whole record is reloaded rather than patched.
        AttendanceUpdateStudentRequest req = new AttendanceUpdateStudentRequest();
        req.setLessonId(lessonId);
        PostRequest postReq = com.zhouyou.http.EasyHttp.post("app/teacher/v1/student_attendance/update_student");
        postReq.baseUrl(AppConfig.vschoolBaseUrl);
        postReq.params("data", GsonUtils.toJson(req));
        addDisposable(postReq.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
            }

            @Override
            public void onSuccess(Object result) {
                loadAttendance();
            }
        }));
    }

    /** 解析启动 Activity 的 Intent 参数 */
    private void parseIntent() {
        LogUtils.dTag("AttendanceDetailActivity------parseIntent");
        // Without an intent every field keeps its default value, including isLessonDimension as
        // false and a date of 0.
        if (getIntent() == null) {
            return;
        }
        lessonId = getIntent().getStringExtra("EXTRA_LESSON_ID");
        classId = getIntent().getStringExtra("EXTRA_CLASS_ID");
        className = getIntent().getStringExtra("EXTRA_CLASS_NAME");
        mCurrentSelectDate = getIntent().getLongExtra(EXTRA_DATE, 0L);
        isCommon = getIntent().getBooleanExtra(EXTRA_COMMON, false);
        // The mode is chosen by the class id alone: missing or empty means lesson mode, even if a
        // date was passed.
        isLessonDimension = TextUtils.isEmpty(classId);
        LogUtils.e("mLessonId" + lessonId + "mClassID" + classId + "mClassName" + className + "mCurrentSelectDate" + mCurrentSelectDate + "isCommon" + isCommon);
        mTvTitle.setText(className);
        // Date navigation and the roster update button exist only in daily mode.
        mLnDateContainer.setVisibility(isLessonDimension ? View.GONE : View.VISIBLE);
        mTvUpdateStudent.setVisibility(isLessonDimension ? View.GONE : View.VISIBLE);
        if (!isLessonDimension) {
            // Rebuilds the date from its year, month and day parts, so the date label, the
            // next-day button and mCurrentSelectDate all come from setSelectedDate.
            setSelectedDate(Integer.parseInt(TimeUtils.formatYear(mCurrentSelectDate)),
                    Integer.parseInt(TimeUtils.formatMonth(mCurrentSelectDate)),
                    Integer.parseInt(TimeUtils.formatDayOfMonth(mCurrentSelectDate)));
        }
        // Only daily mode swaps toolbars: common mode shows the header with the class picker in
        // place of the standard toolbar.
        if (!isLessonDimension) {
            mCommonToolbar.setVisibility(isCommon ? View.GONE : View.VISIBLE);
            mRelaToolbar.setVisibility(isCommon ? View.VISIBLE : View.GONE);
        }
    }

    /** 从 detailResult 中填充 UI 数据 */
    private void setData() {
        // The time line is shown only in lesson mode; the class line shows the lesson name there
        // and the class name in daily mode.
        mTvTime.setVisibility(isLessonDimension ? View.VISIBLE : View.GONE);
        String timeStr = TimeUtils.formatDateAdaptive(detailResult.getBeginClassTime()) + " "
                + detailResult.getPeriodName() + " "
                + TimeUtils.formatTime(detailResult.getBeginClassTime())
                + "~" + TimeUtils.formatTime(detailResult.getEndClassTime());
        mTvTime.setText(timeStr);
        mTvClassName.setText(isLessonDimension ? detailResult.getLessonName() : className);

        refreshStatusCounts();
        animateAttendanceRate(true);

        // The total uses the record's student count, the same denominator setAttendanceStatus uses
        // for the rate.
        mTvTotalNum.setText(getString(R.string.attendance_people__total1, detailResult.getStudentCount() + ""));

        // studentList is refilled in place from the record; afterwards the two lists hold the same
        // student objects but stay separate lists.
        studentList.clear();
        studentList.addAll(detailResult.getStudentList());
        // Rows with status 2, 4 or 5 start expanded; all others start collapsed.
        for (int i = 0; i < studentList.size(); i++) {
            int status = studentList.get(i).getAttendStatus();
            if (status != 2 && status != 4 && status != 5) {
                studentList.get(i).setNeedExpand(false);
            } else {
                studentList.get(i).setNeedExpand(true);
            }
        }
        adapter.notifyDataSetChanged();
        checkIsBatchButtonClick();
        // This scroll reset also covers lesson mode, where loadAttendance does not scroll.
        mNestedScrollView.scrollTo(0, 0);
    }

    /**
     * 添加异常状态备注/补充说明
     *
     * @param adapterPosition   学生列表下标
     * @param logPosition       考勤日志下标
     * @param remark            备注内容
     */
    private void addLogRemark(final int adapterPosition, int logPosition, String remark) {
        AttendanceAddLogRequest req = new AttendanceAddLogRequest();
        // The log id is read through the record's student list and the update below goes through
        // studentList; after setData both refer to the same student at this position.
        req.setId(detailResult.getStudentList().get(adapterPosition).getAttendLogs().get(logPosition).getId());
        req.setRemark(remark);
        PostRequest postReq = com.zhouyou.http.EasyHttp.post("app/teacher/v1/student_attendance/add_log_remark");
        postReq.baseUrl(AppConfig.vschoolBaseUrl);
        postReq.params("data", GsonUtils.toJson(req));
        addDisposable(postReq.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException apiException) {
            }

            @Override
            public void onSuccess(Object result) {
                AttendanceDetailResult.StudentListBean.AttendLogsBean log
                        = studentList.get(adapterPosition).getAttendLogs().get(logPosition);
                // Appends the remark on a new line under the existing log text, prefixed by the
                // remark label and a full-width colon.
                log.setContent(log.getContent() + "\n" + getString(R.string.remark_hint) + "：" + remark);
                // set puts the same object back; notifyItemChanged is what redraws the row.
                studentList.get(adapterPosition).getAttendLogs().set(logPosition, log);
                adapter.notifyItemChanged(adapterPosition);
            }
        }));
    }

    /** 批量将全部学生设为"已到" */
    private void batchSetAttended() {
        // Marks everyone at once on the server, then reloads the whole record instead of patching
        // counts locally.
        AttendanceBatchSetStatusRequest req = new AttendanceBatchSetStatusRequest();
        req.setLessonId(lessonId);
        req.setAttendanceType(isLessonDimension ? 2 : 1);
        PostRequest postReq = com.zhouyou.http.EasyHttp.post("app/teacher/v1/student_attendance/batch_set_attended");
        postReq.baseUrl(AppConfig.vschoolBaseUrl);
        postReq.params("data", GsonUtils.toJson(req));
        addDisposable(postReq.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
            }

            @Override
            public void onSuccess(Object result) {
                ToastUtils.showShort(getString(R.string.operation_toast_success));
                loadAttendance();
                EventBus.getDefault().post(new RefreshAttendanceListEvent(mCurrentSelectDate));
            }
        }));
    }

    /** 更新"下一天"按钮的可见性 */
    private void updateLastDayVisibility() {
        // The next-day button is hidden, keeping its space, when the selected day is today.
        mLnLastDay.setVisibility(TimeUtils.isSameDay(mCurrentSelectDate, TimeUtils.currentTimeSeconds()) ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick({3591, 3580, 3584, 3972, 4061, 3490, 3575})
    public void onViewClicked(View view) {
        // Fast repeated taps are dropped before any branch runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ln_previous_day) {
            // Steps back by exactly 86400 seconds, then refreshes the label, the next-day button
            // and the record, and notifies listeners; the next-day branch below does the same
            // forward.
            mCurrentSelectDate -= 24 * 60 * 60;
            mTvDate.setText(TimeUtils.formatDate(mCurrentSelectDate) + " " + TimeUtils.getWeekdayName(mCurrentSelectDate));
            updateLastDayVisibility();
            loadAttendance();
            EventBus.getDefault().post(new RefreshAttendanceListEvent(mCurrentSelectDate));
        } else if (id == R.id.ln_date_select) {
            showCalendarPopup();
        } else if (id == R.id.ln_last_day) {
            mCurrentSelectDate += 24 * 60 * 60;
            mTvDate.setText(TimeUtils.formatDate(mCurrentSelectDate) + " " + TimeUtils.getWeekdayName(mCurrentSelectDate));
            updateLastDayVisibility();
            loadAttendance();
            EventBus.getDefault().post(new RefreshAttendanceListEvent(mCurrentSelectDate));
        } else if (id == R.id.tv_batch_all) {
            // The button is selected only while some student has status 0, so otherwise a tap just
            // shows a toast.
            if (!mTvBatchAll.isSelected()) {
                ToastUtils.showShort(getString(R.string.attendance_batch_all_toast));
            } else {
                batchSetAttended();
            }
        } else if (id == R.id.tv_update_student) {
            showUpdateStudentDialog();
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.ln_class_select) {
            showClassSelectDialog();
        }
    }

    /**
     * 处理班级选择结果
     *
     * @param position   班级列表下标
     * @param gradeName  年级名称
     * @param className  班级名称
     * @param classId    班级id
     */
    private void onClassSelected(int position, String gradeName, String className, String classId) {
        // A class with attendanceTeacher 0 is rejected before its attendance type is checked.
        int attendanceType = classList.get(position).getAttendanceType();
        int attendanceTeacher = classList.get(position).getAttendanceTeacher();
        if (attendanceTeacher == 0) {
            ToastUtils.showLong(getString(R.string.class_attendance_permission_denied));
            return;
        }
        // Type 1 reloads this screen for the new class; type 2 opens the lesson list for that
        // class with the same date in common mode and closes this screen; type 0 only shows the
        // permission toast.
        if (attendanceType == 0) {
            ToastUtils.showLong(getString(R.string.class_attendance_permission_denied));
        } else if (attendanceType == 1) {
            mSelectClassIndex = position;
            this.classId = classId;
            // The stored name joins grade and class with a space.
            this.className = gradeName + " " + className;
            mTvSelectClassName.setText(this.className);
            loadAttendance();
        } else if (attendanceType == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_CLASS_ID", classId);
            bundle.putString("EXTRA_CLASS_NAME", gradeName + " " + className);
            bundle.putLong("EXTRA_DATE", mCurrentSelectDate);
            bundle.putBoolean("EXTRA_COMMON", true);
            Router.navigateWithBundle("/attendance/AttendanceLessonListActivity", bundle);
            finish();
        }
    }

    /** 根据年月日设置当前选中的日期 */
    private void setSelectedDate(int year, int month, int day) {
        // Joins the parts with hyphens, without zero padding, and converts the result to epoch
        // seconds, which then drives the label and the next-day button.
        long dateTime = ReminderUtils.parseDateToEpochSeconds(year + "-" + month + "-" + day);
        mTvDate.setText(TimeUtils.formatDate(dateTime) + " " + TimeUtils.getWeekdayName(dateTime));
        mCurrentSelectDate = dateTime;
        updateLastDayVisibility();
    }

    /** 初始化时选中传入的 classId 对应的班级 */
    private void selectInitialClass() {
        // Without a class id nothing is selected and nothing is loaded.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        // The first class with a matching id is marked selected; with no match the index keeps its
        // current value, 0 at first, and that class's name is shown.
        for (int i = 0; i < classList.size(); i++) {
            if (classList.get(i).getClassId().equals(classId)) {
                mSelectClassIndex = i;
                classList.get(i).setSelect(true);
                break;
            }
        }
        mTvSelectClassName.setText(classList.get(mSelectClassIndex).getGradeName()
                + classList.get(mSelectClassIndex).getClassName());
        // Loads for the intent's class id even when it was not found in the list.
        loadAttendance();
    }

    @Override
    protected void onDestroy() {
        // Dismisses and releases the reused leave dialog and clears pending handler work, so the
        // timed popup close does not run after destroy.
        super.onDestroy();
        if (leaveRemarkDialog != null) {
            leaveRemarkDialog.dismiss();
            leaveRemarkDialog.release();
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
