/*
 * Shows the submitted, read or checked entries of one homework and lets the teacher switch between
 * every entry and only the entries with status 2 (awaiting review). initData reads the serialized
 * detail from the arguments, registers with EventBus and stores the detail in
 * HomeworkDetailHolder, then builds the list and wires the switch. Two lists are kept: allList
 * holds every entry, and displayList holds what the adapter renders, chosen by filterMode.
 * Evaluation results arrive as RefreshHomeworkEvaluateEvent and are written into both lists and
 * passed on to HomeworkDetailActivity, while refreshData replaces all data from a new detail.
 */
package com.lorlara.module_teacher_homework.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.view.SwitchButton;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.R2;
import com.lorlara.module_teacher_homework.create.HomeworkDetailHolder;
import com.lorlara.module_teacher_homework.bean.event.RefreshHomeworkEvaluateEvent;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkDetailActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkEvaluateActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkSelectStudentActivity;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkSubmittedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:作业提交的fragment
 */
public class HomeworkSubmittedFragment extends BaseFragment {
    @BindView(R2.id.rv_submitted)
    RecyclerView mRvSubmitted;
    @BindView(R2.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R2.id.tv_marking_all)
    TextView mTvMarkingAll;


    /**
     * Belongs to the empty view built in initRecyclerView; the switch listener rewrites its text
     * for each filter.
     */
    private TextView emptyTipView;
    private View emptyView;
    private boolean isOffline; // 是否是线下作业
    /**
     * Overwritten in initRecyclerView with homeworkType == 2, so the default only matters before
     * that runs.
     */
    private boolean isSubmitType = true; //是否是提交的作业类型，true - 提交 ，false - 阅读
    private HomeworkSubmittedAdapter adapter;

    private TeacherHomeworkDetailResult homeworkDetail;
    /**
     * Source list picked by the offline flag and homework type; its entries are copied into both
     * displayList and allList.
     */
    private List<TeacherHomeworkDetailResult.SubmitListBean> submitList;

    /**
     * Matches the switch tab index, so 0 and 1 come straight from onTabSelected.
     */
    private int filterMode = 0; // 过滤方式 0:全部提交，1：待复核

