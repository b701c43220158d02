/*
 * Assigns the fragment's view fields from views found under the given root and clears them again
 * in unbind. Each lookup requires its view to exist, and four of them also check its type. Unbind
 * nulls the same five fields and drops the target, so a second call throws.
 */
package com.lorlara.module_teacher_message.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_message.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PrivateConversationFragment_ViewBinding implements Unbinder {
  private PrivateConversationFragment target;

  @UiThread
  public PrivateConversationFragment_ViewBinding(PrivateConversationFragment target,
      View source) {
    this.target = target;

    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    target.mLnUserInfo = Utils.findRequiredViewAsType(source, R.id.ln_user_info, "field 'mLnUserInfo'", LinearLayout.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    // The mask is looked up as a plain View, so only its presence is checked.
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mLnUserInfo = null;
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mMaskView = null;
  }
}
