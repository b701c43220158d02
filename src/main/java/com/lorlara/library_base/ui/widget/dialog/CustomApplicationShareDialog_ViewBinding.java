/*
 * Connects a CustomApplicationShareDialog to its inflated layout. The constructor looks up five
 * views by id, stores each in a field of the dialog, and routes clicks on all five to the dialog's
 * onClick. The binding keeps its own reference to each clicked view, so unbind can detach the
 * listeners and clear both the dialog's fields and its own. unbind may be called at most once.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.R;

public class CustomApplicationShareDialog_ViewBinding implements Unbinder {
  private CustomApplicationShareDialog target;
  /**
   * These fields keep the clicked views so unbind can still reach them to remove their listeners
   * after the dialog's own fields have been cleared.
   */
  private View lnRefreshView;
  private View lnCopyUrlView;
  private View lnWeChatView;
  private View lnOtherView;
  private View tvCancelView;

  @UiThread
  public CustomApplicationShareDialog_ViewBinding(CustomApplicationShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when source has no view
    // with the id, and castView throws when the view is not a LinearLayout, so a layout missing
    // any of these ids fails here at bind time.
    view = Utils.findRequiredView(source, R.id.ln_refresh, "field 'mLnRefresh' and method 'onClick'");
    target.mLnRefresh = Utils.castView(view, R.id.ln_refresh, "field 'mLnRefresh'", LinearLayout.class);
    lnRefreshView = view;
    // After it accepts a click, DebouncingOnClickListener ignores further clicks until a re-enable
    // step it posts to the main thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_copy_url, "field 'mLnCopyUrl' and method 'onClick'");
    target.mLnCopyUrl = Utils.castView(view, R.id.ln_copy_url, "field 'mLnCopyUrl'", LinearLayout.class);
    lnCopyUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_wechat, "field 'mLnWeChat' and method 'onClick'");
    target.mLnWeChat = Utils.castView(view, R.id.ln_wechat, "field 'mLnWeChat'", LinearLayout.class);
    lnWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_other, "field 'mLnOther' and method 'onClick'");
    target.mLnOther = Utils.castView(view, R.id.ln_other, "field 'mLnOther'", LinearLayout.class);
    lnOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel view is bound as a TextView but shares the same onClick handler as the four
    // option rows; the dialog tells them apart through the id of the view it is passed.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mBtnBottom' and method 'onClick'");
    target.mBtnBottom = Utils.castView(view, R.id.tv_cancel, "field 'mBtnBottom'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomApplicationShareDialog target = this.target;
    // target is nulled before anything else, so a second unbind call fails on this check instead
    // of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnRefresh = null;
    target.mLnCopyUrl = null;
    target.mLnWeChat = null;
    target.mLnOther = null;
    target.mBtnBottom = null;

    lnRefreshView.setOnClickListener(null);
    lnRefreshView = null;
    lnCopyUrlView.setOnClickListener(null);
    lnCopyUrlView = null;
    lnWeChatView.setOnClickListener(null);
    lnWeChatView = null;
    lnOtherView.setOnClickListener(null);
    lnOtherView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
