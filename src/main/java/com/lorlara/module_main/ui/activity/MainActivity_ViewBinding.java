/*
 * Binds the views of MainActivity's layout into the activity's fields and routes clicks on five
 * tab containers to the activity's single onViewClicked handler. The constructor must run before
 * any of those fields are used. It keeps its own references to the five clickable views so that
 * unbind can detach their listeners. After unbind, the target and all of its bound fields are
 * null, and a second unbind throws.
 */
package com.lorlara.module_main.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.textview.UnReadCountTextView;
import com.lorlara.module_main.R;
import com.lorlara.module_main.ui.widget.navigation.FloatingBottomNavigation;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * The five clickable views are kept here only so that unbind can remove their listeners after
   * the activity's fields have been nulled.
   */
  private View lnHomeMsView;

  private View lnHomeView;

  private View lnMessageView;

  private View lnDiscoverView;

  private View lnMineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.ln_bottom, "field 'mBottomNavigation'", FloatingBottomNavigation.class);
    View view;
    // The same local variable is reused for each clickable view; it is found first, then cast to
    // FrameLayout, which fails if the layout declares another type.
    view = Utils.findRequiredView(source, R.id.ln_home_ms, "field 'mLnHome_ms' and method 'onViewClicked'");
    target.mLnHome_ms = Utils.castView(view, R.id.ln_home_ms, "field 'mLnHome_ms'", FrameLayout.class);
    lnHomeMsView = view;
    // A debounced listener, so rapid repeated taps do not each reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five containers share this one handler, which receives the clicked view and must
        // tell the tabs apart by that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_home, "field 'mLnHome' and method 'onViewClicked'");
    target.mLnHome = Utils.castView(view, R.id.ln_home, "field 'mLnHome'", FrameLayout.class);
    lnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_message, "field 'mLnMessage' and method 'onViewClicked'");
    target.mLnMessage = Utils.castView(view, R.id.ln_message, "field 'mLnMessage'", FrameLayout.class);
    lnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_discover, "field 'mLnDiscover' and method 'onViewClicked'");
    target.mLnDiscover = Utils.castView(view, R.id.ln_discover, "field 'mLnDiscover'", FrameLayout.class);
    lnDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_mine, "field 'mLnMine' and method 'onViewClicked'");
    target.mLnMine = Utils.castView(view, R.id.ln_mine, "field 'mLnMine'", FrameLayout.class);
    lnMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners, so unbind only has to null them.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mContainer'", RelativeLayout.class);
    target.mTvMessageUnread = Utils.findRequiredViewAsType(source, R.id.tv_message_unread, "field 'mTvMessageUnread'", UnReadCountTextView.class);
    target.mTvDynamicMessageUnread = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_message_unread, "field 'mTvDynamicMessageUnread'", UnReadCountTextView.class);
    target.mTvMineMessageUnread = Utils.findRequiredViewAsType(source, R.id.tv_mine_unread, "field 'mTvMineMessageUnread'", TextView.class);
    target.mTvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'mTvTabHome'", TextView.class);
    target.mIvTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'mIvTabHome'", ImageView.class);
    target.mTvTabSchool = Utils.findRequiredViewAsType(source, R.id.tv_tab_school, "field 'mTvTabSchool'", TextView.class);
    target.mIvTabSchool = Utils.findRequiredViewAsType(source, R.id.iv_tab_school, "field 'mIvTabSchool'", ImageView.class);
    target.mIvTabMessage = Utils.findRequiredViewAsType(source, R.id.iv_tab_message, "field 'mIvTabMessage'", ImageView.class);
    target.mIvTabDiscover = Utils.findRequiredViewAsType(source, R.id.iv_tab_discover, "field 'mIvTabDiscover'", ImageView.class);
    target.mIvTabMine = Utils.findRequiredViewAsType(source, R.id.iv_tab_mine, "field 'mIvTabMine'", ImageView.class);
    target.mTvGrouwth = Utils.findRequiredViewAsType(source, R.id.tv_growth, "field 'mTvGrouwth'", TextView.class);
    target.mTvGrowthUnread = Utils.findRequiredViewAsType(source, R.id.tv_growth_unread, "field 'mTvGrowthUnread'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable and the field is cleared before any work, so a
    // second call hits the null check and throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer refers to its views.
    target.mBottomNavigation = null;
    target.mLnHome_ms = null;
    target.mLnHome = null;
    target.mLnMessage = null;
    target.mLnDiscover = null;
    target.mLnMine = null;
    target.mContainer = null;
    target.mTvMessageUnread = null;
    target.mTvDynamicMessageUnread = null;
    target.mTvMineMessageUnread = null;
    target.mTvTabHome = null;
    target.mIvTabHome = null;
    target.mTvTabSchool = null;
    target.mIvTabSchool = null;
    target.mIvTabMessage = null;
    target.mIvTabDiscover = null;
    target.mIvTabMine = null;
    target.mTvGrouwth = null;
    target.mTvGrowthUnread = null;

    // Listeners are removed as well, because each anonymous listener keeps a reference to the
    // target activity.
    lnHomeMsView.setOnClickListener(null);
    lnHomeMsView = null;
    lnHomeView.setOnClickListener(null);
    lnHomeView = null;
    lnMessageView.setOnClickListener(null);
    lnMessageView = null;
    lnDiscoverView.setOnClickListener(null);
    lnDiscoverView = null;
    lnMineView.setOnClickListener(null);
    lnMineView = null;
  }
}
