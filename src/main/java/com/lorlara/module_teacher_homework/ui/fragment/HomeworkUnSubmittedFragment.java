/*
 * Shows the students who have not submitted, not read or not been checked for one homework, with a
 * single bottom button. initData reads the serialized detail from the arguments, picks the list by
 * offline flag and homework type, copies it into allList and sets the button. Offline homework
 * turns the button into a batch-marking entry, and online homework turns it into a remind button
 * that opens a confirm dialog and then posts the homework id to the remind endpoint. refreshData
 * swaps in new data from the host.
 */
package com.lorlara.module_teacher_homework.ui.fragment;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.dialog.MessageWithIconDialog;
import com.lorlara.library_base.ui.widget.view.SwitchButton;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.R2;
import com.lorlara.module_teacher_homework.create.HomeworkDetailHolder;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkEvaluateActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkSelectStudentActivity;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkSubmittedAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 未提交作业的fragment
 */
public class HomeworkUnSubmittedFragment extends BaseFragment {
    @BindView(R2.id.rv_submitted)
    RecyclerView mRvSubmitted;
    @BindView(R2.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R2.id.tv_marking_all)
    TextView mTvMarkingAll;

    private TextView emptyTipView;
    private View emptyView;
    private boolean isOffline; // 是否是线下作业
    private boolean isSubmitType = true; // 是否是提交作业类型 true-提交 false - 阅读

    private HomeworkSubmittedAdapter adapter;
    private TeacherHomeworkDetailResult homeworkDetail;
    // 催促请求使用的作业id
    private String homeworkId = "";

    /**
     * Source list picked by offline flag and homework type; its entries are copied into allList.
     */
    private List<TeacherHomeworkDetailResult.SubmitListBean> remindList; // 需要催一催的列表
    /**
     * Any getCanRemind value other than 1 makes this false, which disables and deselects the
     * button.
     */
    private boolean canRemind = true; // 是否可催促 true-是 false-不是
    /**
     * The adapter is built on this same instance, so updates clear and refill it in place.
     */
    private List<TeacherHomeworkDetailResult.SubmitListBean> allList = new ArrayList<>(); // 需要显示的所有数据

