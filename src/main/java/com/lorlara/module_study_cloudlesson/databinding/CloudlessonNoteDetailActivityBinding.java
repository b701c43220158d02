/*
 * Abstract view holder for the note detail screen with eight views as public final fields:
 * associate, edit and delete buttons, a course cover, name and container, a time label and a
 * WebView. The protected constructor takes them in a fixed order and assigns each once.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_note_detail_activity.xml. */
public abstract class CloudlessonNoteDetailActivityBinding extends ViewDataBinding {

  @NonNull
  public final TextView associateButton;

  @NonNull
  public final ImageView courseCover;

  @NonNull
  public final LinearLayout courseLayout;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView timeText;

  /**
   * Plain android.webkit.WebView; this class does no WebView setup such as enabling JavaScript or
   * loading content.
   */
  @NonNull
  public final WebView webView;

  /**
   * Five parameters are TextView, so reordering compiles but swaps views; keep the order matched
   * to the subclass casts.
   */
  protected CloudlessonNoteDetailActivityBinding(Object bindingComponent, View root, int localFieldCount,
      TextView associateButton,
      ImageView courseCover,
      LinearLayout courseLayout,
      TextView courseName,
      TextView deleteButton,
      TextView editButton,
      TextView timeText,
      WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.associateButton = associateButton;
    this.courseCover = courseCover;
    this.courseLayout = courseLayout;
    this.courseName = courseName;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.timeText = timeText;
    this.webView = webView;
  }
}
