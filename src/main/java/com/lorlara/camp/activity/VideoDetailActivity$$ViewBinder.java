/*
 * Connects VideoDetailActivity to its layout. The InnerUnbinder constructor looks up ten view
 * fields in source and attaches a click listener to six views, all routed to the target's
 * onclickProcess, which receives the clicked view to tell them apart. The unbinder keeps its own
 * references to those six views so unbind can detach their listeners after clearing the target's
 * fields. unbind must run at most once; a second call throws because target is already null.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return createUnbinder(finder, target, source);
	}

	protected <T extends VideoDetailActivity> Unbinder createUnbinder(Finder finder, T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends VideoDetailActivity> implements Unbinder {
		protected T target;

		/**
		 * These references to the clickable views are held so unbind can remove their listeners;
		 * five of the views are not stored on the target at all.
		 */
		private View llLikeView;
		private View backView;
		private View shareView;
		private View commentView;
		private View sendView;
		private View mockView;

		/**
		 * target is final because the anonymous listeners capture it and call onclickProcess on
		 * that captured reference directly, not through this.target.
		 */
		protected InnerUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			View view;
			target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_video_detail_toolbar, "field 'rlToolbar'", RelativeLayout.class);
			target.rvComment = finder.findRequiredViewAsType(source, R.id.rv_video_detail_comment, "field 'rvComment'", RecyclerView.class);
			target.ivLike = finder.findRequiredViewAsType(source, R.id.iv_video_detail_like, "field 'ivLike'", ImageView.class);
			target.tvLikeCount = finder.findRequiredViewAsType(source, R.id.tv_video_detail_like_count, "field 'tvLikeCount'", TextView.class);
			// The like area is both a field and a click target, so it is first found as a plain
			// View, then cast to the field's declared type, and that same View gets the listener.
			view = finder.findRequiredView(source, R.id.rl_video_detail_like, "field 'llLike' and method 'onclickProcess'");
			target.llLike = finder.castView(view, R.id.rl_video_detail_like, "field 'llLike'");
			llLikeView = view;
			// DebouncingOnClickListener drops rapid repeat taps rather than letting each one call
			// onclickProcess.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.onclickProcess(v);
				}
			});
			target.rlCommentInput = finder.findRequiredViewAsType(source, R.id.rl_video_detail_comment_input, "field 'rlCommentInput'", RelativeLayout.class);
			target.etComment = finder.findRequiredViewAsType(source, R.id.et_video_detail_comment, "field 'etComment'", EditText.class);
			target.llBottomActionBar = finder.findRequiredViewAsType(source, R.id.ll_video_detail_bottom_actionbar, "field 'llBottomActionBar'", LinearLayout.class);
			target.tvCommentCount = finder.findRequiredViewAsType(source, R.id.tv_video_detail_comment_count, "field 'tvCommentCount'", TextView.class);
			target.tvShareCount = finder.findRequiredViewAsType(source, R.id.tv_video_detail_share_count, "field 'tvShareCount'", TextView.class);
			// Back, share, comment, send and the mock comment box only get listeners; the
			// description string names the method in the error raised if the view is missing.
			view = finder.findRequiredView(source, R.id.ib_video_detail_back, "method 'onclickProcess'");
			backView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.onclickProcess(v);
				}
			});
			view = finder.findRequiredView(source, R.id.rl_video_detail_share, "method 'onclickProcess'");
			shareView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.onclickProcess(v);
				}
			});
			view = finder.findRequiredView(source, R.id.rl_video_detail_comment, "method 'onclickProcess'");
			commentView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.onclickProcess(v);
				}
			});
			view = finder.findRequiredView(source, R.id.ib_video_detail_comment_send, "method 'onclickProcess'");
			sendView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.onclickProcess(v);
				}
			});
			view = finder.findRequiredView(source, R.id.et_video_detail_comment_mock, "method 'onclickProcess'");
			mockView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.onclickProcess(v);
				}
			});
		}

		@Override public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.rlToolbar = null;
			target.rvComment = null;
			target.ivLike = null;
			target.tvLikeCount = null;
			target.llLike = null;
			target.rlCommentInput = null;
			target.etComment = null;
			target.llBottomActionBar = null;
			target.tvCommentCount = null;
			target.tvShareCount = null;

			// Listeners are cleared through the saved references because the target's fields,
			// llLike included, were nulled just above and no longer reach these views.
			llLikeView.setOnClickListener(null);
			llLikeView = null;
			backView.setOnClickListener(null);
			backView = null;
			shareView.setOnClickListener(null);
			shareView = null;
			commentView.setOnClickListener(null);
			commentView = null;
			sendView.setOnClickListener(null);
			sendView = null;
			mockView.setOnClickListener(null);
			mockView = null;

			// Clearing target last marks the binding as spent for the check at the top of unbind.
			this.target = null;
		}
	}
}
