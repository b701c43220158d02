/*
 * Binds three required views from the dialog's view tree into the target's fields and sends clicks
 * on each of them to the target's single onViewClicked method. The constructor does all of the
 * binding at once. unbind undoes it exactly once: it nulls the target's fields, detaches every
 * listener and drops its own view references. The three private view fields exist so that unbind
 * can still reach the views after the target's fields have been cleared.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;

public class SuggestionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared. A second unbind call checks
   * this field and throws.
   */
  private SuggestionDialog target;

  private View viewTvHelp;

  private View viewTvTugecao;

  private View viewTvCopyPhoneMessage;

  @UiThread
  public SuggestionDialog_ViewBinding(SuggestionDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout. It names the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewClicked'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", StateButton.class);
    viewTvHelp = view;
    // All three views share one handler, so the target has to tell the clicks apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tugecao, "field 'mTvTugecao' and method 'onViewClicked'");
    target.mTvTugecao = Utils.castView(view, R.id.tv_tugecao, "field 'mTvTugecao'", StateButton.class);
    viewTvTugecao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_phone_message, "field 'mTvCopyPhoneMessage' and method 'onViewClicked'");
    target.mTvCopyPhoneMessage = Utils.castView(view, R.id.tv_copy_phone_message, "field 'mTvCopyPhoneMessage'", TextView.class);
    viewTvCopyPhoneMessage = view;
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
    SuggestionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a failure later in unbind still leaves the
    // binding marked as cleared.
    this.target = null;

    target.mTvHelp = null;
    target.mTvTugecao = null;
    target.mTvCopyPhoneMessage = null;

    // Removing the listeners drops the anonymous classes that hold the target. Without this, a
    // view that outlives the dialog would keep the dialog reachable.
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
    viewTvTugecao.setOnClickListener(null);
    viewTvTugecao = null;
    viewTvCopyPhoneMessage.setOnClickListener(null);
    viewTvCopyPhoneMessage = null;
  }
}
