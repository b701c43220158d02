/*
 * Lets a teacher give several prepared homework items from one lesson to one or more classes in a
 * single batch request. At start the screen reads the lesson and the homework list from JSON
 * extras. It then loads the classes linked to the lesson, then each class's course resources, so
 * that class picks can be checked against the courses the homework resources use. Send times are
 * set per item through a time picker, or for all items through the batch dialog, one day apart or
 * on chosen weekdays. Edits made in the detail screen come back through EventBus and overwrite the
 * matching item. Submission validates classes and times, then posts the batch, and may repeat it
 * without confirmation after the server answers with code -999.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.api.result.CourseLessonDetailResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.TimeSelectorBean;
import com.lorlara.library_base.bean.event.RefreshCourseHomeworkListEvent;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.widget.dialog.TimeDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.class_select.ClassSelectContainer;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.R2;
import com.lorlara.module_teacher_homework.api.request.CourseClassListRequest;
import com.lorlara.module_teacher_homework.api.request.HomeworkBatchCreateRequest;
import com.lorlara.module_teacher_homework.api.request.HomeworkClassCourseResourceListRequest;
import com.lorlara.module_teacher_homework.api.request.HomeworkCreateRequest;
import com.lorlara.module_teacher_homework.api.result.CourseClassListResult;
import com.lorlara.module_teacher_homework.api.result.HomeworkClassCourseResourceListResult;
import com.lorlara.module_teacher_homework.bean.RepeatWeekBean;
import com.lorlara.module_teacher_homework.bean.event.RefreshHomeworkBatchDetailEvent;
import com.lorlara.module_teacher_homework.create.HomeworkCourseCache;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkMatchingListAdapter;
import com.lorlara.module_teacher_homework.ui.widget.dialog.HomeworkBatchSettingTimeDialog;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkCreateOptionView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through this ARouter path; callers supply the two extras below as JSON strings.
 */
@Route(path = "/teacher_homework/HomeworkBatchCreateActivity")
public class HomeworkBatchCreateActivity extends BaseActivity {

    /**
     * JSON of a CourseLessonDetailResult; parseIntent reads both extras only when this key is
     * present.
     */
    public static final String EXTRA_HOMEWORK_COURSE_DATA = "EXTRA_HOMEWORK_COURSE_DATA";
    /**
     * JSON array of TeacherHomeworkDetailResult items, read together with the course extra.
     */
    public static final String EXTRA_HOMEWORK_SELECT_LIST = "EXTRA_HOMEWORK_SELECT_LIST";

