/*
 * Shows one week of a class timetable, either as a grid split into morning, afternoon and evening
 * bands or as a single timetable picture. A week change in the calendar, or the today button, sets
 * selectedTimestamp to a week start. When classId is non-empty, it then posts a detail request,
 * and handleDetailResult routes the result by type. For the grid, each weekday's lessons are split
 * into the three bands, and each lesson becomes a view whose top margin and height are scaled from
 * its clock times by hourHeight and timeSpan, so initCalendar must set those two before any result
 * is rendered.
 */
package com.lorlara.module_teacher_classschedule.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_classschedule.R;
import com.lorlara.module_teacher_classschedule.R2;
import com.lorlara.module_teacher_classschedule.api.request.ClassScheduleWeekDetailRequest;
import com.lorlara.module_teacher_classschedule.api.result.ClassScheduleDetailResult;
import com.lorlara.module_teacher_classschedule.ui.activity.ClassScheduleDetailActivity;
import com.lorlara.module_classschedule.ui.widget.dialog.LessonDetailDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表--周视图
 */
public class ClassScheduleWeekFragment extends BaseFragment {

    /**
     * The views below are assigned from the fragment layout by
     * ClassScheduleWeekFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R2.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R2.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R2.id.tv_current_day)
    TextView mTvCurrentDay;
    @BindView(R2.id.ln_morning_container)
    LinearLayout mLnMorningContainer;
    @BindView(R2.id.ln_afternoon_container)
    LinearLayout mLnAfternoonContainer;
    @BindView(R2.id.ln_evening_container)
    LinearLayout mLnEveningContainer;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.photoView)
    PhotoView mPhotoView;
    @BindView(R2.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * 班级ID
     */
    private String classId="";
    /**
     * 班级课程表图片路径
     */
    private String pictureUrl;
    /**
     * 每个时间段(6小时)的高度
     */
    private int hourHeight=0;
    /**
     * 时间段时间戳间距
     */
    private long timeSpan=0;

    /**
     * 选中日期
     */
    private int selectedTimestamp;


