/*
 * Binds MomentFragment's view fields to views looked up by id in a root view, then drops those
 * references when unbound. The constructor has to run before any of the fields are read. unbind is
 * meant to be called once: after the first call, target is null and a second call throws.
 */
package com.lorlara.module_teacher_moment.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_moment.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Fills MomentFragment's five view fields from the root view and clears them in unbind.
 */
public class MomentFragment_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding and nulled by unbind, which uses null to recognise a binding
   * that was already cleared.
   */
  private MomentFragment target;

  @UiThread
  public MomentFragment_ViewBinding(MomentFragment target, View source) {
    this.target = target;

    // Each lookup takes the id, a description used in the error message, and the expected class.
    // findRequiredViewAsType throws if the view is missing or has another type, so a layout
    // lacking any of these ids fails at bind time rather than leaving a field null.
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.mStatusView, "field 'mStatusView'", StatusView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRvMoment = Utils.findRequiredViewAsType(source, R.id.mRvMoment, "field 'mRvMoment'", RecyclerView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.mRlContainer, "field 'mRlContainer'", RelativeLayout.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.mLottieAnimationView, "field 'mLottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentFragment target = this.target;
    // A second unbind fails loudly instead of passing silently, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the fragment's references to the old views while the fragment
    // object itself stays alive.
    target.mStatusView = null;
    target.mSmartRefreshLayout = null;
    target.mRvMoment = null;
    target.mRlContainer = null;
    target.mLottieAnimationView = null;
  }
}
