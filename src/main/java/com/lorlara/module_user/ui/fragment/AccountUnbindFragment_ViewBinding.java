/*
 * Binds three views of AccountUnbindFragment from its root view and clears them again. A view that
 * is missing leaves its field null instead of failing, and unbind may run only once before the
 * target reference is gone.
 */
package com.lorlara.module_user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

public final class AccountUnbindFragment_ViewBinding implements Unbinder {
  private AccountUnbindFragment target;

  @UiThread
  public AccountUnbindFragment_ViewBinding(AccountUnbindFragment target, View source) {
    this.target = target;

    target.mIvCheckDelete = Utils.findOptionalViewAsType(source, R.id.iv_check_delete, "field 'mIvCheckDelete'", ImageView.class);
    target.mTvBtnGiveUp = Utils.findOptionalViewAsType(source, R.id.tv_btn_give_up, "field 'mTvBtnGiveUp'", TextView.class);
    target.mTvBtnNext = Utils.findOptionalViewAsType(source, R.id.tv_btn_next, "field 'mTvBtnNext'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountUnbindFragment target = this.target;
    // A second unbind call fails here, because the first call already dropped the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCheckDelete = null;
    target.mTvBtnGiveUp = null;
    target.mTvBtnNext = null;
  }
}
