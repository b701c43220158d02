/*
 * Drives the per-student step of writing teaching feedback, one student page at a time in a
 * ViewPager that cannot be swiped and is moved only by the previous, next and student-picker
 * controls. Students, per-student results, local media and the filled count are read from
 * DraftStateManager when the view is built, changed here by the page fragments through the public
 * methods, and written back on pause and destroy. Any move away from an edited page first saves a
 * draft, creating one when DraftStateManager holds no draft id and editing it otherwise. The
 * requested move then runs only in the save callback, chosen by an action code.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.OnlyIDResult;
import com.lorlara.library_base.app.BaseApplication;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.service.CommonWebsocketService;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.viewpager.NoScrollViewPager;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.R2;
import com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.module_teacher_feedback.bean.event.RefreshTeachingFeedbackDraftListEvent;
import com.lorlara.module_teacher_feedback.template.DraftStateManager;
import com.lorlara.module_teacher_feedback.template.FeedbackDataConverter;
import com.lorlara.module_teacher_feedback.template.FeedbackPageBuilder;
import com.lorlara.module_teacher_feedback.ui.fragment.TeachingFeedbackStudentFragment;
import com.lorlara.module_teacher_feedback.ui.widget.dialog.TeachingFeedbackStudentDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point is start(), which passes the feedback title in the intent; initView2 must read the
 * intent and the draft state before the pager is built, because the adapter and button setup read
 * personalResults and students.
 */
public class TeachingFeedbackPersonalActivity extends BaseActivity {

    @BindView(R2.id.view_pager)
    NoScrollViewPager mViewPager;

    @BindView(R2.id.tv_has_fill_num)
    TextView mTvHasFillNum;
    @BindView(R2.id.ln_fill_name)
    LinearLayout mLnFillName;

    @BindView(R2.id.fl_toolbar)
    RelativeLayout mFlToolbar;
    @BindView(R2.id.btn_close)
    ImageView mBtnClose;

    @BindView(R2.id.tv_preview)
    TextView mTvPreview;
    @BindView(R2.id.tv_previous)
    StateButton mTvPrevious;
    @BindView(R2.id.tv_next)
    StateButton mTvNext;

    @BindView(R2.id.tv_feedback_title)
    TextView mTvFeedbackTitle;

    private String feedbackTitle;
    /**
     * Number of students marked as filled in; seeded from DraftStateManager's step and raised by
     * updateData only the first time a student is filled.
     */
    private int filledCount = 0;
    /**
     * Index of the page shown, kept in step by onPageSelected and used by previous and next to
     * compute the target page after a save.
     */
    private int currentPage = 0;
    /**
     * 当前页面是否有未保存的编辑（保存草稿成功后置为false）
     */
    public boolean isEdited = false;

    /**
     * Flag that is set elsewhere when content changes; every navigation path checks it to decide
     * whether a draft save must come first, and a successful save clears it.
     */
    private StudentPagerAdapter pagerAdapter;
    /**
     * 学生列表
     */
    private List<StudentListResult> students;

    @BindView(4034)
    TextView mTvSaveDraftTip;
    /**
     * 每个学生的反馈页面数据
     */
    private List<TeachingFeedbackPersonalResult> personalResults = new ArrayList<>();

    /**
     * 每个学生的本地媒体：studentId -> (位置 -> 媒体列表)
     */
    private Map<String, Map<Integer, List<LocalMedia>>> localMediaMap = new HashMap<>();

