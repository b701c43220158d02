/*
 * Abstract view holder for one note collection list row with five views as public final fields:
 * two containers, a RoundImageView and two text views. The subclass passes them to the protected
 * constructor, which assigns each once.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.lorlara.module_study_cloudlesson.widget.RoundImageView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_note_collect_item.xml. */
public abstract class CloudlessonNoteCollectItemBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout cloudlessonNoteCollectItemContent;

  /**
   * RoundImageView is this module's own widget class, so the slot cast must name it rather than
   * plain ImageView.
   */
  @NonNull
  public final RoundImageView cloudlessonNoteCollectItemImg;

  @NonNull
  public final LinearLayout cloudlessonNoteCollectItemLayout;

  @NonNull
  public final TextView cloudlessonNoteCollectItemTitle;

  @NonNull
  public final TextView cloudlessonNoteCollectItemTv;

  /**
   * Two LinearLayout and two TextView parameters share types, so a swap compiles but binds the
   * wrong views; the order must match the subclass casts.
   */
  protected CloudlessonNoteCollectItemBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout cloudlessonNoteCollectItemContent,
      RoundImageView cloudlessonNoteCollectItemImg,
      LinearLayout cloudlessonNoteCollectItemLayout,
      TextView cloudlessonNoteCollectItemTitle,
      TextView cloudlessonNoteCollectItemTv) {
    super(bindingComponent, root, localFieldCount);
    this.cloudlessonNoteCollectItemContent = cloudlessonNoteCollectItemContent;
    this.cloudlessonNoteCollectItemImg = cloudlessonNoteCollectItemImg;
    this.cloudlessonNoteCollectItemLayout = cloudlessonNoteCollectItemLayout;
    this.cloudlessonNoteCollectItemTitle = cloudlessonNoteCollectItemTitle;
    this.cloudlessonNoteCollectItemTv = cloudlessonNoteCollectItemTv;
  }
}
