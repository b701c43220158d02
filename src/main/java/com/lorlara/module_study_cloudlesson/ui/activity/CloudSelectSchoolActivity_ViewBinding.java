/*
 * Wires three views of the school-selection screen into the target activity's fields using
 * ButterKnife, failing with an exception if any id is missing or has the wrong type.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_study_cloudlesson.R;

public final class CloudSelectSchoolActivity_ViewBinding implements Unbinder {
  private CloudSelectSchoolActivity target;

  @UiThread
  public CloudSelectSchoolActivity_ViewBinding(CloudSelectSchoolActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", CommonToolbar.class);
    target.rvSchool = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rvSchool'", RecyclerView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws; the first only drops the activity reference and leaves the assigned
    // fields in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