    /**
     * Its pending callbacks and messages are removed in onDestroy, so none of them run after the
     * fragment is destroyed.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classschedule_fragment_class_schedule_week;
    }

    /**
     * Wires the retry action and the calendar; a timetable request then comes from a week change,
     * the today button, a retry, or a call to the public request().
     */
    @Override
    protected void initData() {
        initStatusView();
        initCalendar();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R2.id.tv_today,R2.id.photoView})
    public void onViewClicked(View view) {
        // Rapid repeat taps are ignored before the click is dispatched by view id.
        if (ClickUtils.isFastClick(view)){return;}
        if (view.getId() == R.id.tv_today) {
            goToToday();
        } else if (view.getId() == R.id.photoView) {
            openBigImage();
        }
    }

    /**
     * 初始化日历
     */
    private void initCalendar() {
        // Starts on the week that contains today; the title is drawn from this value before any
        // request is made.
        selectedTimestamp=(int) TimeUtils.weekStartFromToday();
        updateDayTitle();

        // One band (six hours) is drawn 270 units tall via AdaptScreenUtils.pt2Px; calcTopMarginPx scales elapsed
        // time against this height.
        hourHeight=AdaptScreenUtils.pt2Px(270f);
        // Six hours expressed in TimeUtils timestamp units; calcTopMarginPx divides elapsed time
        // by this value.
        timeSpan=TimeUtils.timestampOfTime(12,0)-TimeUtils.timestampOfTime(6,0);

        mCalendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                // A null or empty week list is ignored, so selectedTimestamp keeps its previous
                // week.
                if (weekCalendars == null || weekCalendars.size() == 0) {
                    return;
                }
                // Takes the first day of the week and pads month and day to two digits, so month 3
                // becomes "03" and the text matches the format parsed in onDateSelected.
                com.haibin.calendarview.Calendar calendar = weekCalendars.get(0);
                String year = String.valueOf(calendar.getYear());
                String month = calendar.getMonth() < 10 ? "0" + calendar.getMonth() : String.valueOf(calendar.getMonth());
                String day = calendar.getDay() < 10 ? "0" + calendar.getDay() : String.valueOf(calendar.getDay());
                onDateSelected(year,month,day);
            }
        });
    }

    /**
     * 初始化状态布局
     */
    private void initStatusView() {
        // Retry re-issues the request with the current classId and selectedTimestamp.
        mStatusView.setOnRetryClickListener(v -> request());
    }

    /**
     * 日历选中日期变化回调
     */
    private void onDateSelected(String year, String month, String day) {
        // Parses the date text to a timestamp and moves it to the start of its week, so any day in
        // a week yields the same selectedTimestamp.
        selectedTimestamp=(int) TimeUtils.weekStartTimestamp(TimeUtils.parseTimestamp(year+"-"+month+"-"+day+"  00:00:00"));
        // When the host is ClassScheduleDetailActivity, it receives the new week start before any
        // request is made.
        if (getActivity() instanceof ClassScheduleDetailActivity) {
            ((ClassScheduleDetailActivity) getActivity()).updateCurrentStamp(selectedTimestamp);
        }

        // With no classId only the title changes; request() refreshes the title itself, so the
        // other branch needs no separate call.
        if (TextUtils.isEmpty(classId)){
            updateDayTitle();
        }else{
            request();
        }
    }

    /** 打开大图 */
    private void openBigImage() {
        // pictureUrl is the CDN URL from the last picture result, or empty after a grid result.
        WatchBigImageActivity.start(getActivity(), pictureUrl);
    }

    /**
     * 跳转到今日
     */
    private void goToToday() {
        // Moves the calendar to the current week, then sends today's year, month and day through
        // the same path as a week change.
        mCalendarView.scrollToCurrent();
        onDateSelected(TimeUtils.formatYear(TimeUtils.currentTimeSeconds()),
                TimeUtils.formatMonth(TimeUtils.currentTimeSeconds()),
                TimeUtils.formatDayOfMonth(TimeUtils.currentTimeSeconds()));
    }

    /**
     * 设置顶部日期的头部文本
     */
    private void updateDayTitle() {
        // Both forms show the year, the month and the week-of-year number of selectedTimestamp;
        // the English form joins year and month with a dot, while the other uses localized year
        // and month suffixes.
        if (LanguageUtils.isEnglishMode()) {
            mTvCurrentDay.setText(TimeUtils.formatYear(selectedTimestamp) + "." + TimeUtils.formatMonth(selectedTimestamp) +"（"+ getString(R.string.week_text, TimeUtils.getWeekOfYear(selectedTimestamp))+"）");
        } else {
            mTvCurrentDay.setText(TimeUtils.formatYear(selectedTimestamp) + getString(R.string.year_text2) + TimeUtils.formatMonth(selectedTimestamp) + getString(R.string.month_text) +
                    "（"+getString(R.string.week_text, TimeUtils.getWeekOfYear(selectedTimestamp))+"）");
        }
    }

    /**
     * 显示详情
     */
    private void showLessonDetail(ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean bean) {
        // Opens a detail dialog for the tapped lesson bean, which may be a split part whose begin
        // or end time was set to a band boundary.
        new LessonDetailDialog(getActivity(),bean).show();
    }


    /**
     * 获取课表
     */
    public void request(){
        // A non-cancelable loading dialog is shown when the status view is hidden or already in
        // status 4; otherwise no dialog is shown.
        if (mStatusView.getVisibility() != View.VISIBLE||mStatusView.getStatus()== 4){
            showLoadingCancelable(false);
        }
        updateDayTitle();
        // The class and the week start are sent together as one JSON string in the "data" form
        // parameter.
        ClassScheduleWeekDetailRequest request=new ClassScheduleWeekDetailRequest();
        request.setClassId(classId);
        request.setDate(selectedTimestamp);
        PostRequest httpRequest = EasyHttp.post("app/teacher/v1/class_schedule/detail");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(request));
        addDisposable(httpRequest.execute(new SimpleCallBack<ClassScheduleDetailResult>() {
            @Override
            public void onSuccess(ClassScheduleDetailResult result) {
                handleDetailResult(result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Network errors show status 3 and any other API error shows status 2; the loading
                // dialog is dismissed in both cases.
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                ClassScheduleWeekFragment.this.dismissLoading();
            }
        }));
    }

    /**
     * 处理返回结果
     */
    private void handleDetailResult(ClassScheduleDetailResult result) {
        // A null result only hides loading and returns.
        if (result==null){ClassScheduleWeekFragment.this.dismissLoading();return;}
        // Status 5 is set for every non-null result, and then the type decides what is shown; a
        // type other than 1 or 2, or a type 1 result with no picture, ends in status 4.
        mStatusView.showStatus(5);
        ClassScheduleWeekFragment.this.dismissLoading();

        if (result.getType()==2){
            mNestedScrollView.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.GONE);

            // The three band containers are emptied first; without this, each response would
            // append another seven day columns to every band.
            mLnMorningContainer.removeAllViews();
            mLnAfternoonContainer.removeAllViews();
            mLnEveningContainer.removeAllViews();
            // Cleared because the grid replaces the picture.
            pictureUrl="";

            // Tells the host to show its switch-week button for the grid view.
            updateToolbarButtons(false,false);
            renderTimetable(result.getSchoolTimetableData());
        }else if (result.getType()==1){

            mNestedScrollView.setVisibility(View.GONE);
            mPhotoView.setVisibility(View.VISIBLE);
            // For the picture view, the host shows its update-image button, and offers delete only
            // when isClassTeacher is 1.
            updateToolbarButtons(true,result.getIsClassTeacher()==1);
            //显示图片
            if (!TextUtils.isEmpty(result.getSchoolTimetablePicture())){
                // Turns the picture path into a CDN URL and keeps it for openBigImage.
                pictureUrl= ImageUrlUtils.toCdnUrl(result.getSchoolTimetablePicture());
                ImageLoaderManager.getInstance().loadUrlNoPlaceholder(getActivity(),pictureUrl,mPhotoView);
            }else{
                mStatusView.showStatus(4);
            }

        }else{
            mStatusView.showStatus(4);
        }
    }

    /**
     * 显示课表
     */
    private void renderTimetable(ClassScheduleDetailResult.SchoolTimetableDataBean data) {
        // handleDetailResult has already cleared the containers, so a null grid leaves all three
        // bands empty.
        if (data==null){return;}
        // Days 1 to 7 map to Monday through Sunday; each day adds one column to each band even
        // when it has no lessons, which keeps the columns aligned across bands.
        for (int i=1;i<=7;i++){
            List<List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean>> itemDay=new ArrayList<>();
            List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> item=new ArrayList<>();
            if (i==1){
                itemDay=data.getMonday();
            }else if (i==2){
                itemDay=data.getTuesday();
            }else if (i==3){
                itemDay=data.getWednesday();
            }else if (i==4){
                itemDay=data.getThursday();
            }else if (i==5){
                itemDay=data.getFriday();
            }else if (i==6){
                itemDay=data.getSaturday();
            }else if (i==7){
                itemDay=data.getSunday();
            }

            // The split returns three lists in a fixed order: morning, afternoon, evening.
            List<List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean>> sectionLessons = splitLessonsBySection(itemDay);
            List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> morningLessons = sectionLessons.get(0);
            List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> afternoonLessons = sectionLessons.get(1);
            List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> eveningLessons = sectionLessons.get(2);
            addMorningLessons(i, morningLessons);
            addAfternoonLessons(i, afternoonLessons);
            addEveningLessons(i, eveningLessons);
        }
    }

    /**
     * Sorts a day's lesson slots into the three bands, using only the first lesson of each
     * non-empty slot. A lesson that crosses 12:00 or 18:00 is cut in two: a copy keeps the
     * original end time and takes the boundary as its begin time, while the original takes the
     * boundary as its end time. For example, 11:30–12:40 becomes 11:30–12:00 in the morning and
     * 12:00–12:40 in the afternoon. Lesson beans from the result are modified in place.
     */
    private List<List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean>> splitLessonsBySection(List<List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean>> lessons) {
        List<List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean>> result = new ArrayList<>();
        List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> morningLessons = new ArrayList<>();
        List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> afternoonLessons = new ArrayList<>();
        List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> eveningLessons = new ArrayList<>();
        result.add(morningLessons);
        result.add(afternoonLessons);
        result.add(eveningLessons);
        // Null or empty slots are skipped.
        for (int i = 0; i < lessons.size(); i++) {
            List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> subList=lessons.get(i);
            if (subList!=null&&subList.size()>0){
                ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lesson = subList.get(0);
                // A null first lesson stops the scan, so later slots of that day are not placed.
                if (lesson == null) {
                    break;
                }
                String beginTimeStr = lesson.getBeginClassTime();
                String endTimeStr = lesson.getEndClassTime();
                int beginHour = parseHour(beginTimeStr);
                int beginMinute = parseMinute(beginTimeStr);
                int endHour = parseHour(endTimeStr);
                int endMinute = parseMinute(endTimeStr);

                if (beginHour < 12 && endHour < 12) {   //全在上午的课
                    morningLessons.add(lesson);
                } else if (beginHour < 12 && endHour >= 12) { //开始于上午，结束于下午
                    // The copy is taken before setEndClassTime, so the afternoon part keeps the
                    // original end time.
                    ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean afternoonPart = copyLesson(lesson);
                    lesson.setEndClassTime("12:00");
                    morningLessons.add(lesson);
                    afternoonPart.setBeginClassTime("12:00");
                    afternoonLessons.add(afternoonPart);
                } else if (beginHour >= 12 && (endHour < 18 || (endHour == 18 && endMinute == 0))) { //全部位于下午
                    afternoonLessons.add(lesson);
                } else if (beginHour < 18 && endHour >= 18) { //开始于下午，结束于晚上
                    ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean eveningPart = copyLesson(lesson);
                    lesson.setEndClassTime("18:00");
                    afternoonLessons.add(lesson);
                    eveningPart.setBeginClassTime("18:00");
                    eveningLessons.add(eveningPart);
                } else {   //全部位于晚上的课
                    eveningLessons.add(lesson);
                }
            }
         }
        return result;
    }

    /**
     * Makes a deep copy through a Gson round trip, so changing one part's times leaves the other
     * part unchanged.
     */
    private ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean copyLesson(ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lesson) {
        return GsonUtils.fromJson(GsonUtils.toJson(lesson), ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean.class);
    }

    /**
     * Adds one day column to the morning band and places its lessons relative to 6:00; columns for
     * days 1 to 6 get a 4 pt right margin and Sunday gets none.
     */
    private void addMorningLessons(int i, List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> lessons) {
        // Inflating with the band as parent, without attaching, yields LinearLayout.LayoutParams,
        // which the cast below relies on.
        RelativeLayout dayLessonContainer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.teacher_classschedule_include_week_lesson_container, mLnMorningContainer, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dayLessonContainer.getLayoutParams();
        layoutParams.rightMargin=i<7?AdaptScreenUtils.pt2Px(1f*4):0;
        dayLessonContainer.setLayoutParams(layoutParams);

        mLnMorningContainer.addView(dayLessonContainer);
        // The column is added before this check, so an empty day still takes up its width.
        if (lessons == null || lessons.size() == 0) {
            return;
        }
        for (int j = 0; j < lessons.size(); j++) {
            ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lesson = lessons.get(j);
            if (lesson == null) {
                continue;
            }
            String beginTimeStr = lesson.getBeginClassTime();
            String endTimeStr = lesson.getEndClassTime();
            int beginHour = parseHour(beginTimeStr);
            int beginMinute = parseMinute(beginTimeStr);
            int endHour = parseHour(endTimeStr);
            int endMinute = parseMinute(endTimeStr);

            // Offsets are measured from 6:00, the top of the morning band.
            int topMargin =calcTopMarginPx(beginHour, beginMinute, 6, 0);
            int height = calcLessonHeight(beginHour, beginMinute, endHour, endMinute, 6, 0);
            addLessonView(dayLessonContainer, lesson, topMargin, height);
        }
    }

    /**
     * Works like addMorningLessons but for the afternoon band, with offsets measured from 12:00.
     */
    private void addAfternoonLessons(int i, List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> lessons) {
        LinearLayout.LayoutParams layoutParams;
        RelativeLayout dayLessonContainer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.teacher_classschedule_include_week_lesson_container, mLnAfternoonContainer, false);
        layoutParams = (LinearLayout.LayoutParams) dayLessonContainer.getLayoutParams();
        layoutParams.rightMargin=i<7?AdaptScreenUtils.pt2Px(4f):0;
        dayLessonContainer.setLayoutParams(layoutParams);
        mLnAfternoonContainer.addView(dayLessonContainer);
        if (lessons == null || lessons.size() == 0) {
            return;
        }
        for (int j = 0; j < lessons.size(); j++) {
            ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lesson = lessons.get(j);
            if (lesson == null) {
                continue;
            }
            String beginTimeStr = lesson.getBeginClassTime();
            String endTimeStr = lesson.getEndClassTime();
            int beginHour = parseHour(beginTimeStr);
            int beginMinute = parseMinute(beginTimeStr);
            int endHour = parseHour(endTimeStr);
            int endMinute = parseMinute(endTimeStr);

            int topMargin = calcTopMarginPx(beginHour, beginMinute, 12, 0);
            int height = calcLessonHeight(beginHour, beginMinute, endHour, endMinute, 12, 0);
            addLessonView(dayLessonContainer, lesson, topMargin, height);
        }
    }

    /**
     * Works like addMorningLessons but for the evening band, with offsets measured from 18:00.
     */
    private void addEveningLessons(int i, List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean> lessons) {
        LinearLayout.LayoutParams layoutParams;
        RelativeLayout dayLessonContainer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.teacher_classschedule_include_week_lesson_container, mLnEveningContainer, false);
        layoutParams = (LinearLayout.LayoutParams) dayLessonContainer.getLayoutParams();
        layoutParams.rightMargin=i<7?AdaptScreenUtils.pt2Px(4f):0;
        dayLessonContainer.setLayoutParams(layoutParams);
        mLnEveningContainer.addView(dayLessonContainer);
        if (lessons == null || lessons.size() == 0) {
            return;
        }
        for (int j = 0; j < lessons.size(); j++) {
            ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lesson = lessons.get(j);
            if (lesson == null) {
                continue;
            }
            String beginTimeStr = lesson.getBeginClassTime();
            String endTimeStr = lesson.getEndClassTime();
            int beginHour = parseHour(beginTimeStr);
            int beginMinute = parseMinute(beginTimeStr);
            int endHour = parseHour(endTimeStr);
            int endMinute = parseMinute(endTimeStr);

            int topMargin = calcTopMarginPx(beginHour, beginMinute, 18, 0);
            int height = calcLessonHeight(beginHour, beginMinute, endHour, endMinute, 18, 0);
            addLessonView(dayLessonContainer, lesson, topMargin, height);
        }
    }

    /**
     * Expects "HH:mm": the first two characters, minus a leading zero, are the hour, so "08:05"
     * gives 8. A null or shorter string throws.
     */
    private int parseHour(String timeStr) {
        String substring = timeStr.substring(0, 2);
        substring = substring.startsWith("0") ? substring.substring(1, 2) : substring;
        return Integer.parseInt(substring);
    }

    /**
     * Characters 3 and 4 are the minutes, so "08:05" gives 5.
     */
    private int parseMinute(String timeStr) {
        String substring = timeStr.substring(3, 5);
        substring = substring.startsWith("0") ? substring.substring(1, 2) : substring;
        return Integer.parseInt(substring);
    }

    /**
     * Acts only when hosted by ClassScheduleDetailActivity; isShowDelete is used only when
     * isShowUpdate is true.
     */
    private void updateToolbarButtons(boolean isShowUpdate,boolean isShowDelete){
        if (getActivity() instanceof ClassScheduleDetailActivity) {
            if (isShowUpdate){
                ((ClassScheduleDetailActivity) getActivity()).showUpdateImageButton(isShowDelete);
            }else{
                ((ClassScheduleDetailActivity) getActivity()).showSwitchWeekButton();
            }
        }
    }

    /**
     * The height is the end offset minus the begin offset minus 2 pt, which leaves a gap between
     * adjacent lessons. With hourHeight at 270 pt, 8:00–8:45 in the morning band gives 123.75 − 90
     * = 33.75 pt, less 2 = 31.75 pt, which addLessonView then raises to 50 pt.
     */
    private  int calcLessonHeight(int beginHour, int beginMinute, int endHour, int endMinute, int limitBeginHour, int limitBeginMinute) {
        return calcTopMarginPx(endHour, endMinute, limitBeginHour, limitBeginMinute) - calcTopMarginPx(beginHour, beginMinute, limitBeginHour, limitBeginMinute) - AdaptScreenUtils.pt2Px(2f);
    }

    /**
     * Divides the time elapsed since the band start by six hours and multiplies by hourHeight:
     * 8:30 in the morning band is 2.5/6 of 270 pt, about 112 pt. A time before the band start
     * gives a negative value, and the int cast truncates toward zero.
     */
    private int calcTopMarginPx(int beginHour, int beginMinute, int limitBeginHour, int limitBeginMinute) {
        long stamp = TimeUtils.timestampOfTime(beginHour,beginMinute) - TimeUtils.timestampOfTime(limitBeginHour, limitBeginMinute);
        return (int) (stamp / (float)timeSpan *hourHeight);
    }

    private  void addLessonView(ViewGroup container, ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lesson, int topMargin, int height) {
        // Inflating with the column as parent yields RelativeLayout.LayoutParams, so topMargin can
        // position the block.
        View dayLesson = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_classschedule_item_week_lesson, container, false);
        TextView tvLessonName = (TextView) dayLesson.findViewById(R.id.tv_lesson_name);
        View viewDivider = dayLesson.findViewById(R.id.view_divider);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dayLesson.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.height = height;
        // A block shorter than 50 pt is stretched to 50 pt, and its name is limited to two lines.
        if (height < AdaptScreenUtils.pt2Px(50f)) {
            layoutParams.height = AdaptScreenUtils.pt2Px(50f);
            tvLessonName.setMaxLines(2);
        }
        container.addView(dayLesson);
        tvLessonName.setText(lesson.getCourseName());
        if (!TextUtils.isEmpty(lesson.getColor())) {
            // The colour string is parsed by ColorUtils.string2Int only when non-empty; otherwise the layout's
            // divider colour stays.
            viewDivider.setBackgroundColor(ColorUtils.string2Int(lesson.getColor()));
        }
        // Each block opens the detail dialog for its own lesson bean; fast repeat taps are
        // ignored.
        dayLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)){return;}
                showLessonDetail(lesson);
            }
        });
    }
}
