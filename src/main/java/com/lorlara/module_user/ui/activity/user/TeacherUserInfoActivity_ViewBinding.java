/*
 * Connects the activity's fields to views in the given layout and sends clicks from the portrait,
 * remark, account and school rows to onViewClicked. The constructor needs the layout already in
 * place. unbind reverses it: it clears every field and detaches the four listeners, and a second
 * call fails.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private TeacherUserInfoActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners after the activity fields are
     * nulled.
     */
    private View view3944;
    private View view3933;
    private View view3941;
    private View view3935;

    @UiThread
    public TeacherUserInfoActivity_ViewBinding(final TeacherUserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'mIvUserPortrait'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
        target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
        target.mTvUserSchool = Utils.findRequiredViewAsType(source, R.id.tv_user_school, "field 'mTvUserSchool'", TextView.class);
        target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
        // A view that carries both a field and a click is looked up once, cast for the field, then
        // given the listener.
        view = Utils.findRequiredView(source, R.id.rl_user_portrait, "field 'mRlUserPortrait' and method 'onViewClicked'");
        target.mRlUserPortrait = Utils.castView(view, R.id.rl_user_portrait, "field 'mRlUserPortrait'", RelativeLayout.class);
        view3944 = view;
        // DebouncingOnClickListener filters repeated clicks before target.onViewClicked, which
        // applies its own fast-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_remark, "field 'mRlRemark' and method 'onViewClicked'");
        target.mRlRemark = Utils.castView(view, R.id.rl_remark, "field 'mRlRemark'", RelativeLayout.class);
        view3933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mTvAccountName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_account, "field 'rlUserAccount' and method 'onViewClicked'");
        target.rlUserAccount = Utils.castView(view, R.id.rl_user_account, "field 'rlUserAccount'", RelativeLayout.class);
        view3941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearStudent = Utils.findRequiredViewAsType(source, R.id.linear_student, "field 'linearStudent'", LinearLayout.class);
        target.linearTeacher = Utils.findRequiredViewAsType(source, R.id.linear_teacher, "field 'linearTeacher'", LinearLayout.class);
        target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickName'", TextView.class);
        target.tvUserAccountno = Utils.findRequiredViewAsType(source, R.id.tv_user_accountno, "field 'tvUserAccountno'", TextView.class);
        target.mTvUserUnread = Utils.findRequiredViewAsType(source, R.id.tv_user_unread, "field 'mTvUserUnread'", TextView.class);
        target.mTvCurrentSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_current_school_name, "field 'mTvCurrentSchoolName'", TextView.class);
        target.mTvGradeClassName = Utils.findRequiredViewAsType(source, R.id.tv_grade_class_name, "field 'mTvGradeClassName'", TextView.class);
        // The school row has no field, only the click handler, so it is looked up without a cast.
        view = Utils.findRequiredView(source, R.id.rl_school_container, "method 'onViewClicked'");
        view3935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is set to null; a second
        // unbind finds null and throws IllegalStateException.
        TeacherUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree.
        target.mIvUserPortrait = null;
        target.mTvUserName = null;
        target.mTvUserPhone = null;
        target.mTvUserType = null;
        target.mTvUserSchool = null;
        target.mBtnClose = null;
        target.mRlUserPortrait = null;
        target.mRlRemark = null;
        target.mTvRemark = null;
        target.mTvAccountName = null;
        target.rlUserAccount = null;
        target.linearStudent = null;
        target.linearTeacher = null;
        target.tvUserNickName = null;
        target.tvUserAccountno = null;
        target.mTvUserUnread = null;
        target.mTvCurrentSchoolName = null;
        target.mTvGradeClassName = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        view3944.setOnClickListener(null);
        view3944 = null;
        view3933.setOnClickListener(null);
        view3933 = null;
        view3941.setOnClickListener(null);
        view3941 = null;
        view3935.setOnClickListener(null);
        view3935 = null;
    }
}
