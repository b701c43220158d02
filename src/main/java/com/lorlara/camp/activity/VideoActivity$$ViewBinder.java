/*
 * Wires VideoActivity's single ViewPager field. bind hands off to createUnbinder, whose
 * InnerUnbinder constructor looks up vp_video in source and stores it on the target. unbind later
 * nulls that field and drops the target, so a second unbind call throws IllegalStateException.
 */
package com.lorlara.camp.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return createUnbinder(finder, target, source);
	}

	protected <T extends VideoActivity> Unbinder createUnbinder(Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends VideoActivity> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// findRequiredViewAsType throws if the id is missing or the view is not a ViewPager,
			// and the quoted string names the field in that error.
			target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_video, "field 'mViewPager'", ViewPager.class);
		}

		@Override public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mViewPager = null;

			this.target = null;
		}
	}
}
