/*
 * Shows one day of a class timetable for a teacher, with the day chosen from a collapsible month
 * calendar. A chosen date becomes a timestamp, which is reported to the host detail activity and
 * posted to the day-detail endpoint. The response either lays lessons out on a 06:00–23:00
 * timeline or shows a timetable picture. Lessons are placed by margin in a RelativeLayout, and
 * their positions are scaled from the measured height of the hour-label column. The calendar
 * container's height follows the calendar layout's content translation, which is read once after a
 * delay.
 */
package com.lorlara.module_teacher_classschedule.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_classschedule.R;
import com.lorlara.module_teacher_classschedule.R2;
import com.lorlara.module_teacher_classschedule.api.request.ClassScheduleDayDetailRequest;
import com.lorlara.module_teacher_classschedule.api.result.ClassScheduleDetailResult;
import com.lorlara.module_teacher_classschedule.ui.activity.ClassScheduleDetailActivity;
import com.lorlara.module_classschedule.ui.widget.dialog.LessonDetailDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

public class ClassScheduleDayFragment extends BaseFragment {

    @BindView(R2.id.ln_hour_container)
    LinearLayout mLnHourContainer;
    @BindView(R2.id.photoView)
    PhotoView mPhotoView;
    @BindView(R2.id.ln_switch_calendar)
    LinearLayout mLnSwitchCalendar;
    @BindView(R2.id.rl_calendar_container)
    RelativeLayout mRlCalendarContainer;
    @BindView(3280)
    CalendarView mCalendarView;
    @BindView(3279)
    CalendarLayout mCalendarLayout;
    @BindView(R2.id.tv_current_day)
    TextView mTvCurrentDay;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.rl_lesson_container)
    RelativeLayout mRlLessonContainer;
    @BindView(R2.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * 70 design points converted to pixels. Lessons shorter than this same value are drawn
     * collapsed in showLessons.
     */
    private int hourHeight = AdaptScreenUtils.pt2Px(70); //每小时高度
    /**
     * Set by initHourLabels. calcTopOffset divides by it, so it must be set before any lesson or
     * indicator is placed.
     */
    private long dayDuration = 0; //6:00到23:00总时长
    private int selectedStamp;//选中日期的时间戳
    private String imageUrl;//课表图片
    private String classId;//班级id

    /**
     * Runs the delayed translation read. onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();

    //日历组件加载后取得的内容区域偏移量
    private int contentTranslateY = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classschedule_fragment_class_schedule_day;
    }

    @Override
    protected void initView() {

        // Builds the timeline first, then wires retry and calendar listeners. No day is loaded
        // here; loading starts from selectDate, retry, or a call to the public loadDetail.
        initHourLabels();
        setupRetryListener();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending contentTranslateY read so it cannot run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R2.id.tv_today, R2.id.photoView})
    public void onViewClicked(View view) {
        // Repeated fast taps are ignored. The annotation uses R2 ids, but at runtime the view id
        // is compared with R ids.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_today) {
            //跳转到当天课表
            goToToday();
        } else if (i == R.id.photoView) {
            //查看大图
            watchImage();
        }
    }


    public void loadDetail() {
        // The loading dialog appears only when the status view is hidden or in status 4. While
        // another status is showing, the status view stands in for the dialog.
        if (mStatusView.getVisibility() != View.VISIBLE || mStatusView.getStatus() == 4) {
            showLoadingCancelable(false);
        }
        ClassScheduleDayDetailRequest detailRequest = new ClassScheduleDayDetailRequest();
        detailRequest.setClassId(classId);
        detailRequest.setDate(selectedStamp);
        // The request object is serialised to JSON and sent as a single "data" form parameter.
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/class_schedule/day_detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(detailRequest));
        // Registered with addDisposable so the request is tied to the fragment's subscriptions.
        addDisposable(postRequest.execute(new SimpleCallBack<ClassScheduleDetailResult>() {
            @Override
            public void onSuccess(ClassScheduleDetailResult classScheduleDetailResult) {
                handleResult(classScheduleDetailResult);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException exception) {
                // A failed request shows the network error (3) or the server error (2) over the
                // old day, then hides loading.
                mStatusView.showStatus(exception.isNetworkError() ? 3 : 2);
                dismissLoading();
            }
        }));
    }

    /**
     * 选择日期后加载该日课表
     *
     * @param year
     * @param month
     * @param day
     */
    private void selectDate(String year, String month, String day) {
        // Callers pass month and day already zero-padded, so the string parses as midnight of the
        // chosen day.
        selectedStamp = (int) TimeUtils.parseTimestamp(year + "-" + month + "-" + day + "  00:00:00");
        if (getActivity() instanceof ClassScheduleDetailActivity) {
            ((ClassScheduleDetailActivity) getActivity()).updateCurrentStamp(selectedStamp);
        }
        // Collapses the calendar layout before the new day loads.
        mCalendarLayout.shrink(300);
        loadDetail();
    }

    /**
     * 查看大图
     */
    private void watchImage() {
        WatchBigImageActivity.start(getActivity(), imageUrl);
    }

    /**
     * 跳转到今日课表
     */
    private void goToToday() {
        // goToToday calls selectDate itself with today's parts, since the select listener reacts
        // only to selections flagged as clicks.
        mCalendarView.scrollToCurrent();//跳到今天
        selectDate(TimeUtils.formatYear(TimeUtils.currentTimeSeconds()),
                TimeUtils.formatMonth(TimeUtils.currentTimeSeconds()), TimeUtils.formatDayOfMonth(TimeUtils.currentTimeSeconds()));
    }

    /**
     * 显示课程详情
     *
     * @param lessonBean
     */
    private void showLessonDetail(ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lessonBean) {
        LessonDetailDialog lessonDetailDialog = new LessonDetailDialog(getActivity(), lessonBean);
        lessonDetailDialog.show();
    }

    /*
     *修改按钮显示
     * @param enable true：可修改图片
     */
    private void updateActivityButtons(boolean isPicture, boolean enable) {
        // Does nothing unless hosted by ClassScheduleDetailActivity. In picture mode, enable
        // decides whether the update-image button is usable; in lesson mode, enable is not read
        // and the switch-week button is shown.
        if (getActivity() instanceof ClassScheduleDetailActivity) {
            if (isPicture) {
                ((ClassScheduleDetailActivity) getActivity()).showUpdateImageButton(enable);
            } else {
                ((ClassScheduleDetailActivity) getActivity()).showSwitchWeekButton();
            }
        }
    }

    private void updateMonthTitle(int year, int month) {
        // In English mode the title is "year.month" with no zero padding; otherwise the year and
        // month are followed by localized suffixes.
        if (LanguageUtils.isEnglishMode()) {
            mTvCurrentDay.setText(year + "." + month);
        } else {
            mTvCurrentDay.setText(year
                    + getString(R.string.year_text2)
                    + month
                    + getString(R.string.month_text));
        }
    }

    /**
     * 初始化时刻表
     */
    private void initHourLabels() {
        // Eighteen labels, 06:00 through 23:00. The first 17 have hourHeight each; the last wraps
        // its text, so the column's measured height covers the 17-hour span plus that label.
        for (int i = 6; i <= 23; i++) {
            TextView tvLabel = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i == 23 ? LinearLayout.LayoutParams.WRAP_CONTENT : hourHeight);
            tvLabel.setLayoutParams(params);
            tvLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            tvLabel.setTextSize(14);
            tvLabel.setTextColor(getResources().getColor(R.color.gray_ffacabba));
            // Pads single-digit hours, so 6 gives "06:00" and 12 gives "12:00".
            tvLabel.setText((i < 10 ? "0" + i : i) + ":00");
            mLnHourContainer.addView(tvLabel);
        }
        mLnHourContainer.post(new Runnable() {
            @Override
            public void run() {
                int height = mLnHourContainer.getMeasuredHeight();
            }
        });

        // The 06:00–23:00 span in TimeUtils units, used as the denominator in calcTopOffset.
        dayDuration = TimeUtils.timestampOfTime(23, 0) - TimeUtils.timestampOfTime(6, 0);
    }

    /**
     * 展示当前天的课程
     */
    private void showLessons(List<List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean>> dayLessons) {
        // Each entry is one slot of the day. Only its first lesson is drawn, and null or empty
        // slots and null first lessons are skipped.
        for (int i = 0; i < dayLessons.size(); i++) {
            List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> lessonBeans = dayLessons.get(i);
            if (lessonBeans == null || lessonBeans.size() == 0) {
                continue;
            }
            ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lessonBean = lessonBeans.get(0);
            if (lessonBean == null) {
                continue;
            }
            View lessonView = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_classschedule_item_day_lesson, mRlLessonContainer, false);
            View viewDivider = lessonView.findViewById(R.id.view_divider);
            LinearLayout lnLessonInfo = lessonView.findViewById(R.id.ln_lesson_info);
            TextView tvLessonName = lessonView.findViewById(R.id.tv_lesson_name);
            TextView tvLessonAddress = lessonView.findViewById(R.id.tv_lesson_address);
            TextView tvLessonTime = lessonView.findViewById(R.id.tv_lesson_time);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lessonView.getLayoutParams();
            // Both the top margin and the height subtract 2pt, leaving a small gap between
            // adjacent lessons.
            layoutParams.topMargin = calcTopOffset(lessonBean.getBeginClassTime()) - AdaptScreenUtils.pt2Px(2);
            layoutParams.height = calcLessonHeight(lessonBean.getBeginClassTime(), lessonBean.getEndClassTime());
            // With 70pt hour rows, a lesson of less than roughly an hour falls under this
            // threshold. It is then drawn 42pt tall with its name, room and time block hidden.
            if (layoutParams.height < AdaptScreenUtils.pt2Px(70)) {
                layoutParams.height = AdaptScreenUtils.pt2Px(42);
                lnLessonInfo.setVisibility(View.GONE);
            }
            lessonView.setLayoutParams(layoutParams);
            mRlLessonContainer.addView(lessonView);

            viewDivider.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.string2Int(lessonBean.getColor()));
            tvLessonName.setText(lessonBean.getCourseName());
            tvLessonAddress.setText(lessonBean.getClassroomName());
            tvLessonTime.setText(lessonBean.getBeginClassTime() + "-" + lessonBean.getEndClassTime());

            // Each listener captures its own lessonBean, so a tap opens the dialog for that
            // lesson.
            lessonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick(view)) {
                        return;
                    }
                    showLessonDetail(lessonBean);
                }
            });
        }

        // The now-indicator is added only when the selected day is today. The current time is
        // padded to HH:mm for calcTopOffset, so 9:05 becomes "09:05".
        if (TimeUtils.isTodayDate(selectedStamp)) {
            //添加时间轴指示器
            View vIndicator = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_classschedule_item_day_indicator, mRlLessonContainer, false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vIndicator.getLayoutParams();
            layoutParams.topMargin = calcTopOffset((TimeUtils.getCurrentHour() < 10 ? "0" + TimeUtils.getCurrentHour() : TimeUtils.getCurrentHour() + "") + ":" + (TimeUtils.getCurrentMinute() < 10 ? "0" + TimeUtils.getCurrentMinute() : TimeUtils.getCurrentMinute() + "")) - AdaptScreenUtils.pt2Px(2);
            vIndicator.setLayoutParams(layoutParams);
            mRlLessonContainer.addView(vIndicator);
        }
    }

    /**
     * 计算课程条目高度
     *
     * @param beginTime 开始时间，格式HH:mm
     * @param endTime   结束时间，格式HH:mm
     * @return int
     */
    private int calcLessonHeight(String beginTime, String endTime) {
        // The height is the distance between the end and start offsets, less the 2pt gap. It
        // therefore scales with the same measured column height.
        return calcTopOffset(endTime) - calcTopOffset(beginTime) - AdaptScreenUtils.pt2Px(2);
    }

    /**
     * 计算距顶部高度
     *
     * @param time
     * @return int
     */
    private int calcTopOffset(String time) {
        // The time must be HH:mm. A string shorter than five characters throws
        // StringIndexOutOfBoundsException, and non-digits make parseInt throw. For "08:30", h
        // becomes "8" and m stays "30".
        String h = time.substring(0, 2);
        String m = time.substring(3, 5);
        if (h.startsWith("0")) {
            h = h.substring(1, 2);
        }
        if (m.startsWith("0")) {
            m = m.substring(1, 2);
        }
        // The time's share of the 06:00–23:00 span is multiplied by the column's measured height.
        // Times before 06:00 give negative offsets, and an unmeasured column gives 0 for every
        // time.
        return (int) ((TimeUtils.timestampOfTime(Integer.parseInt(h), Integer.parseInt(m)) - TimeUtils.timestampOfTime(6, 0)) / (float) dayDuration * mLnHourContainer.getMeasuredHeight());
    }

    /**
     * 调整日历容器的高度
     *
     * @param translateY 内容区域的位移
     */
    private void adjustCalendarHeight(float translateY) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlCalendarContainer.getLayoutParams();
        int minCalendarHeight = AdaptScreenUtils.pt2Px(135);
        // The height is contentTranslateY minus the absolute translation of the switch bar, plus a
        // 135pt floor. For example, 600 and -400 give 200 px plus 135pt. Until the delayed read
        // runs, contentTranslateY is 0.
        layoutParams.height = (int) (contentTranslateY - Math.abs(mLnSwitchCalendar.getTranslationY()) + minCalendarHeight);

        mRlCalendarContainer.setLayoutParams(layoutParams);
    }

    private void handleResult(ClassScheduleDetailResult detailResult) {
        // A null result only hides loading, so the previous day's content stays on screen.
        if (null == detailResult) {
            dismissLoading();
            return;
        }
        // Status 5 is set first. Branches without content then replace it with status 4.
        mStatusView.showStatus(5);
        dismissLoading();
        // Type 2 means a lesson timeline and type 1 means a picture; any other type shows status
        // 4.
        if (detailResult.getType() == 2) {
            mNestedScrollView.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.GONE);
            // Removes the previous day's lesson views and indicator before redrawing, so lessons
            // are not stacked.
            mRlLessonContainer.removeAllViews();
            imageUrl = "";
            updateActivityButtons(false, false);

            //展示课程表
            showLessons(detailResult.getLessonList());
        } else if (detailResult.getType() == 1) {
            mNestedScrollView.setVisibility(View.GONE);
            mPhotoView.setVisibility(View.VISIBLE);
            // A class teacher (isClassTeacher == 1) gets an enabled update-image button.
            updateActivityButtons(true, detailResult.getIsClassTeacher() == 1 ? true : false);

            if (!TextUtils.isEmpty(detailResult.getSchoolTimetablePicture())) {
                imageUrl = ImageUrlUtils.toCdnUrl(detailResult.getSchoolTimetablePicture());
                ImageLoaderManager.getInstance().loadUrlNoPlaceholder(getActivity(), imageUrl, mPhotoView);
            } else {
                mStatusView.showStatus(4);
            }
        } else {
            mStatusView.showStatus(4);
        }
    }

    private void setupListeners() {
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                //日期选中事件
                if (isClick) {
                    String year = String.valueOf(calendar.getYear());
                    // Pads month and day to two digits to match the date format that selectDate
                    // parses.
                    String month = calendar.getMonth() < 10 ? "0" + calendar.getMonth() : String.valueOf(calendar.getMonth());
                    String day = calendar.getDay() < 10 ? "0" + calendar.getDay() : String.valueOf(calendar.getDay());
                    selectDate(year, month, day);
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                //超出可选范围，不处理
            }
        });

        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Keeps the month title in step as the calendar pages between months.
                updateMonthTitle(year, month);
            }
        });

        mCalendarLayout.setContentViewTranslationListener(new CalendarLayout.ContentViewTranslationListener() {
            @Override
            public void onContentViewTranslation(float translateY) {
                // Each content translation recomputes the calendar container's height.
                adjustCalendarHeight(translateY);
            }
        });

        // Reads the calendar's content offset after 1000 ms. Until then, adjustCalendarHeight
        // works from 0.
        handler.postDelayed(() -> contentTranslateY = mCalendarLayout.getContentViewTranslateY(), 1000);
    }

    private void setupRetryListener() {
        // Retry reloads with the current classId and selectedStamp.
        mStatusView.setOnRetryClickListener(view -> loadDetail());
    }
}
