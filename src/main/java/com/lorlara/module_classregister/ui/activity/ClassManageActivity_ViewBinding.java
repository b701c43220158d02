/*
 * Wires the class management screen's views into the activity's fields and hooks a handler onto
 * eight clickable views. The constructor looks up every field by id, failing if a view is missing
 * or of the wrong type, then walks CLICK_IDS to attach one debounced listener per view, keeping
 * each view in the parallel clickViews array. unbind reverses both steps and may run only once per
 * instance.
 */
package com.lorlara.module_classregister.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.module_classregister.R;

/**
 * Binds the class management screen's views to its fields and sends every bound click to
 * target.onViewClicked(View).
 */
public class ClassManageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private ClassManageActivity target;

    /**
     * Order matters only for pairing with clickViews: the view for CLICK_IDS[i] is stored at
     * clickViews[i].
     */
    private static final int[] CLICK_IDS = {R.id.rl_school_container, R.id.rl_grade_container, R.id.rl_class_container,
            R.id.iv_admin_question, R.id.btn_teacher_manage, R.id.btn_student_manage, R.id.btn_class_close, R.id.rl_semester_container};

    /**
     * One slot per click id, filled in the constructor so unbind can detach exactly the listeners
     * it added.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public ClassManageActivity_ViewBinding(ClassManageActivity target) {
        // Uses the window's decor view as the search root, so every id must be inside the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassManageActivity_ViewBinding(final ClassManageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the named class, and the
        // quoted text names the field in that error.
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
        target.mBtnClassClose = Utils.findRequiredViewAsType(source, R.id.btn_class_close, "field 'mBtnClassClose'", StateButton.class);
        target.mRlSchoolContainer = Utils.findRequiredViewAsType(source, R.id.rl_school_container, "field 'mRlSchoolContainer'", RelativeLayout.class);
        target.mRlGradeContainer = Utils.findRequiredViewAsType(source, R.id.rl_grade_container, "field 'mRlGradeContainer'", RelativeLayout.class);
        target.mRlClassContainer = Utils.findRequiredViewAsType(source, R.id.rl_class_container, "field 'mRlClassContainer'", RelativeLayout.class);
        target.mRlSemesterContainer = Utils.findRequiredViewAsType(source, R.id.rl_semester_container, "field 'mRlSemesterContainer'", RelativeLayout.class);
        target.mIvAdminQuestion = Utils.findRequiredViewAsType(source, R.id.iv_admin_question, "field 'mIvAdminQuestion'", ImageView.class);
        target.mBtnStudentManage = Utils.findRequiredViewAsType(source, R.id.btn_student_manage, "field 'mBtnStudentManage'", RoundLinearLayout.class);
        target.mBtnTeacherManage = Utils.findRequiredViewAsType(source, R.id.btn_teacher_manage, "field 'mBtnTeacherManage'", RoundLinearLayout.class);
        target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
        target.mTvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'mTvGradeName'", TextView.class);
        target.mTvGradeRightArrow = Utils.findRequiredViewAsType(source, R.id.tv_grade_right_arrow, "field 'mTvGradeRightArrow'", ImageView.class);
        target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
        target.mTvClassRightArrow = Utils.findRequiredViewAsType(source, R.id.tv_class_right_arrow, "field 'mTvClassRightArrow'", ImageView.class);
        target.mTvSemesterName = Utils.findRequiredViewAsType(source, R.id.tv_semester_name, "field 'mTvSemesterName'", TextView.class);
        target.mTvAdminName = Utils.findRequiredViewAsType(source, R.id.tv_admin_name, "field 'mTvAdminName'", TextView.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // btn_class_close is also bound as mBtnClassClose above; it is looked up again here as
            // a plain View for the listener.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            // DebouncingOnClickListener drops further clicks on any debounced listener until the
            // main thread has handled the first, so a fast double tap reaches onViewClicked once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassManageActivity target = this.target;
        // A second call fails here rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even if the activity
        // object stays referenced.
        target.mCommonToolbar = null;
        target.mBtnClassClose = null;
        target.mRlSchoolContainer = null;
        target.mRlGradeContainer = null;
        target.mRlClassContainer = null;
        target.mRlSemesterContainer = null;
        target.mIvAdminQuestion = null;
        target.mBtnStudentManage = null;
        target.mBtnTeacherManage = null;
        target.mTvSchoolName = null;
        target.mTvGradeName = null;
        target.mTvGradeRightArrow = null;
        target.mTvClassName = null;
        target.mTvClassRightArrow = null;
        target.mTvSemesterName = null;
        target.mTvAdminName = null;
        // Detaching the listeners removes each view's reference to its anonymous listener, which
        // holds the activity.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
