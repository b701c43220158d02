/*
 * Builds the form a teacher uses to create a homework or edit an existing one, in one of five
 * modes picked from the launching Intent's extras. initView2 registers for EventBus, turns the
 * extras into pageType and its data, wires the text and class listeners, then starts loading:
 * batch edit fills the form at once, course creation fetches the course's classes over HTTP, and
 * other modes start a service whose class list comes back as an event. Once classes are known,
 * each class's course list is fetched and intersected to decide if learning resources can be
 * added, and reedit or draft modes then chain a detail request that fills the form. The
 * HomeworkCreateState and HomeworkSubmitManager singletons carry shared state to other views and
 * the preview page and are reset in onDestroy.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.api.result.CourseLessonDetailResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.GetClassListIncludeStudentSuccessEvent;
import com.lorlara.library_base.bean.event.RefreshCourseHomeworkListEvent;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.service.GetClassListIncludeStudentService;
import com.lorlara.library_base.ui.widget.view.class_select.ClassSelectContainer;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.R2;
import com.lorlara.module_teacher_homework.create.HomeworkCreateState;
import com.lorlara.module_teacher_homework.create.HomeworkSubmitManager;
import com.lorlara.module_teacher_homework.api.request.CourseClassListRequest;
import com.lorlara.module_teacher_homework.api.request.HomeworkClassCourseResourceListRequest;
import com.lorlara.module_teacher_homework.api.request.HomeworkCreateRequest;
import com.lorlara.module_teacher_homework.api.result.CourseClassListResult;
import com.lorlara.module_teacher_homework.api.result.HomeworkClassCourseResourceListResult;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkCreateAllResourceView;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkCreateOptionView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Homework creation and editing page.
 */
@Route(path = "/teacher_homework/HomeworkCreateActivity")
public class HomeworkCreateActivity extends BaseActivity {

    /**
     * Default creation type
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * Draft box operation
     */
    public static final int TYPE_DRAFT = 1;

    /**
     * Edit an already created homework
     */
    public static final int TYPE_REEDIT = 2;

    /**
     * Default course schedule creation
     */
    public static final int TYPE_DEFAULT_COURSE = 3;

    /**
     * Course batch operation
     */
    public static final int TYPE_COURSE_BATCH = 4;


