/*
 * Finds the courseware RecyclerView in the inflated layout and assigns it to the fragment's field,
 * then nulls it on unbind; a second unbind throws IllegalStateException.
 */
package com.lorlara.module_teacher_coursecenter.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_coursecenter.R;

public class CourseWareFragment_ViewBinding implements Unbinder {
  private CourseWareFragment target;

  @UiThread
  public CourseWareFragment_ViewBinding(CourseWareFragment target, View source) {
    this.target = target;

    target.mRvCourseWare = Utils.findRequiredViewAsType(source, R.id.rv_course_ware, "field 'mRvCourseWare'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseWareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCourseWare = null;
  }
}