    /**
     * Kept in a field so the dialog's buttons and the request's success callback can dismiss it.
     */
    private MessageWithIconDialog remindDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_fragment_homework_submitted;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is built, the adapter stays null, and a later refreshData then
        // skips both the list and the button updates.
        if (getArguments() == null)
            return;
        loadDetail();

    }

    private void loadDetail() {
        // The detail must be present under this key, because the next line reads from it.
        homeworkDetail = (TeacherHomeworkDetailResult) getArguments().getSerializable("EXTRA_DETAIL_RESULT");
        homeworkId = homeworkDetail.getId();
        isSubmitType = homeworkDetail.getHomeworkType() == 2;
        isOffline = homeworkDetail.getIsOffline() == 1;
        canRemind = homeworkDetail.getCanRemind() == 1? true:false;
        // 更具数据的来源决定未交作业显示什么类型的数据
        if (!isOffline) {
            remindList = isSubmitType ? homeworkDetail.getUnsubmitList() : homeworkDetail.getUnReadList();
        } else {
            remindList = homeworkDetail.getUnCheckList();
        }
        // 存储所有的数据，用于显示
        allList.clear();
        // remindList must not be null, since addAll would throw.
        allList.addAll(remindList);
        // Runs before the adapter exists; it only needs allList and the flags, which are already
        // set.
        updateRemindButton();
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_homework_empty_homwork_submit, null);
        emptyTipView = emptyView.findViewById(R.id.tv_empty_tip);
        emptyTipView.setText(getString(isOffline || isSubmitType ? R.string.homework_all_submit_text : R.string.homework_unread_empty));
        adapter = new HomeworkSubmittedAdapter(allList, isSubmitType);
        adapter.setEmptyView(emptyView);
        mRvSubmitted.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSubmitted.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                // Only offline rows open evaluation; online rows do nothing.
                if (isOffline) // 线下作业 跳转批阅界面
                    HomeworkEvaluateActivity.start(getActivity(), position, 1);
            }
        });
        HomeworkDetailHolder.getInstance().setDetail(homeworkDetail);
    }

    /**
     * 更新底部按钮的状态：线下作业为 "批阅全部"，线上作业为催促按钮；列表为空时隐藏
     */
    private void updateRemindButton() {
        // An empty list hides both controls with INVISIBLE, so they keep their layout space.
        if (allList == null || allList.size() == 0){
            mSwitchButton.setVisibility(View.INVISIBLE);
            mTvMarkingAll.setVisibility(View.INVISIBLE);
        } else {
            if (isOffline) { // 线下作业修改批阅按钮的状态
                mSwitchButton.setVisibility(View.INVISIBLE);
                mTvMarkingAll.setVisibility(View.VISIBLE);
                // For offline homework, canRemind also decides whether marking-all is usable.
                mTvMarkingAll.setSelected(canRemind);
                mTvMarkingAll.setEnabled(canRemind);
                mTvMarkingAll.setText(getString(R.string.homework_marking_all_text));
                // Each call sets a new listener that replaces the old one, so repeated updates
                // never stack handlers.
                mTvMarkingAll.setOnClickListener(view -> {
                    AnalyticsUtils.trackEvent(context, "Assignments_BatchSelect");
                    HomeworkSelectStudentActivity.start(getActivity());
                });
            } else {
                // Submit-type homework gets the call-to-submit label, and read-type gets the
                // remind-again label.
                if (isSubmitType) {
                    mTvMarkingAll.setText(getString(R.string.homework_call_submit_text));
                }else {
                    mTvMarkingAll.setText(getString(R.string.school_message_remind_again));
                }
                mSwitchButton.setVisibility(View.INVISIBLE);
                mTvMarkingAll.setVisibility(View.VISIBLE);
                mTvMarkingAll.setSelected(canRemind);
                mTvMarkingAll.setEnabled(canRemind);
                mTvMarkingAll.setOnClickListener(view -> {
                    if (ClickUtils.isFastClick(view)) return;
                    showRemindDialog();
                });
            }
        }
    }

    /**
     * The button state is recalculated here from the new list and detail.
     */
    public void refreshData(TeacherHomeworkDetailResult detail, List<TeacherHomeworkDetailResult.SubmitListBean> list) {
        this.homeworkDetail = detail;
        // A null detail keeps the previous canRemind value.
        if (detail != null) {
            canRemind = detail.getCanRemind() == 1;
        }
        allList.clear();
        allList.addAll(list);
        // The button is only recomputed once initData has built the list; list must not be null.
        if(adapter != null){
            adapter.notifyDataSetChanged();
            updateRemindButton();
        }

        HomeworkDetailHolder.getInstance().setDetail(this.homeworkDetail);
    }

    /**
     * 显示催提交对话框
     */
    private void showRemindDialog() {
        // A new dialog is built on each tap and stored in remindDialog before it is shown, so the
        // listeners, which run later, dismiss this instance.
        MessageWithIconDialog.Builder builder = new MessageWithIconDialog.Builder(getActivity());
        // Title and body depend only on isSubmitType, not on the offline flag.
        builder.setTitle(getString(isSubmitType ? R.string.homework_remind_onlie_title : R.string.homework_remind_offline_title));
        builder.setContent(getString(isSubmitType ? R.string.homework_remind_onlie_tip : R.string.homework_remind_offline_tip));
        builder.setSureTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setLogo(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_homework_dialog_remind_again));
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remindDialog.dismiss();
            }
        });
        builder.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) return;
                // The dialog closes before the request starts, and the fast-click guard keeps a
                // double tap from sending two reminders.
                remindDialog.dismiss();
                remindStudents();
            }
        });
        remindDialog = builder.build();
        remindDialog.show();
    }

    /**
     * 催促未提交的学生
     */
    private void remindStudents() {
        OnlyIDRequest request = new OnlyIDRequest();
        // The body is the JSON of a request holding only the homework id, sent as the form field
        // "data".
        request.setId(homeworkId);
        PostRequest postRequest = EasyHttp.post("app/teacher/v2/homework/remind");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        // The subscription is passed to addDisposable together with the progress callback.
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(getActivity())) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                // Errors are only passed to the parent callback; the button keeps its state, so
                // the teacher can try again.
                super.onError(error);
            }

            @Override
            public void onSuccess(Object result) {
                // The dialog was already dismissed in the confirm listener; this dismisses it
                // again if it still exists.
                if (remindDialog != null) {
                    remindDialog.dismiss();
                }
                ToastUtils.showShort(getString(isSubmitType ? R.string.homework_remind_online_success : R.string.homework_remind_offline_success));
                // After a successful remind the button is disabled for this screen. Its state
                // comes back from canRemind when initData or refreshData runs again.
                mTvMarkingAll.setSelected(false);
                mTvMarkingAll.setEnabled(false);
            }
        }));
    }

}
