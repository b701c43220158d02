/*
 * Binds twenty header and menu views of the Mine tab into TeacherMineFragment fields and routes
 * clicks on twelve ids to one target.onViewClicked, which has to tell the rows apart by the
 * clicked view. Every lookup is required, so construction throws unless the layout holds each id
 * with the declared type. Some click ids, such as ln_about, ln_setting, rl_my_note and
 * rl_my_collect, get no field, and some fields, such as the order and note containers, get no
 * click. unbind nulls the twenty fields, detaches the twelve listeners, and throws if called
 * twice.
 */
package com.lorlara.module_user.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

/**
 * Binds the teacher and student Mine tab: its header and menu rows, each clickable row going to target.onViewClicked.
 */
public class TeacherMineFragment_ViewBinding implements Unbinder {
  private TeacherMineFragment target;
  /**
   * Holds the twelve views that get a click listener, so that unbind can detach each of them.
   */
  private final java.util.List<View> clickViews = new java.util.ArrayList<>();

  @UiThread
  public TeacherMineFragment_ViewBinding(final TeacherMineFragment target, View source) {
    this.target = target;

    target.mIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'mIvUserPortrait'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserArea = Utils.findRequiredViewAsType(source, R.id.tv_user_area, "field 'mTvUserArea'", TextView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvGradeClassName = Utils.findRequiredViewAsType(source, R.id.tv_grade_class_name, "field 'mTvGradeClassName'", TextView.class);
    // The order and note containers are bound as fields only; neither is in the click list below.
    target.mLnOrderContainer = Utils.findRequiredViewAsType(source, R.id.ln_order_container, "field 'mLnOrderContainer'", RoundLinearLayout.class);
    target.mLnNoteContainer = Utils.findRequiredViewAsType(source, R.id.ln_note_container, "field 'mLnNoteContainer'", RoundLinearLayout.class);
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
    target.mLnMyApply = Utils.findRequiredViewAsType(source, R.id.ln_my_apply, "field 'mLnMyApply'", RoundRelativeLayout.class);
    target.mLnShare = Utils.findRequiredViewAsType(source, R.id.ln_share, "field 'mLnShare'", RoundLinearLayout.class);
    target.mLnQuestion = Utils.findRequiredViewAsType(source, R.id.ln_question, "field 'mLnQuestion'", RoundLinearLayout.class);
    target.mTvNewVersionTag = Utils.findRequiredViewAsType(source, R.id.tv_new_version_tag, "field 'mTvNewVersionTag'", TextView.class);
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
    target.mLnSuggestion = Utils.findRequiredViewAsType(source, R.id.ln_suggestion, "field 'mLnSuggestion'", RoundLinearLayout.class);
    // mBanner, like several other rows, is looked up twice: once here as a field and once in the
    // click loop. Both lookups reach the same view.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", ConstraintLayout.class);
    target.mTvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'mTvNewMessage'", TextView.class);
    target.mTvTeacherMineUnread = Utils.findRequiredViewAsType(source, R.id.tv_teacher_mine_unread, "field 'mTvTeacherMineUnread'", TextView.class);
    target.rlMyReport = Utils.findRequiredViewAsType(source, R.id.rl_my_report, "field 'rlMyReport'", RelativeLayout.class);
    target.mTvSwitchSchool = Utils.findRequiredViewAsType(source, R.id.tv_switch_school, "field 'mTvSwitchSchool'", TextView.class);
    target.mTvTelPhone = Utils.findRequiredViewAsType(source, R.id.tv_tel_phone, "field 'mTvTelPhone'", TextView.class);
    // The order of the ids does not matter, since each one gets the same listener that forwards to
    // onViewClicked.
    for (int id : new int[]{R.id.ln_my_apply, R.id.ln_suggestion, R.id.ln_about, R.id.ln_setting, R.id.mBanner, R.id.ln_question, R.id.ln_share, R.id.tv_tel_phone, R.id.tv_switch_school, R.id.rl_my_note, R.id.rl_my_collect, R.id.rl_my_report}) {
      // A missing id throws, and the error names onViewClicked as the method that needed it.
      View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      clickViews.add(view);
      // The debouncing listener drops clicks that come in quick succession, so a double tap on a
      // row opens its page once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMineFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserPortrait = null;
    target.mTvUserName = null;
    target.mTvUserArea = null;
    target.mTvSchoolName = null;
    target.mTvGradeClassName = null;
    target.mLnOrderContainer = null;
    target.mLnNoteContainer = null;
    target.mTvUserType = null;
    target.mLnMyApply = null;
    target.mLnShare = null;
    target.mLnQuestion = null;
    target.mTvNewVersionTag = null;
    target.mTvAbout = null;
    target.mLnSuggestion = null;
    target.mBanner = null;
    target.mTvNewMessage = null;
    target.mTvTeacherMineUnread = null;
    target.rlMyReport = null;
    target.mTvSwitchSchool = null;
    target.mTvTelPhone = null;

    // Detaching the listeners removes their references to the fragment; clearing the list then
    // lets the binding drop the views too.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
