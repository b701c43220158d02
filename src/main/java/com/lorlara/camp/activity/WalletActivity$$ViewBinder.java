/*
 * Binds WalletActivity's six view fields from source and hooks the toolbar menu text
 * tv_toolbar_menu so that a click calls the activity's showQuestionAndAnswer. The menu view is
 * held in menuView because it has no field on the target, and unbind uses it to remove the
 * listener after clearing the six fields. unbind works once: target is nulled last, and a second
 * call throws IllegalStateException.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return createUnbinder(finder, target, source);
	}

	protected <T extends WalletActivity> Unbinder createUnbinder(Finder finder, T target,
	                                                              Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends WalletActivity> implements Unbinder {
		protected T target;

		private View menuView;

		/**
		 * target is final so the anonymous click listener can capture it and call
		 * showQuestionAndAnswer on it directly.
		 */
		protected InnerUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			View view;
			target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
			target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
			target.rlHead = finder.findRequiredViewAsType(source, R.id.rl_wallet_head, "field 'rlHead'", RelativeLayout.class);
			target.rvDetail = finder.findRequiredViewAsType(source, R.id.rv_wallet_detail, "field 'rvDetail'", RecyclerView.class);
			target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvMoney'", TextView.class);
			target.tvNoDetail = finder.findRequiredViewAsType(source, R.id.tv_wallet_no_detail, "field 'tvNoDetail'", TextView.class);
			// This lookup has no field to fill, so findRequiredView returns a plain View; the
			// quoted method name appears in the error if the id is missing.
			view = finder.findRequiredView(source, R.id.tv_toolbar_menu, "method 'showQuestionAndAnswer'");
			menuView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.showQuestionAndAnswer();
				}
			});
		}

		@Override public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.toolbar = null;
			target.tvTitle = null;
			target.rlHead = null;
			target.rvDetail = null;
			target.tvMoney = null;
			target.tvNoDetail = null;

			menuView.setOnClickListener(null);
			menuView = null;

			this.target = null;
		}
	}
}
