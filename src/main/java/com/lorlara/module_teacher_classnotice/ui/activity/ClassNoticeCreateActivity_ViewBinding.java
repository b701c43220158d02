/*
 * Connects ClassNoticeCreateActivity to its layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields. It gives the sign question row a debounced
 * click that calls target.onViewClicked. unbind reverses this by clearing those fields and the
 * click listener, and it may run only once per binding, because a second call throws.
 */
package com.lorlara.module_teacher_classnotice.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.class_select.ClassSelectContainer;
import com.lorlara.module_teacher_classnotice.R;

/**
 * Binds the views of ClassNoticeCreateActivity; the sign question routes to onViewClicked.
 */
public class ClassNoticeCreateActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Its being null is what marks the binding as cleared.
   */
  private ClassNoticeCreateActivity target;

  private View viewLnSignQuestion;

  @UiThread
  public ClassNoticeCreateActivity_ViewBinding(final ClassNoticeCreateActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when a view is missing or has another type. The quoted
    // text names the field, and the method where there is one, for that error message.
    target.mClassSelectContainer = Utils.findRequiredViewAsType(source, R.id.class_select_container, "field 'mClassSelectContainer'", ClassSelectContainer.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.m_common_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.mRvAddResource = Utils.findRequiredViewAsType(source, R.id.rv_add_resource, "field 'mRvAddResource'", RecyclerView.class);
    target.mSwitchSign = Utils.findRequiredViewAsType(source, R.id.switch_sign, "field 'mSwitchSign'", Switch.class);
    target.mLnSignQuestion = Utils.findRequiredViewAsType(source, R.id.ln_sign_question, "field 'mLnSignQuestion' and method 'onViewClicked'", LinearLayout.class);
    // A second reference is kept, so unbind can still detach the listener after it has nulled the
    // activity's field.
    viewLnSignQuestion = target.mLnSignQuestion;
    // Debounced, so rapid repeat taps are collapsed into one onViewClicked call.
    viewLnSignQuestion.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'mLnContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoticeCreateActivity target = this.target;
    // Guards against unbinding twice. target is cleared right after, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassSelectContainer = null;
    target.mCommonToolbar = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mRvPhoto = null;
    target.mRvAddResource = null;
    target.mSwitchSign = null;
    target.mLnSignQuestion = null;
    target.mLnContainer = null;

    // Removing the listener drops the view's hold on the anonymous class, which captures the
    // activity.
    viewLnSignQuestion.setOnClickListener(null);
    viewLnSignQuestion = null;
  }
}
