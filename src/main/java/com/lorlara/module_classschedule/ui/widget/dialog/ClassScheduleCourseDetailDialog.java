/*
 * Shows one course's name, time, address and teacher in a centered dialog, tinted with a
 * background and title color chosen by the caller. Callers build it through COMPANION.newInstance,
 * which stores every value in the fragment's argument Bundle. initViews later reads them back
 * under the same string keys into the fields and binds them to the layout. Because the values
 * travel in the arguments, the framework still has them when it recreates the fragment.
 */
package com.lorlara.module_classschedule.ui.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lorlara.library_base.base.BaseDialogFragment;
import com.lorlara.library_base.base.EmptyVM;
import com.lorlara.library_base.utils.ScreenUtils2;
import com.lorlara.module_classschedule.R;
import com.lorlara.module_classschedule.databinding.ClassscheduleDialogCourseDetailBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassScheduleCourseDetailDialog extends BaseDialogFragment<ClassscheduleDialogCourseDetailBinding, EmptyVM> {

    public static final Companion COMPANION = new Companion();

    /**
     * Drawable resource id for the root view; it stays 0 when the fragment has no arguments.
     */
    private int backgroundResId;

    /**
     * Color resource id, not a color value; initViews resolves it before use.
     */
    private int textColorResId;

    /**
     * These text fields start as "" so the text views get empty text, never null, when no
     * arguments were set.
     */
    private String courseName = "";

    private String courseTime = "";

    private String courseAddress = "";

    private String teacherName = "";

    public static final class Companion {

        private Companion() { }

        /**
         * The keys written here must match the ones read in initViews. The first two parameters
         * are resource ids, not resolved drawables or colors.
         */
        public final ClassScheduleCourseDetailDialog newInstance(int backgroundResId, int textColorResId, String courseName, String courseTime, String courseAddress, String teacherName) {
            ClassScheduleCourseDetailDialog dialog = new ClassScheduleCourseDetailDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("BACKGROUND_RES_ID", backgroundResId);
            bundle.putInt("TEXT_COLOR_RES_ID", textColorResId);
            bundle.putString("COURSE_NAME", courseName);
            bundle.putString("COURSE_TIME", courseTime);
            bundle.putString("COURSE_ADDRESS", courseAddress);
            bundle.putString("TEACHER_NAME", teacherName);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.classschedule_dialog_course_detail;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getWindowWidth() {
        // Centers a dialog narrower than the screen by 52pt converted to pixels. For example, on a
        // 1080px screen where pt2Px(52) gives 104, the width is 976px, leaving 52px at each side.
        return ScreenUtils2.getScreenWidth(getBaseActivity()) - com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(52.0f);
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString with a default returns "" both when the key is missing and when null was
            // stored, so these fields never become null here.
            courseName = arguments.getString("COURSE_NAME", "");

            courseTime = arguments.getString("COURSE_TIME", "");

            courseAddress = arguments.getString("COURSE_ADDRESS", "");

            teacherName = arguments.getString("TEACHER_NAME", "");

            // getInt returns 0 for a missing key. A text color id of 0 makes the getColor call
            // below throw Resources.NotFoundException, so callers must always pass a real color
            // resource.
            backgroundResId = arguments.getInt("BACKGROUND_RES_ID");
            textColorResId = arguments.getInt("TEXT_COLOR_RES_ID");
        }

        getBinding().tvCourseName.setText(courseName);
        getBinding().tvTime.setText(courseTime);
        getBinding().tvAddress.setText(courseAddress);
        getBinding().tvTeacherName.setText(teacherName);
        
        // An id of 0 clears the root's background instead of setting one.
        getBinding().getRoot().setBackgroundResource(backgroundResId);
        // setTextColor takes a color value rather than a resource id, so the int passed as
        // textColorResId is resolved to its color before it is applied.
        getBinding().tvCourseName.setTextColor(getBinding().tvCourseName.getResources().getColor(textColorResId));
    }

    @Override
    public void initData() { }

    @Override
    public void initListeners() { }

    @Override
    public void clearViews() {
        // Runs after super.onDestroyView, so the cache is emptied once the view hierarchy is gone.
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
