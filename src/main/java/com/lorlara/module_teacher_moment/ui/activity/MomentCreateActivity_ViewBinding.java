/*
 * Binds the create-moment screen's views to the activity's fields by resource id, and routes taps
 * on the send text and the close button to the activity's onViewClicked. The constructor fills the
 * fields and attaches the listeners; unbind later clears both, and it may run only once per
 * binding. Each required lookup throws if the layout lacks that id, so the activity's layout must
 * contain every id named here.
 */
package com.lorlara.module_teacher_moment.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.view.class_select.ClassSelectContainer;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_teacher_moment.R;

public class MomentCreateActivity_ViewBinding implements Unbinder {
  private MomentCreateActivity target;

  /**
   * Views that got click listeners are held here so unbind can detach them; the close button has
   * no activity field, so this binding keeps the only reference to it.
   */
  private View viewTvSend;

  private View viewBtnClose;

  @UiThread
  public MomentCreateActivity_ViewBinding(final MomentCreateActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_select_pic, "field 'mRvPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    viewTvSend = view;
    // The debouncing wrapper ignores rapid repeat taps and passes the tapped view on, so
    // onViewClicked can tell send apart from close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", ScrollEditText.class);
    target.mClassSelectContainer = Utils.findRequiredViewAsType(source, R.id.class_select_container, "field 'mClassSelectContainer'", ClassSelectContainer.class);
    target.mDocumentContainer = Utils.findRequiredViewAsType(source, R.id.ll_document_container, "field 'mDocumentContainer'", LinearLayout.class);
    target.mRvAddResource = Utils.findRequiredViewAsType(source, R.id.rv_add_resource, "field 'mRvAddResource'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentCreateActivity target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPhoto = null;
    target.mTvSend = null;
    target.mEtContent = null;
    target.mClassSelectContainer = null;
    target.mDocumentContainer = null;
    target.mRvAddResource = null;

    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