    @BindView(R2.id.ln_home_container)
    ClassSelectContainer mClassSelectContainer;
    @BindView(R2.id.headerView)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.ln_homework_list_container)
    LinearLayout mLnHomeworkListContainer;
    @BindView(R2.id.iv_down_arrow)
    ImageView mIvDownArrow;
    @BindView(R2.id.iv_cover_gradient)
    ImageView mIvHomeworkListContainerCover;
    @BindView(R2.id.status_view)
    StatusView mStatusView;
    @BindView(R2.id.rv_matching_homework)
    RecyclerView mRvMatchingHomework;
    @BindView(R2.id.option_view)
    HomeworkCreateOptionView mOptionView;
    @BindView(R2.id.tv_has_selected_homework_title)
    TextView mTvHasSelectedHomeworkTitle;
    @BindView(R2.id.ln_batch_setting_time)
    LinearLayout mLnBatchSettingTime;

    /**
     * One picker shared by all list items; built on first use in showSendTimePicker and reused
     * afterwards.
     */
    private TimeDialog timeDialog;

    /**
     * 是否发生编辑事件
     */
    private boolean isEdited = false;

    /**
     * Filled by parseIntent; requestCourseClassList and submitBatchCreate read its ids without a
     * null check, so the course extra must be supplied.
     */
    private CourseLessonDetailResult courseLessonDetail;

    /**
     * Built in setupRecyclerView from homeworkList and notified whenever an item's send time or
     * content changes.
     */
    private HomeworkMatchingListAdapter matchingAdapter;

    /**
     * 选择的班级id
     */
    private List<String> selectedClassIds = new ArrayList<>();
    /**
     * Classes returned for the lesson, converted in requestCourseClassList; setClassList checks
     * the first one.
     */
    private List<ClassListIncludeStudentResult> classList = new ArrayList<>();

    /**
     * 进入页面时的作业列表
     */
    private List<TeacherHomeworkDetailResult> homeworkList = new ArrayList<>();

    /**
     * 所选班级共有的课程，key为courseId + levelId
     */
    private LinkedHashMap<String, HomeworkClassCourseResourceListResult.CourseListBean> selectedCourseMap = new LinkedHashMap<>();
    /**
     * 根据classId缓存的班级课程资源
     */
    private Map<String, List<HomeworkClassCourseResourceListResult.CourseListBean>> courseListByClass = new HashMap<>();

    // 批量作业设置时间dialog中返回的设置时间数据
    private int repeatType;
    /**
     * Day base from the batch dialog, in the same seconds scale as TimeUtils.currentTimeSeconds;
     * startTimeOffset is added to it to get a send time.
     */
    private long startTime;
    /**
     * Weekday entries from the batch dialog; only the selected ones count, and the whole list is
     * stored as JSON after a weekday-mode submit succeeds.
     */
    private List<RepeatWeekBean> repeatWeekList = new ArrayList<>();
    /**
     * Time-of-day part added to each computed day; for example, a day base of 1,000,000 plus
     * 36,000 gives 1,036,000.
     */
    private long startTimeOffset = 0;
    /**
     * Created once, so its confirm listener is attached only once and later calls just show it
     * again.
     */
    private HomeworkBatchSettingTimeDialog mHomeworkBatchSettingTimeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_batch_create;
    }

    @Override
    protected void initView2() {
        // Registered before any request so edit events from the detail screen are received;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Must run first: the list setup steps read homeworkList and requestCourseClassList reads
        // courseLessonDetail.
        parseIntent();
        setupOptionView();
        setupRecyclerView();
        setupHomeworkListContainer();
        setupClassSelection();
        // Starts the loading chain: class list, then setClassList, then
        // getClassCourseResourceList.
        requestCourseClassList();
    }

    @Override
    protected void initIntentData() {
        // The toolbar back button goes through the same exit confirmation as the system back key.
        mCommonToolbar.setOnLeftButtonClickListener(new CommonToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View view) {
                HomeworkBatchCreateActivity.this.confirmExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared course cache that setKeys and setCourseMap fill, so no later screen
        // sees this screen's selection.
        HomeworkCourseCache.getInstance().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkBatchDetailEvent(RefreshHomeworkBatchDetailEvent event) {
        if (event == null) {
            return;
        }
        // Any returned edit counts as an edit, so leaving now asks for confirmation.
        isEdited = true;
        // Overwrites the title, content, resources and send time of the item whose id matches.
        updateHomework(event.getHomeworkCreateRequest());
    }

    private void parseIntent() {
        // With no intent or no extras, courseLessonDetail stays null and homeworkList stays empty.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(EXTRA_HOMEWORK_COURSE_DATA)) {
            String courseLessonDetailJson = bundle.getString(EXTRA_HOMEWORK_COURSE_DATA);
            String selectHomeworkListJson = bundle.getString(EXTRA_HOMEWORK_SELECT_LIST);
            courseLessonDetail = GsonUtils.fromJson(courseLessonDetailJson, CourseLessonDetailResult.class);
            // The TypeToken keeps the generic element type so Gson builds
            // TeacherHomeworkDetailResult objects and not plain maps.
            homeworkList = GsonUtils.fromJson(selectHomeworkListJson, new TypeToken<List<TeacherHomeworkDetailResult>>() {
            }.getType());
        }
    }

    /**
     * Requests resources for every loaded class, not just the checked ones, so any class the user
     * ticks later can be checked against cached courses.
     */
    public void getClassCourseResourceList() {
        List<String> classId = new ArrayList<>();
        for (int i = 0; i < classList.size(); i++) {
            classId.add(classList.get(i).getClassId());
        }
        HomeworkClassCourseResourceListRequest request = new HomeworkClassCourseResourceListRequest();
        request.setClassIds(classId);
        com.zhouyou.http.request.PostRequest postRequest = EasyHttp.post("app/teacher/v2/homework/class_course");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        // The status view keeps its current state until one of the callbacks picks a new one.
        addDisposable(postRequest.execute(new SimpleCallBack<List<HomeworkClassCourseResourceListResult>>() {
            @Override
            public void onSuccess(List<HomeworkClassCourseResourceListResult> result) {
                saveClassCourseResources(result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                // Network failures and other failures select different status views.
                mStatusView.showStatus(apiException.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * Caches each class's course list under its class id; these entries back
     * buildCourseMapForClass and collectCommonCourses.
     */
    private void saveClassCourseResources(List<HomeworkClassCourseResourceListResult> results) {
        if (results != null && results.size() > 0) {
            // The old cache is dropped only when new data arrived; a null or empty answer keeps it
            // but still ends loading.
            courseListByClass.clear();
            for (int i = 0; i < results.size(); i++) {
                courseListByClass.put(results.get(i).getClassId(), results.get(i).getCourseList());
            }
        }
        // 加载完成
        mStatusView.showStatus(5);
    }

    /**
     * Called only with a non-empty list, because requestCourseClassList finishes the screen when
     * no class was found.
     */
    private void setClassList(List<ClassListIncludeStudentResult> classResults) {
        classList.clear();
        classList.addAll(classResults);
        // The first class starts checked, so the container opens with one class selected.
        classList.get(0).setChecked(true);
        mClassSelectContainer.setSelectedClasses(classList);

        // Get course list of these classes
        getClassCourseResourceList();
    }

    /**
     * Two listeners work together: the change listener checks a tentative selection, and the
     * select listener records the ids that were finally applied.
     */
    private void setupClassSelection() {
        // Listen for class selection change
        mClassSelectContainer.setOnClassChangeListener((selected, disabled) -> {
            // Course keys used by the homework resources
            List<String> courseKeys = collectSelectedCourseKeys();
            // No homework resource names a course, so any selection is applied as is.
            if (courseKeys.isEmpty()) {
                mClassSelectContainer.setSelectedClasses(selected);
                return;
            }
            // Collects the names of classes missing a needed course, each followed by a comma.
            String unselectableNames = "";
            for (int i = 0; i < selected.size(); i++) {
                String classId = selected.get(i).getClassId();
                String className = selected.get(i).getClassName();
                // Build course map of new class
                Map<String, HomeworkClassCourseResourceListResult.CourseListBean> currentCourseMap = buildCourseMapForClass(classId);
                // A class with no cached courses is skipped and stays checked.
                if (currentCourseMap.isEmpty()) {
                    continue;
                }
                // Check needed course existence
                for (int j = 0; j < courseKeys.size(); j++) {
                    // If not found, add to unselectable class message
                    if (!currentCourseMap.containsKey(courseKeys.get(j))) {
                        // For example, classes A and B each missing a course give "A,B,", and the
                        // trailing comma is cut before the dialog shows "A,B".
                        unselectableNames += className + ",";
                        // Uncheck this class
                        selected.get(i).setChecked(false);
                        // One missing course is enough to reject the class, so the rest of its
                        // keys are not checked.
                        break;
                    }
                }
            }
            // If every class passes, the selection is applied at once; otherwise the failing
            // classes are already unchecked, and the dialog applies the selection only after the
            // user acknowledges it.
            if (TextUtils.isEmpty(unselectableNames)) {
                mClassSelectContainer.setSelectedClasses(selected);
            } else {
                // Remove the last comma
                unselectableNames = unselectableNames.substring(0, unselectableNames.lastIndexOf(","));
                showUnselectableClassDialog(unselectableNames, selected);
            }
        });
        // Receives the ids of the applied selection; these drive the submit check,
        // collectCommonCourses and the cache keys.
        mClassSelectContainer.setOnClassSelectListener(new ClassSelectContainer.OnClassSelectListener() {
            @Override
            public void onClassSelected(List<String> classIds) {
                selectedClassIds.clear();
                selectedClassIds.addAll(classIds);
                HomeworkCourseCache.getInstance().setKeys(selectedClassIds);
            }
        });
    }

    private void setupRecyclerView() {
        matchingAdapter = new HomeworkMatchingListAdapter(homeworkList);
        mRvMatchingHomework.setLayoutManager(new LinearLayoutManager(this));
        mRvMatchingHomework.setAdapter(matchingAdapter);
        matchingAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Quick repeat taps are ignored so the detail screen opens only once.
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            TeacherHomeworkDetailResult homeworkDetailResult = homeworkList.get(position);
            // Before opening the detail, works out whether the selected classes share a course;
            // the result also refreshes HomeworkCourseCache and becomes the study button flag.
            homeworkDetailResult.setStudyBtnClickable(collectCommonCourses());
            // The detail screen gets JSON copies; its edits come back as a
            // RefreshHomeworkBatchDetailEvent handled by updateHomework.
            HomeworkCreateActivity.startWithHomeworkDetailResult(this, GsonUtils.toJson(homeworkDetailResult), GsonUtils.toJson(courseLessonDetail));
        });
        matchingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Only the send-time cell of a row opens the picker.
                if (view.getId() == R.id.ln_select_time) {
                    showSendTimePicker(position);
                }
            }
        });
    }

    /**
     * Shows the whole list and hides the arrow and gradient; setupHomeworkListContainer, run once
     * at start, is the only place that collapses it.
     */
    private void expandHomeworkList() {
        // 列表容器设置为wrap_content
        mIvDownArrow.setVisibility(View.GONE);
        mIvHomeworkListContainerCover.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLnHomeworkListContainer.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mLnHomeworkListContainer.setLayoutParams(params);
    }

    private void setupHomeworkListContainer() {
        // The title shows the number of homework items passed in.
        mTvHasSelectedHomeworkTitle.setText(getString(R.string.homework_has_select_title, homeworkList.size()));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLnHomeworkListContainer.getLayoutParams();
        // 多于一条作业时折叠列表并显示批量设置时间
        if (homeworkList.size() > 1) {
            // With more than one item the list is capped at 340 pt, converted to pixels; the
            // gradient cover and arrow let the user expand it.
            params.height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(340.0F);
            mIvHomeworkListContainerCover.setVisibility(View.VISIBLE);
            mIvDownArrow.setVisibility(View.VISIBLE);
            // Batch time setting is offered only when there is more than one item to spread.
            mLnBatchSettingTime.setVisibility(View.VISIBLE);
        } else {
            // A single item, or none, needs no collapsing and no batch timing.
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mIvHomeworkListContainerCover.setVisibility(View.GONE);
            mIvDownArrow.setVisibility(View.GONE);
            mLnBatchSettingTime.setVisibility(View.GONE);
        }
        mLnHomeworkListContainer.setLayoutParams(params);
    }

    private void setupOptionView() {
        // Puts the option view in batch mode with a class count of zero.
        mOptionView.setBatchCreateHomework(true);
        mOptionView.setClassCount(0);
    }

    /**
     * ButterKnife routes taps on these four views here; quick repeat taps are dropped first.
     */
    @OnClick({R2.id.iv_cover_gradient, R2.id.iv_down_arrow, R2.id.ln_batch_setting_time, R2.id.tv_send})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        // The arrow and the gradient cover both expand the list.
        if (id == R.id.iv_down_arrow || id == R.id.iv_cover_gradient) {
            expandHomeworkList();
        } else if (id == R.id.ln_batch_setting_time) {
            showBatchSettingTimeDialog();
        } else if (id == R.id.tv_send) {
            validateAndSubmit();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so the back key never closes the screen without the
        // edit check.
        confirmExit();
    }

    private void confirmExit() {
        // 发生编辑时需要有"完成退出"提示
        if (isEdited) {
            // Shown only after an edit, either a returned detail event or a confirmed batch time
            // setting.
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setMessage(getString(R.string.homework_finish_exit));
            builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
            builder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            });
            builder.setConfirmListener(new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    // Confirming closes the screen without keeping any local changes.
                    finish();
                }
            });
            builder.create().show();
        } else {
            // Nothing was edited, so the screen closes at once.
            finish();
        }
    }

    /**
     * Opens the shared picker for one row and writes the chosen time back to that row only.
     */
    private void showSendTimePicker(int itemPosition) {
        TeacherHomeworkDetailResult homeworkResult = homeworkList.get(itemPosition);
        // The day and minute lists are built only once; later calls just rebind the listener and
        // the starting time.
        if (timeDialog == null) {
            List<String> dateList = new ArrayList<>();
            List<TimeSelectorBean> list59 = TimeUtils.buildDaysList59();
            for (int i = 0; i < list59.size(); i++) {
                if (i == 0) {
                    // The first day entry is labeled as today instead of a date.
                    dateList.add(getResources().getString(R.string.today_text));
                } else {
                    dateList.add(list59.get(i).getDate() + " " + list59.get(i).getWeek());
                }
            }
            List<String> timeList = new ArrayList<>();
            // 分钟选项，每10分钟一个
            if (timeList.size() == 0) {
                // Minute labels step by ten and are zero-padded: 00, 10, 20, 30, 40, 50.
                for (int i = 0; i < 60; i++) {
                    if (i % 10 == 0) {
                        timeList.add(i < 10 ? "0" + i : i + "");
                    }
                }
            }
            timeDialog = new TimeDialog(this, list59, dateList, timeList);
        }
        // The listener is set again on each call so it captures the current row and position.
        timeDialog.setOnTimeSelectListener(new TimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long millionSendTime) {
                // A time not later than now is rejected; for example, with now at 1,000, a pick of
                // 1,000 shows the toast and changes nothing.
                if (TimeUtils.currentTimeSeconds() >= millionSendTime) {
                    ToastUtils.showShort(getString(R.string.homework_timing_early_time_toast));
                    return;
                }
                homeworkResult.setSendTime(millionSendTime);
                matchingAdapter.notifyItemChanged(itemPosition);
            }

            @Override
            public void onCancel() {
            }
        });
        // An unset time (0) opens the picker at the current time.
        long specifySendTime = (homeworkResult.getSendTime() == 0 ? TimeUtils.currentTimeSeconds() : homeworkResult.getSendTime());
        timeDialog.showWithTime(specifySendTime);
    }

    /**
     * 弹出不能选中的班级弹框
     *
     * @param unselectableNames 该资源不能布置给这些班级弹框
     * @param selected          选择的班级
     */
    private void showUnselectableClassDialog(String unselectableNames, final List<ClassListIncludeStudentResult> selected) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        // The names string fills two placeholders in the message.
        builder.setMessage(getString(R.string.homework_study_resource_unable_select_dialog, unselectableNames, unselectableNames));
        builder.setSingleButton(true);
        builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setConfirmButton(getString(R.string.homework_know_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                // The selection, with rejected classes already unchecked, is applied only after
                // the user acknowledges.
                mClassSelectContainer.setSelectedClasses(selected);
            }
        });
        // Not cancelable, so the selection can only be applied through the button.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Maps a class's cached courses by the same courseId + levelId expression used in
     * collectSelectedCourseKeys, so the keys match when compared.
     */
    private Map<String, HomeworkClassCourseResourceListResult.CourseListBean> buildCourseMapForClass(String classId) {
        Map<String, HomeworkClassCourseResourceListResult.CourseListBean> currentCourseMap = new HashMap<>();
        List<HomeworkClassCourseResourceListResult.CourseListBean> currentClassCourse = courseListByClass.get(classId);
        // An unknown class or one with no courses gives an empty map, which the change listener
        // treats as nothing to check.
        if (currentClassCourse == null || currentClassCourse.size() == 0) {
            return currentCourseMap;
        }
        for (int i = 0; i < currentClassCourse.size(); i++) {
            HomeworkClassCourseResourceListResult.CourseListBean course = currentClassCourse.get(i);
            currentCourseMap.put(course.getCourseId() + course.getLevelId(), course);
        }
        return currentCourseMap;
    }

    /**
     * Gathers course keys from resources whose source equals 2, across all items; duplicates are
     * kept.
     */
    private List<String> collectSelectedCourseKeys() {
        List<String> courseKeys = new ArrayList<>();
        for (int i = 0; i < homeworkList.size(); i++) {
            TeacherHomeworkDetailResult currentHomework = homeworkList.get(i);
            // Items with no resource list add nothing.
            if (currentHomework.getResourceList() == null) {
                continue;
            }
            for (int j = 0; j < currentHomework.getResourceList().size(); j++) {
                HomeworkResourceBean homeworkResource = currentHomework.getResourceList().get(j);
                if (homeworkResource.getSource() != 2) {
                    continue;
                }
                courseKeys.add(homeworkResource.getResourceDetail().getCourseId() + homeworkResource.getResourceDetail().getLevelId());
            }
        }
        return courseKeys;
    }

    /**
     * Checks run in order and the first failure shows its toast and stops: no class, an unset
     * time, a past time, then the deadline gap.
     */
    private void validateAndSubmit() {
        if (selectedClassIds.size() == 0) {
            ToastUtils.showShort(getString(R.string.homework_batch_class_select_at_least_toast));
            return;
        }
        if (!isAllSendTimeSet()) {
            ToastUtils.showShort(getString(R.string.homework_batch_setting_time_toast));
            return;
        }
        // Runs after the unset check, so zero times never reach it.
        if (hasPastSendTime()) {
            ToastUtils.showShort(getString(R.string.homework_batch_setting_time_exist_pasttime_toast));
            return;
        }
        // A deadline of 0 skips the gap check.
        if (!isDeadlineAfterLastSend() && mOptionView.getDeadlineTime() != 0) {
            ToastUtils.showShort(getString(R.string.homework_timing_early_time_toast2));
            return;
        }
        // The first attempt asks the server to confirm before creating.
        submitBatchCreate(true);
    }

    /**
     * Scans every item and returns true if any send time is earlier than now.
     */
    private boolean hasPastSendTime() {
        boolean hasPastTime = false;
        for (int i = 0; i < homeworkList.size(); i++) {
            if (homeworkList.get(i).getSendTime() < TimeUtils.currentTimeSeconds()) {
                hasPastTime = true;
            }
        }
        return hasPastTime;
    }

    /**
     * For example, send times 100 and 5,000 with deadline 8,601 give 3,601, which passes; deadline
     * 8,600 gives exactly 3,600 and fails.
     */
    private boolean isDeadlineAfterLastSend() {
        // This compares against the latest send time in the list, since per-item times may be in
        // any order.
        long lastSendTime = 0;
        for (int i = 0; i < homeworkList.size(); i++) {
            lastSendTime = Math.max(lastSendTime, homeworkList.get(i).getSendTime());
        }
        return mOptionView.getDeadlineTime() - lastSendTime > 1 * 3600;
    }

    /**
     * Returns false if any item still has send time 0.
     */
    private boolean isAllSendTimeSet() {
        boolean isSetted = true;
        for (int i = 0; i < homeworkList.size(); i++) {
            if (homeworkList.get(i).getSendTime() == 0) {
                isSetted = false;
            }
        }
        return isSetted;
    }

    private void requestCourseClassList() {
        CourseClassListRequest request = new CourseClassListRequest();
        // Builds the class query from the lesson's course, type and lesson ids, so the course
        // extra must have been read.
        request.setCourseId(courseLessonDetail.getCourseId());
        request.setCourseType(courseLessonDetail.getLessonType());
        request.setLessonId(courseLessonDetail.getLessonId());
        com.zhouyou.http.request.PostRequest postRequest = EasyHttp.post("app/teacher/v1/course_center/course_class_list");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<List<CourseClassListResult>>() {
            @Override
            public void onSuccess(List<CourseClassListResult> result) {
                // No groups at all closes the screen with a toast.
                if (result.size() == 0) {
                    ToastUtils.showShort(getString(R.string.homework_class_none_text));
                    finish();
                    return;
                }
                // Convert data
                List<ClassListIncludeStudentResult> classList = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    CourseClassListResult rootItem = result.get(i);
                    // Groups without a class list are skipped.
                    if (rootItem.getList() == null) {
                        continue;
                    }
                    for (int j = 0; j < rootItem.getList().size(); j++) {
                        CourseClassListResult.ListBean listBean = rootItem.getList().get(j);
                        // 手动装载数据
                        ClassListIncludeStudentResult classResult = new ClassListIncludeStudentResult();
                        // Every class starts unchecked; setClassList then checks the first.
                        classResult.setChecked(false);
                        classResult.setStudentList(listBean.getStudentList());
                        classResult.setGradeName(listBean.getGradeName());
                        classResult.setClassId(listBean.getClassId());
                        classResult.setClassName(listBean.getClassName());
                        classResult.setStudentCount(listBean.getStudentList().size());
                        classList.add(classResult);
                    }
                }
                // Groups that were present but all empty also close the screen.
                if (classList.size() == 0) {
                    ToastUtils.showShort(getString(R.string.homework_class_none_text));
                    finish();
                } else {
                    // Hands the classes to the container and goes on to load their course
                    // resources.
                    setClassList(classList);
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Network failures and other failures select different status views.
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * needConfirm is sent as 1 or 0: 1 on the first attempt, 0 after the server answered -999 and
     * the user agreed.
     */
    private void submitBatchCreate(boolean needConfirm) {
        HomeworkBatchCreateRequest request = new HomeworkBatchCreateRequest();
        request.setClassIds(selectedClassIds);
        /**
         课程id
         */
        request.setCourseId(courseLessonDetail.getCourseId());
        // The deadline, like each send time below, is cast from long to int for the request.
        request.setDeadline((int) mOptionView.getDeadlineTime());
        /**
         课节id
         */
        request.setLessonId(courseLessonDetail.getLessonId());
        /**
         课节类型
         */
        request.setLessonType(courseLessonDetail.getLessonType());
        /**
         是否可见
         */
        request.setIsVisible(mOptionView.isSeeChecked() ? 1 : 0);
        /**
         作业类型，1普通作业， 2在线作业
         */
        request.setHomeworkType(mOptionView.isOnlineChecked() ? 2 : 1);
        // Each item is sent with its id as the default homework id plus its current title,
        // content, send time and resources.
        List<HomeworkBatchCreateRequest.HomeworkListBean> homeworkListBeans = new ArrayList<>();
        for (int i = 0; i < homeworkList.size(); i++) {
            HomeworkBatchCreateRequest.HomeworkListBean bean = new HomeworkBatchCreateRequest.HomeworkListBean();
            TeacherHomeworkDetailResult resultHomework = homeworkList.get(i);
            /**
             默认作业id
             */
            bean.setDefaultHomeworkId(resultHomework.getId());
            bean.setContent(resultHomework.getContent());
            bean.setSendTime((int) resultHomework.getSendTime());
            bean.setTitle(resultHomework.getTitle());
            bean.setResourceList(resultHomework.getResourceList());
            homeworkListBeans.add(bean);
        }
        request.setHomeworkList(homeworkListBeans);
        // Tells the server whether to stop and ask for confirmation.
        request.setNeedConfirm(needConfirm ? 1 : 0);
        com.zhouyou.http.request.PostRequest postRequest = EasyHttp.post("app/teacher/v2/homework/batch_create");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        // The progress dialog callback gets its subscriber from RequestHelper for this activity.
        postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(HomeworkBatchCreateActivity.this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                // The parent's error handling runs first; only code -999 then opens the
                // confirmation dialog.
                super.onError(apiException);
                if (apiException.getCode() == -999) {
                    showConfirmCreateDialog();
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Stores the batch time settings under these keys once the batch succeeds.
                SPUtils.getInstance().put("BATCH_CREATE_REPEAT_TYPE", repeatType);

                // Stores the combined start, the day base plus the time-of-day offset.
                SPUtils.getInstance().put("BATCH_CREATE_START_TIME", startTime + startTimeOffset);

                // When repeatType is 0 an empty weekday string is stored; otherwise the weekday
                // list is stored as JSON.
                if (repeatType == 0)
                    SPUtils.getInstance().put("BATCH_CREATE_REPEAT_WEEK_DAY", "");
                else {
                    String weekDay = GsonUtils.toJson(repeatWeekList);
                    SPUtils.getInstance().put("BATCH_CREATE_REPEAT_WEEK_DAY", weekDay);
                }

                // Asks the course homework lists to refresh, then closes this screen.
                EventBus.getDefault().post(new RefreshCourseHomeworkListEvent(true));
                finish();
            }
        });
    }

    /**
     * Confirming sends the same batch again with needConfirm set to 0; cancelling only closes the
     * dialog.
     */
    private void showConfirmCreateDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.homework_batch_create_dialog));
        builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setConfirmListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                submitBatchCreate(false);
            }
        });
        builder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Finds the first item whose id equals the request id; the id must not be null, and if nothing
     * matches nothing changes.
     */
    private void updateHomework(HomeworkCreateRequest request) {
        String id = request.getId();
        for (int i = 0; i < homeworkList.size(); i++) {
            TeacherHomeworkDetailResult homework = homeworkList.get(i);
            if (id.equals(homework.getId())) {
                homework.setTitle(request.getTitle());
                homework.setContent(request.getContent());
                homework.setResourceList(request.getResourceList());
                homework.setSendTime(request.getSendTime());
                // Puts the same updated object back, then redraws only that row.
                homeworkList.set(i, homework);
                matchingAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void showBatchSettingTimeDialog() {
        if (mHomeworkBatchSettingTimeDialog == null) {
            // The listener is attached only here, on first creation.
            mHomeworkBatchSettingTimeDialog = new HomeworkBatchSettingTimeDialog(this);
            // 批量作业设置时间dialog中点击后的回调监听
            mHomeworkBatchSettingTimeDialog.setOnTimeConfirmedListener(new HomeworkBatchSettingTimeDialog.OnTimeConfirmedListener() {
                @Override
                public void onTimeConfirmed(int repeatType, long startTimeOffset, long startTime, List<RepeatWeekBean> repeatWeekList) {
                    // Keeps the dialog's choices in fields, for submit and the saved settings,
                    // then recomputes every item's send time.
                    isEdited = true;
                    HomeworkBatchCreateActivity.this.repeatType = repeatType;
                    HomeworkBatchCreateActivity.this.startTimeOffset = startTimeOffset;
                    HomeworkBatchCreateActivity.this.startTime = startTime;
                    HomeworkBatchCreateActivity.this.repeatWeekList = repeatWeekList;
                    applySendTimes();
                }
            });
        }
        mHomeworkBatchSettingTimeDialog.showDialog();
    }

    private void applySendTimes() {
        // repeatType 0 spaces items one day apart; any other value places them on the selected
        // weekdays.
        if (repeatType == 0) {
            applyDailySendTimes();
        } else {
            applyWeeklySendTimes();
        }
    }

    /**
     * For example, a base of 1,000,000 plus an offset of 36,000 gives 1,036,000; if now is
     * 1,040,000 it moves to 1,122,400, and the third item gets 1,122,400 + 2 × 86,400 = 1,295,200.
     */
    private void applyDailySendTimes() {
        long firstSendTime = startTime + startTimeOffset;
        // If the start time has already passed, start from the next day
        if (firstSendTime < TimeUtils.currentTimeSeconds()) {
            // Pushes a start that has already passed by one day so the first item is in the
            // future.
            firstSendTime += 86400L;
        }
        for (int i = 0; i < homeworkList.size(); i++) {
            // Item i is sent i whole days after the first.
            homeworkList.get(i).setSendTime(i * 60 * 60 * 24 + firstSendTime);
        }
        matchingAdapter.notifyDataSetChanged();
    }

    /**
     * The first item takes firstSendTime, and each later item takes the next selected weekday
     * after the previous item's day.
     */
    private void applyWeeklySendTimes() {
        List<String> weekdays = selectedWeekdays();
        for (int i = 0; i < homeworkList.size(); i++) {
            TeacherHomeworkDetailResult currentHomework = homeworkList.get(i);
            if (i == 0) {
                currentHomework.setSendTime(firstSendTime(weekdays));
            } else {
                currentHomework.setSendTime(nextSendTime(homeworkList.get(i - 1).getSendTime(), weekdays));
            }
        }
        matchingAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the start day itself when its weekday is selected and its time is still ahead;
     * otherwise it looks at the following seven days.
     */
    private long firstSendTime(List<String> weekdays) {
        long initialPoint = startTime + startTimeOffset;
        if (weekdays.contains(TimeUtils.getWeekdayName(initialPoint)) && TimeUtils.currentTimeSeconds() < initialPoint) {
            return startTime + startTimeOffset;
        }
        // Find the first selected weekday within the next 7 days
        for (int delta = 1; delta < 8; delta++) {
            // delta runs from 1 to 7, so each weekday is tried once; for example, with a Monday
            // base and only Wednesday selected, delta 2 plus the offset gives Wednesday at that
            // time.
            long pointer = startTime + delta * 24 * 60 * 60;
            if (!weekdays.contains(TimeUtils.getWeekdayName(pointer))) {
                continue;
            }
            // Plus the start time offset to get the exact time
            return pointer + startTimeOffset;
        }
        // No selected weekday found
        return 0;
    }

    /**
     * Steps from the start of the previous item's day; for example, previous Wednesday with Monday
     * and Wednesday selected gives delta 5, the next Monday, plus the offset.
     */
    private long nextSendTime(long previousSendTime, List<String> weekdays) {
        for (int delta = 1; delta < 8; delta++) {
            long pointer = TimeUtils.startOfDay(previousSendTime) + delta * 24 * 60 * 60;
            if (!weekdays.contains(TimeUtils.getWeekdayName(pointer))) {
                continue;
            }
            // Plus the start time offset to get the exact time
            return pointer + startTimeOffset;
        }
        // No selected weekday found
        return 0;
    }

    /**
     * Keeps only selected entries and strips "每" from each name so it can be compared with
     * getWeekdayName results.
     */
    private List<String> selectedWeekdays() {
        List<String> weekdays = new ArrayList<>();
        for (int i = 0; i < repeatWeekList.size(); i++) {
            if (!repeatWeekList.get(i).isSelected()) {
                continue;
            }
            weekdays.add(repeatWeekList.get(i).getWeekday().replace("每", ""));
        }
        return weekdays;
    }

    /**
     * Intersects the course sets of all selected classes by courseId + levelId; for example, class
     * A with {X,Y} and class B with {Y,Z} leave {Y} and return true.
     */
    private boolean collectCommonCourses() {
        // No selected class means no shared course.
        if (selectedClassIds == null || selectedClassIds.size() == 0) {
            return false;
        }
        boolean hasCommonCourse = false;
        List<List<HomeworkClassCourseResourceListResult.CourseListBean>> courseListList = new ArrayList<>();
        for (int i = 0; i < selectedClassIds.size(); i++) {
            String classId = selectedClassIds.get(i);
            // A selected class with no cached resources clears the working data and returns false.
            if (!courseListByClass.containsKey(classId)) {
                courseListList.clear();
                selectedCourseMap.clear();
                return false;
            }
            courseListList.add(courseListByClass.get(classId));
        }
        if (courseListList.size() > 0) {
            // A fresh map on each run, so earlier results never leak in.
            selectedCourseMap = new LinkedHashMap<>();
            for (int i = 0; i < courseListList.size(); i++) {
                List<HomeworkClassCourseResourceListResult.CourseListBean> courseList = courseListList.get(i);
                // A null course list for a class is skipped, not treated as empty.
                if (courseList == null) {
                    continue;
                }
                if (i == 0) {
                    // First class course list
                    for (int j = 0; j < courseList.size(); j++) {
                        selectedCourseMap.put(courseList.get(j).getCourseId() + courseList.get(j).getLevelId(), courseList.get(j));
                    }
                } else {
                    // Following classes can't share courses with an empty map
                    if (selectedCourseMap.isEmpty()) {
                        return false;
                    }
                    // Keep common courses for each class
                    // The first class course list has the initial courses to be kept
                    // The following course lists need to be compared with it
                    Map<String, HomeworkClassCourseResourceListResult.CourseListBean> commonCourseMap = new HashMap<>();
                    for (int j = 0; j < courseList.size(); j++) {
                        String key = courseList.get(j).getCourseId() + courseList.get(j).getLevelId();
                        if (selectedCourseMap.containsKey(key)) {
                            commonCourseMap.put(key, courseList.get(j));
                        }
                    }
                    // The running map is replaced by the narrowed set before the next class.
                    selectedCourseMap.clear();
                    selectedCourseMap.putAll(commonCourseMap);
                }
            }
            // True only when at least one course is shared by every class that was compared.
            hasCommonCourse = !selectedCourseMap.isEmpty();
        }
        // The cache is updated only on this path; every early return above leaves it unchanged.
        HomeworkCourseCache.getInstance().setCourseMap(selectedCourseMap);
        return hasCommonCourse;
    }
}
