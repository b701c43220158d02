/*
 * Wires ChildrenBindActivity's annotated fields and click handler to the views under source, and
 * undoes that wiring in unbind. The constructor looks up each id, casts the view to the declared
 * type, and attaches a DebouncingOnClickListener that forwards to onViewClicked on the four
 * clickable views. It keeps those four views in fields so unbind can detach their listeners.
 * unbind may run only once: it clears target first, then the activity's view fields, then the
 * listeners.
 */
package com.lorlara.module_user.ui.activity.children;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;

public class ChildrenBindActivity_ViewBinding implements Unbinder {
  private ChildrenBindActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the views without handlers need no
   * reference here.
   */
  private View viewBtnClose;

  private View viewBtnBind;

  private View viewChildrenRelation;

  private View viewAuthBind;

  @UiThread
  public ChildrenBindActivity_ViewBinding(final ChildrenBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, and castView does the
    // same for a wrong type, so a mismatch with the layout shows up when binding runs.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    viewBtnClose = view;
    // The debouncing wrapper suppresses clicks that come in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mEtChildrenAccount = Utils.findRequiredViewAsType(source, R.id.et_children_account, "field 'mEtChildrenAccount'", EditText.class);
    target.mDividerAccount = Utils.findRequiredView(source, R.id.divider_account, "field 'mDividerAccount'");
    target.mEtChildrenPwd = Utils.findRequiredViewAsType(source, R.id.et_children_pwd, "field 'mEtChildrenPwd'", EditText.class);
    target.mDividerPassword = Utils.findRequiredView(source, R.id.divider_password, "field 'mDividerPassword'");
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", StateButton.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_Bind, "field 'mAuthBind' and method 'onViewClicked'");
    target.mAuthBind = Utils.castView(view, R.id.tv_auth_Bind, "field 'mAuthBind'", TextView.class);
    viewAuthBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvClearAccount = Utils.findRequiredViewAsType(source, R.id.iv_clear_account, "field 'mIvClearAccount'", ImageView.class);
    target.mIvClearAccount2 = Utils.findRequiredViewAsType(source, R.id.iv_clear_account2, "field 'mIvClearAccount2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_children_relation, "field 'mTvChildrenRelation' and method 'onViewClicked'");
    target.mTvChildrenRelation = Utils.castView(view, R.id.tv_children_relation, "field 'mTvChildrenRelation'", TextView.class);
    viewChildrenRelation = view;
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
    ChildrenBindActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding already counts as cleared if a later
    // step fails.
    this.target = null;

    target.mBtnClose = null;
    target.mCommonToolbar = null;
    target.mEtChildrenAccount = null;
    target.mDividerAccount = null;
    target.mEtChildrenPwd = null;
    target.mDividerPassword = null;
    target.mBtnBind = null;
    target.mAuthBind = null;
    target.mIvClearAccount = null;
    target.mIvClearAccount2 = null;
    target.mTvChildrenRelation = null;

    // Listeners are detached so the views stop calling into the activity after unbinding.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
    viewAuthBind.setOnClickListener(null);
    viewAuthBind = null;
    viewChildrenRelation.setOnClickListener(null);
    viewChildrenRelation = null;
  }
}
