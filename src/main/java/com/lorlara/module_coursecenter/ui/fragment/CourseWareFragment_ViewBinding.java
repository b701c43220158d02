/*
 * Binds a CourseWareFragment to its course-ware RecyclerView. The constructor looks the view up by
 * id in the given root and stores it on the fragment, and unbind clears both that field and this
 * binding's own reference to the fragment.
 */
package com.lorlara.module_coursecenter.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_coursecenter.R;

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
      // Only the first unbind succeeds, because it sets target to null; any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mRvCourseWare = null;
   }
}
