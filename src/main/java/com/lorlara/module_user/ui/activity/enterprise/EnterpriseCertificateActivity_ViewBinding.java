/*
 * Wires EnterpriseCertificateActivity's views to its fields and click handler, and undoes that
 * wiring in unbind. The constructor looks up each id in the source view and assigns the cast view
 * to the matching field. For six clickable ids, it installs a DebouncingOnClickListener that
 * forwards to target.onClick, which dispatches on the view id. References to those six views are
 * kept only so that unbind can remove their listeners. unbind nulls every field and listener, and
 * may run only once.
 */
package com.lorlara.module_user.ui.activity.enterprise;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_user.R;

public class EnterpriseCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings are already gone.
   */
  private EnterpriseCertificateActivity target;

  /**
   * Held only so that unbind can detach the click listeners from these views.
   */
  private View sendCaptchaView;
  private View callView;
  private View inviteView;
  private View commitView;
  private View nameView;
  private View backView;

  @UiThread
  public EnterpriseCertificateActivity_ViewBinding(EnterpriseCertificateActivity target,
      View source) {
    this.target = target;

    // Reused for each lookup that serves as both a field and a click source, or as a click source
    // only.
    View view;
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
    target.llCertificateSuccess = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_certificate, "field 'llCertificateSuccess'", LinearLayout.class);
    target.svCertificate = Utils.findRequiredViewAsType(source, R.id.sv_enterprise_certificate, "field 'svCertificate'", ScrollView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_enterprise_certificate_email, "field 'etEmail'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_enterprise_certificate_captcha, "field 'etCaptcha'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_certificate_name, "field 'tvName'", TextView.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_certificate_error, "field 'tvErrorTip'", TextView.class);
    // findRequiredView followed by castView lets one lookup feed both the field and the listener.
    // The description names both, so an error for a missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.btn_enterprise_certificate_send_captcha, "field 'btnGetCaptcha' and method 'onClick'");
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_enterprise_certificate_send_captcha, "field 'btnGetCaptcha'", Button.class);
    sendCaptchaView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise_certificate_call, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tv_enterprise_certificate_call, "field 'tvService'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enterprise_certificate_invite_colleague, "field 'btnInviteCollegue' and method 'onClick'");
    target.btnInviteCollegue = Utils.castView(view, R.id.btn_enterprise_certificate_invite_colleague, "field 'btnInviteCollegue'", Button.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound as a field only and gets no listener.
    target.tvRollDetail = Utils.findRequiredViewAsType(source, R.id.tv_roll_detail, "field 'tvRollDetail'", TextView.class);
    // The commit button, the company name row and the success back button are bound for clicks
    // only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_enterprise_certificate_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enterprise_certificate_name, "method 'onClick'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enterprise_certificate_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above and throws.
    this.target = null;

    target.mRlToolbar = null;
    target.llCertificateSuccess = null;
    target.svCertificate = null;
    target.etEmail = null;
    target.etCaptcha = null;
    target.tvName = null;
    target.tvErrorTip = null;
    target.btnGetCaptcha = null;
    target.tvService = null;
    target.btnInviteCollegue = null;
    target.tvRollDetail = null;

    // Removing each listener drops the views' references to the activity held through the
    // anonymous listeners.
    sendCaptchaView.setOnClickListener(null);
    sendCaptchaView = null;
    callView.setOnClickListener(null);
    callView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
