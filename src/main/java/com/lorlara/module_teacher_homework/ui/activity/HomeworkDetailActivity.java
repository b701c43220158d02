/*
 * Shows one sent homework's statistics and its two student lists. loadDetail posts the id, keeps
 * the result both in homeworkDetail and in the HomeworkDetailHolder singleton, and then showDetail
 * picks the lists, tab titles and summary view from the offline flag and the homework type. The
 * first successful load builds the two pages; later loads, started by retry or by a
 * RefreshHomeworkDetailEvent, push the new lists into the existing fragments. refreshSubmitList
 * lets other code replace one entry after marking, keeping the holder and the score view in step
 * with it.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_homework.bean.event.RefreshHomeworkDetailEvent;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.create.HomeworkDetailHolder;
import com.lorlara.module_teacher_homework.ui.fragment.HomeworkSubmittedFragment;
import com.lorlara.module_teacher_homework.ui.fragment.HomeworkUnSubmittedFragment;
import com.lorlara.module_teacher_homework.ui.widget.popup.HomeworkEditPopup;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkDetailBottomSheet;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkDetailRateReadView;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkDetailRateScoreView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师端作业详情：提交（或阅读、检查）情况的统计，已交/未交两页，底部弹层是作业内容；右上角分享、编辑、撤回
 */
@Route(path = "/teacher_homework/HomeworkDetailActivity")
public class HomeworkDetailActivity extends BaseActivity {

    /**
     * Shared by start and initView2 so the key written and the key read cannot drift apart.
     */
    public static final String EXTRA_HOMEWORK_ID = "EXTRA_HOMEWORK_ID";
    /**
     * Set by the submitted page when the homework's study resource is reviewed on the learning
     * platform; cleared on each load of a detail.
     */
    public static boolean isNeedJumpToLearningPlatformAppHomework = false;

    private String homeworkId;
    /**
     * Null until the first successful load; showEditPopup checks for that, while refreshSubmitList
     * and showDetail expect a load to have finished.
     */
    private TeacherHomeworkDetailResult homeworkDetail;
    private StatusView mStatusView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private HomeworkDetailRateScoreView mRateScoreView;
    private HomeworkDetailRateReadView mRateReadView;
    private HomeworkDetailBottomSheet mBottomSheet;
    /**
     * Both pages are created together on the first load and reused afterwards, so
     * unSubmittedFragment is non-null whenever submittedFragment is.
     */
    private HomeworkSubmittedFragment submittedFragment;
    private HomeworkUnSubmittedFragment unSubmittedFragment;

