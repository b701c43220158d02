/*
 * Assigns the fragment's RecyclerView field from the view with id rv_meeting_partner under the
 * given root, and nulls it on unbind. findRequiredViewAsType throws if that view is missing or is
 * not a RecyclerView.
 */
package com.lorlara.module_teacher_placebooking.ui.fragment.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_placebooking.R;

public class MeetingPartnerFragment_ViewBinding implements Unbinder {
  private MeetingPartnerFragment target;

  @UiThread
  public MeetingPartnerFragment_ViewBinding(MeetingPartnerFragment target, View source) {
    this.target = target;

    target.mRvMeetingPartner = Utils.findRequiredViewAsType(source, R.id.rv_meeting_partner, "field 'mRvMeetingPartner'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingPartnerFragment target = this.target;
    // The target is nulled after the first unbind, so a second call reaches this throw instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMeetingPartner = null;
  }
}
