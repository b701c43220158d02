/*
 * Looks up the toolbar and nickname field in the source view, stores them in the activity's
 * fields, and sends clicks on the close button to target.onViewClicked. The lookups are required,
 * so construction throws unless the layout holds each id with the declared view type. unbind
 * undoes both steps and may run only once.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

/**
 * Binds the toolbar and nickname field; the close button goes to target.onViewClicked.
 */
public class UserNicknameActivity_ViewBinding implements Unbinder {
  private UserNicknameActivity target;
  /**
   * Keeps each view that got a click listener so that unbind can detach them.
   */
  private final java.util.List<View> clickViews = new java.util.ArrayList<>();

  @UiThread
  public UserNicknameActivity_ViewBinding(final UserNicknameActivity target, View source) {
    this.target = target;

    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    for (int id : new int[]{R.id.btn_close}) {
      View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      clickViews.add(view);
      // The debouncing listener drops clicks that come in quick succession, so a double tap calls
      // onViewClicked once.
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
    UserNicknameActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonToolbar = null;
    target.mEtNickname = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