    private FeedbackDataConverter contentConverter = new FeedbackDataConverter();

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_activity_teachingfeedback_personal;
    }

    /**
     * parseIntent runs first so the title view is set; loadFeedbackData must run before
     * initViewPager, since the adapter count and the filled-count text come from the loaded lists.
     */
    @Override
    protected void initView2() {
        parseIntent();
        loadFeedbackData();

        initViewPager();

    }

    /**
     * Lets onResume skip its connection check on the resume that follows creation, and check only
     * on later resumes.
     */
    private boolean isFirstResume = true;

    /**
     * 从草稿状态管理器读取临时数据
     */
    private void loadFeedbackData() {
        students = DraftStateManager.getInstance().getStudents();
        personalResults = DraftStateManager.getInstance().getPersonalResults();
        localMediaMap = DraftStateManager.getInstance().getMediaGroups();
        filledCount = DraftStateManager.getInstance().getStep();
        mTvPreview.setSelected(true);
        mTvPreview.setEnabled(true);

    }

    private void initViewPager() {
        // Swiping is off, so every page change goes through setCurrentPage from a button, the
        // dialog or a save callback.
        mViewPager.setNoScroll(true);
        pagerAdapter = new StudentPagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one attached, so nearby fragments
        // are not rebuilt on each move.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateNavButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With one student there is nowhere to go, so both arrows are greyed and disabled;
        // updateNavButtons is never reached because the page never changes.
        if (personalResults.size() == 1) {
            mTvPrevious.setStateBackgroundColor(getResources().getColor(R.color.gray_DDDDDD),
                    getResources().getColor(R.color.gray_DDDDDD), getResources().getColor(R.color.gray_DDDDDD));
            mTvNext.setStateBackgroundColor(getResources().getColor(R.color.gray_DDDDDD), getResources().getColor(R.color.gray_DDDDDD),
                    getResources().getColor(R.color.gray_DDDDDD));
            mTvPrevious.setEnabled(false);
            mTvNext.setEnabled(false);
        }

        // Shows filled over total, for example 2 of 5 students filled gives "2/5" inside the
        // string resource.
        mTvHasFillNum.setText(getString(R.string.teaching_feedback_fill_text, filledCount + "/" + students.size()));
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        feedbackTitle = getIntent().getStringExtra("EXTRA_FEEDBACK_TITLE");
        mTvFeedbackTitle.setText(feedbackTitle);
    }

    /**
     * The title passed here is read back by parseIntent under the same extra key and sent as the
     * draft title on every save.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, TeachingFeedbackPersonalActivity.class);
        intent.putExtra("EXTRA_FEEDBACK_TITLE", title);
        context.startActivity(intent);
    }

    private class StudentPagerAdapter extends FragmentStatePagerAdapter {

        public StudentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment gets its index and what FeedbackPageBuilder.copy returns for that
            // student's result; the fragment's data reaches personalResults only when updateData
            // is called.
            TeachingFeedbackStudentFragment fragment = TeachingFeedbackStudentFragment.newInstance(position,
                    FeedbackPageBuilder.copy(personalResults.get(position)));
            return fragment;
        }

        @Override
        public Parcelable saveState() {
            // Overwrites the "states" entry of the bundle built by the parent class with null, so
            // the saved pager state carries no fragment states and restored pages are built again
            // through getItem.
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null);
            return bundle;
        }

        @Override
        public int getCount() {
            return personalResults.size();
        }

    }

    /**
     * Looks up media by student id and then by position; when either key is missing it returns a
     * new empty list that is not stored in the map.
     */
    public List<LocalMedia> getLocalMediaList(String studentId, int position) {
        if (localMediaMap.containsKey(studentId)) {
            if (localMediaMap.get(studentId).containsKey(position)) {
                return localMediaMap.get(studentId).get(position);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Replaces any list already at that position; a student with no entry yet gets a new inner map
     * holding just this position.
     */
    public void saveLocalMediaList(String studentId, int position, List<LocalMedia> list) {
        if (localMediaMap.containsKey(studentId)) {
            Map<Integer, List<LocalMedia>> tMap = localMediaMap.get(studentId);
            tMap.put(position, list);
            localMediaMap.put(studentId, tMap);
            return;
        }

        Map<Integer, List<LocalMedia>> tmpMap = new HashMap<>();
        tmpMap.put(position, list);
        localMediaMap.put(studentId, tmpMap);
    }

    /**
     * Counts a student only on the first fill: with 3 students and 1 filled, updating an unfilled
     * student shows "2/3", while updating the same student again leaves the count alone. The
     * result is then stored at the student's index either way.
     */
    public void updateData(int stuPos, TeachingFeedbackPersonalResult personalResult) {
        if (students == null || students.get(stuPos).isFillIn()) {

        } else {
            filledCount++;
            mTvHasFillNum.setText(getString(R.string.teaching_feedback_fill_text, filledCount + "/" + students.size()));
        }
        students.get(stuPos).setFillIn(true);
        personalResults.set(stuPos, personalResult);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending tasks such as the tip hide and the delayed finish from onResume, so they
        // do not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Clears every selection flag and selects the first student before handing the list back
        // to DraftStateManager.
        if (students != null && students.size() > 0) {
            for (int i = 0; i < students.size(); i++) {
                students.get(i).setCurrentSelect(false);
            }
            students.get(0).setCurrentSelect(true);
        }
        DraftStateManager.getInstance().setStudents(students);
    }

    /**
     * 将数据暂存到草稿状态管理器
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Writes the live state back to the shared manager each time the activity pauses, so the
        // preview page or a later visit reads the latest edits.
        DraftStateManager.getInstance().setStudents(students);
        DraftStateManager.getInstance().setMediaGroups(localMediaMap);
        DraftStateManager.getInstance().setPersonalResults(personalResults);
        DraftStateManager.getInstance().setStep(filledCount);
    }

    /**
     * 协同编辑时若连接已断开，提示后返回创建页
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only for co-editing, on a resume after the first, when the websocket service reports no
        // connection: the user is told, and after 500 ms activities are finished back to
        // TeachingFeedbackCreateActivity.
        if (DraftStateManager.getInstance().isCoEditing() && !isFirstResume && !CommonWebsocketService.isConnected) {
            ToastUtils.showLong("您处于后台的时间过长，当前连接已断开。");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.blankj.utilcode.util.ActivityUtils.finishToActivity(TeachingFeedbackCreateActivity.class, true);
                }
            }, 500);
        }
        isFirstResume = false;
    }

    /**
     * 自动保存
     */
    @Override
    protected void onStop() {
        super.onStop();
        PowerManager powerManager = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOff;
        // Below API 20 the screen state comes from isScreenOn, from 20 on from isInteractive.
        if (Build.VERSION.SDK_INT < 20) {
            isScreenOff = !powerManager.isScreenOn();
        } else {
            isScreenOff = !powerManager.isInteractive();
        }
        // 锁屏，或协同编辑中有未保存内容且应用已退到后台时，保存草稿
        if (isScreenOff || DraftStateManager.getInstance().isCoEditing()
                && isEdited && !BaseApplication.isAppInForeground()
                && Utils.getApp() != null && Utils.getApp().getPackageName() != null) {
            // Action code 0 matches no case in the callback, so a successful save shows no tip and
            // moves no page, and only clears isEdited.
            editDraft(0, 0);
        }
    }

    @OnClick({R2.id.btn_close, R2.id.tv_preview, R2.id.tv_previous, R2.id.tv_next, R2.id.tv_has_fill_num,
            R2.id.tv_save, R2.id.tv_import_all})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are dropped before any branch runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_preview) {
            previewFeedback();
        } else if (id == R.id.tv_previous) {
            // With unsaved edits the move waits for the save: code 1 steps back one page in the
            // save callback; if the save fails the page stays put and isEdited stays true.
            if (isEdited) {
                if (TextUtils.isEmpty(DraftStateManager.getInstance().getId())) {
                    createDraft(1, 0);
                } else {
                    editDraft(1, 0);
                }
            } else {
                setCurrentPage(currentPage - 1, true);
            }
        } else if (id == R.id.tv_next) {
            // On the last page the next button reads as complete and opens the preview instead of
            // moving on.
            if (currentPage == (personalResults.size() - 1)) {
                previewFeedback();
                return;
            }
            if (isEdited) {
                if (TextUtils.isEmpty(DraftStateManager.getInstance().getId())) {
                    createDraft(2, 0);
                } else {
                    editDraft(2, 0);
                }
            } else {
                setCurrentPage(currentPage + 1, true);
            }
        } else if (id == R.id.tv_has_fill_num) {
            showStudentDialog();
        } else if (id == R.id.tv_save) {
            KeyboardUtils.hideSoftInput(this);

            // A manual save with nothing edited sends no request and only shows the manual-save
            // tip.
            if (isEdited) {
                if (TextUtils.isEmpty(DraftStateManager.getInstance().getId())) {
                    createDraft(5, 0);
                } else {
                    editDraft(5, 0);
                }
            } else {
                showSaveTip(getString(R.string.teaching_feedback_save_draft_manual));
            }
        } else if (id == R.id.tv_import_all) {
            WebViewActivity.start(this, WebUrls.helpUrl);
        }
    }

    /**
     * Preview with unsaved edits saves first under code 3 and opens the preview page only when the
     * save succeeds.
     */
    private void previewFeedback() {
        if (isEdited) {
            if (TextUtils.isEmpty(DraftStateManager.getInstance().getId())) {
                createDraft(3, 0);
            } else {
                editDraft(3, 0);
            }
        } else {
            TeachingFeedbackPreviewActivity.start(this, feedbackTitle);
        }
    }

    /**
     * First page: previous greyed and disabled, next says next. Last page: both active and next
     * says complete. Any other page: both active.
     */
    private void updateNavButtons(int position) {
        if (position == 0) {
            mTvPrevious.setStateBackgroundColor(getResources().getColor(R.color.gray_DDDDDD),
                    getResources().getColor(R.color.gray_DDDDDD), getResources().getColor(R.color.gray_DDDDDD));
            mTvNext.setStateBackgroundColor(getResources().getColor(R.color.blue_FF4787FF),
                    getResources().getColor(R.color.blue_FF4787FF), getResources().getColor(R.color.blue_FF4787FF));
            mTvPrevious.setEnabled(false);
            mTvNext.setEnabled(true);
            mTvNext.setText(getString(R.string.teaching_feedback_next));
        } else if (position == (personalResults.size() - 1)) {
            mTvPrevious.setStateBackgroundColor(getResources().getColor(R.color.blue_FF4787FF),
                    getResources().getColor(R.color.blue_FF4787FF), getResources().getColor(R.color.blue_FF4787FF));
            mTvNext.setStateBackgroundColor(getResources().getColor(R.color.blue_FF4787FF),
                    getResources().getColor(R.color.blue_FF4787FF), getResources().getColor(R.color.blue_FF4787FF));
            mTvPrevious.setEnabled(true);
            mTvNext.setEnabled(true);
            mTvNext.setText(getString(R.string.complete));
        } else {
            mTvPrevious.setStateBackgroundColor(getResources().getColor(R.color.blue_FF4787FF),
                    getResources().getColor(R.color.blue_FF4787FF), getResources().getColor(R.color.blue_FF4787FF));
            mTvNext.setStateBackgroundColor(getResources().getColor(R.color.blue_FF4787FF),
                    getResources().getColor(R.color.blue_FF4787FF), getResources().getColor(R.color.blue_FF4787FF));
            mTvPrevious.setEnabled(true);
            mTvNext.setEnabled(true);
            mTvNext.setText(getString(R.string.teaching_feedback_next));
        }
    }

    /**
     * The flag picks an animated move; button moves animate, while picker and code 4 jumps move at
     * once.
     */
    private void setCurrentPage(int currentPage, boolean needScroll) {
        mViewPager.setCurrentItem(currentPage, needScroll);
    }

    /**
     * actionCode：0 自动保存，1 上一页，2 下一页，3 预览，4 跳到所选学生，5 手动保存
     */
    private void createDraft(final int actionCode, final int viewPagerPos) {
        TeachingFeedbackDraftCreateRequest requestResult = new TeachingFeedbackDraftCreateRequest();
        requestResult.setTitle(feedbackTitle);//模板标题
        requestResult.setClassId(SPUtils.getInstance("sp_user_status")
                .getString("TEACHING_FEEDBACK_LAST_CLASS_ID", ""));
        TeachingFeedbackDraftCreateRequest.ContentBean contentBean = new TeachingFeedbackDraftCreateRequest.ContentBean();
        contentBean.setTemplateId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_TEMPLATE_ID", ""));

        List<TeachingFeedbackTemplateResult> pContentList = DraftStateManager.getInstance().getTemplates();
        contentBean.setPublicContent(contentConverter.filterSelectedOptions(pContentList));
        List<TeachingFeedbackPersonalResult> sContentList = contentConverter.clearMediaPaths(personalResults);
        contentBean.setStudentList(contentConverter.filterSelectedPersonalOptions(sContentList));
        contentBean.setCheckStudentList(DraftStateManager.getInstance().getStudents());
        requestResult.setContent(contentBean);
        requestResult.setCoEditing(DraftStateManager.getInstance().isCoEditing() ? 1 : 0);//是否多人协同

        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/create_draft");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        // Serialised with fastjson using the given date format and without circular reference
        // markers; the body goes in a single "data" parameter.
        request.params("data", JSON.toJSONStringWithDateFormat(requestResult, "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect));
        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<OnlyIDResult>(new RequestHelper().createSubscriber(TeachingFeedbackPersonalActivity.this)) {

            @Override
            public void onSuccess(OnlyIDResult result) {
                // Stores the new draft id, so every later save from any page goes through
                // editDraft instead of creating another draft.
                DraftStateManager.getInstance().setId(result.getId());
                // Each case moves from currentPage as it is when the response arrives, so for
                // example code 2 on page 1 goes to page 2.
                switch (actionCode) {
                    case 1:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_auto));
                        setCurrentPage(currentPage - 1, true);
                        break;
                    case 2:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_auto));
                        setCurrentPage(currentPage + 1, true);
                        break;
                    case 3:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_auto));
                        TeachingFeedbackPreviewActivity.start(TeachingFeedbackPersonalActivity.this,
                                feedbackTitle);
                        break;
                    case 5:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_manual));
                        break;
                    case 4:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_auto));
                        setCurrentPage(viewPagerPos, false);
                        break;
                }
                // Only draft creation posts this event asking draft lists to refresh; edits do
                // not.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshTeachingFeedbackDraftListEvent());
                TeachingFeedbackPersonalActivity.this.isEdited = false;
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    private void editDraft(final int actionCode, final int viewPagerPos) {
        // Refuses to save when the manager holds no students, showing a toast and sending nothing,
        // so the pending move does not happen.
        if (DraftStateManager.getInstance().getStudents() == null || DraftStateManager.getInstance().getStudents().size() == 0) {
            ToastUtils.showShort("请至少选择一个学生");
            return;
        }
        TeachingFeedbackDraftCreateRequest requestResult = new TeachingFeedbackDraftCreateRequest();
        // Sends the stored draft id with the same content fields as createDraft, so the draft is
        // updated rather than made again.
        requestResult.setId(DraftStateManager.getInstance().getId());//反馈草稿id
        requestResult.setTitle(feedbackTitle);//模板标题
        requestResult.setClassId(SPUtils.getInstance("sp_user_status")
                .getString("TEACHING_FEEDBACK_LAST_CLASS_ID", ""));
        TeachingFeedbackDraftCreateRequest.ContentBean contentBean = new TeachingFeedbackDraftCreateRequest.ContentBean();
        contentBean.setTemplateId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_TEMPLATE_ID", ""));

        List<TeachingFeedbackTemplateResult> pContentList = DraftStateManager.getInstance().getTemplates();
        contentBean.setPublicContent(contentConverter.filterSelectedOptions(pContentList));
        List<TeachingFeedbackPersonalResult> sContentList = contentConverter.clearMediaPaths(personalResults);
        contentBean.setStudentList(contentConverter.filterSelectedPersonalOptions(sContentList));
        contentBean.setCheckStudentList(DraftStateManager.getInstance().getStudents());

        requestResult.setContent(contentBean);
        requestResult.setCoEditing(DraftStateManager.getInstance().isCoEditing() ? 1 : 0);//是否多人协同
        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/edit_draft");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", JSON.toJSONStringWithDateFormat(requestResult, "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect));
        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<OnlyIDResult>(new RequestHelper().createSubscriber(TeachingFeedbackPersonalActivity.this)) {
            @Override
            public void onSuccess(OnlyIDResult result) {
                // Same action handling as createDraft, but the id in the result is not stored and
                // isEdited is cleared without posting the refresh event.
                switch (actionCode) {
                    case 1:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_auto));
                        setCurrentPage(currentPage - 1, true);
                        break;
                    case 2:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_auto));
                        setCurrentPage(currentPage + 1, true);
                        break;
                    case 3:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_auto));
                        TeachingFeedbackPreviewActivity.start(TeachingFeedbackPersonalActivity.this,
                                feedbackTitle);
                        break;
                    case 5:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_manual));
                        break;
                    case 4:
                        showSaveTip(getString(R.string.teaching_feedback_save_draft_auto));
                        setCurrentPage(viewPagerPos, false);
                        break;
                }
                isEdited = false;
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * The dialog lists the same student objects and opens on the current page; a pick saves first
     * under code 4 when edited, and the jump to that page happens after the save.
     */
    private void showStudentDialog() {
        TeachingFeedbackStudentDialog studentDialog = new TeachingFeedbackStudentDialog(this, students);
        studentDialog.setThemeColor(getResources().getColor(R.color.blue_FF4787FF));
        studentDialog.setOnItemClickListener(new TeachingFeedbackStudentDialog.AdapterItemClickListener() {
            @Override
            public void itemClick(int position) {
                if (isEdited) {
                    //创建草稿
                    if (TextUtils.isEmpty(DraftStateManager.getInstance().getId())) {
                        createDraft(4, position);
                    } else {
                        editDraft(4, position);
                    }
                } else {
                    setCurrentPage(position, false);
                }
            }
        });
        studentDialog.show(currentPage);
    }


    /**
     * Created with the activity on the main thread, so posted tasks run on the UI thread; shared
     * by the save tip and the disconnect exit.
     */
    private Handler handler = new Handler();

    /**
     * 保存提示
     *
     * @param tip 提示文字
     */
    private void showSaveTip(String tip) {
        // Each call shows the tip and schedules its own hide 1500 ms later; earlier hides are not
        // cancelled, so a fast second save can have its tip hidden early by the first one's task.
        mTvSaveDraftTip.setText(tip);
        mTvSaveDraftTip.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvSaveDraftTip.setVisibility(View.GONE);
            }
        }, 1500);
    }
}
