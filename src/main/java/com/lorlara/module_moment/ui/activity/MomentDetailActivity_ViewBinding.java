/*
 * Looks up MomentDetailActivity's views in the given source view and assigns them to its fields.
 * It routes seven views through one debounced listener to onViewClicked, and unbind clears those
 * fields and listeners again. The constructor has to run before the activity touches any of these
 * fields, and unbind must be called exactly once, because a second call throws.
 */
package com.lorlara.module_moment.ui.activity;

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
import com.lorlara.module_moment.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MomentDetailActivity's fields and sends the clickable views to onViewClicked.
 */
public class MomentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between the constructor and unbind. unbind uses it as its already-cleared check.
   */
  private MomentDetailActivity target;

  /**
   * Seven slots, one for each id in the array below. More ids than slots would overflow the array
   * in the loop.
   */
  private final View[] clickViews = new View[7];

  @UiThread
  public MomentDetailActivity_ViewBinding(final MomentDetailActivity target, View source) {
    this.target = target;

    // root_view is looked up here as a field and again below as a click target, so taps on the
    // whole page also reach onViewClicked.
    target.mLnRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mLnRootView'", LinearLayout.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mTvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mTvUserInfo'", TextView.class);
    target.mTvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'mTvDynamicTime'", TextView.class);
    // The delete label is both a field and a click target, so the activity can change its look and
    // still receive its clicks through the shared handler.
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvBrowseNum = Utils.findRequiredViewAsType(source, R.id.tv_browse_num, "field 'mTvBrowseNum'", TextView.class);
    target.mLnContentContainer = Utils.findRequiredViewAsType(source, R.id.ln_content_container, "field 'mLnContentContainer'", LinearLayout.class);
    // The view must be an ExpandableLinkTextView. Utils.findRequiredViewAsType throws if the id is
    // missing or has another type.
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandableText, "field 'mExpandableText'", ExpandableLinkTextView.class);
    target.mRvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'mRvLike'", RecyclerView.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    // ln_like and ln_comment are bound as fields here and also registered as click targets below.
    target.mLnLike = Utils.findRequiredViewAsType(source, R.id.ln_like, "field 'mLnLike'", LinearLayout.class);
    target.mLnComment = Utils.findRequiredViewAsType(source, R.id.ln_comment, "field 'mLnComment'", LinearLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    // The like animation view, kept in a field so that the activity can start and stop it.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mTvCommentSend = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'mTvCommentSend'", TextView.class);
    target.mTvCommentTextNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_text_num, "field 'mTvCommentTextNum'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    // The rl_like_container id is bound to a RelativeLayout despite the field name, and the field
    // is typed to match.
    target.mLnLikeContainer = Utils.findRequiredViewAsType(source, R.id.rl_like_container, "field 'mLnLikeContainer'", RelativeLayout.class);
    target.mLnCommentContainer = Utils.findRequiredViewAsType(source, R.id.ln_comment_container, "field 'mLnCommentContainer'", LinearLayout.class);
    // The order here sets the index of each view in clickViews. rl_toolbar and ln_share are click
    // targets only and get no field.
    int[] ids = {R.id.btn_close, R.id.ln_like, R.id.ln_comment, R.id.ln_share, R.id.rl_toolbar, R.id.root_view, R.id.tv_delete};
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // One debouncing listener per view. It drops a repeated tap while a click is still being
      // handled, so a double tap on like or delete calls onViewClicked once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // All seven views share this one method, which has to branch on the view's id.
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentDetailActivity target = this.target;
    // Guards against a second unbind, after which target is null and there would be nothing left
    // to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails at the check above instead of
    // running twice.
    this.target = null;

    // Each field is set back to null so the activity holds no views once the bindings are cleared.
    target.mLnRootView = null;
    target.mIvUserAvatar = null;
    target.mTvUserInfo = null;
    target.mTvDynamicTime = null;
    target.mTvDelete = null;
    target.mTvCommentNum = null;
    target.mTvLikeNum = null;
    target.mTvBrowseNum = null;
    target.mLnContentContainer = null;
    target.mExpandableText = null;
    target.mRvLike = null;
    target.mRvComment = null;
    target.mLnLike = null;
    target.mLnComment = null;
    target.mStatusView = null;
    target.mIvLike = null;
    target.mLottieAnimationView = null;
    target.mEtComment = null;
    target.mTvCommentSend = null;
    target.mTvCommentTextNum = null;
    target.mNestedScrollView = null;
    target.mLnLikeContainer = null;
    target.mLnCommentContainer = null;
    // Removing the listeners releases the anonymous classes that capture the activity, so the
    // views no longer keep it reachable.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
  }
}
