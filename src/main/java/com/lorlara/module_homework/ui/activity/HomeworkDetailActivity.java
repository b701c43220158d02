/*
 * Shows one homework item for one student. It reads the homework and student ids from the launch
 * intent and posts them as JSON to the detail endpoint. On success it lays out the content, answer
 * and evaluation sections, the submit progress bar and a tab strip, according to the homework
 * type, status and offline flag. Tabs and the scroll view drive each other, and two flags stop a
 * tab click from being undone by the scroll it starts, and a scroll-driven selection from
 * scrolling again. Reloads come from retry, push intents, EventBus events and resume; a reload
 * with auto switch moves to tab 1 half a second later.
 */
package com.lorlara.module_homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.CloseCurrentPageEvent;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.R2;
import com.lorlara.module_homework.api.request.HomeworkDetailRequest;
import com.lorlara.module_homework.bean.event.RefreshHomeworkDetailEvent;
import com.lorlara.module_homework.ui.widget.view.HomeworkDetailAnswerContainer;
import com.lorlara.module_homework.ui.widget.view.HomeworkDetailContentContainer;
import com.lorlara.module_homework.ui.widget.view.HomeworkDetailEvaluateContainer;
import com.lorlara.module_homework.ui.widget.view.HorizontalProgressView;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业详情页
 */
@Route(path = "/homework/HomeworkDetailActivity")
public class HomeworkDetailActivity extends BaseActivity {

    @BindView(R2.id.rl_toolbar)
    CommonToolbar                     mRlToolbar;
    @BindView(R2.id.tabLayout)
    TabLayout                         mTabLayout;
    @BindView(R2.id.mNestedScrollView)
    NestedScrollView                  mNestedScrollView;
    @BindView(R2.id.homework_detail_content_container)
    HomeworkDetailContentContainer    mHomeworkDetailContentContainer;
    @BindView(R2.id.homework_detail_answer_container)
    HomeworkDetailAnswerContainer     mHomeworkDetailAnswerContainer;
    @BindView(R2.id.homework_detail_evaluate_container)
    HomeworkDetailEvaluateContainer   mHomeworkDetailEvaluateContainer;
    @BindView(R2.id.tv_contact_teacher)
    StateButton                       mTvContactTeacher;
    @BindView(R2.id.tv_do_homework)
    StateButton                       mTvDoHomework;
    @BindView(R2.id.root_view)
    LinearLayout                      mLnRootView;
    @BindView(R2.id.tv_submit_num)
    TextView                          mTvSubmitNum;
    @BindView(R2.id.progress_view)
    HorizontalProgressView            mProgressView;
    @BindView(R2.id.rl_top)
    FrameLayout                       mRlTop;
    @BindView(R2.id.statusView)
    StatusView                        mStatusView;
    /**
     * Latest detail result, null until the first successful load, which is why applyHomeworkType
     * and doHomework return early on null.
     */
    private HomeworkDetailResult homeworkDetail;
    /**
     * Read in parseIntent or replaced in onNewIntent; both ids are sent with every detail request.
     */
    private String               homeworkId;
    private String               studentId;
    /**
     * Set true on every tab click and cleared by a runnable posted 2000 ms later.
     */
    private boolean  suppressScrollSync = false;  // 点击tab时抑制scrollListener反向更新tab
    /**
     * Turned off only inside selectTab while it selects a tab itself, so onTabSelected does not
     * start a second scroll for a selection the scroll listener made.
     */
    private boolean  tabListenerEnabled = true;   // 是否响应 tab 切换滚动
    /**
     * Reset to 0 in setupTabs; selectTab compares against it to skip re-selecting the tab already
     * shown.
     */
    private int      currentTabIndex;             // 当前选中 tab 索引
    /**
     * Copied from each result before the layout is applied, because updateViewsByStatus, setupTabs
     * and the tab listener all read it.
     */
    private int      offlineStatus      = 0;      // 是否是线下的作业
    /**
     * Holds the delayed auto tab switch and the delayed reset of suppressScrollSync; onTabSelected
     * and onDestroy drop all of its pending runnables.
     */
    private Handler  handler            = new Handler();


    /**
     * Used for any homework type other than 2: only the content section stays, filled from the
     * current result, and tabs, progress and evaluation are not set up.
     */
    private void hideHomeworkViews() {
        mTvDoHomework.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        mHomeworkDetailAnswerContainer.setVisibility(View.GONE);
        mHomeworkDetailEvaluateContainer.setVisibility(View.GONE);
        mRlTop.setVisibility(View.GONE);
        refreshContentContainer();
    }