    /**
     * Views injected by ButterKnife through the R2 ids, which library modules need because their R
     * ids are not compile-time constants.
     */
    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.tv_preview)
    TextView mTvPreview;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    /**
     * Shown only in reedit mode, by applyPageMode.
     */
    @BindView(R2.id.tv_homework_push_tip)
    FrameLayout mTvHomeworkPushTip;
    @BindView(R2.id.fl_toolbar)
    FrameLayout mFlToolbar;

    @BindView(R2.id.mask_class)
    View mMaskViewClass;
    @BindView(R2.id.et_title)
    EditText mEtTitle;
    @BindView(R2.id.et_content)
    EditText mEtContent;
    @BindView(R2.id.class_select_container)
    ClassSelectContainer mClassSelectContainer;
    @BindView(R2.id.all_resource_container)
    HomeworkCreateAllResourceView mAllResourceView;
    @BindView(R2.id.option_view)
    HomeworkCreateOptionView mOptionView;
    @BindView(R2.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    /**
     * One of the TYPE_ constants, set in parseIntent. The extras are tested in a fixed order and
     * each match overwrites the last, so the last matching extra decides the mode.
     */
    private int pageType = TYPE_DEFAULT;


    /**
     * Selected class
     */
    private List<String> selectedClassIds = new ArrayList<>();
    /**
     * Lesson of the course homework
     */
    private CourseLessonDetailResult lessonDetail;

    /**
     * Replaced by the loaded detail in reedit and draft modes; it starts as an empty instance, so
     * it is never null.
     */
    private TeacherHomeworkDetailResult currentHomework = new TeacherHomeworkDetailResult();

    /**
     * Homework passed in for course creation and for course batch editing
     */
    private TeacherHomeworkDetailResult courseHomeworkBean;
    /**
     * Parsed from the batch extra; it supplies homeworkId and fills the form directly, without any
     * network request.
     */
    private TeacherHomeworkDetailResult batchHomeworkBean;
    /**
     * Taken from lessonDetail in course creation mode and sent in the course class list request.
     */
    private String courseId;
    /**
     * ID of the homework being edited
     */
    private String homeworkId;
    /**
     * Empty unless the page was opened from a draft; buildCreateRequest copies it into every
     * request.
     */
    private String draftId = "";

    /**
     * Every class the teacher can pick, each with a checked flag. onClassListLoaded replaces its
     * contents, and the name-building and detail-filling code read it.
     */
    private List<ClassListIncludeStudentResult> classList = new ArrayList<>();
    /**
     * Courses common to all selected classes, keyed by courseId and levelId joined as one string.
     * updateCommonResources rebuilds it and publishes it to HomeworkCreateState. The first class
     * fills it in insertion order, but each later intersection copies entries from a HashMap, so
     * its order then follows that map.
     */
    private LinkedHashMap<String, HomeworkClassCourseResourceListResult.CourseListBean> resourceMap = new LinkedHashMap<>();

    /**
     * Maps a classId to that class's course list from the class course response. Both
     * intersections read it, and a selected class with no entry here makes the result empty.
     */
    private Map<String, List<HomeworkClassCourseResourceListResult.CourseListBean>> classCourseMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_create;
    }

    /**
     * Default creation mode. The ids travel as a JSON string and parseIntent parses them back into
     * selectedClassIds.
     */
    public static void start(Context context, List<String> ids) {

        Intent intent = new Intent(context, HomeworkCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SELECTED_CLASS_ID", GsonUtils.toJson(ids));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the page in TYPE_DRAFT mode; the draft is fetched once the class course lists have
     * arrived.
     */
    public static void startWithDraftId(Context context, String draftId) {
        Intent intent = new Intent(context, HomeworkCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DRAFT_ID", draftId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the page in TYPE_REEDIT mode; the homework detail is fetched after the class course
     * lists.
     */
    public static void startWithHomeWorkId(Context context, String homeworkId) {
        Intent intent = new Intent(context, HomeworkCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HOMEWORK_ID", homeworkId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the page to batch edit a course homework
     */
    public static void startWithHomeworkDetailResult(Context context, String homeworkJson, String courseJson) {
        Intent intent = new Intent(context, HomeworkCreateActivity.class);
        Bundle bundle = new Bundle();
        // Both extras are set. parseIntent first sees the course data and picks
        // TYPE_DEFAULT_COURSE, then the batch bean overrides that with TYPE_COURSE_BATCH and
        // reuses the course data as the lesson.
        bundle.putString("EXTRA_HOMEWORK_COURSE_HOMEWORK_BATCH_BEAN", homeworkJson);
        bundle.putString("EXTRA_HOMEWORK_COURSE_DATA", courseJson);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The order matters. Registering comes first because getClassList relies on
     * GetClassListIncludeStudentSuccessEvent reaching this subscriber. parseIntent sets pageType,
     * which both the listeners and loadInitialData read.
     */
    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        parseIntent();
        setupTitleContentWatchers();
        setupClassSelectListeners();
        loadInitialData();
    }

    /**
     * Parse the Intent carried parameters and judge the page mode
     */
    private void parseIntent() {
        // With no Intent or no extras the method returns before applyPageMode, so the page stays
        // TYPE_DEFAULT and the send type is never stored in HomeworkCreateState.
        if (getIntent() == null) {
            return;
        }
        // Tracked for every mode that has an Intent, edits included.
        AnalyticsUtils.trackEvent(this,"Assignments_Create");

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        // The JSON list written by start is parsed back; its ids are later checked in classList by
        // checkSelectedClasses.
        if (bundle.containsKey("EXTRA_SELECTED_CLASS_ID")) {//Default creation
            String classIdsJson = bundle.getString("EXTRA_SELECTED_CLASS_ID");
            if (!TextUtils.isEmpty(classIdsJson)) {
                selectedClassIds.addAll(GsonUtils.fromJson(classIdsJson, new TypeToken<List<String>>() {
                }.getType()));
            }

            pageType = TYPE_DEFAULT;
        }

        if (bundle.containsKey("EXTRA_DRAFT_ID")) {//Draft box operation
            draftId = bundle.getString("EXTRA_DRAFT_ID");
            pageType = TYPE_DRAFT;
        }

        if (bundle.containsKey("EXTRA_HOMEWORK_ID")) {//Reediting operation
            homeworkId = bundle.getString("EXTRA_HOMEWORK_ID");
            pageType = TYPE_REEDIT;
        }

        // The lesson is stored in HomeworkCreateState so other views can read it; courseId and the
        // class list request both come from it.
        if (bundle.containsKey("EXTRA_HOMEWORK_COURSE_DATA")) {//Default course creation
            pageType = TYPE_DEFAULT_COURSE;
            lessonDetail = GsonUtils.fromJson(bundle.getString("EXTRA_HOMEWORK_COURSE_DATA"),
                    CourseLessonDetailResult.class);
            courseId = lessonDetail.getCourseId();
            HomeworkCreateState.getInstance().setLessonDetail(lessonDetail);

            // An optional pre-filled homework; onClassCourseResourcesLoaded passes it to
            // fillHomeworkData, which does nothing when it is null.
            if (bundle.containsKey("EXTRA_HOMEWORK_COURSE_HOMEWORK_BEAN")) {
                String result = bundle.getString("EXTRA_HOMEWORK_COURSE_HOMEWORK_BEAN");
                if (!TextUtils.isEmpty(result)) {
                    courseHomeworkBean = GsonUtils.fromJson(result,
                            TeacherHomeworkDetailResult.class);
                }

            }
        }

        // homeworkId comes from the bean, so submitHomeworkForm edits that homework instead of
        // creating one.
        if (bundle.containsKey("EXTRA_HOMEWORK_COURSE_HOMEWORK_BATCH_BEAN")) {//Course homework batch edit
            pageType = TYPE_COURSE_BATCH;

            String companyJson = bundle.getString("EXTRA_HOMEWORK_COURSE_DATA");

            String homeworkJson = bundle.getString("EXTRA_HOMEWORK_COURSE_HOMEWORK_BATCH_BEAN");
            lessonDetail = GsonUtils.fromJson(companyJson, CourseLessonDetailResult.class);
            batchHomeworkBean = GsonUtils.fromJson(homeworkJson, TeacherHomeworkDetailResult.class);
            homeworkId = batchHomeworkBean.getId();
            HomeworkCreateState.getInstance().setLessonDetail(lessonDetail);
        }


        applyPageMode();
    }

    /**
     * Decide the page behavior according to the page type
     */
    private void applyPageMode() {
        // The send type is stored for every mode. Draft and default creation keep the layout's
        // initial state.
        HomeworkCreateState.getInstance().setSendType(this.pageType);
        switch (pageType) {
            case TYPE_DRAFT:
                break;

            case TYPE_DEFAULT:
                break;

            // The class selector and the deadline, online, each-other and offline options are
            // hidden, and timing is forced on under a mask. The button starts selected and stays
            // so, because checkHasFillTheParam returns early in this mode.
            case TYPE_COURSE_BATCH://Course homework bulk changes
                mTvTitle.setText(getString(R.string.homework_edit_title));
                mTvPreview.setText(getString(R.string.save));
                mTvPreview.setSelected(true);
                mClassSelectContainer.setVisibility(View.GONE);
                mOptionView.setDeadlineVisible(false);
                mOptionView.setOnlineVisible(false);
                mOptionView.setEachOtherVisible(false);
                mOptionView.setSwitchTimingCheck(true);
                mOptionView.setTimingMaskVisible(true);
                mOptionView.setOfflineVisible(false);
                break;

            // The class selector and the online and offline options are masked. The button starts
            // selected, but later calls to checkHasFillTheParam can clear it.
            case TYPE_REEDIT:

                mTvTitle.setText(getString(R.string.homework_edit_title));
                mTvPreview.setText(getString(R.string.save));
                mTvPreview.setSelected(true);
                mMaskViewClass.setVisibility(View.VISIBLE);
                mTvHomeworkPushTip.setVisibility(View.VISIBLE);
                mOptionView.setOnlineMaskVisible(true);
                mOptionView.setOfflineMaskVisible(true);
                break;

            // Course homework starts with the timing switch checked.
            case TYPE_DEFAULT_COURSE://Course homework creation


                mOptionView.setSwitchTimingCheck(true);
                break;
        }
    }

    /**
     * Initializing Data
     */
    private void loadInitialData() {
        // Batch mode already has its data from the Intent, so it fills the form at once. Course
        // mode fetches the course's classes, and every other mode asks the service for the
        // teacher's classes.
        if (pageType == TYPE_COURSE_BATCH) {
            fillHomeworkData(batchHomeworkBean);
            hideLoadingDialog();
        } else if (pageType == TYPE_DEFAULT_COURSE) {
            loadCourseClassList();
        } else {
            getClassList();
        }
    }

    private void setupTitleContentWatchers() {
        // Title content monitoring
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != s) {
                    checkHasFillTheParam();
                }
                HomeworkCreateState.getInstance().setResourceLocked(true);
            }
        });

        // Content is optional, so it only sets the lock and doesn't re-check the button.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                HomeworkCreateState.getInstance().setResourceLocked(true);
            }
        });
    }

    /* -------------------------------------------------------------------------
     * Class data and switching
     * ------------------------------------------------------------------------- */

    /**
     * Listeners for switching and selecting classes
     */
    private void setupClassSelectListeners() {

        // Runs before a new selection is applied. When study resources are already chosen, each
        // one's course+level key must be among the keys shared by all candidate classes. For
        // example, candidates A {c1l1, c2l1} and B {c1l1} share only c1l1, so a resource from c2l1
        // brings up the clearing dialog, while only c1l1 resources let the selection apply at
        // once.
        mClassSelectContainer.setOnClassChangeListener((selectedClasses, candidates) -> {
            if (mAllResourceView.hasStudyResources()) {
                // This local list shadows the selectedClassIds field and holds only the candidate
                // ids, so the field is left unchanged here.
                List<String> selectedClassIds = new ArrayList<>();
                for (int i = 0; i < candidates.size(); i++) {
                    selectedClassIds.add(candidates.get(i).getClassId());
                }
                List<String> keys = computeCommonCourseKeys(selectedClassIds);
                if (keys != null && keys.size() != 0) {
                    boolean changed = false;
                    List<HomeworkResourceBean> studyList = mAllResourceView.getAllStudyResourceList();
                    for (int i = 0; i < studyList.size(); i++) {
                        // Built the same way as the keys in computeCommonCourseKeys, so the two
                        // can match.
                        String key = studyList.get(i).getResourceDetail().getCourseId() + studyList.get(i).getResourceDetail().getLevelId();
                        if (!TextUtils.isEmpty(key) && !keys.contains(key)) {
                            changed = true;
                            break;
                        }
                    }
                    if (changed) {
                        showClassChangeDialog(selectedClasses);
                    } else {
                        mClassSelectContainer.setSelectedClasses(selectedClasses);
                    }
                } else {
                    // An empty key list, when no course is common or a class has no course data,
                    // always asks before clearing.
                    showClassChangeDialog(selectedClasses);
                }
            } else {
                mClassSelectContainer.setSelectedClasses(selectedClasses);
            }

        });

        // Fires after a selection is applied. It copies the ids into the field and publishes them,
        // re-checks the button, then recomputes the common courses to enable or disable adding
        // learning resources.
        mClassSelectContainer.setOnClassSelectListener(new ClassSelectContainer.OnClassSelectListener() {
            @Override
            public void onClassSelected(List<String> ids) {
                selectedClassIds.clear();
                selectedClassIds.addAll(ids);
                HomeworkCreateState.getInstance().setSelectedResourceIds(selectedClassIds);
                checkHasFillTheParam();
                boolean canAdd = updateCommonResources();
                mAllResourceView.updateLearningButton(canAdd);
            }
        });
    }

    /**
     * Returns the course and level keys that all the given classes have in common
     */
    private List<String> computeCommonCourseKeys(List<String> ids) {
        List<String> keys = new ArrayList<>();

        Map<String, HomeworkClassCourseResourceListResult.CourseListBean> courseMap = new HashMap<>();
        // An empty or null id list yields an empty list, which the caller treats as "no common
        // course".
        if (ids == null || ids.size() == 0) {
            return keys;
        }


        List<List<HomeworkClassCourseResourceListResult.CourseListBean>> courseLsts = new ArrayList<>();


        // One class without course data cancels the whole intersection and returns an empty list.
        for (int i = 0; i < ids.size(); i++) {
            String classId = ids.get(i);

            if (classCourseMap.containsKey(classId)) {
                courseLsts.add(classCourseMap.get(classId));
            } else {
                courseLsts.clear();
                courseMap.clear();
                return keys;
            }
        }
        if (courseLsts.size() > 0) {
            courseMap = new LinkedHashMap<>();
        }


        // The first class's list seeds the map, and each later list keeps only keys already
        // present. For example, [c1l1, c2l1] then [c1l1, c3l1] leaves c1l1. Entries with the same
        // course and level collapse into one key.
        for (int i = 0; i < courseLsts.size(); i++) {
            List<HomeworkClassCourseResourceListResult.CourseListBean> courseList = courseLsts.get(i);
            // A null list is skipped. If the first list is null, the map is still empty at the
            // next class, so the method returns an empty list there.
            if (null == courseList) {
                continue;
            }

            if (i == 0) {            //Traverse the first class
                for (int k = 0; k < courseList.size(); k++) {
                    String courseId = courseList.get(k).getCourseId();
                    String levelId = courseList.get(k).getLevelId();
                    courseMap.put(courseId + levelId, courseList.get(k));

                }
            } else {
                // Once nothing is common, no later class can add keys, so it stops early.
                if (courseMap.isEmpty()) {
                    return keys;
                } else {
                    // The kept values come from the current class's list, so the surviving beans
                    // belong to the last class processed.
                    Map<String, HomeworkClassCourseResourceListResult.CourseListBean> copeMap = new HashMap<>();
                    for (int k = 0; k < courseList.size(); k++) {
                        String key = courseList.get(k).getCourseId() + courseList.get(k).getLevelId();
                        if (courseMap.containsKey(key)) {
                            copeMap.put(key, courseList.get(k));
                        }
                    }
                    courseMap.clear();
                    courseMap.putAll(copeMap);
                }
            }
        }
        for (HomeworkClassCourseResourceListResult.CourseListBean bean : courseMap.values()) {
            keys.add(bean.getCourseId() + bean.getLevelId());
        }
        return keys;
    }

    /**
     * Checks the classes that were passed in as selected
     */
    private void checkSelectedClasses() {
        // Only checks matching classes and never unchecks others; ids not in classList are
        // ignored.
        for (int i = 0; i < classList.size(); i++) {
            String classId = classList.get(i).getClassId();
            if (selectedClassIds.contains(classId)) {
                classList.get(i).setChecked(true);
            }
        }
    }

    /**
     * Called from both loading paths. Course mode always checks the first class;
     * loadCourseClassList never calls it with an empty list. Other modes auto-check a lone class,
     * or check the ids passed in by start in default mode.
     */
    private void onClassListLoaded(List<ClassListIncludeStudentResult> studentResults) {
        this.classList.clear();
        this.classList.addAll(studentResults);

        if (pageType == TYPE_DEFAULT_COURSE) {
            this.classList.get(0).setChecked(true);
        } else {
            if (classList != null && classList.size() == 1) {
                this.classList.get(0).setChecked(true);
            }//Default creation status
            else if (pageType == TYPE_DEFAULT && selectedClassIds.size() > 0) {
                checkSelectedClasses();
            }
        }
        // Course data is then requested for every loaded class, not only the checked ones, so
        // classCourseMap covers any later selection.
        mClassSelectContainer.setSelectedClasses(classList);
        getClassCourseResourceList();
    }


    /**
     * Show class group switch dialog
     */
    private void showClassChangeDialog(final List<ClassListIncludeStudentResult> selectedClasses) {
        // Confirming clears the chosen teaching resources before applying the new selection;
        // cancelling leaves the old selection and resources in place.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.homework_switch_class_clear_tip));
        builder.setConfirmColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setConfirm(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                mAllResourceView.clearAllResources();//Clear up the list of selected teaching resources
                dialog.dismiss();
                mClassSelectContainer.setSelectedClasses(selectedClasses);
            }
        });

        builder.setCancel(getString(R.string.cancel), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /* -------------------------------------------------------------------------
     * Learning resource list (with course data)
     * ------------------------------------------------------------------------- */

    /**
     * Find the common course of the selected classes
     *
     * @return Returns whether or not the course list can be found
     */
    private boolean updateCommonResources() {
        // Performs the same intersection as computeCommonCourseKeys, but over the selectedClassIds
        // field and into resourceMap, which it then publishes. An empty selection returns false at
        // once without touching resourceMap.
        if (selectedClassIds == null || selectedClassIds.size() == 0) {
            return false;
        }


        List<List<HomeworkClassCourseResourceListResult.CourseListBean>> courseLsts = new ArrayList<>();


        for (int i = 0; i < selectedClassIds.size(); i++) {
            String classId = selectedClassIds.get(i);

            // A selected class with no course data clears resourceMap and returns false, before
            // anything is published.
            if (classCourseMap.containsKey(classId)) {
                courseLsts.add(classCourseMap.get(classId));
            } else {
                courseLsts.clear();
                resourceMap.clear();
                return false;
            }
        }
        if (courseLsts.size() > 0) {
            resourceMap = new LinkedHashMap<>();
        }


        // Same seed-and-intersect steps as in computeCommonCourseKeys; for example, selected
        // classes [c1l1, c2l1] and [c2l1] leave only c2l1 in resourceMap.
        for (int i = 0; i < courseLsts.size(); i++) {
            List<HomeworkClassCourseResourceListResult.CourseListBean> courseList = courseLsts.get(i);
            if (null == courseList) {
                continue;
            }

            if (i == 0) {            //Traverse the first class
                for (int k = 0; k < courseList.size(); k++) {
                    String courseId = courseList.get(k).getCourseId();
                    String levelId = courseList.get(k).getLevelId();
                    resourceMap.put(courseId + levelId, courseList.get(k));
                }
            } else {
                if (resourceMap.isEmpty()) {
                    return false;
                } else {
                    Map<String, HomeworkClassCourseResourceListResult.CourseListBean> copeMap = new HashMap<>();
                    for (int k = 0; k < courseList.size(); k++) {
                        String key = courseList.get(k).getCourseId() + courseList.get(k).getLevelId();
                        if (resourceMap.containsKey(key)) {
                            copeMap.put(key, courseList.get(k));
                        }
                    }
                    resourceMap.clear();
                    resourceMap.putAll(copeMap);
                }
            }
        }

        // The result is true only when at least one course is shared by every selected class; the
        // map is published either way at this point.
        boolean result = true;
        if (resourceMap.isEmpty()) {
            result = false;
        }
        HomeworkCreateState.getInstance().setCourseListMap(resourceMap);
        return result;
    }

    /**
     * Asks to delete the invalid chosen resources
     */
    private void showInvalidResourceDialog() {
        // Reached from startPreview when the resource view reports a selected study resource.
        // Confirming recomputes the common courses and lets the resource view reset its learning
        // state with that result. With no cancel button, dismissing by back or outside touch
        // leaves the preview blocked until the next tap.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.homework_invalid_resource));
        builder.setConfirmColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setConfirm(getString(R.string.homework_sure_delete), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                boolean hasCourseListContext = updateCommonResources();
                mAllResourceView.resetLearningState(hasCourseListContext);
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /* -------------------------------------------------------------------------
     * Page data display
     * ------------------------------------------------------------------------- */

    private void fillHomeworkData(TeacherHomeworkDetailResult homeworkBean) {
        // A null bean does nothing; this happens in course creation without a pre-filled homework.
        // Setting the title or content triggers the watchers, so filling the form locks it.
        if (homeworkBean == null) {
            return;
        }
        String title = homeworkBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mEtTitle.setText(title);
        }

        String content = homeworkBean.getContent();
        if (!TextUtils.isEmpty(content)) {
            mEtContent.setText(content);
        }

        // A reedited homework belongs to one class, given by getClassId; drafts and other beans
        // list their classes in getClassIds. Matching classes are checked and none are unchecked.
        if (pageType == TYPE_REEDIT) {
            String classId = homeworkBean.getClassId();
            for (int i = 0; i < classList.size(); i++) {
                if (classList.get(i).getClassId().equals(classId)) {
                    classList.get(i).setChecked(true);
                    break;
                }
            }
        } else if (homeworkBean.getClassIds() != null) {
            for (int i = 0; i < homeworkBean.getClassIds().size(); i++) {
                for (int a = 0; a < classList.size(); a++) {
                    if (classList.get(a).getClassId().equals(homeworkBean.getClassIds().get(i))) {
                        classList.get(a).setChecked(true);
                        break;
                    }
                }
            }
        }
        mClassSelectContainer.setSelectedClasses(classList);
        mOptionView.bindHomeworkDetail(homeworkBean);


        mAllResourceView.setDetailResult(homeworkBean);
        // Batch mode takes the learning button state from the bean itself, since it has no class
        // course data. The other modes recompute it from the selected classes, then later calls
        // can turn it off.
        if (pageType == TYPE_COURSE_BATCH) {
            mAllResourceView.setLearningResourceButtonStatus(homeworkBean.isStudyBtnClickable());
        } else {
            boolean canAdd = updateCommonResources();
            mAllResourceView.setLearningResourceButtonStatus(canAdd);
            // Homework with source 4 gets the class selector and online and offline options
            // masked, and the learning button disabled.
            if (homeworkBean.getSource() == 4) {
                mMaskViewClass.setVisibility(View.VISIBLE);
                mOptionView.setOnlineMaskVisible(true);
                mOptionView.setOfflineMaskVisible(true);
                mAllResourceView.setLearningResourceButtonStatus(false);
            }
            // A reedited homework whose status isn't 0 can't get new learning resources.
            if (pageType == TYPE_REEDIT) {
                if (homeworkBean.getHomeworkStatus() != 0) {
                    mAllResourceView.setLearningResourceButtonStatus(false);
                }
            }
            checkHasFillTheParam();
        }
    }

    /* -------------------------------------------------------------------------
     * Data loading and homework submission
     * ------------------------------------------------------------------------- */

    public void getClassCourseResourceList() {
        // Collects the ids of every loaded class; studentIds holds class ids. A failed request
        // only hides the loading dialog, so the learning button state is never set and no detail
        // is loaded.
        List<String> studentIds = new ArrayList<>();
        for (int i = 0; i < classList.size(); i++) {
            studentIds.add(classList.get(i).getClassId());
        }
        HomeworkClassCourseResourceListRequest request = new HomeworkClassCourseResourceListRequest();
        request.setClassIds(studentIds);


        PostRequest postRequest = EasyHttp.post("app/teacher/v2/homework/class_course");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        // The request goes as JSON in a "data" form parameter, as do all requests on this page.
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<List<HomeworkClassCourseResourceListResult>>() {

            @Override
            public void onSuccess(List<HomeworkClassCourseResourceListResult> times) {

                onClassCourseResourcesLoaded(times);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                hideLoadingDialog();
            }
        }));
    }

    private void onClassCourseResourcesLoaded(List<HomeworkClassCourseResourceListResult> classCourseResults) {
        // classCourseMap is rebuilt only from a non-empty response; an empty or null one keeps the
        // old map and disables the learning button.
        if (classCourseResults != null && classCourseResults.size() > 0) {
            classCourseMap.clear();

            for (int i = 0; i < classCourseResults.size(); i++) {
                classCourseMap.put(classCourseResults.get(i).getClassId(), classCourseResults.get(i).getCourseList());

            }


            // Reedit mode still has an empty selection here, since the homework's class is added
            // only when its detail arrives.
            if (selectedClassIds != null && selectedClassIds.size() > 0) {
                boolean canAdd = updateCommonResources();
                mAllResourceView.setLearningResourceButtonStatus(canAdd);
            }
            else {

                mAllResourceView.setLearningResourceButtonStatus(false);
            }


        } else {
            mAllResourceView.setLearningResourceButtonStatus(false);
        }
        // The loading dialog stays up until the chained detail request ends, whether it succeeds
        // or fails.
        switch (pageType) {
            case TYPE_REEDIT:
                loadHomeworkDetail();
                break;
            case TYPE_DRAFT:
                loadDraftDetail();
                break;
            case TYPE_DEFAULT_COURSE:
                fillHomeworkData(courseHomeworkBean);
                hideLoadingDialog();
                break;
            default:
                hideLoadingDialog();
                break;
        }


    }


    private void loadCourseClassList() {
        // The dialog is hidden on error, or by the end of the chain that onClassListLoaded starts.
        showLoadingDialog(false);
        CourseClassListRequest request = new CourseClassListRequest();
        request.setCourseId(courseId);
        request.setCourseType(lessonDetail.getLessonType());
        request.setLessonId(lessonDetail.getLessonId());

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/course_center/course_class_list");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<List<CourseClassListResult>>() {

            @Override
            public void onSuccess(List<CourseClassListResult> times) {
                // No groups, or groups with no classes, show a toast and close the page, since
                // course homework needs a class.
                if (times.size() == 0) {
                    ToastUtils.showShort(getString(R.string.homework_class_none_text));
                    finish();
                } else {
                    List<ClassListIncludeStudentResult> classLists = new ArrayList<>();

                    // Each group's classes are flattened into one unchecked list in response
                    // order. The student count is the size of the returned student list.
                    for (int i = 0; i < times.size(); i++) {
                        CourseClassListResult bean = times.get(i);
                        if (bean.getList() != null) {
                            for (int k = 0; k < bean.getList().size(); k++) {
                                CourseClassListResult.ListBean listBean = bean.getList().get(k);
                                ClassListIncludeStudentResult classBean = new ClassListIncludeStudentResult();
                                classBean.setChecked(false);
                                classBean.setStudentList(listBean.getStudentList());
                                classBean.setGradeName(listBean.getGradeName());
                                classBean.setClassId(listBean.getClassId());
                                classBean.setClassName(listBean.getClassName());
                                classBean.setStudentCount(listBean.getStudentList().size());
                                classLists.add(classBean);
                            }
                        }

                    }
                    if (classLists.size() == 0) {
                        ToastUtils.showShort(getString(R.string.homework_class_none_text));
                        finish();
                    } else {
                        onClassListLoaded(classLists);
                    }

                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                hideLoadingDialog();
            }
        }));
    }

    /**
     * The service's result comes back through onGetClassListIncludeStudentSuccessEvent; the
     * homework type tag lets that handler ignore other users of the same service.
     */
    private void getClassList() {
        showLoadingDialog(false);
        Intent mStartServiceIntent = new Intent(this, GetClassListIncludeStudentService.class);
        mStartServiceIntent.putExtra(GetClassListIncludeStudentService.EXTRA_TYPE_KEY, GetClassListIncludeStudentService.TYPE_HOMEWORK);
        startService(mStartServiceIntent);

    }

    /**
     * Takes a snapshot of the current form. A deadline of -1 means not chosen, and validation
     * rejects it; 0 skips the time comparisons.
     */
    private HomeworkCreateRequest buildCreateRequest() {
        HomeworkCreateRequest request = new HomeworkCreateRequest();
        request.setClassIds(selectedClassIds);
        request.setTitle(mEtTitle.getText().toString());
        request.setContent(mEtContent.getText().toString());
        request.setDraftId(draftId);


        request.setDeadline(mOptionView.getDeadlineTime());
        // The switches become flags: offline and visible are 1 or 0, the homework type is 2 when
        // online is checked and 1 otherwise, and the send time is 0 when timing is off.
        request.setIsOffline(mOptionView.isOfflineChecked() ? 1 : 0);
        request.setIsVisible(mOptionView.isSeeChecked() ? 1 : 0);
        request.setHomeworkType(mOptionView.isOnlineChecked() ? 2 : 1);
        long sendTime = mOptionView.isTimingChecked() ? mOptionView.getTimingTime() : 0;
        request.setSendTime(sendTime);
        request.setResourceList(mAllResourceView.getSortResourceList());


        // Only course creation adds the lesson fields; batch edits send the homework id instead,
        // in submitHomeworkForm.
        if (pageType == TYPE_DEFAULT_COURSE) {//Course creation status
            request.setCourseId(lessonDetail.getCourseId());
            request.setLessonId(lessonDetail.getLessonId());
            request.setLessonType(lessonDetail.getLessonType());
        }
        request.setClassNameList(buildClassNameList());

        return request;
    }

    /**
     * Joins the names of the selected classes
     */
    private String buildClassNameList() {
        // Names follow selection order and are joined with a full-width comma, with grade and
        // class name joined directly. For example, selections b then a give "Grade1B，Grade1A". If
        // no id matches, the result is an empty string.
        String className = "";
        for (int i = 0; i < selectedClassIds.size(); i++) {//The classes that have been selected
            for (int a = 0; a < this.classList.size(); a++) {//Class collection
                String classId = this.classList.get(a).getClassId();
                if (!TextUtils.isEmpty(classId) && classId.equals(selectedClassIds.get(i))) {
                    String gradeName = this.classList.get(a).getGradeName();
                    String name = this.classList.get(a).getClassName();
                    String classNameValue = gradeName + name;
                    if (TextUtils.isEmpty(className)) {
                        className = classNameValue;
                    } else {
                        className = className + "，" + classNameValue;
                    }
                }
            }
        }
        return className;
    }

    /**
     * Loads the detail of the homework being edited
     */
    private void loadHomeworkDetail() {
        // A failed request only hides the loading dialog and leaves the form empty.
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(homeworkId);


        PostRequest postRequest = EasyHttp.post("app/teacher/v2/homework/detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<TeacherHomeworkDetailResult>() {

            @Override
            public void onSuccess(TeacherHomeworkDetailResult times) {

                onHomeworkDetailLoaded(times);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                hideLoadingDialog();
            }
        }));
    }

    /**
     * The homework's class goes into selectedClassIds before filling, so updateCommonResources
     * inside fillHomeworkData sees it. The add doesn't skip an id already present.
     */
    private void onHomeworkDetailLoaded(TeacherHomeworkDetailResult result) {
        currentHomework = result;
        selectedClassIds.add(result.getClassId());
        fillHomeworkData(result);
        hideLoadingDialog();
    }

    /**
     * View draft homework information
     */
    private void loadDraftDetail() {
        // Unlike reedit, a draft's classes are only checked in classList; selectedClassIds changes
        // when the container reports a selection.
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(draftId);


        PostRequest postRequest = EasyHttp.post("app/teacher/v2/homework/draft_detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<TeacherHomeworkDetailResult>() {

            @Override
            public void onSuccess(TeacherHomeworkDetailResult times) {

                applyDraftDetail(times);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                hideLoadingDialog();
            }
        }));
    }

    private void applyDraftDetail(TeacherHomeworkDetailResult result) {
        currentHomework = result;
        fillHomeworkData(result);
        hideLoadingDialog();
    }

    /**
     * The button is selected when the title isn't blank, a deadline is chosen, the deadline is 0
     * or still ahead in seconds, and at least one class is selected. For example, a deadline of
     * now+3600 passes, while now-1 clears the button. Batch mode returns early, so its button
     * keeps the state applyPageMode set.
     */
    public void checkHasFillTheParam() {
        {

            if (mOptionView == null) {
                return;
            }

            if (pageType == TYPE_COURSE_BATCH) {

                return;
            }
            long deadlineTime = mOptionView.getDeadlineTime();
            if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim()) && deadlineTime != -1 && (TimeUtils.currentTimeSeconds() < deadlineTime || deadlineTime == 0) && selectedClassIds.size() != 0) {
                mTvPreview.setSelected(true);
            } else {
                mTvPreview.setSelected(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from pages opened by the resource view are handed back to it.
        mAllResourceView.onActivityResultHandled(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // After unregistering, the two stored resource selections and both singletons are cleared,
        // so the next time this page opens it doesn't inherit this session's state.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SPUtils.getInstance().remove("HOMEWORK_SELECTED_COURSE_RESOURCE");
        SPUtils.getInstance().remove("HOMEWORK_SELECTED_COURSE_RESOURCE_MUSIC");
        HomeworkCreateState.getInstance().reset();
        HomeworkSubmitManager.getInstance().release();
    }


    @OnClick({R2.id.btn_close, R2.id.tv_preview, R2.id.mask_class, R2.id.iv_homework_help})
    public void onViewClicked(View view) {
        // Repeated fast taps are dropped, so one tap can't submit or preview twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            onExitRequested();
        } else if (id == R.id.tv_preview) {
            int type = pageType;
            // Reedit and batch submit directly; creation modes validate and open the preview page
            // first.
            if (type == TYPE_REEDIT || type == TYPE_COURSE_BATCH) {
                submitHomeworkForm();
            } else {
                startPreview();
            }
        } else if (id == R.id.iv_homework_help) {
            WebViewActivity.start(this, WebUrls.HOMEWORK_HELP_URL);
        }
    }

    /**
     * Back key or cancel post process
     */
    private void onExitRequested() {
        // The page closes at once only when nothing is locked and the page isn't a draft; a draft
        // always asks. Because filling the form also locks it, reedit and batch pages with a title
        // ask too.
        if (!HomeworkCreateState.getInstance().isResourceLocked() && pageType != TYPE_DRAFT) {
            finish();
        } else {
            // The keyboard is hidden first so it doesn't cover the dialog.
            KeyboardUtils.hideSoftInput(mEtTitle);
            KeyboardUtils.hideSoftInput(mEtContent);
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setMessage(getString(R.string.homework_finish_exit));
            builder.setConfirmColor(getResources().getColor(R.color.blue_FF4787FF));
            builder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            });
            builder.setConfirmListener(new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Check the form format to determine whether the homework can be modified
     */
    private void submitHomeworkForm() {

        // The checks run in order and the first failure shows a toast and stops. Classes aren't
        // checked because these modes hide or mask the class selector. For example, deadline 1000
        // with timing 1000 fails because the send time must be strictly earlier.
        boolean isTiming = mOptionView.isTimingChecked();
        long timingTime = mOptionView.getTimingTime();
        long deadlineTime = mOptionView.getDeadlineTime();
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.toast_input_homework_title));
            return;
        } else if (deadlineTime == -1) {
            ToastUtils.showShort(getString(R.string.select_deadline_time_toast));
            return;
        } else if (TimeUtils.currentTimeSeconds() >= deadlineTime && deadlineTime != 0) {
            ToastUtils.showShort(getString(R.string.toast_homework_early_time));
            return;
        } else if (isTiming && (timingTime >= deadlineTime && deadlineTime != 0)) {
            ToastUtils.showShort(getString(R.string.homework_timing_early_time_toast2));
            return;
        } else if (isTiming && timingTime == 0 && pageType != TYPE_COURSE_BATCH) {
            ToastUtils.showShort(getString(R.string.homework_send_empty_toast));
            return;
        }

        HomeworkCreateRequest request = buildCreateRequest();
        // Setting the id makes the request edit that homework; HomeworkSubmitManager then sends
        // it.
        request.setId(homeworkId);
        HomeworkSubmitManager.getInstance().startEditHomework(request);
    }

    /**
     * Check the form format and determine whether the preview can be previewed
     */
    private void startPreview() {
        // Same order of checks as submitHomeworkForm, with a class selection required first and no
        // batch exemption. A selected study resource brings up the deletion dialog instead of the
        // preview.
        boolean isTiming = mOptionView.isTimingChecked();
        long timingTime = mOptionView.getTimingTime();
        long deadlineTime = mOptionView.getDeadlineTime();
        if (selectedClassIds == null || selectedClassIds.size() == 0) {
            ToastUtils.showShort(getString(R.string.dynamic_class_select));
            return;
        }
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.toast_input_homework_title));
            return;
        } else if (deadlineTime == -1) {
            ToastUtils.showShort(getString(R.string.select_deadline_time_toast));
            return;
        } else if (TimeUtils.currentTimeSeconds() >= deadlineTime && deadlineTime != 0) {
            ToastUtils.showShort(getString(R.string.toast_homework_early_time));
            return;
        } else if (isTiming && (timingTime >= deadlineTime && deadlineTime != 0)) {
            ToastUtils.showShort(getString(R.string.homework_timing_early_time_toast2));
            return;
        } else if (isTiming && timingTime == 0) {
            ToastUtils.showShort(getString(R.string.homework_send_empty_toast));
            return;
        } else if (mAllResourceView.hasStudyResourceSelected()) {
            showInvalidResourceDialog();
            return;
        } else {
            goToPreview();
        }
    }

    private void goToPreview() {
        HomeworkCreateRequest request = buildCreateRequest();

        // The public-answer event is tracked only when answers are visible to students.
        if (mOptionView.isSeeChecked()) {
            AnalyticsUtils.trackEvent(this,"Assignments_Create_PublicAnswer");
        }
        // The preview page reads the request from HomeworkCreateState, so it isn't passed in the
        // Intent.
        HomeworkCreateState.getInstance().setRequest(request);
        HomeworkPreviewActivity.start(HomeworkCreateActivity.this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListIncludeStudentSuccessEvent(GetClassListIncludeStudentSuccessEvent event) {

        if (event == null || event.getClassList() == null) {
            return;
        }
        // The service may post class lists for other types; only the homework type is handled
        // here.
        if (event.getType().equals(GetClassListIncludeStudentService.TYPE_HOMEWORK)) {
            onClassListLoaded(event.getClassList());
        }
    }

    /**
     * EventBus matches the posted object's class, so any posted list reaches this method. Items
     * whose status isn't 1 are removed in place, which changes the posted list itself. The loop
     * runs backward so a removal doesn't shift indices still to be visited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStudyResource(List<HomeworkResourceBean> resourceBeans) {
        if (resourceBeans != null) {
            for (int i = resourceBeans.size() - 1; i >= 0; i--) {
                if (resourceBeans.get(i).getResourceStatus() != 1) {
                    resourceBeans.remove(i);
                }
            }
            mAllResourceView.setResourceList(resourceBeans);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Any RefreshCourseHomeworkListEvent closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseHomeworkListEvent(RefreshCourseHomeworkListEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the close button.
        onExitRequested();
    }
}
