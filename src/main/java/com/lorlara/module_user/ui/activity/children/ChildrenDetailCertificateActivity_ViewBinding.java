/*
 * Binds the certificate screen's toolbar, four EditText fields, their row layouts, the privacy
 * image and text, and a clickable row from the inflated root view into the activity's fields, and
 * releases them again in unbind. The constructor must run on the UI thread once the layout exists,
 * and unbind may be called only once per binding.
 */
package com.lorlara.module_user.ui.activity.children;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_user.R;

public class ChildrenDetailCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects a repeated
   * call.
   */
  private ChildrenDetailCertificateActivity target;

  @UiThread
  public ChildrenDetailCertificateActivity_ViewBinding(ChildrenDetailCertificateActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view is of another class, so a layout change shows up at bind time rather than
    // later.
    target.mRlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolBar'", CommonToolbar.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'mEtIdCard'", EditText.class);
    target.mEtPassport = Utils.findRequiredViewAsType(source, R.id.et_passport, "field 'mEtPassport'", EditText.class);
    target.mEtHkmcId = Utils.findRequiredViewAsType(source, R.id.et_hkmcId, "field 'mEtHkmcId'", EditText.class);
    target.mEtTaiwanId = Utils.findRequiredViewAsType(source, R.id.et_taiwanId, "field 'mEtTaiwanId'", EditText.class);
    target.mLnIdcard = Utils.findRequiredViewAsType(source, R.id.ln_idcard, "field 'mLnIdcard'", LinearLayout.class);
    target.mLnHkmcId = Utils.findRequiredViewAsType(source, R.id.ln_hkmcId, "field 'mLnHkmcId'", LinearLayout.class);
    target.mLnTaiwanId = Utils.findRequiredViewAsType(source, R.id.ln_taiwanId, "field 'mLnTaiwanId'", LinearLayout.class);
    target.mLnPassport = Utils.findRequiredViewAsType(source, R.id.ln_passport, "field 'mLnPassport'", LinearLayout.class);
    target.mLnPrivacy = Utils.findRequiredViewAsType(source, R.id.ln_privacy, "field 'mLnPrivacy'", LinearLayout.class);
    target.mLnCbPrivacy = Utils.findRequiredViewAsType(source, R.id.ln_cb_privacy, "field 'mLnCbPrivacy'", LinearLayout.class);
    // cb_privacy is bound as an ImageView, so the layout must declare an ImageView or a subclass
    // under that id.
    target.mCbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCbPrivacy'", ImageView.class);
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    target.mLnClick = Utils.findRequiredViewAsType(source, R.id.ln_click, "field 'mLnClick'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenDetailCertificateActivity target = this.target;
    // The target is captured locally before the field is nulled, so the view fields below can
    // still be cleared after the guard is armed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference keeps the activity from holding its views once the binding is
    // released.
    target.mRlToolBar = null;
    target.mEtIdCard = null;
    target.mEtPassport = null;
    target.mEtHkmcId = null;
    target.mEtTaiwanId = null;
    target.mLnIdcard = null;
    target.mLnHkmcId = null;
    target.mLnTaiwanId = null;
    target.mLnPassport = null;
    target.mLnPrivacy = null;
    target.mLnCbPrivacy = null;
    target.mCbPrivacy = null;
    target.mTvPrivacy = null;
    target.mLnClick = null;
  }
}