    /**
     * Statuses 1, 2 and 3 each decide which sections show and what the main button says; the
     * offline flag then hides the answer section, top bar and button whatever the status. The
     * button is enabled first, and only status 3 with partComplete 0 disables it again.
     */
    private void updateViewsByStatus(boolean isAutoSwitchTab) {
        setEditHomeworkButtonStatus(true);
        switch (homeworkDetail.getStatus()) {
            case 1:
                //未提交
                mTabLayout.setVisibility(View.GONE);
                mTvDoHomework.setVisibility(View.VISIBLE);
                mHomeworkDetailAnswerContainer.setVisibility(View.GONE);
                mHomeworkDetailEvaluateContainer.setVisibility(View.GONE);
                mRlTop.setVisibility(View.VISIBLE);
                // A deadline of 0 skips the check, so the makeup text only appears once a real
                // deadline has passed, e.g. deadline 1000 and current time 1001 seconds.
                if (homeworkDetail.getDeadline() != 0 && (TimeUtils.currentTimeSeconds() > homeworkDetail.getDeadline())) {//已经过了截止时间，显示补交
                    mTvDoHomework.setText(getString(R.string.homework_makeup_text));
                } else {
                    mTvDoHomework.setText(getString(R.string.homework_write_title));
                }
                break;
            case 2:
                //已提交，未批改
                mTabLayout.setVisibility(View.VISIBLE);
                mTvDoHomework.setVisibility(View.VISIBLE);
                mHomeworkDetailAnswerContainer.setVisibility(View.VISIBLE);
                mHomeworkDetailEvaluateContainer.setVisibility(View.GONE);
                mTvDoHomework.setVisibility(View.VISIBLE);
                mTvDoHomework.setText(getString(R.string.homework_edit_answer_text));
                mRlTop.setVisibility(View.VISIBLE);
                break;
            case 3:
                //已批改
                mTabLayout.setVisibility(View.VISIBLE);
                // Hidden here but made visible again three lines below, so in this status the
                // button still shows, as the edit answer button.
                mTvDoHomework.setVisibility(View.GONE);
                mHomeworkDetailAnswerContainer.setVisibility(View.VISIBLE);
                mHomeworkDetailEvaluateContainer.setVisibility(View.VISIBLE);
                mTvDoHomework.setVisibility(View.VISIBLE);
                mTvDoHomework.setText(getString(R.string.homework_edit_answer_text));
                mRlTop.setVisibility(View.VISIBLE);
                mTvDoHomework.setSelected(false);
                // partComplete 0 keeps the button visible but disabled, with the second background
                // color from setEditHomeworkButtonStatus.
                if (homeworkDetail.getPartComplete() == 0) {
                    setEditHomeworkButtonStatus(false);
                }
                break;
        }
        if (offlineStatus == 1) {
            mHomeworkDetailAnswerContainer.setVisibility(View.GONE);
            mRlTop.setVisibility(View.GONE);
            mTvDoHomework.setVisibility(View.GONE);
        }
        // Tabs are rebuilt after visibility is set above, so setupTabs can still hide the strip
        // when it ends up with only one tab.
        setupTabs(homeworkDetail.getStatus());
        refreshContentContainer();
        refreshAnswerContainer();
        refreshEvaluateContainer();
        updateSubmitProgress();
        // The 500 ms delay means getTop is read after the newly bound sections have had time to
        // lay out; with fewer than two tabs nothing happens. Selecting tab 1 also runs the tab
        // listener, which starts its own scroll and suppression window.
        if (isAutoSwitchTab) {
            handler.postDelayed(() -> {
                if (mTabLayout.getTabCount() >= 2) {
                    mTabLayout.getTabAt(1).select();
                    mNestedScrollView.smoothScrollTo(0, mHomeworkDetailAnswerContainer.getTop());
                }
            }, 500);
        }
    }

