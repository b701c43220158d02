/*
 * Lists the teachers or the students of one class and lets class admins remove several at once.
 * Two adapters share the members list: the plain one is shown normally, and setRemoveMode swaps in
 * the selectable one and clears every selection flag. loadMembers refills the shared list, updates
 * the toolbar count and broadcasts it on the event bus; removeSelected gathers the ids of selected
 * members, posts them and, on success, leaves remove mode and reloads. The isTeacher extra chooses
 * the endpoints, the id field and the request type throughout.
 */
package com.lorlara.module_classregister.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyClassIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.request.ClassStudentRemoveRequest;
import com.lorlara.module_classregister.api.request.ClassTeacherRemoveRequest;
import com.lorlara.module_classregister.api.result.ClassDetailResult;
import com.lorlara.module_classregister.api.result.ClassTeacherListResult;
import com.lorlara.module_classregister.bean.event.RefreshClassMembersCountEvent;
import com.lorlara.module_classregister.ui.adapter.ClassMembersAdapter;
import com.lorlara.module_classregister.ui.adapter.ClassMembersRemoveAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *      班级成员：老师或学生列表；管理员可进入移除模式，勾选后移除
 *   </pre>
 */
public class ClassMembersActivity extends BaseActivity {

    public static final String EXTRA_CLASS_DETAIL_RESULT = "EXTRA_CLASS_DETAIL_RESULT";
    public static final String EXTRA_IS_TEACHER = "EXTRA_IS_TEACHER";

    private CommonToolbar mCommonToolbar;
    private StatusView mStatusView;
    private RecyclerView mRvMembers;
    private View mTvRemove;

    /**
     * Passed as a Serializable extra; only its class id is used, for every request.
     */
    private ClassDetailResult classDetail;
    private boolean isTeacher;
    /**
     * Flipped by the toolbar's right button; false shows membersAdapter, true shows removeAdapter.
     */
    private boolean removeMode = false;
    /**
     * Owned here and shared with both adapters, so it is refilled in place and selection flags
     * live on its elements.
     */
    private final List<ClassTeacherListResult> members = new ArrayList<>();
    private ClassMembersAdapter membersAdapter;
    private ClassMembersRemoveAdapter removeAdapter;

    public static void start(Context ctx, ClassDetailResult classDetail, boolean isTeacher) {
        // The class tab has no detail while its class list is empty or still loading.
        if (classDetail == null) return;
        Intent intent = new Intent(ctx, ClassMembersActivity.class);
        intent.putExtra(EXTRA_CLASS_DETAIL_RESULT, classDetail);
        intent.putExtra(EXTRA_IS_TEACHER, isTeacher);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_class_members;
    }

    @Override
    protected void initView2() {
        // start never launches with a null detail, and loadMembers and removeSelected dereference
        // this value.
        classDetail = (ClassDetailResult) getIntent().getSerializableExtra(EXTRA_CLASS_DETAIL_RESULT);
        isTeacher = getIntent().getBooleanExtra(EXTRA_IS_TEACHER, false);
        mCommonToolbar = findViewById(R.id.rl_toolbar);
        mStatusView = findViewById(R.id.statusView);
        mRvMembers = findViewById(R.id.rv_members);
        mTvRemove = findViewById(R.id.tv_remove);
        mCommonToolbar.setTitle(getString(isTeacher ? R.string.teachers : R.string.students));
        // Only admins may remove members.
        if (UserManager.isClassAdmin()) {
            mCommonToolbar.setRightText(getString(R.string.class_members_remove));
        }
        mCommonToolbar.setOnRightButtonClickListener(v -> setRemoveMode(!removeMode));
        membersAdapter = new ClassMembersAdapter(members);
        removeAdapter = new ClassMembersRemoveAdapter(members);
        // Selection is kept on the member beans, so it survives adapter notifications and is reset
        // only by setRemoveMode.
        removeAdapter.setOnItemClickListener((adapter, view, position) -> {
            ClassTeacherListResult member = members.get(position);
            // The current user cannot remove himself.
            if (UserManager.getUserInfo().getUserId().equals(member.getUserId())) return;
            member.setSelect(!member.isSelect());
            removeAdapter.notifyItemChanged(position);
        });
        mRvMembers.setLayoutManager(new LinearLayoutManager(this));
        mRvMembers.setAdapter(membersAdapter);
        mTvRemove.setOnClickListener(v -> {
            // Taps that isFastClick reports as too quick are dropped before any removal request is
            // built.
            if (!ClickUtils.isFastClick(v)) removeSelected();
        });
        mStatusView.setOnRetryClickListener(v -> loadMembers());
        loadMembers();
    }

