/*
 * Connects the fragment's RecyclerView field to the rv_homework view in the given layout and fails
 * if that view is absent. unbind clears the field again.
 */
package com.lorlara.module_teacher_coursecenter.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_coursecenter.R;

public class CourseHomeworkFragment_ViewBinding implements Unbinder {
  private CourseHomeworkFragment target;

  @UiThread
  public CourseHomeworkFragment_ViewBinding(CourseHomeworkFragment target, View source) {
    this.target = target;

    target.mRvHomework = Utils.findRequiredViewAsType(source, R.id.rv_homework, "field 'mRvHomework'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHomeworkFragment target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHomework = null;
  }
}