    /**
     * 更新提交进度
     */
    private void updateSubmitProgress() {
        // Bar length is screen width plus 16 dp, and animation time is 1500 ms, each scaled by the
        // submitted share. Multiplying before dividing keeps integer division from dropping the
        // fraction: 3 of 10 on a 1080 px screen at density 3 gives 450 ms and 3 * 1128 / 10 = 338
        // px.
        int submitNum = homeworkDetail.getSubmitNum();
        int totalNum  = homeworkDetail.getTotalNum();
        mTvSubmitNum.setText(getString(R.string.homework_has_submit) + submitNum + "/" + totalNum);
        mProgressView.setDuration(submitNum * 1500 / totalNum);
        mProgressView.setProgress(submitNum * (ScreenUtils.getScreenWidth() + SizeUtils.dp2px(16f)) / totalNum);
        mProgressView.setStartColor(Color.parseColor("#FF4787FF"));
        mProgressView.setEndColor(Color.parseColor("#E64787FF"));
        mProgressView.startProgressAnimation();
    }

    /**
     * 滑动ScrollView到第一个未完成的作业
     */
    private void scrollToFirstUnfinishedResource() {
        // Jumps to the top first, so when the content container reports no positive offset the
        // view still ends at the top.
        mNestedScrollView.scrollTo(0, 0);
        int scrollY = mHomeworkDetailContentContainer.getFirstUnFinishResourceTop();
        if (scrollY > 0) {
            mNestedScrollView.scrollTo(0, scrollY);
        }
    }

    private void refreshAnswerContainer() {
        mHomeworkDetailAnswerContainer.setData(this.homeworkDetail);
    }

