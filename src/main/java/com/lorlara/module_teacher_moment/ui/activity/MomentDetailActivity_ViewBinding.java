/*
 * Binds the moment detail screen. The constructor looks up each required view by id in source,
 * stores it in the matching activity field, and attaches a debounced listener to every tappable
 * view that forwards the tapped view to the activity's single onViewClicked handler. Seven views
 * get listeners: like, comment, the root layout, delete, close, share and the toolbar. Close,
 * share and toolbar have no activity field and are reachable only through this binding. unbind
 * reverses the work by nulling the activity fields and detaching every listener, and it throws if
 * called a second time.
 */
package com.lorlara.module_teacher_moment.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.textview.ExpandableLinkTextView;
import com.lorlara.module_teacher_moment.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentDetailActivity_ViewBinding implements Unbinder {
  private MomentDetailActivity target;

  /**
   * Each view-prefixed field holds a view whose click listener unbind must remove; they are
   * written in the constructor and nulled in unbind.
   */
  private View viewLnLike;

  private View viewLnComment;

  private View viewRootView;

  private View viewTvDelete;

  private View viewBtnClose;

  private View viewLnShare;

  private View viewRlToolbar;

  @UiThread
  public MomentDetailActivity_ViewBinding(final MomentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, and the first missing id stops the constructor with an exception,
    // leaving the later fields unassigned.
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mTvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'mTvUserInfo'", TextView.class);
    target.mTvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'mTvDynamicTime'", TextView.class);
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", ExpandableLinkTextView.class);
    target.mTvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'mTvBrowse'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    // The like and comment rows are both fields and click targets, so the view is found once and
    // then cast to LinearLayout; a view of another type makes the cast step throw.
    view = Utils.findRequiredView(source, R.id.ln_like, "field 'mLnLike' and method 'onViewClicked'");
    target.mLnLike = Utils.castView(view, R.id.ln_like, "field 'mLnLike'", LinearLayout.class);
    viewLnLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_comment, "field 'mLnComment' and method 'onViewClicked'");
    target.mLnComment = Utils.castView(view, R.id.ln_comment, "field 'mLnComment'", LinearLayout.class);
    viewLnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'mRvLike'", RecyclerView.class);
    target.mLnLikeContainer = Utils.findRequiredViewAsType(source, R.id.rl_like_container, "field 'mLnLikeContainer'", RelativeLayout.class);
    // The like and comment lists are bound alongside their container layouts, which gives the
    // activity both each list and its wrapper.
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.mLnCommentContainer = Utils.findRequiredViewAsType(source, R.id.ln_comment_container, "field 'mLnCommentContainer'", LinearLayout.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mTvCommentTextNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_textNum, "field 'mTvCommentTextNum'", TextView.class);
    target.mTvCommentSend = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'mTvCommentSend'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLnContentContainer = Utils.findRequiredViewAsType(source, R.id.ln_content_container, "field 'mLnContentContainer'", LinearLayout.class);
    // The root layout is also clickable. Because every listener calls the same handler, the view
    // passed in is the only thing that lets onViewClicked tell a root tap from a like or delete
    // tap.
    view = Utils.findRequiredView(source, R.id.root_view, "field 'mLnRootView' and method 'onViewClicked'");
    target.mLnRootView = Utils.castView(view, R.id.root_view, "field 'mLnRootView'", LinearLayout.class);
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Lottie view is bound as a field only; no listener is set on it here.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'mLottieAnimationView'", LottieAnimationView.class);
    // Close, share and toolbar are looked up only for their listeners: their description strings
    // mention just the method, and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_share, "method 'onViewClicked'");
    viewLnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_toolbar, "method 'onViewClicked'");
    viewRlToolbar = view;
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
    MomentDetailActivity target = this.target;
    // Copying target into a local before nulling the field lets the rest of unbind clear the
    // activity's fields, while a repeated call fails at the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared so the activity keeps no references to views from the
    // discarded layout; activity code that reads these fields afterwards sees null.
    target.mIvUserAvatar = null;
    target.mTvUserInfo = null;
    target.mTvDynamicTime = null;
    target.mExpandableText = null;
    target.mTvBrowse = null;
    target.mIvLike = null;
    target.mTvLikeNum = null;
    target.mLnLike = null;
    target.mTvCommentNum = null;
    target.mLnComment = null;
    target.mRvLike = null;
    target.mLnLikeContainer = null;
    target.mRvComment = null;
    target.mLnCommentContainer = null;
    target.mEtComment = null;
    target.mTvCommentTextNum = null;
    target.mTvCommentSend = null;
    target.mNestedScrollView = null;
    target.mLnContentContainer = null;
    target.mLnRootView = null;
    target.mStatusView = null;
    target.mTvDelete = null;
    target.mLottieAnimationView = null;

    // Listeners are removed before the references are dropped, so a detached view no longer calls
    // back into the activity through the captured target.
    viewLnLike.setOnClickListener(null);
    viewLnLike = null;
    viewLnComment.setOnClickListener(null);
    viewLnComment = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewLnShare.setOnClickListener(null);
    viewLnShare = null;
    viewRlToolbar.setOnClickListener(null);
    viewRlToolbar = null;
  }
}
