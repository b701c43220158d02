/*
 * Connects the views of the AddNewScheduleActivity layout to that activity's fields and sends taps
 * on nine of them to its one onViewClicked method. The constructor looks each view up by id inside
 * source, casts it to the field's declared type, and stores it on the target. For each clickable
 * view it also keeps the view in a private field and installs a listener. unbind undoes all of
 * this once: it clears the target's fields and detaches every listener it installed. The
 * constructor must run before unbind, and a second unbind throws.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_teacher_placebooking.R;

public class AddNewScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here means the bindings were already
   * released.
   */
  private AddNewScheduleActivity target;

  /**
   * Only views that got a click listener are remembered here, so unbind can detach it. Views that
   * are only bound, such as the title or the date labels, have no field.
   */
  private View cancelView;
  private View finishView;
  private View newMeetingView;
  private View newScheduleView;
  private View startTimeView;
  private View endTimeView;
  private View meetingAddressView;
  private View meetingPeopleView;
  private View noticeTimeView;

  /**
   * The description strings are used only in the exception message that ButterKnife's Utils raises
   * when an id is missing from source or the view has the wrong class.
   */
  @UiThread
  public AddNewScheduleActivity_ViewBinding(AddNewScheduleActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first because the same object is needed three times: cast into
    // the field, saved for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick,
    // so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine clickable views share this handler, so onViewClicked has to tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title is only displayed, not clickable, so findRequiredViewAsType finds and casts it in
    // one call.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_meeting, "field 'mTvNewMeeting' and method 'onViewClicked'");
    target.mTvNewMeeting = Utils.castView(view, R.id.tv_new_meeting, "field 'mTvNewMeeting'", TextView.class);
    newMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_schedule, "field 'mTvNewSchedule' and method 'onViewClicked'");
    target.mTvNewSchedule = Utils.castView(view, R.id.tv_new_schedule, "field 'mTvNewSchedule'", TextView.class);
    newScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlSelectType = Utils.findRequiredViewAsType(source, R.id.rl_select_type, "field 'mRlSelectType'", RelativeLayout.class);
    // castView fails unless the layout's et_input is a ScrollEditText or a subclass of it.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtContent'", ScrollEditText.class);
    view = Utils.findRequiredView(source, R.id.ln_start_time, "field 'mLnStartTime' and method 'onViewClicked'");
    target.mLnStartTime = Utils.castView(view, R.id.ln_start_time, "field 'mLnStartTime'", LinearLayout.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_end_time, "field 'mLnEndTime' and method 'onViewClicked'");
    target.mLnEndTime = Utils.castView(view, R.id.ln_end_time, "field 'mLnEndTime'", LinearLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    // The dividers are kept as plain View, so no cast is needed.
    target.mDivider0 = Utils.findRequiredView(source, R.id.divider0, "field 'mDivider0'");
    target.mTvMeetingAddress = Utils.findRequiredViewAsType(source, R.id.tv_meeting_address, "field 'mTvMeetingAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_meeting_address, "field 'mRlMeetingAddress' and method 'onViewClicked'");
    target.mRlMeetingAddress = Utils.castView(view, R.id.rl_meeting_address, "field 'mRlMeetingAddress'", RelativeLayout.class);
    meetingAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMeetingPeople = Utils.findRequiredViewAsType(source, R.id.tv_meeting_people, "field 'mTvMeetingPeople'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_meeting_people, "field 'mRlMeetingPeople' and method 'onViewClicked'");
    target.mRlMeetingPeople = Utils.castView(view, R.id.rl_meeting_people, "field 'mRlMeetingPeople'", RelativeLayout.class);
    meetingPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice_time, "field 'mRlNoticeTime' and method 'onViewClicked'");
    target.mRlNoticeTime = Utils.castView(view, R.id.rl_notice_time, "field 'mRlNoticeTime'", RelativeLayout.class);
    noticeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'mTvNoticeTime'", TextView.class);
    target.mEtIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'mEtIntro'", EditText.class);
    // The field name and the id differ here. The lookup uses only the id.
    target.mDivider1 = Utils.findRequiredView(source, R.id.view1, "field 'mDivider1'");
  }

  /**
   * The target is copied to a local before this.target is nulled, so the clearing below can still
   * reach its fields. The early throw stops a second call.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddNewScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity holds no view references after
    // unbinding.
    target.mTvCancel = null;
    target.mTvFinish = null;
    target.mTvTitle = null;
    target.mTvNewMeeting = null;
    target.mTvNewSchedule = null;
    target.mRlSelectType = null;
    target.mEtContent = null;
    target.mLnStartTime = null;
    target.mLnEndTime = null;
    target.mTvStartDate = null;
    target.mTvStartTime = null;
    target.mTvEndDate = null;
    target.mTvEndTime = null;
    target.mDivider0 = null;
    target.mTvMeetingAddress = null;
    target.mRlMeetingAddress = null;
    target.mTvMeetingPeople = null;
    target.mRlMeetingPeople = null;
    target.mRlNoticeTime = null;
    target.mTvNoticeTime = null;
    target.mEtIntro = null;
    target.mDivider1 = null;

    // Each anonymous listener captures the constructor's target parameter, not the field. Nulling
    // this.target alone would therefore leave the activity reachable from every clickable view;
    // removing the listeners breaks that link.
    cancelView.setOnClickListener(null);
    cancelView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    newMeetingView.setOnClickListener(null);
    newMeetingView = null;
    newScheduleView.setOnClickListener(null);
    newScheduleView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    meetingAddressView.setOnClickListener(null);
    meetingAddressView = null;
    meetingPeopleView.setOnClickListener(null);
    meetingPeopleView = null;
    noticeTimeView.setOnClickListener(null);
    noticeTimeView = null;
  }
}
