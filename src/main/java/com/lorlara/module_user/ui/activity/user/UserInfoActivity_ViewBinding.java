/*
 * Connects UserInfoActivity's views by id and routes clicks on five rows to its onViewClicked
 * method. The constructor writes each view straight into the activity's fields. Each clickable
 * view is also kept here so that unbind can remove its listener. unbind clears every field and
 * listener, and it can run only once; a second call throws.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs, and it doubles as the already-unbound flag.
   */
  private UserInfoActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View userAccountView;

  private View wechatView;

  private View userAreaView;

  private View userPortraitView;

  private View userNicknameView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the message
    // names the field.
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    target.mIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'mIvUserPortrait'", CircleImageView.class);
    // The portrait row is both a field and a click source, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.rl_user_portrait, "field 'mRlUserPortrait' and method 'onViewClicked'");
    target.mRlUserPortrait = Utils.castView(view, R.id.rl_user_portrait, "field 'mRlUserPortrait'", RelativeLayout.class);
    userPortraitView = view;
    // DebouncingOnClickListener suppresses near-simultaneous repeat clicks before onViewClicked
    // applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_nickname, "field 'mRlUserNickname' and method 'onViewClicked'");
    target.mRlUserNickname = Utils.castView(view, R.id.rl_user_nickname, "field 'mRlUserNickname'", RelativeLayout.class);
    userNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUserArea = Utils.findRequiredViewAsType(source, R.id.tv_user_area, "field 'mTvUserArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_area, "field 'mRlUserArea' and method 'onViewClicked'");
    target.mRlUserArea = Utils.castView(view, R.id.rl_user_area, "field 'mRlUserArea'", RelativeLayout.class);
    userAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mTvBindWechatTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat_tip, "field 'mTvBindWechatTip'", TextView.class);
    target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mTvAccountName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_account, "field 'rlUserAccount' and method 'onViewClicked'");
    target.rlUserAccount = Utils.castView(view, R.id.rl_user_account, "field 'rlUserAccount'", RelativeLayout.class);
    userAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUserUnread = Utils.findRequiredViewAsType(source, R.id.tv_user_unread, "field 'mTvUserUnread'", TextView.class);
    // The WeChat row has no field, so it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    wechatView = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later unbind call fails the null check above.
    this.target = null;

    target.mBtnClose = null;
    target.mIvUserPortrait = null;
    target.mRlUserPortrait = null;
    target.mTvUserNickname = null;
    target.mRlUserNickname = null;
    target.mTvUserArea = null;
    target.mRlUserArea = null;
    target.mTvUserPhone = null;
    target.mTvBindWechatTip = null;
    target.mTvAccountName = null;
    target.rlUserAccount = null;
    target.mTvUserUnread = null;

    // Removing the listeners drops their references to the activity through the anonymous classes.
    userPortraitView.setOnClickListener(null);
    userPortraitView = null;
    userNicknameView.setOnClickListener(null);
    userNicknameView = null;
    userAreaView.setOnClickListener(null);
    userAreaView = null;
    userAccountView.setOnClickListener(null);
    userAccountView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
