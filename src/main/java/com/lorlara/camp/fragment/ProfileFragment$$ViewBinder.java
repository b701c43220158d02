/*
 * Binds the profile screen's views to the fragment's fields, then gives ten click targets
 * listeners that all forward to clickProcess. Each lookup throws when its id is missing or the
 * view has the wrong class, and names the field or method. Clicks pass through debouncing
 * listeners that share one switch, so after a tap anywhere, further taps are ignored until the
 * next frame.
 */
package com.lorlara.camp.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

/**
 * Binds ProfileFragment's views and clicks (ButterKnife's generated binder).
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
  /**
   * Fields are set first and listeners after; if a lookup fails, the fields set before it stay
   * assigned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", android.widget.TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", android.support.v7.widget.Toolbar.class);
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_my_profile_avatar, "field 'ivAvatar'", android.widget.ImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_my_profile_nickname, "field 'tvNickname'", android.widget.TextView.class);
    target.tvLocalization = finder.findRequiredViewAsType(source, R.id.tv_my_profile_localization, "field 'tvLocalization'", android.widget.TextView.class);
    // tvWechat reads the _wechatno id; the field and id names differ, so a rename must follow the
    // id.
    target.tvWechat = finder.findRequiredViewAsType(source, R.id.tv_my_profile_wechatno, "field 'tvWechat'", android.widget.TextView.class);
    target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_my_profile_mobile, "field 'tvMobile'", android.widget.TextView.class);
    // tvRecommendUserInviteCode is bound by the _recommend_user_code id, and its view is only
    // checked to be a TextView.
    target.tvRecommendUserInviteCode = finder.findRequiredViewAsType(source, R.id.tv_my_profile_recommend_user_code, "field 'tvRecommendUserInviteCode'", android.widget.TextView.class);
    // The avatar image has both a field and a click listener; ll_my_profile_avatar below also
    // calls clickProcess, so tapping either one reaches the same method with a different view.
    view = finder.findRequiredView(source, R.id.iv_my_profile_avatar, "method 'clickProcess'");
    // clickProcess receives the tapped view, so it must branch on that view's id to tell the ten
    // targets apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_profile_avatar, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_profile_nickname, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_profile_local, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    // The bind row is the clickable view, while tvWechat, a different view, shows its value.
    view = finder.findRequiredView(source, R.id.ll_my_profile_bind_wechat, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_profile_mobile, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_profile_modify_pwd, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_profile_invite_friend, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_profile_recommend_user, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    // tv_my_logout is the only click target with the tv_ prefix and has no field.
    view = finder.findRequiredView(source, R.id.tv_my_logout, "method 'clickProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickProcess(p0);
      }
    });
    // Returning EMPTY means no unbind step clears these fields or listeners.
    return Unbinder.EMPTY;
  }
}
