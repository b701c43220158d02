/*
 * Binds the toolbar, order list, title, bottom sheet and category indicator of OrderListActivity
 * by layout id, storing each typed view in its matching field through the required lookup. unbind
 * nulls the same five fields and then its own target, so calling it a second time throws
 * IllegalStateException.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lorlara.camp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends OrderListActivity> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;
			target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
			target.rvOrderList = finder.findRequiredViewAsType(source, R.id.rv_my_order_list, "field 'rvOrderList'", RecyclerView.class);
			target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
			target.bottomSheet = finder.findRequiredViewAsType(source, R.id.bottomsheet_orderlist, "field 'bottomSheet'", BottomSheetLayout.class);
			target.indicator = finder.findRequiredViewAsType(source, R.id.indicator_order_category, "field 'indicator'", MagicIndicator.class);
		}

		@Override
		public void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.toolbar = null;
			target.rvOrderList = null;
			target.tvTitle = null;
			target.bottomSheet = null;
			target.indicator = null;

			// Dropping the target releases the activity and arms the null check above against a
			// repeated unbind.
			target = null;
		}
	}
}
