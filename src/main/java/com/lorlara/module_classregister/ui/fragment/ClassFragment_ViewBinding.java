/*
 * Wires ClassFragment's view fields and its single click handler to an inflated layout. The
 * constructor looks up each required id in the source view, casts it to the field's type and
 * assigns it to the fragment. On fifteen of those views it installs a debouncing listener that
 * forwards the click to target.onViewClicked. unbind reverses all of this exactly once: it nulls
 * the fragment's view fields, detaches every listener and drops its own view references. After
 * unbind the fragment's bound fields read as null, so the fragment must not touch them past that
 * point.
 */
package com.lorlara.module_classregister.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.HorizontalAvatarView;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.library_common.widget.textview.DrawableCenterTextView;
import com.lorlara.library_common.widget.view.ArcView;
import com.lorlara.module_classregister.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the fragment's fields. It is set to null by unbind, and that
     * null is what marks this binding as already cleared.
     */
    private ClassFragment target;

    /**
     * Each clickable view is held here as well as in any fragment field, so unbind can detach its
     * listener after the fragment fields are nulled. The last four (edit commonly, admin, manage
     * class, empty create class) have no fragment field at all.
     */
    private View viewClassName;

    private View viewCloseDialog;

    private View viewInviteTeacher;

    private View viewInviteParent;

    private View viewManageTeacher;

    private View viewManageStudent;

    private View viewCreateClass;

    private View viewFunctionSetting;

    private View viewClassApply;

    private View viewRelaEmpty;

    private View viewSwitchClass;

    private View viewEditCommonly;

    private View viewAdmin;

    private View viewManageClass;

    private View viewEmptyCreateClass;

    /**
     * Runs on the UI thread once the layout is inflated. Every lookup is required: if an id is
     * missing from source, Utils throws, and the quoted text names the field or method in that
     * error, so a layout change that drops an id fails here rather than later.
     */
    @UiThread
    public ClassFragment_ViewBinding(final ClassFragment target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRlSwitchClass = Utils.findRequiredViewAsType(source, R.id.rl_switch_class, "field 'mRlSwitchClass'", RelativeLayout.class);
        target.mArcView = Utils.findRequiredViewAsType(source, R.id.arcView, "field 'mArcView'", ArcView.class);
        // A view that is both a fragment field and a click target is looked up once, cast with
        // castView for the field, and the same reference is stored for listener removal in unbind.
        viewClassName = Utils.findRequiredView(source, R.id.tv_class_name, "field 'mTvClassName' and method 'onViewClicked'");
        target.mTvClassName = Utils.castView(viewClassName, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run
        // onViewClicked twice. All fifteen listeners call the same method, which has to tell the
        // views apart by v's id.
        viewClassName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewCloseDialog = Utils.findRequiredView(source, R.id.iv_close_dialog, "field 'mIvCloseDialog' and method 'onViewClicked'");
        target.mIvCloseDialog = Utils.castView(viewCloseDialog, R.id.iv_close_dialog, "field 'mIvCloseDialog'", ImageView.class);
        viewCloseDialog.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewInviteTeacher = Utils.findRequiredView(source, R.id.btn_invite_teacher, "field 'mBtnInviteTeacher' and method 'onViewClicked'");
        target.mBtnInviteTeacher = Utils.castView(viewInviteTeacher, R.id.btn_invite_teacher, "field 'mBtnInviteTeacher'", DrawableCenterTextView.class);
        viewInviteTeacher.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewInviteParent = Utils.findRequiredView(source, R.id.btn_invite_parent, "field 'mBtnInviteParent' and method 'onViewClicked'");
        target.mBtnInviteParent = Utils.castView(viewInviteParent, R.id.btn_invite_parent, "field 'mBtnInviteParent'", DrawableCenterTextView.class);
        viewInviteParent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in one step and are not stored in this
        // class, because they have no listener to remove.
        target.mRlClassCreateTip = Utils.findRequiredViewAsType(source, R.id.rl_class_create_tip, "field 'mRlClassCreateTip'", RoundRelativeLayout.class);
        target.mTvTeacherNum = Utils.findRequiredViewAsType(source, R.id.tv_teacher_num, "field 'mTvTeacherNum'", TextView.class);
        target.mTvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'mTvStudentNum'", TextView.class);
        target.mRlClassPeopleNum = Utils.findRequiredViewAsType(source, R.id.rl_class_people_num, "field 'mRlClassPeopleNum'", RoundLinearLayout.class);
        target.mRvCommonFunction = Utils.findRequiredViewAsType(source, R.id.rv_common_function, "field 'mRvCommonFunction'", RecyclerView.class);
        target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
        target.mTvSemesterName = Utils.findRequiredViewAsType(source, R.id.tv_semester_name, "field 'mTvSemesterName'", TextView.class);
        target.mIvAdminAvatar = Utils.findRequiredViewAsType(source, R.id.iv_admin_avatar, "field 'mIvAdminAvatar'", CircleImageView.class);
        target.mTvAdminName = Utils.findRequiredViewAsType(source, R.id.tv_admin_name, "field 'mTvAdminName'", TextView.class);
        target.mLnClassManage = Utils.findRequiredViewAsType(source, R.id.ln_class_manage, "field 'mLnClassManage'", RoundLinearLayout.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        viewManageTeacher = Utils.findRequiredView(source, R.id.rl_manage_teacher, "field 'mRlManageTeacher' and method 'onViewClicked'");
        target.mRlManageTeacher = Utils.castView(viewManageTeacher, R.id.rl_manage_teacher, "field 'mRlManageTeacher'", RelativeLayout.class);
        viewManageTeacher.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewManageStudent = Utils.findRequiredView(source, R.id.rl_manage_student, "field 'mRlManageStudent' and method 'onViewClicked'");
        target.mRlManageStudent = Utils.castView(viewManageStudent, R.id.rl_manage_student, "field 'mRlManageStudent'", RelativeLayout.class);
        viewManageStudent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cast failures matter as much as missing ids: if the layout's view type does not match
        // the declared class, the cast inside Utils fails at construction.
        target.mLnSemester = Utils.findRequiredViewAsType(source, R.id.ln_semester, "field 'mLnSemester'", LinearLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mLnSingleAdmin = Utils.findRequiredViewAsType(source, R.id.ln_single_admin, "field 'mLnSingleAdmin'", LinearLayout.class);
        target.mLnMultiAdmin = Utils.findRequiredViewAsType(source, R.id.ln_multi_admin, "field 'mLnMultiAdmin'", RelativeLayout.class);
        target.mTvAdminNum = Utils.findRequiredViewAsType(source, R.id.tv_admin_num, "field 'mTvAdminNum'", TextView.class);
        target.mAdminHorizontalAvatarView = Utils.findRequiredViewAsType(source, R.id.horizontalAvatarView, "field 'mAdminHorizontalAvatarView'", HorizontalAvatarView.class);
        viewCreateClass = Utils.findRequiredView(source, R.id.tv_create_class, "field 'mTvCreateClass' and method 'onViewClicked'");
        target.mTvCreateClass = Utils.castView(viewCreateClass, R.id.tv_create_class, "field 'mTvCreateClass'", TextView.class);
        viewCreateClass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewFunctionSetting = Utils.findRequiredView(source, R.id.iv_function_setting, "field 'mIvFunctionSetting' and method 'onViewClicked'");
        target.mIvFunctionSetting = Utils.castView(viewFunctionSetting, R.id.iv_function_setting, "field 'mIvFunctionSetting'", ImageView.class);
        viewFunctionSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewClassApply = Utils.findRequiredView(source, R.id.ln_class_apply, "field 'mLnClassApply' and method 'onViewClicked'");
        target.mLnClassApply = Utils.castView(viewClassApply, R.id.ln_class_apply, "field 'mLnClassApply'", RoundLinearLayout.class);
        viewClassApply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'mTvUnreadCount'", TextView.class);
        // The empty-state container is clickable itself, so a tap anywhere on it reaches
        // onViewClicked with its id.
        viewRelaEmpty = Utils.findRequiredView(source, R.id.rela_empty, "field 'mRelaEmpty' and method 'onViewClicked'");
        target.mRelaEmpty = Utils.castView(viewRelaEmpty, R.id.rela_empty, "field 'mRelaEmpty'", RelativeLayout.class);
        viewRelaEmpty.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLinearCommonlyRv = Utils.findRequiredViewAsType(source, R.id.linear_commonly_rv, "field 'mLinearCommonlyRv'", LinearLayout.class);
        target.mRelaEmptyClass = Utils.findRequiredViewAsType(source, R.id.rela_empty_class, "field 'mRelaEmptyClass'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.mViewUnreadCount = Utils.findRequiredView(source, R.id.view_unread_count, "field 'mViewUnreadCount'");
        target.mTvClassUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_class_unread_number, "field 'mTvClassUnreadNumber'", TextView.class);
        // The switch icon is the last view that is both a fragment field and a click target; the
        // remaining four are click-only.
        viewSwitchClass = Utils.findRequiredView(source, R.id.ic_switch_class, "field 'mIcSwitchClass' and method 'onViewClicked'");
        target.mIcSwitchClass = Utils.castView(viewSwitchClass, R.id.ic_switch_class, "field 'mIcSwitchClass'", ImageView.class);
        viewSwitchClass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Click-only targets: these ids must exist in the layout, but the fragment gets no field
        // for them and can only react to them through onViewClicked.
        viewEditCommonly = Utils.findRequiredView(source, R.id.rela_edit_commonly, "method 'onViewClicked'");
        viewEditCommonly.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewAdmin = Utils.findRequiredView(source, R.id.ln_admin, "method 'onViewClicked'");
        viewAdmin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewManageClass = Utils.findRequiredView(source, R.id.btn_manage_class, "method 'onViewClicked'");
        viewManageClass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewEmptyCreateClass = Utils.findRequiredView(source, R.id.tv_empty_create_class, "method 'onViewClicked'");
        viewEmptyCreateClass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call through to this method. A second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Target is copied to a local and the field is cleared before any other work, so even a
        // partly finished unbind leaves the binding marked as cleared.
        ClassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops the fragment from holding views of a layout that is
        // being discarded. Any later read of these fields yields null.
        target.mSmartRefreshLayout = null;
        target.mRlSwitchClass = null;
        target.mArcView = null;
        target.mTvClassName = null;
        target.mIvCloseDialog = null;
        target.mBtnInviteTeacher = null;
        target.mBtnInviteParent = null;
        target.mRlClassCreateTip = null;
        target.mTvTeacherNum = null;
        target.mTvStudentNum = null;
        target.mRlClassPeopleNum = null;
        target.mRvCommonFunction = null;
        target.mTvSchoolName = null;
        target.mTvSemesterName = null;
        target.mIvAdminAvatar = null;
        target.mTvAdminName = null;
        target.mLnClassManage = null;
        target.mStatusView = null;
        target.mTvTitle = null;
        target.mRlManageTeacher = null;
        target.mRlManageStudent = null;
        target.mLnSemester = null;
        target.mNestedScrollView = null;
        target.mLnSingleAdmin = null;
        target.mLnMultiAdmin = null;
        target.mTvAdminNum = null;
        target.mAdminHorizontalAvatarView = null;
        target.mTvCreateClass = null;
        target.mIvFunctionSetting = null;
        target.mLnClassApply = null;
        target.mTvUnreadCount = null;
        target.mRelaEmpty = null;
        target.mLinearCommonlyRv = null;
        target.mRelaEmptyClass = null;
        target.mViewUnreadCount = null;
        target.mTvClassUnreadNumber = null;
        target.mIcSwitchClass = null;

        // Each listener is detached before its reference is dropped, so a view that outlives the
        // binding can no longer call onViewClicked on the fragment.
        viewClassName.setOnClickListener(null);
        viewClassName = null;
        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
        viewInviteTeacher.setOnClickListener(null);
        viewInviteTeacher = null;
        viewInviteParent.setOnClickListener(null);
        viewInviteParent = null;
        viewManageTeacher.setOnClickListener(null);
        viewManageTeacher = null;
        viewManageStudent.setOnClickListener(null);
        viewManageStudent = null;
        viewCreateClass.setOnClickListener(null);
        viewCreateClass = null;
        viewFunctionSetting.setOnClickListener(null);
        viewFunctionSetting = null;
        viewClassApply.setOnClickListener(null);
        viewClassApply = null;
        viewRelaEmpty.setOnClickListener(null);
        viewRelaEmpty = null;
        viewSwitchClass.setOnClickListener(null);
        viewSwitchClass = null;
        // These four views have no fragment field, so this is the only place where their listeners
        // are removed.
        viewEditCommonly.setOnClickListener(null);
        viewEditCommonly = null;
        viewAdmin.setOnClickListener(null);
        viewAdmin = null;
        viewManageClass.setOnClickListener(null);
        viewManageClass = null;
        viewEmptyCreateClass.setOnClickListener(null);
        viewEmptyCreateClass = null;
    }
}
