/*
 * Gives the table-note screen typed, final references to its twenty-five views. These cover image
 * buttons, the panels and empty states for the note list and note detail, a refreshable list of
 * notes, a search box, text labels and a web view. A subclass fills every field once through the
 * protected constructor, and nothing here changes them afterwards.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of cloudlesson_table_note_activity.xml. */
public abstract class CloudlessonTableNoteActivityBinding extends ViewDataBinding {

  /**
   * The four image views come first in the constructor; their order must match the subclass's
   * slots 1 to 4.
   */
  @NonNull
  public final ImageView ivCloseList;

  @NonNull
  public final ImageView ivCourseCover;

  @NonNull
  public final ImageView ivOpenList;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Ten LinearLayout fields follow, taking constructor positions 5 to 14; the note list and the
   * note detail each get a plain layout, an empty layout and a panel layout.
   */
  @NonNull
  public final LinearLayout llClassFilter;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llCourseDetail;

  @NonNull
  public final LinearLayout llCourseInfo;

  @NonNull
  public final LinearLayout llNoteDetail;

  @NonNull
  public final LinearLayout llNoteDetailEmpty;

  @NonNull
  public final LinearLayout llNoteDetailPanel;

  @NonNull
  public final LinearLayout llNoteList;

  @NonNull
  public final LinearLayout llNoteListEmpty;

  @NonNull
  public final LinearLayout llNoteListPanel;

  /**
   * Wraps the notes list; its type comes from the SmartRefreshLayout library.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvNotes;

  /**
   * This is the same library_base SearchView type that the search activity binding uses.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * Seven TextView fields fill constructor positions 18 to 24.
   */
  @NonNull
  public final TextView tvAssociateCourse;

  @NonNull
  public final TextView tvChangeCourse;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvEditNote;

  @NonNull
  public final TextView tvNoteCount;

  @NonNull
  public final TextView tvNoteTitle;

  @NonNull
  public final TextView tvWriteNote;

  /**
   * A plain WebView, unlike the BridgeWebView in the report and write-note bindings.
   */
  @NonNull
  public final WebView webView;

  /**
   * Parameters are positional and many share a type, so swapping two LinearLayout or TextView
   * arguments would still compile but bind the wrong view.
   */
  protected CloudlessonTableNoteActivityBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView ivCloseList,
      ImageView ivCourseCover,
      ImageView ivOpenList,
      ImageView ivSearch,
      LinearLayout llClassFilter,
      LinearLayout llContainer,
      LinearLayout llCourseDetail,
      LinearLayout llCourseInfo,
      LinearLayout llNoteDetail,
      LinearLayout llNoteDetailEmpty,
      LinearLayout llNoteDetailPanel,
      LinearLayout llNoteList,
      LinearLayout llNoteListEmpty,
      LinearLayout llNoteListPanel,
      SmartRefreshLayout refreshLayout,
      RecyclerView rvNotes,
      SearchView searchView,
      TextView tvAssociateCourse,
      TextView tvChangeCourse,
      TextView tvClassName,
      TextView tvEditNote,
      TextView tvNoteCount,
      TextView tvNoteTitle,
      TextView tvWriteNote,
      WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.ivCloseList = ivCloseList;
    this.ivCourseCover = ivCourseCover;
    this.ivOpenList = ivOpenList;
    this.ivSearch = ivSearch;
    this.llClassFilter = llClassFilter;
    this.llContainer = llContainer;
    this.llCourseDetail = llCourseDetail;
    this.llCourseInfo = llCourseInfo;
    this.llNoteDetail = llNoteDetail;
    this.llNoteDetailEmpty = llNoteDetailEmpty;
    this.llNoteDetailPanel = llNoteDetailPanel;
    this.llNoteList = llNoteList;
    this.llNoteListEmpty = llNoteListEmpty;
    this.llNoteListPanel = llNoteListPanel;
    this.refreshLayout = refreshLayout;
    this.rvNotes = rvNotes;
    this.searchView = searchView;
    this.tvAssociateCourse = tvAssociateCourse;
    this.tvChangeCourse = tvChangeCourse;
    this.tvClassName = tvClassName;
    this.tvEditNote = tvEditNote;
    this.tvNoteCount = tvNoteCount;
    this.tvNoteTitle = tvNoteTitle;
    this.tvWriteNote = tvWriteNote;
    this.webView = webView;
  }
}
