/*
 * Connects the batch homework create layout to HomeworkBatchCreateActivity. The constructor stores
 * ten views in the activity's fields. It then gives four views debouncing listeners that forward
 * to onViewClicked. unbind clears the fields and listeners, and throws if it is called twice.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.class_select.ClassSelectContainer;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkCreateOptionView;

/**
 * Binds the batch create screen's views into the activity; its buttons go to onViewClicked.
 */
public class HomeworkBatchCreateActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The throw in unbind relies on this.
   */
  private HomeworkBatchCreateActivity target;
  /**
   * A final list instead of an array, so unbind empties it rather than nulling it. It holds the
   * four views with listeners.
   */
  private final java.util.List<View> clickViews = new java.util.ArrayList<>();

  @UiThread
  public HomeworkBatchCreateActivity_ViewBinding(final HomeworkBatchCreateActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when an id is missing or the view has a different class.
    // The custom classes, such as ClassSelectContainer, CommonToolbar, StatusView and
    // HomeworkCreateOptionView, must match the layout.
    target.mClassSelectContainer = Utils.findRequiredViewAsType(source, R.id.ln_home_container, "field 'mClassSelectContainer'", ClassSelectContainer.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mLnHomeworkListContainer = Utils.findRequiredViewAsType(source, R.id.ln_homework_list_container, "field 'mLnHomeworkListContainer'", LinearLayout.class);
    target.mIvDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'mIvDownArrow'", ImageView.class);
    // The field's name differs from its id. This view is iv_cover_gradient, which is also one of
    // the click targets below.
    target.mIvHomeworkListContainerCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_gradient, "field 'mIvHomeworkListContainerCover'", ImageView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", StatusView.class);
    target.mRvMatchingHomework = Utils.findRequiredViewAsType(source, R.id.rv_matching_homework, "field 'mRvMatchingHomework'", RecyclerView.class);
    target.mOptionView = Utils.findRequiredViewAsType(source, R.id.option_view, "field 'mOptionView'", HomeworkCreateOptionView.class);
    target.mTvHasSelectedHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_has_selected_homework_title, "field 'mTvHasSelectedHomeworkTitle'", TextView.class);
    target.mLnBatchSettingTime = Utils.findRequiredViewAsType(source, R.id.ln_batch_setting_time, "field 'mLnBatchSettingTime'", LinearLayout.class);
    // Three of these ids are also bound as fields above. tv_send is found only to take clicks. All
    // four share onViewClicked, which must branch on the clicked view's id.
    for (int id : new int[]{R.id.iv_cover_gradient, R.id.iv_down_arrow, R.id.ln_batch_setting_time, R.id.tv_send}) {
      View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      clickViews.add(view);
      // DebouncingOnClickListener drops a click that comes right after another one, so a fast
      // double tap on send reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkBatchCreateActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassSelectContainer = null;
    target.mCommonToolbar = null;
    target.mLnHomeworkListContainer = null;
    target.mIvDownArrow = null;
    target.mIvHomeworkListContainerCover = null;
    target.mStatusView = null;
    target.mRvMatchingHomework = null;
    target.mOptionView = null;
    target.mTvHasSelectedHomeworkTitle = null;
    target.mLnBatchSettingTime = null;

    // Detaching the listeners drops their captured reference to the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
