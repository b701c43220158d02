/*
 * Binds VideoSelectionsActivity's toolbar, title text and list to the views main_toolbar,
 * tv_toolbar_title and rv_video_selection found in source, and unbind sets those three fields back
 * to null. There are no click bindings, so unbinding only clears fields and the target; calling
 * unbind a second time throws IllegalStateException.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class VideoSelectionsActivity$$ViewBinder<T extends VideoSelectionsActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return createUnbinder(finder, target, source);
	}

	protected <T extends VideoSelectionsActivity> Unbinder createUnbinder(Finder finder, T target,
	                                                                       Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends VideoSelectionsActivity> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// Each lookup throws if the id is missing or the view is not of the requested class,
			// so onCreate's later use of these fields can assume they are non-null.
			target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
			target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
			target.rvVideoSelections = finder.findRequiredViewAsType(source, R.id.rv_video_selection, "field 'rvVideoSelections'", RecyclerView.class);
		}

		@Override public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.toolbar = null;
			target.tvTitle = null;
			target.rvVideoSelections = null;

			this.target = null;
		}
	}
}
