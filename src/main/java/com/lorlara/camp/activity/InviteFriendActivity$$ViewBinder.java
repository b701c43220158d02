/*
 * Connects an InviteFriendActivity to its layout: bind hands off to createUnbinder, whose
 * InnerUnbinder constructor looks up each view by id in source through the Finder, stores it in
 * the activity's fields and attaches a debounced click listener that forwards to the activity's
 * onClick. The constructor also keeps its own references to the seven clickable views so that
 * unbind can detach their listeners after clearing the activity's fields. Each unbinder may be
 * unbound once; a second unbind throws because target has already been cleared.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Public and not final, so a subclass can override it to return its own InnerUnbinder subclass
   * while bind stays unchanged.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InviteFriendActivity> implements Unbinder {
    /**
     * Set to null by unbind, which then treats null as the already-unbound marker.
     */
    protected T target;

    /**
     * Clickable views are held here as well as in the activity because setCodeView has no activity
     * field, and unbind must reach all seven to remove their listeners.
     */
    private View customCodeView;

    private View codeView;

    private View inviteFriendView;

    private View shareWechatView;

    private View shareMomentView;

    private View shareQrView;

    private View setCodeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Required lookups throw, with the description string in the message, when the id is missing
      // from source, so the layout ids and these fields must stay in step.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      // The view is found once and reused for the field cast and the listener, so both refer to
      // the same instance.
      view = finder.findRequiredView(source, R.id.tv_invite_friend_custom_code, "field 'tvCustomCode' and method 'onClick'");
      target.tvCustomCode = (TextView) finder.castView(view, R.id.tv_invite_friend_custom_code, "field 'tvCustomCode'");
      customCodeView = view;
      // The debouncing listener suppresses a repeat click that arrives before the main thread has
      // processed the previous one, so fast double taps reach onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_invite_friend_code, "field 'tvCode' and method 'onClick'");
      target.tvCode = (TextView) finder.castView(view, R.id.tv_invite_friend_code, "field 'tvCode'");
      codeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.etInviteCode = finder.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
      target.tvSlogan = finder.findRequiredViewAsType(source, R.id.tv_invite_friend_slogan, "field 'tvSlogan'", TextView.class);
      target.rlRecommendUser = finder.findRequiredViewAsType(source, R.id.rl_invite_friend_recommend_user, "field 'rlRecommendUser'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.btn_invite_friend, "field 'btnInviteFriend' and method 'onClick'");
      target.btnInviteFriend = (Button) finder.castView(view, R.id.btn_invite_friend, "field 'btnInviteFriend'");
      inviteFriendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_share_wechat, "field 'llShareWechat' and method 'onClick'");
      target.llShareWechat = (LinearLayout) finder.castView(view, R.id.ll_share_wechat, "field 'llShareWechat'");
      shareWechatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_share_moment, "field 'llShareMoment' and method 'onClick'");
      target.llShareMoment = (LinearLayout) finder.castView(view, R.id.ll_share_moment, "field 'llShareMoment'");
      shareMomentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_share_qr, "field 'llShareQr' and method 'onClick'");
      target.llShareQr = (LinearLayout) finder.castView(view, R.id.ll_share_qr, "field 'llShareQr'");
      shareQrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_invite_friend_tip, "field 'tvTip'", TextView.class);
      // Only a click listener is bound here; the activity has no field for this button, which is
      // why the description names just the method.
      view = finder.findRequiredView(source, R.id.btn_invite_friend_setcode, "method 'onClick'");
      setCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise null fields on a target that may be
      // reused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.toolbar = null;
      target.tvCustomCode = null;
      target.tvCode = null;
      target.etInviteCode = null;
      target.tvSlogan = null;
      target.rlRecommendUser = null;
      target.btnInviteFriend = null;
      target.llShareWechat = null;
      target.llShareMoment = null;
      target.llShareQr = null;
      target.tvTip = null;

      // Each listener captures target, so clearing the listeners removes the views' references
      // back to the activity; the field references alone would not be enough.
      customCodeView.setOnClickListener(null);
      customCodeView = null;
      codeView.setOnClickListener(null);
      codeView = null;
      inviteFriendView.setOnClickListener(null);
      inviteFriendView = null;
      shareWechatView.setOnClickListener(null);
      shareWechatView = null;
      shareMomentView.setOnClickListener(null);
      shareMomentView = null;
      shareQrView.setOnClickListener(null);
      shareQrView = null;
      setCodeView.setOnClickListener(null);
      setCodeView = null;

      // Cleared last so the null check above fires on any later call.
      this.target = null;
    }
  }
}
