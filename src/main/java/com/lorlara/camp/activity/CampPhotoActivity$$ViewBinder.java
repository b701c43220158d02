/*
 * Binds CampPhotoActivity's swipe layout, toolbar, title text and image list fields to views found
 * by ID, and clears them again on unbind. bind delegates to createUnbinder, whose InnerUnbinder
 * does every lookup in its constructor. No click listeners are attached, so unbind only nulls the
 * four fields and then its own target reference, after which a second unbind throws.
 */
package com.lorlara.camp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class CampPhotoActivity$$ViewBinder<T extends CampPhotoActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return createUnbinder(finder, target, source);
	}

	public Unbinder createUnbinder(Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends CampPhotoActivity> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// A missing ID fails here with an error naming the quoted field, so the layout must
			// contain all four views.
			target.mSwipelayoutCampPhoto = finder.findRequiredViewAsType(source, R.id.swipe_layout_photo, "field 'mSwipelayoutCampPhoto'", SwipeRefreshLayout.class);
			target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
			target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
			target.rvCampImg = finder.findRequiredViewAsType(source, R.id.rv_camp_img_selection_list, "field 'rvCampImg'", RecyclerView.class);
		}

		@Override public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mSwipelayoutCampPhoto = null;
			target.toolbar = null;
			target.tvTitle = null;
			target.rvCampImg = null;

			this.target = null;
		}
	}
}