    private void setRemoveMode(boolean remove) {
        removeMode = remove;
        // In remove mode the label switches to the done text and the remove button appears;
        // leaving reverses both.
        mCommonToolbar.setRightText(getString(remove ? R.string.class_members_remove_done : R.string.class_members_remove));
        mTvRemove.setVisibility(remove ? View.VISIBLE : View.GONE);
        // Selections are cleared on both entry and exit, so a new remove session never starts with
        // earlier ticks.
        for (ClassTeacherListResult member : members) member.setSelect(false);
        // Swapping the adapter rebinds every row, so the cleared flags show without a separate
        // notify call.
        mRvMembers.setAdapter(remove ? removeAdapter : membersAdapter);
    }

    private void loadMembers() {
        mStatusView.showStatus(1);
        OnlyClassIDRequest request = new OnlyClassIDRequest();
        request.setClassId(classDetail.getClassId());
        // The request body is the same class-id object for both lists; only the path differs.
        addDisposable(EasyHttp.post(isTeacher ? "app/teacher/v1/class_manage/teacher_list" : "app/teacher/v1/class_manage/student_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<List<ClassTeacherListResult>>() {
                    @Override
                    public void onSuccess(List<ClassTeacherListResult> list) {
                        members.clear();
                        // A null list counts as empty, which then selects code 4 instead of
                        // failing.
                        if (list != null) members.addAll(list);
                        mStatusView.showStatus(members.isEmpty() ? 4 : 5);
                        // Notifies whichever adapter is attached, so a reload in remove mode
                        // updates the selectable rows too.
                        mRvMembers.getAdapter().notifyDataSetChanged();
                        // Example: three teachers give a title of the teachers string followed by
                        // (3).
                        mCommonToolbar.setTitle(getString(isTeacher ? R.string.teachers : R.string.students) + "(" + members.size() + ")");
                        // Listeners of this event receive the fresh count and whether it belongs
                        // to teachers or students.
                        EventBus.getDefault().post(new RefreshClassMembersCountEvent(isTeacher, members.size()));
                    }

                    @Override
                    public void onError(ApiException e) {
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void removeSelected() {
        List<String> ids = new ArrayList<>();
        for (ClassTeacherListResult member : members) {
            // Teacher rows contribute their teacher id and student rows their student id, not the
            // user id used for the self check.
            if (member.isSelect()) ids.add(isTeacher ? member.getTeacherId() : member.getStudentId());
        }
        // With nothing selected no request is sent and remove mode stays on.
        if (ids.isEmpty()) {
            ToastUtils.showShort(getString(R.string.class_select_at_least_one_toast));
            return;
        }
        Object request;
        if (isTeacher) {
            ClassTeacherRemoveRequest teacherRequest = new ClassTeacherRemoveRequest();
            teacherRequest.setClassId(classDetail.getClassId());
            teacherRequest.setTeacherIds(ids);
            request = teacherRequest;
        } else {
            ClassStudentRemoveRequest studentRequest = new ClassStudentRemoveRequest();
            studentRequest.setClassId(classDetail.getClassId());
            studentRequest.setStudentIds(ids);
            request = studentRequest;
        }
        addDisposable(EasyHttp.post(isTeacher ? "app/teacher/v1/class_manage/remove_teacher" : "app/teacher/v1/class_manage/remove_student")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showShort(getString(R.string.operation_toast_success));
                        // Leaving remove mode clears the stale selections before the list is
                        // reloaded.
                        setRemoveMode(false);
                        loadMembers();
                    }
                }));
    }
}
