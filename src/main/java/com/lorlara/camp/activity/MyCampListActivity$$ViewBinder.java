/*
 * Binds the four views that MyCampListActivity uses to their layout ids, and clears them again.
 * bind creates an InnerUnbinder. Its constructor looks up each id in source and stores the typed
 * view in the matching field of the target. unbind nulls those fields and then its own target
 * reference, so a second unbind call throws.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class MyCampListActivity$$ViewBinder<T extends MyCampListActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends MyCampListActivity> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;
			target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
			target.rvCampList = finder.findRequiredViewAsType(source, R.id.rv_my_camp_list, "field 'rvCampList'", RecyclerView.class);
			target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
			target.ivBanner = finder.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
		}

		@Override
		public void unbind() {
			// A null target means unbind has already run, so a repeated call fails loudly instead
			// of passing silently.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.toolbar = null;
			target.rvCampList = null;
			target.tvTitle = null;
			target.ivBanner = null;

			target = null;
		}
	}
}