    /**
     * A missing intent or missing extras leave both ids null; with extras it logs an analytics
     * event and calls markReadBySession with the student and homework ids.
     */
    private void parseIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            homeworkId = bundle.getString("EXTRA_HOMEWORK_ID");
            studentId = bundle.getString("EXTRA_STUDENT_ID");
            MobclickAgent.onEvent(this, "Assignments_Details");
            MessageStatusManager.getInstance().markReadBySession(studentId, homeworkId);
        }
    }

    private void refreshContentContainer() {
        mHomeworkDetailContentContainer.setData(homeworkDetail);
    }

    private void refreshEvaluateContainer() {
        mHomeworkDetailEvaluateContainer.bindEvaluate(homeworkDetail);
    }

    /**
     * Shows status state 1 and clears the old tabs, then posts the ids as a single JSON "data"
     * parameter to v2/homework/detail. The call goes through addDisposable, and isAutoSwitchTab is
     * passed on to the layout step.
     */
    private void loadHomeworkDetail(boolean isAutoSwitchTab) {
        mStatusView.showStatus(1);
        mTabLayout.removeAllTabs();
        HomeworkDetailRequest request = new HomeworkDetailRequest();
        request.setId(homeworkId);
        request.setStudentId(studentId);
        BaseRequest postRequest = com.zhouyou.http.EasyHttp.post("v2/homework/detail");
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) postRequest).execute(new SimpleCallBack<HomeworkDetailResult>() {
            @Override
            public void onSuccess(HomeworkDetailResult result) {
                // offlineStatus must be set before applyHomeworkType, which reads it while
                // building sections and tabs; status state 5 is shown only after the layout is
                // applied.
                offlineStatus = result.getIsOffline();
                homeworkDetail = result;
                applyHomeworkType(isAutoSwitchTab);
                mStatusView.showStatus(5);
            }

            @Override
            public void onError(ApiException e) {
                // Every error shows status state 2, from which the retry in initStatusView
                // reloads; code -987 also shows the message and closes the page.
                mStatusView.showStatus(2);
                if (e.getCode() == -987) {
                    ToastUtils.showShort(e.getMessage());
                    finish();
                }

            }
        }));
    }

    /**
     * The extra keys here must match those read in parseIntent and onNewIntent.
     */
    public static void start(Context context, String homeworkId, String studentId) {
        Intent intent = new Intent(context, HomeworkDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HOMEWORK_ID", homeworkId);
        bundle.putString("EXTRA_STUDENT_ID", studentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void applyHomeworkType(boolean isAutoSwitchTab) {
        if (homeworkDetail == null) return;
        // The contact teacher button follows UserManager.isPrivateChatEnabled for every homework
        // type.
        mTvContactTeacher.setVisibility(UserManager.isPrivateChatEnabled() ? View.VISIBLE : View.GONE);
        if (homeworkDetail.getHomeworkType() == 2) {
            // 类型 2：按作业状态展示
            updateViewsByStatus(isAutoSwitchTab);
        } else {
            // 其他类型：隐藏作业相关的内容
            hideHomeworkViews();
        }
    }

    private void initStatusView() {
        mStatusView.showStatus(1);
        // A retry reload never auto switches tabs.
        mStatusView.setOnRetryClickListener(v -> {
            loadHomeworkDetail(false);
        });
    }

    /**
     * Content is always tab 0 and selected; answer is added for statuses 2 and 3 when online, and
     * evaluation for status 3. So status 1 gives one tab, status 2 one or two, and status 3 two or
     * three; offline status 3 has evaluation at index 1.
     */
    private void setupTabs(int status) {
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.homework_content_title)), true);
        currentTabIndex = 0;
        switch (status) {
            case 1:
                // 未提交，默认不添加
                break;
            case 2:
                // 未批改
                if (offlineStatus == 0) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.homework_answer_title)));
                }
                break;
            case 3:
                // 已批改
                if (offlineStatus == 0) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.homework_answer_title)));
                }
                mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.homework_evaluate_title)));
                break;
            default:
                break;
        }
        // 只有一个tab时不显示
        if (mTabLayout.getTabCount() <= 1) {
            mTabLayout.setVisibility(View.GONE);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skipped while selectTab selects a tab itself, so a scroll-driven selection does
                // not start another scroll.
                if (!tabListenerEnabled) return;
                // Cancels all pending handler work, including an auto switch and an earlier
                // suppress reset, so only the newest 2000 ms window applies.
                handler.removeCallbacksAndMessages(null);
                int position = tab.getPosition();
                currentTabIndex = position;
                suppressScrollSync = true;
                // Index 1 goes to the answer section only when online; offline, where there is no
                // answer tab, index 1 or 2 scrolls to the evaluation section.
                if (position == 0)
                    mNestedScrollView.smoothScrollTo(0, 0);
                else if (position == 1 && offlineStatus == 0)
                    mNestedScrollView.smoothScrollTo(0, mHomeworkDetailAnswerContainer.getTop());
                else
                    mNestedScrollView.smoothScrollTo(0, mHomeworkDetailEvaluateContainer.getTop());
                handler.postDelayed(() -> suppressScrollSync = false, 2000);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // The scroll view's single content child, used to tell when the view has reached the
        // bottom.
        View child = mNestedScrollView.getChildAt(0);

        // Maps the scroll position back to a tab, using the status captured when the tabs were
        // built.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (suppressScrollSync) return;
            // 滚动到底部，选中最后一个tab
            if (child.getHeight() <= v.getHeight() + scrollY) {
                if (mTabLayout.getTabCount() > 0)
                    selectTab(mTabLayout.getTabCount() - 1);
                return;
            }
            switch (status) {
                case 1:
                    // 未提交只有1个tab，不需切换
                    break;
                case 2:
                    // 未批改，2个tab
                    if (scrollY > mHomeworkDetailAnswerContainer.getTop())
                        selectTab(1);
                    else
                        selectTab(0);
                    break;
                case 3:
                    // 已批改，3个tab
                    if (scrollY > mHomeworkDetailEvaluateContainer.getTop())
                        selectTab(2);
                    else if (scrollY > mHomeworkDetailAnswerContainer.getTop())
                        selectTab(1);
                    else
                        selectTab(0);
                    break;
            }
        });
    }

    /**
     * Selects a tab without scrolling: the listener flag is off during select(), and nothing
     * happens when the index is already current or out of range. Exceptions are printed and
     * swallowed.
     */
    private void selectTab(int index) {
        try {
            if (currentTabIndex != index && index< mTabLayout.getTabCount() && index >=0) {
                tabListenerEnabled = false;
                mTabLayout.getTabAt(index).select();
                currentTabIndex = index;
                tabListenerEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.homework_activity_homework_detail;
    }

    /**
     * Checks in order: an exam resource with a non-empty id is opened and nothing else runs; an
     * invalid first resource stops; graded work with partComplete 0 only shows a toast.
     */
    public void doHomework() {
        LogUtils.dTag("doHomework", "doHomework");
        if (homeworkDetail == null) return;
        List<HomeworkResourceBean> exerciseBeans = homeworkDetail.getExamInfo();
        if (exerciseBeans != null && exerciseBeans.size() > 0 && !TextUtils.isEmpty(exerciseBeans.get(0).getResourceId())) {
            if (mHomeworkDetailContentContainer != null)
                mHomeworkDetailContentContainer.openExamResource(exerciseBeans.get(0));
            return;
        }
        if (mHomeworkDetailContentContainer.hasInvalidFirstResource()) return;
        if (homeworkDetail.getStatus() == 3) {
            if (homeworkDetail.getPartComplete() == 0) {
                ToastUtils.showShort(getString(R.string.homework_edit_enable));
                return;
            }
        }
        // With study resources and exercise resources in the content, a single study resource
        // opens in the study app and several scroll to the first unfinished one; otherwise the
        // write screen opens.
        List<HomeworkResourceBean> studyResource = homeworkDetail.getStudyResource();
        boolean hasStudy = studyResource.size() > 0;
        if (hasStudy && mHomeworkDetailContentContainer.hasExerciseResource()) {
            if (studyResource.size() == 1) {
                mHomeworkDetailContentContainer.openStudyApp(true, homeworkDetail.getStudyResource().get(0));
            } else {
                scrollToFirstUnfinishedResource();
            }
        } else {
            // The last argument is true for every status except 1.
            HomeworkWriteActivity.start(this, homeworkDetail, studentId, homeworkDetail.getStatus() == 1 ? false : true);
        }
    }

    @Override
    protected void initView2() {
        // EventBus refuses to register the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The ids must be parsed before the first load, which sends them.
        parseIntent();
        initStatusView();
        loadHomeworkDetail(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops delayed runnables so they no longer run against the tab strip and scroll view
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishHomeworkExam(CloseCurrentPageEvent event) {
        // Only the close of the exam page triggers a reload, with auto switch to tab 1.
        if ("PAGE_HOMEWORK_EXAM".equals(event.getFromPage()) ) {
            loadHomeworkDetail(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only intents flagged as push replace the ids and reload; other new intents leave the
            // page as it is. Unlike parseIntent, no analytics event or read marking happens here.
            boolean isPush = bundle.getBoolean("EXTRA_IS_PUSH", false);
            if (isPush) { //更新homeworkId
                homeworkId = bundle.getString("EXTRA_HOMEWORK_ID");
                studentId = bundle.getString("EXTRA_STUDENT_ID");
                loadHomeworkDetail(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkDetail(RefreshHomeworkDetailEvent event) {
        // Runs on the main thread whatever thread posted the event, and always auto switches after
        // the reload.
        loadHomeworkDetail(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the container's flag first so the reload happens once, then posts
        // RefreshHomeworkDetailEvent to every registered subscriber, this activity included.
        if (mHomeworkDetailContentContainer.isNeedRefresh()) {
            mHomeworkDetailContentContainer.setNeedRefresh(false);
            loadHomeworkDetail(true);
            EventBus.getDefault().post(new RefreshHomeworkDetailEvent());
        }
    }

    @OnClick({R2.id.tv_contact_teacher, R2.id.tv_do_homework, R2.id.rl_top})
    public void onViewClicked(View view) {
        // Fast repeat clicks are dropped before any branch runs.
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.tv_contact_teacher) {
            Bundle bundle = new Bundle();
            // Takes the teacher id from the loaded result and pairs it with the student id to open
            // the teacher page.
            bundle.putString("EXTRA_TEACHER_ID", homeworkDetail.getTeacherInfo().getId());
            bundle.putString("EXTRA_CHILDREN_ID", studentId);
            Router.navigateWithBundle("/message/TeacherDetailActivity", bundle);
        } else if (id == R.id.tv_do_homework) {
            doHomework();
        } else if (id == R.id.rl_top) {
            // The top progress bar opens the submit list for this homework and student.
            HomeworkSubmitListActivity.start(this, homeworkId, studentId);
        }
    }

    public void setDoHomeworkButtonSelected(boolean isSelected) {
        // Only toggles the selected state; updateViewsByStatus clears it for status 3.
        mTvDoHomework.setSelected(isSelected);
    }

    /**
     * Applies one color to all three background states, the first resource color when enabled and
     * the second when not, and sets the enabled flag to match.
     */
    public void setEditHomeworkButtonStatus(boolean isCanHomework) {
        if (isCanHomework) {
            int normalColor = getResources().getColor(R.color.blue_FF4787FF);
            mTvDoHomework.setStateBackgroundColor(normalColor, normalColor, normalColor);
        } else {
            int normalColor = getResources().getColor(R.color.blue_1A4787FF);
            mTvDoHomework.setStateBackgroundColor(normalColor, normalColor, normalColor);
        }
        mTvDoHomework.setEnabled(isCanHomework);
    }
}
