/*
 * Displays the user's invite code and referral earnings for MyRecommendActivity by wiring its view
 * fields and clicks. bind only delegates to createUnbinder, whose InnerUnbinder constructor looks
 * up each required view in source, casts and assigns it to the activity's fields, and attaches a
 * debouncing listener that forwards every click to target.onClick. The unbinder keeps each clicked
 * view so that unbind can detach the listeners and clear both the activity's fields and its own
 * references. unbind may run only once per binding.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

/**
 * Holds no state itself; every bind call creates a fresh InnerUnbinder that owns all state for
 * that one binding.
 */
public class MyRecommendActivity$$ViewBinder<T extends com.lorlara.camp.activity.MyRecommendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * bind only delegates here, so a subclass can override this method to return a different
   * Unbinder without touching bind.
   */
  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target,finder, source);
  }

  /**
   * Keeps the bound target and the seven click-wired views; target becomes null after unbind,
   * which is how a repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends com.lorlara.camp.activity.MyRecommendActivity> implements Unbinder {
    protected T target;

	/**
	 * These references exist only so unbind can remove listeners, including from views that have
	 * no field on the target, such as the invite button.
	 */
	private View iconView;
	private View customCodeView;
	private View inviteFriendView;
	private View waitReasonView;
	private View getMoneyView;
	private View jackpotTitleView;
	private View recommendView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The findRequired calls throw when the id is absent from source, so a layout missing any of
      // these ids fails here at bind time instead of leaving a null field.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      // The toolbar menu view is both a field and a click target, so it is fetched once untyped,
      // cast for the field, and the same instance receives the listener; the description string
      // names both uses for error messages.
      View view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "field 'ivIcon' and method 'onClick'");
      target.ivIcon = (ImageView) finder.castView(view, R.id.tv_toolbar_menu, "field 'ivIcon'");
      iconView = view;
      // DebouncingOnClickListener drops clicks arriving in quick succession and then calls
      // doClick, so a double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tvJackPot = finder.findRequiredViewAsType(source, R.id.tv_my_recommend_jackpot, "field 'tvJackPot'", TextView.class);
      target.tvCanGetMoney = finder.findRequiredViewAsType(source, R.id.tv_my_recommend_can_get_money, "field 'tvCanGetMoney'", TextView.class);
      target.tvWaitToGetMoney = finder.findRequiredViewAsType(source, R.id.tv_my_recommend_wait_get_money, "field 'tvWaitToGetMoney'", TextView.class);
      target.tvHasGetMoney = finder.findRequiredViewAsType(source, R.id.tv_my_recommend_has_get_money, "field 'tvHasGetMoney'", TextView.class);
      target.tvRegUserCount = finder.findRequiredViewAsType(source, R.id.tv_my_recommend_reg_user, "field 'tvRegUserCount'", TextView.class);
      target.tvTradeMoney = finder.findRequiredViewAsType(source, R.id.tv_my_recommend_trade_money, "field 'tvTradeMoney'", TextView.class);
      target.tvTradeCount = finder.findRequiredViewAsType(source, R.id.tv_my_recommend_trade_count, "field 'tvTradeCount'", TextView.class);
      target.tvInviteCode = finder.findRequiredViewAsType(source, R.id.tv_my_recommend_code, "field 'tvInviteCode'", TextView.class);
      // The local view variable is reused for each remaining clickable view; the value it held
      // before is already saved in iconView.
      view = finder.findRequiredView(source, R.id.tv_my_recommend_custom_code, "field 'tvCustomCode' and method 'onClick'");
      target.tvCustomCode = (TextView) finder.castView(view, R.id.tv_my_recommend_custom_code, "field 'tvCustomCode'");
      customCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      // This and the four views below are click-only: no target field is assigned, only the
      // listener and the unbinder's own reference.
      view = finder.findRequiredView(source, R.id.btn_my_recommend_invite_friend, "method 'onClick'");
      inviteFriendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_my_recommend_wait_get_reason, "method 'onClick'");
      waitReasonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_my_recommend_get_money, "method 'onClick'");
      getMoneyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_recommend_jackpot_title, "method 'onClick'");
      jackpotTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_recommend, "method 'onClick'");
      recommendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears every field assigned in the constructor so the activity no longer points at the
      // views after unbinding.
      target.toolbar = null;
      target.ivIcon = null;
      target.tvJackPot = null;
      target.tvCanGetMoney = null;
      target.tvWaitToGetMoney = null;
      target.tvHasGetMoney = null;
      target.tvRegUserCount = null;
      target.tvTradeMoney = null;
      target.tvTradeCount = null;
      target.tvInviteCode = null;
      target.tvCustomCode = null;

      // Each listener captures target, so listeners are removed before the references are dropped;
      // otherwise the views would keep the activity reachable.
      iconView.setOnClickListener(null);
      iconView = null;
      customCodeView.setOnClickListener(null);
      customCodeView = null;
      inviteFriendView.setOnClickListener(null);
      inviteFriendView = null;
      waitReasonView.setOnClickListener(null);
      waitReasonView = null;
      getMoneyView.setOnClickListener(null);
      getMoneyView = null;
      jackpotTitleView.setOnClickListener(null);
      jackpotTitleView = null;
      recommendView.setOnClickListener(null);
      recommendView = null;

      // Cleared last so the state check above only passes once the whole teardown has run.
      this.target = null;
    }
  }
}
