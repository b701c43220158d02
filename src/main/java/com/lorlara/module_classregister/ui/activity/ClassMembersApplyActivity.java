/*
 * Reviews pending join requests for one class, with a student tab and a teacher tab that share one
 * list. selectTab records the tab, marks the selected tab view, installs a fresh adapter for that
 * tab and reloads, so every tab change triggers a request. loadApplyList asks for the tab's type
 * and refills the shared list; a tap on a row's agree view or any other child view becomes an
 * updateStatus call, which on success writes the new status into the row and notifies other
 * screens through the event bus.
 */
package com.lorlara.module_classregister.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.request.ClassApplyStatusUpdateRequest;
import com.lorlara.module_classregister.api.result.ClassApplyListResult;
import com.lorlara.module_classregister.bean.event.RefreshClassFragmentEvent;
import com.lorlara.module_classregister.ui.adapter.ClassMembersApplyAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *      入班申请：学生（家长）与老师两个页签，逐条同意或忽略
 *   </pre>
 */
@Route(path = "/classregister/ClassMembersApplyActivity")
public class ClassMembersApplyActivity extends BaseActivity {

    public static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";
    /**
     * Read in initView2 to choose the initially selected tab; false or a missing extra selects the
     * student tab.
     */
    public static final String EXTRA_AUTO_SCROLL_TO_TEACHER_TAB = "EXTRA_AUTO_SCROLL_TO_TEACHER_TAB";

    private TextView mTvTabStudent;
    private TextView mTvTabTeacher;
    private StatusView mStatusView;
    private RecyclerView mRvApply;

    private String classId;
    /**
     * Read by the click listener and loadApplyList; written only in selectTab.
     */
    private boolean teacherTab;
    /**
     * One list reused for both tabs and shared with every adapter selectTab creates, refilled in
     * place on each load.
     */
    private final List<ClassApplyListResult.OptionListBean> applyList = new ArrayList<>();

    public static void start(Context ctx, String classId, boolean teacherTab) {
        Intent intent = new Intent(ctx, ClassMembersApplyActivity.class);
        intent.putExtra(EXTRA_CLASS_ID, classId);
        intent.putExtra(EXTRA_AUTO_SCROLL_TO_TEACHER_TAB, teacherTab);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_class_members_apply;
    }

    @Override
    protected void initView2() {
        classId = getIntent().getStringExtra(EXTRA_CLASS_ID);
        mTvTabStudent = findViewById(R.id.tv_tab_student);
        mTvTabTeacher = findViewById(R.id.tv_tab_teacher);
        mStatusView = findViewById(R.id.statusView);
        mRvApply = findViewById(R.id.rv_apply);
        mRvApply.setLayoutManager(new LinearLayoutManager(this));
        mTvTabStudent.setOnClickListener(v -> selectTab(false));
        mTvTabTeacher.setOnClickListener(v -> selectTab(true));
        mStatusView.setOnRetryClickListener(v -> loadApplyList());
        // This first selectTab call also performs the initial load.
        selectTab(getIntent().getBooleanExtra(EXTRA_AUTO_SCROLL_TO_TEACHER_TAB, false));
    }

    private void selectTab(boolean teacher) {
        teacherTab = teacher;
        mTvTabTeacher.setSelected(teacher);
        mTvTabStudent.setSelected(!teacher);
        // A new adapter per tab passes the teacher flag into row rendering; the previous adapter
        // is discarded.
        ClassMembersApplyAdapter adapter = new ClassMembersApplyAdapter(applyList, teacher);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Clicks that isFastClick rejects are dropped, so a quick double tap does not send two
            // status requests.
            if (ClickUtils.isFastClick(view)) return;
            // Any child view other than tv_agree counts as ignore, so every clickable child of a
            // row must be one of the two actions.
            boolean agree = view.getId() == R.id.tv_agree;
            // Teacher applications are agreed with 1, student applications with 2; both are ignored with -1.
            updateStatus(applyList.get(position), agree ? (teacherTab ? 1 : 2) : -1);
        });
        mRvApply.setAdapter(adapter);
        loadApplyList();
    }

    private void loadApplyList() {
        mStatusView.showStatus(1);
        Map<String, Object> params = new TreeMap<>();
        params.put("classId", classId);
        // Type codes run opposite to the agree statuses: the teacher tab asks for type 2 and the
        // student tab for type 1.
        params.put("type", teacherTab ? 2 : 1);
        addDisposable(EasyHttp.post("app/teacher/v1/class_manage/apply_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(params))
                .execute(new SimpleCallBack<ClassApplyListResult>() {
                    @Override
                    public void onSuccess(ClassApplyListResult result) {
                        applyList.clear();
                        // A null result or option list leaves the list empty, so code 4 is shown
                        // rather than an error.
                        if (result != null && result.getOptionList() != null) applyList.addAll(result.getOptionList());
                        mStatusView.showStatus(applyList.isEmpty() ? 4 : 5);
                        // Notifies the adapter attached when the response arrives, which is the
                        // one for the current tab.
                        mRvApply.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void updateStatus(ClassApplyListResult.OptionListBean apply, int status) {
        ClassApplyStatusUpdateRequest request = new ClassApplyStatusUpdateRequest();
        // Only the apply id and the new status are sent; the class id is not part of this request.
        request.setApplyId(apply.getApplyId());
        request.setStatus(status);
        addDisposable(EasyHttp.post("app/teacher/v1/class_manage/apply_status_update")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showShort(getString(R.string.operation_toast_success));
                        // Example: agreeing on the teacher tab stores 1 in the row and ignoring on
                        // either tab stores -1, shown without another request.
                        apply.setStatus(status);
                        mRvApply.getAdapter().notifyDataSetChanged();
                        // The class tab reloads its member counts and the apply badge.
                        EventBus.getDefault().post(new RefreshClassFragmentEvent());
                    }
                }));
    }
}
