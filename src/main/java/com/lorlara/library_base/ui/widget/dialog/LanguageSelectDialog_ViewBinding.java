/*
 * Binds a LanguageSelectDialog to its layout. The constructor fills seven of the dialog's view
 * fields by id and attaches click listeners to the two language icons and tv_sure, each forwarding
 * to the dialog's onClick. Only those three clickable views are also kept by the binding, because
 * unbind needs them to remove the listeners after it has nulled the dialog's seven fields.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.R;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;

public class LanguageSelectDialog_ViewBinding implements Unbinder {
  private LanguageSelectDialog target;
  private View ivChineseView;
  private View ivEnglishView;
  private View tvSureView;

  @UiThread
  public LanguageSelectDialog_ViewBinding(LanguageSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with IllegalStateException naming this field and method if the id is
    // missing, and castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_chinese, "field 'mIvChinese' and method 'onClick'");
    target.mIvChinese = Utils.castView(view, R.id.iv_chinese, "field 'mIvChinese'", ImageView.class);
    ivChineseView = view;
    // After accepting a click, DebouncingOnClickListener ignores clicks on every view that uses it
    // until a step it posts to the main thread has run, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Rows and labels take no clicks, so findRequiredViewAsType looks them up and checks their
    // type in one call, and the binding keeps no reference to them.
    target.mLnChinese = Utils.findRequiredViewAsType(source, R.id.ln_chinese, "field 'mLnChinese'", RoundLinearLayout.class);
    target.mTvChinese = Utils.findRequiredViewAsType(source, R.id.tv_chinese, "field 'mTvChinese'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_english, "field 'mIvEnglish' and method 'onClick'");
    target.mIvEnglish = Utils.castView(view, R.id.iv_english, "field 'mIvEnglish'", ImageView.class);
    ivEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLnEnglish = Utils.findRequiredViewAsType(source, R.id.ln_english, "field 'mLnEnglish'", RoundLinearLayout.class);
    target.mTvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'mTvEnglish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureView = view;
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
    LanguageSelectDialog target = this.target;
    // target is nulled first, so calling unbind a second time throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChinese = null;
    target.mLnChinese = null;
    target.mTvChinese = null;
    target.mIvEnglish = null;
    target.mLnEnglish = null;
    target.mTvEnglish = null;
    target.mTvSure = null;

    ivChineseView.setOnClickListener(null);
    ivChineseView = null;
    ivEnglishView.setOnClickListener(null);
    ivEnglishView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
