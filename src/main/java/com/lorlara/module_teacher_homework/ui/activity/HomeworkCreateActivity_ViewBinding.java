/*
 * Connects the create screen's layout to its activity: the constructor looks up twelve required
 * views by id, checks each one's type and stores it in the activity's fields, then keeps the views
 * given click listeners so they can be detached later. unbind reverses both steps and may be
 * called only once.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lorlara.library_base.ui.widget.view.class_select.ClassSelectContainer;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkCreateAllResourceView;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkCreateOptionView;

/**
 * Binds the create screen's views into the activity; close, preview, class mask and help go to onViewClicked.
 */
public class HomeworkCreateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private HomeworkCreateActivity target;
  /**
   * Holds every view given a click listener, so unbind can detach them without looking them up
   * again.
   */
  private final java.util.List<View> clickViews = new java.util.ArrayList<>();

  @UiThread
  public HomeworkCreateActivity_ViewBinding(final HomeworkCreateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name when the id is missing from source or the
    // view has another type, so a layout change fails at bind time instead of leaving a null
    // field.
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    target.mTvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view with id tv_homework_push_tip is bound as a FrameLayout; changing its type in the
    // layout makes binding throw.
    target.mTvHomeworkPushTip = Utils.findRequiredViewAsType(source, R.id.tv_homework_push_tip, "field 'mTvHomeworkPushTip'", FrameLayout.class);
    target.mFlToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mFlToolbar'", FrameLayout.class);
    target.mMaskViewClass = Utils.findRequiredViewAsType(source, R.id.mask_class, "field 'mMaskViewClass'", View.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mClassSelectContainer = Utils.findRequiredViewAsType(source, R.id.class_select_container, "field 'mClassSelectContainer'", ClassSelectContainer.class);
    target.mAllResourceView = Utils.findRequiredViewAsType(source, R.id.all_resource_container, "field 'mAllResourceView'", HomeworkCreateAllResourceView.class);
    target.mOptionView = Utils.findRequiredViewAsType(source, R.id.option_view, "field 'mOptionView'", HomeworkCreateOptionView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    // These ids are looked up again for clicks, apart from the field bindings above;
    // iv_homework_help is bound only for clicks and has no field in the activity.
    for (int id : new int[]{R.id.btn_close, R.id.tv_preview, R.id.mask_class, R.id.iv_homework_help}) {
      View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      clickViews.add(view);
      // DebouncingOnClickListener drops a click that comes too soon after an earlier one, so a
      // quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is passed through so onViewClicked can tell the sources apart by id.
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkCreateActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; code that reads them after
    // unbind gets null.
    target.mBtnClose = null;
    target.mTvPreview = null;
    target.mTvTitle = null;
    target.mTvHomeworkPushTip = null;
    target.mFlToolbar = null;
    target.mMaskViewClass = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mClassSelectContainer = null;
    target.mAllResourceView = null;
    target.mOptionView = null;
    target.mNestedScrollView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
