/*
 * Binds SettingLanguageActivity's two check images and two language rows from the inflated layout.
 * The rows get a debouncing click listener that forwards to onViewClicked, and their views are
 * kept so unbind can detach the listeners.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

public class SettingLanguageActivity_ViewBinding implements Unbinder {
  private SettingLanguageActivity target;

  private View rlChineseView;
  private View rlEnglishView;

  /**
   * Every lookup is required, so any id missing from user_activity_setting_language throws while
   * binding. Each row is cast to FrameLayout and so must be one in the layout.
   */
  @UiThread
  public SettingLanguageActivity_ViewBinding(final SettingLanguageActivity target, View source) {
    this.target = target;

    View view;
    target.mIvChineseSelect = Utils.findRequiredViewAsType(source, R.id.iv_chinese_select, "field 'mIvChineseSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_chinese, "field 'mRlChinese' and method 'onViewClicked'");
    target.mRlChinese = Utils.castView(view, R.id.rl_chinese, "field 'mRlChinese'", FrameLayout.class);
    rlChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvEnglishSelect = Utils.findRequiredViewAsType(source, R.id.iv_english_select, "field 'mIvEnglishSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_english, "field 'mRlEnglish' and method 'onViewClicked'");
    target.mRlEnglish = Utils.castView(view, R.id.rl_english, "field 'mRlEnglish'", FrameLayout.class);
    rlEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the four activity fields and both row listeners. A second call throws because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingLanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChineseSelect = null;
    target.mRlChinese = null;
    target.mIvEnglishSelect = null;
    target.mRlEnglish = null;

    rlChineseView.setOnClickListener(null);
    rlChineseView = null;
    rlEnglishView.setOnClickListener(null);
    rlEnglishView = null;
  }
}
