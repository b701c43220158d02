/*
 * Binds the views of the class-space creation screen into the activity's fields and sends clicks
 * from five views to one handler, onViewClicked. The constructor looks up each view by id in the
 * source hierarchy and fails at once if a view is missing or has the wrong type. It keeps its own
 * reference to each clickable view. unbind clears the activity's fields and removes the listeners,
 * and may run only once.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_teacher_classspace.R;

public class ClassSpaceCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private ClassSpaceCreateActivity target;

  /**
   * These five fields keep the clickable views so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View viewBtnClose;

  private View viewSwitchMaskView;

  private View viewTvDeleteSpace;

  private View viewTvSure;

  /**
   * The question icon has no field in the activity, so this is its only reference.
   */
  private View viewIvQuestion;

  @UiThread
  public ClassSpaceCreateActivity_ViewBinding(final ClassSpaceCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    viewBtnClose = view;
    // A debouncing listener filters rapid repeated clicks, so a double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share this handler, so the activity must tell them apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
    target.mRvClassSelect = Utils.findRequiredViewAsType(source, R.id.rv_class_select, "field 'mRvClassSelect'", RecyclerView.class);
    target.mEtSpaceName = Utils.findRequiredViewAsType(source, R.id.et_space_name, "field 'mEtSpaceName'", EditText.class);
    target.mEtSpaceDes = Utils.findRequiredViewAsType(source, R.id.et_space_des, "field 'mEtSpaceDes'", ScrollEditText.class);
    // The mask view is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.switch_mask_view, "field 'mMaskView' and method 'onViewClicked'");
    target.mMaskView = view;
    viewSwitchMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSwitchShareParent = Utils.findRequiredViewAsType(source, R.id.switch_share_parent, "field 'mSwitchShareParent'", Switch.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", StatusView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCreateSpaceTip = Utils.findRequiredViewAsType(source, R.id.tv_create_space_tip, "field 'mTvCreateSpaceTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_space, "field 'mTvDeleteSpace' and method 'onViewClicked'");
    target.mTvDeleteSpace = Utils.castView(view, R.id.tv_delete_space, "field 'mTvDeleteSpace'", StateButton.class);
    viewTvDeleteSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click handler is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
    viewIvQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassSpaceCreateActivity target = this.target;
    // A second call to unbind finds target null and throws instead of failing later on a null
    // listener field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.mBtnClose = null;
    target.mRvClassSelect = null;
    target.mEtSpaceName = null;
    target.mEtSpaceDes = null;
    target.mMaskView = null;
    target.mTvSure = null;
    target.mSwitchShareParent = null;
    target.mStatusView = null;
    target.mTvTitle = null;
    target.mTvCreateSpaceTip = null;
    target.mTvDeleteSpace = null;

    // Listeners are removed through the stored views because the activity's fields were just
    // nulled, and the question icon never had one.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewSwitchMaskView.setOnClickListener(null);
    viewSwitchMaskView = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvDeleteSpace.setOnClickListener(null);
    viewTvDeleteSpace = null;
    viewIvQuestion.setOnClickListener(null);
    viewIvQuestion = null;
  }
}