    /**
     * The adapter is built on this same instance, so it is only ever changed in place with clear,
     * add and remove and is never reassigned; a new list here would leave the adapter showing the
     * old one.
     */
    private List<TeacherHomeworkDetailResult.SubmitListBean> displayList = new ArrayList<>(); // 显示的数据源
    private List<TeacherHomeworkDetailResult.SubmitListBean> allList = new ArrayList<>(); // 保存所有数据

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_fragment_homework_submitted;
    }

    /**
     * Order matters: initArgsAndRegister sets homeworkDetail, which initRecyclerView reads, and
     * initSwitchListener uses the adapter and emptyTipView that initRecyclerView creates.
     */
    @Override
    protected void initData() {
        initArgsAndRegister();
        initRecyclerView();
        initSwitchListener();
    }

    private void initArgsAndRegister(){
        // Without arguments this returns before registering or setting homeworkDetail.
        if (getArguments() == null) return;
        // EventBus throws if a subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(HomeworkSubmittedFragment.this)) {
            EventBus.getDefault().register(HomeworkSubmittedFragment.this);
        }

        homeworkDetail = (TeacherHomeworkDetailResult) getArguments().getSerializable("EXTRA_DETAIL_RESULT");
        prepareSubmitData();
    }
    /**
     * 解析作业数据，给提交列表设置资源名称并保存作业详情
     */
    private void prepareSubmitData(){
        if (homeworkDetail == null) return;
        List<HomeworkResourceBean> studyResources = homeworkDetail.getStudyResource();
        if (studyResources != null && studyResources.size() > 0){
            // 这些资源类型的作业需要跳转到学习平台去批阅
            int type = studyResources.get(0).getResourceType();
            // Only the first study resource decides the flag.
            int ttsType = studyResources.get(0).getResourceDetail().getResourceSubtype();
            if ((type == 1 && ttsType == 2) || type == 2){
                // This is a static field, so it is shared by every screen that reads it; this
                // fragment only ever sets it to true, and onViewClicked and updateMarkingAllButton
                // read it.
                HomeworkDetailActivity.isNeedJumpToLearningPlatformAppHomework = true;
            }
            if (homeworkDetail.getSubmitList() != null){
                // Every submit entry gets the name of the first study resource.
                for (int i = 0; i < homeworkDetail.getSubmitList().size(); i++){
                    String name = homeworkDetail.getStudyResource().get(0).getResourceName();
                    homeworkDetail.getSubmitList().get(i).setResourceName(name);
                }
            }
        }
        // The holder gets the detail even when there are no study resources.
        HomeworkDetailHolder.getInstance().setDetail(homeworkDetail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initArgsAndRegister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because the handler changes the adapter and the lists it reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSubmitList(RefreshHomeworkEvaluateEvent event) {
        if (event != null && event.getSubmitListBean() != null) {
            TeacherHomeworkDetailResult.SubmitListBean bean = event.getSubmitListBean();
            // With filterMode 0 displayList has the same entries in the same order as allList, so
            // an index found in displayList is valid for allList and for the activity. For
            // example, a match at index 3 replaces slot 3 in both lists and redraws row 3.
            if (filterMode == 0) { // 全部提交
                for (int i = 0; i < displayList.size(); i++) {
                    if (bean.getSubmitId().equals(displayList.get(i).getSubmitId())) {
                        displayList.set(i, bean);
                        allList.set(i,bean);
                        adapter.notifyItemChanged(i);
                        ((HomeworkDetailActivity) getActivity()).refreshSubmitList(i, bean);
                        return;
                    }
                }
            } else if (filterMode == 1) { // 待复核的情况
                for (int i = 0; i < allList.size(); i++) {
                    if (bean.getSubmitId().equals(allList.get(i).getSubmitId())) {
                        allList.set(i, bean);
                        ((HomeworkDetailActivity) getActivity()).refreshSubmitList(i, bean);
                        break;
                    }
                }
                for (int i = 0; i < displayList.size(); i++) {
                    if (bean.getSubmitId().equals(displayList.get(i).getSubmitId())) {
                        // The matching row leaves the awaiting-review view whatever its new status
                        // is.
                        displayList.remove(i);
                        adapter.notifyItemRemoved(i);
                        return;
                    }
                }
            }
        }
    }

    @OnClick({R2.id.tv_marking_all})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        if (view.getId() == R.id.tv_marking_all) {
            if (getActivity() != null) {
                HomeworkDetailActivity activity = (HomeworkDetailActivity) getActivity();
                // When this flag is set, updateMarkingAllButton leaves the button enabled, so the
                // tap reaches here and only shows the toast, with no tracking and no navigation.
                if (HomeworkDetailActivity.isNeedJumpToLearningPlatformAppHomework) {
                    ToastUtils.showShort(getString(R.string.homework_remark_all_unable_click_toast));
                    return;
                }
            }
            AnalyticsUtils.trackEvent(context, "Assignments_BatchSelect");
            HomeworkSelectStudentActivity.start(getActivity());
        }
    }

    /**
     * allList is reset to the full data. displayList follows the current filterMode, so the
     * awaiting-review view keeps showing only status 2 items.
     */
    public void refreshData(TeacherHomeworkDetailResult detail, List<TeacherHomeworkDetailResult.SubmitListBean> list) {
        this.homeworkDetail = detail;
        displayList.clear();
        allList.clear();
        for (TeacherHomeworkDetailResult.SubmitListBean item : list) {
            // For example, with filterMode 1 and statuses [1, 2, 2], displayList gets two entries
            // and allList gets all three. The list must not be null.
            if (filterMode == 0 || item.getStatus() == 2) displayList.add(item);
        }
        allList.addAll(list);
        // The adapter is null until initRecyclerView has run.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        updateMarkingAllButton();
        HomeworkDetailHolder.getInstance().setDetail(this.homeworkDetail);
    }

    /**
     * 更新 "批阅全部" 和 开关转换器 的状态
     */
    private void updateMarkingAllButton() {
        if (isOffline) { // 线下作业没有 批阅全部
            mTvMarkingAll.setVisibility(View.GONE);
            mSwitchButton.setVisibility(View.GONE);
        } else {
            if (isSubmitType) { // 当线上的作业为提交作业时
                boolean isReview = false;
                // Scans displayList, not allList, so in filter 1 any row at all enables the
                // button, and in filter 0 only a status 2 row does.
                for (int i = 0; i < displayList.size(); i++) {
                    if (displayList.get(i).getStatus() == 2) { // 待复核的作业
                        isReview = true; // 存在待复核的作业 "批阅全部" 为可用状态
                        break;
                    }
                }
                mSwitchButton.setVisibility(View.VISIBLE);
                mTvMarkingAll.setVisibility(View.VISIBLE);
                mTvMarkingAll.setSelected(isReview);
                mTvMarkingAll.setEnabled(isReview);
                if (getActivity() != null) {
                    HomeworkDetailActivity activity = (HomeworkDetailActivity) getActivity();
                    // Enabled but not selected, so the tap still reaches onViewClicked, which
                    // shows the toast.
                    if (HomeworkDetailActivity.isNeedJumpToLearningPlatformAppHomework) {
                        mTvMarkingAll.setSelected(false);
                        mTvMarkingAll.setEnabled(true);
                    }
                }

            } else { // 当线上的作业为阅读时
                mTvMarkingAll.setVisibility(View.GONE);
                mSwitchButton.setVisibility(View.GONE);
            }
        }
    }


    private void initRecyclerView() {
        homeworkDetail.getId();
        // Both flags are read from the detail here, before the empty text and the click rule use
        // them.
        isSubmitType = homeworkDetail.getHomeworkType() == 2;
        isOffline = homeworkDetail.getIsOffline() == 1;
        if (!isOffline) {
            submitList = isSubmitType ? homeworkDetail.getSubmitList() : homeworkDetail.getReadList();
        } else {
            submitList = homeworkDetail.getCheckList();
        }
        displayList.clear();
        allList.clear();
        // submitList must not be null, since addAll would throw.
        displayList.addAll(submitList);
        allList.addAll(submitList);
        updateMarkingAllButton();
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_homework_empty_homwork_submit, null);
        emptyTipView = emptyView.findViewById(R.id.tv_empty_tip);
        // Offline, submit-type and read-type homework each get their own empty message.
        emptyTipView.setText(getString(isOffline ? R.string.homework_no_select_text :
                isSubmitType ? R.string.homework_no_submit_text : R.string.homework_read_empty));
        adapter = new HomeworkSubmittedAdapter(displayList, isSubmitType);
        adapter.setEmptyView(emptyView);
        mRvSubmitted.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSubmitted.setAdapter(adapter);
        ((SimpleItemAnimator) mRvSubmitted.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                // Online read-type rows do nothing. position is the row index in displayList, so
                // under filter 1 it counts only the filtered rows. The unsubmitted fragment passes
                // 1 where this passes 0.
                if (isSubmitType || isOffline)
                    HomeworkEvaluateActivity.start(getActivity(), position, 0);
            }
        });
    }

    private void initSwitchListener() {
        mSwitchButton.setOnCheckListener(new SwitchButton.OnSwitchCheckListener() {
            @Override
            public void onTabSelected(int index) {
                // Each tab rebuilds displayList from allList and redraws the whole list. The
                // marking-all button is not recomputed here.
                switch (index) {
                    case 0:
                        filterMode = 0;
                        displayList.clear();
                        displayList.addAll(allList);
                        adapter.notifyDataSetChanged();
                        emptyTipView.setText(getString(R.string.homework_no_submit_text));
                        break;
                    case 1:
                        filterMode = 1;
                        displayList.clear();
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).getStatus() == 2)
                                displayList.add(allList.get(i));
                        }
                        adapter.notifyDataSetChanged();
                        emptyTipView.setText(getString(R.string.homework_no_review_text));
                        break;
                }
            }
        });
    }
}
