/*
 * Connects HomeworkDetailActivity to its layout. The constructor finds each view by id in the
 * source view and assigns it to the matching field. Clicks on the contact teacher button, the main
 * homework button and the top bar are routed to onViewClicked through debouncing listeners. unbind
 * reverses this by clearing every field and detaching the three click listeners, and may run only
 * once.
 */
package com.lorlara.module_homework.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.ui.widget.view.HomeworkDetailAnswerContainer;
import com.lorlara.module_homework.ui.widget.view.HomeworkDetailContentContainer;
import com.lorlara.module_homework.ui.widget.view.HomeworkDetailEvaluateContainer;
import com.lorlara.module_homework.ui.widget.view.HorizontalProgressView;

public class HomeworkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private HomeworkDetailActivity target;

  /**
   * References kept for the three clickable views, so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View viewTvContactTeacher;

  private View viewTvDoHomework;

  private View viewRlTop;

  /**
   * Each required lookup throws, with a message naming the field, when the id is absent from the
   * layout or the view has a different type; layout ids and field types must stay in step.
   */
  @UiThread
  public HomeworkDetailActivity_ViewBinding(final HomeworkDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_teacher, "field 'mTvContactTeacher' and method 'onViewClicked'");
    target.mTvContactTeacher = Utils.castView(view, R.id.tv_contact_teacher, "field 'mTvContactTeacher'", StateButton.class);
    viewTvContactTeacher = view;
    // The debouncing listener filters clicks that follow too closely, then hands the view to
    // onViewClicked, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same wiring as the contact button: field assignment, a saved reference for unbind, and a
    // debounced click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_do_homework, "field 'mTvDoHomework' and method 'onViewClicked'");
    target.mTvDoHomework = Utils.castView(view, R.id.tv_do_homework, "field 'mTvDoHomework'", StateButton.class);
    viewTvDoHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLnRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mLnRootView'", LinearLayout.class);
    target.mTvSubmitNum = Utils.findRequiredViewAsType(source, R.id.tv_submit_num, "field 'mTvSubmitNum'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", HorizontalProgressView.class);
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'mRlTop' and method 'onViewClicked'");
    target.mRlTop = Utils.castView(view, R.id.rl_top, "field 'mRlTop'", FrameLayout.class);
    viewRlTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    // The three section containers are bound with the same required lookup, so a layout without
    // them fails here.
    target.mHomeworkDetailContentContainer = Utils.findRequiredViewAsType(source, R.id.homework_detail_content_container, "field 'mHomeworkDetailContentContainer'", HomeworkDetailContentContainer.class);
    target.mHomeworkDetailAnswerContainer = Utils.findRequiredViewAsType(source, R.id.homework_detail_answer_container, "field 'mHomeworkDetailAnswerContainer'", HomeworkDetailAnswerContainer.class);
    target.mHomeworkDetailEvaluateContainer = Utils.findRequiredViewAsType(source, R.id.homework_detail_evaluate_container, "field 'mHomeworkDetailEvaluateContainer'", HomeworkDetailEvaluateContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.mRlToolbar = null;
    target.mTabLayout = null;
    target.mNestedScrollView = null;
    target.mTvContactTeacher = null;
    target.mTvDoHomework = null;
    target.mLnRootView = null;
    target.mTvSubmitNum = null;
    target.mProgressView = null;
    target.mRlTop = null;
    target.mStatusView = null;
    target.mHomeworkDetailContentContainer = null;
    target.mHomeworkDetailAnswerContainer = null;
    target.mHomeworkDetailEvaluateContainer = null;

    // Listeners are removed through the saved view references, because the activity fields were
    // already nulled above.
    viewTvContactTeacher.setOnClickListener(null);
    viewTvContactTeacher = null;
    viewTvDoHomework.setOnClickListener(null);
    viewTvDoHomework = null;
    viewRlTop.setOnClickListener(null);
    viewRlTop = null;
  }
}