    public static void start(Context context, String homeworkId) {
        Intent intent = new Intent(context, HomeworkDetailActivity.class);
        intent.putExtra(EXTRA_HOMEWORK_ID, homeworkId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_detail;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        homeworkId = getIntent().getStringExtra(EXTRA_HOMEWORK_ID);
        mStatusView = findViewById(R.id.statusView);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mRateScoreView = findViewById(R.id.rate_score_view);
        mRateReadView = findViewById(R.id.rate_read_view);
        mBottomSheet = findViewById(R.id.bottom_sheet);
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        // The right toolbar button passes itself as the anchor for the popup.
        toolbar.setOnRightButtonClickListener(this::showEditPopup);
        mStatusView.setOnRetryClickListener(v -> loadDetail());
        loadDetail();
    }

    private void loadDetail() {
        // Reset when a request starts, not when its result arrives, so the flag is false from the
        // moment any reload begins.
        isNeedJumpToLearningPlatformAppHomework = false;
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(homeworkId);
        PostRequest post = EasyHttp.post("app/teacher/v2/homework/detail");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new SimpleCallBack<TeacherHomeworkDetailResult>() {
            @Override
            public void onSuccess(TeacherHomeworkDetailResult result) {
                homeworkDetail = result;
                // HomeworkEvaluateActivity reads its student list from this holder, so it must be
                // set before a marking screen is opened from this page.
                HomeworkDetailHolder.getInstance().setDetail(result);
                mStatusView.showStatus(5);
                showDetail();
            }

            @Override
            public void onError(ApiException e) {
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                // Code -987 shows the server message and closes the screen; every other error
                // keeps the page open on the error status for retry.
                if (e.getCode() == -987) {
                    ToastUtils.showShort(e.getMessage());
                    finish();
                }
            }
        }));
    }

    private void showDetail() {
        // The offline flag wins over the type: when it is 1 the checked and unchecked lists are
        // used whatever the type. Example: offline 0 with type 2 gives the submit and unsubmit
        // lists and their titles, while offline 0 with any other type gives the read and unread
        // lists.
        boolean isOffline = homeworkDetail.getIsOffline() == 1;
        boolean isSubmitType = homeworkDetail.getHomeworkType() == 2;
        // 提交作业看评分统计，阅读作业看阅读人数
        mRateScoreView.setVisibility(isSubmitType ? View.VISIBLE : View.GONE);
        mRateReadView.setVisibility(isSubmitType ? View.GONE : View.VISIBLE);
        if (isSubmitType) {
            mRateScoreView.setHomeworkDetail(homeworkDetail);
        } else {
            mRateReadView.setHomework(homeworkDetail);
        }
        // The bottom sheet receives the whole detail on every load, not only the first.
        mBottomSheet.showHomework(homeworkDetail);
        List<TeacherHomeworkDetailResult.SubmitListBean> done = isOffline ? homeworkDetail.getCheckList()
                : isSubmitType ? homeworkDetail.getSubmitList() : homeworkDetail.getReadList();
        List<TeacherHomeworkDetailResult.SubmitListBean> undone = isOffline ? homeworkDetail.getUnCheckList()
                : isSubmitType ? homeworkDetail.getUnsubmitList() : homeworkDetail.getUnReadList();
        String doneTitle = getString(isOffline ? R.string.homework_checked_tab : isSubmitType ? R.string.has_submitted_text : R.string.school_message_read_text);
        String undoneTitle = getString(isOffline ? R.string.homework_unchecked_tab : isSubmitType ? R.string.homework_unsubmit : R.string.school_message_unread_text);
        // On the first load both fragments get the whole detail through one shared Bundle; done
        // and undone are handed to them only on later loads through refreshData.
        if (submittedFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_DETAIL_RESULT", homeworkDetail);
            submittedFragment = new HomeworkSubmittedFragment();
            submittedFragment.setArguments(bundle);
            unSubmittedFragment = new HomeworkUnSubmittedFragment();
            unSubmittedFragment.setArguments(bundle);
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the
            // adapter always hands out the same two fragment instances.
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? submittedFragment : unSubmittedFragment;
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
            // setupWithViewPager creates the two tabs from the adapter, which is why their texts
            // are set after this and again on each later load.
            mTabLayout.setupWithViewPager(mViewPager);
        } else {
            submittedFragment.refreshData(homeworkDetail, done);
            unSubmittedFragment.refreshData(homeworkDetail, undone);
        }
        // Each title ends with its list size, e.g. a done list of 12 entries gives the done title,
        // a space and 12.
        mTabLayout.getTabAt(0).setText(doneTitle + " " + done.size());
        mTabLayout.getTabAt(1).setText(undoneTitle + " " + undone.size());
    }

    /**
     * 某个学生批阅后，更新列表中的这一项
     */
    public void refreshSubmitList(int index, TeacherHomeworkDetailResult.SubmitListBean bean) {
        // Offline homework uses the checked list and other homework the submit list, matching what
        // HomeworkEvaluateActivity pages through when started with type 0, so an index from that
        // screen names the same student. An index outside the list leaves it unchanged but still
        // refreshes the holder.
        List<TeacherHomeworkDetailResult.SubmitListBean> list = homeworkDetail.getIsOffline() == 1
                ? homeworkDetail.getCheckList() : homeworkDetail.getSubmitList();
        if (index >= 0 && index < list.size()) {
            list.set(index, bean);
        }
        // The detail was changed in place, so it is handed to the holder again to keep the two in
        // step.
        HomeworkDetailHolder.getInstance().setDetail(homeworkDetail);
        // Only type 2 shows the score view, so only it is redrawn; the tabs and fragments are not
        // refreshed here.
        if (homeworkDetail.getHomeworkType() == 2) {
            mRateScoreView.setHomeworkDetail(homeworkDetail);
        }
    }

    private void showEditPopup(View anchor) {
        // Ignored until the first load has succeeded.
        if (homeworkDetail == null) return;
        // Revoking is offered for offline homework, or when no student has submitted (a null or
        // empty submit list); the second flag is true for any status other than 3.
        boolean canRevoke = homeworkDetail.getIsOffline() == 1 || homeworkDetail.getSubmitList() == null
                || homeworkDetail.getSubmitList().isEmpty();
        new HomeworkEditPopup(this, homeworkDetail).showPopup(anchor, canRevoke, homeworkDetail.getHomeworkStatus() != 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkDetail(RefreshHomeworkDetailEvent event) {
        loadDetail();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded bottom sheet, so leaving the screen then takes a second
        // press.
        if (mBottomSheet != null && mBottomSheet.isExpanded()) {
            mBottomSheet.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in initView2.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
