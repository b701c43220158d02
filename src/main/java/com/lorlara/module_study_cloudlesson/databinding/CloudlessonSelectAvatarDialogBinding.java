/*
 * Gives typed access to the avatar dialog's list and confirm button; a subclass supplies both
 * views, in this order, through the protected constructor.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_select_avatar_dialog.xml. */
public abstract class CloudlessonSelectAvatarDialogBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final TextView tvConfirm;

  /**
   * rvAvatar must come before tvConfirm, matching the subclass's slot order.
   */
  protected CloudlessonSelectAvatarDialogBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView rvAvatar,
      TextView tvConfirm) {
    super(bindingComponent, root, localFieldCount);
    this.rvAvatar = rvAvatar;
    this.tvConfirm = tvConfirm;
  }
}
