/*
 * Connects MomentVisibleRangeActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * activity; the five clickable rows and buttons also get a debouncing listener that forwards to
 * onViewClicked. Those five views are kept in fields so unbind can remove their listeners after
 * clearing the activity's view fields.
 */
package com.lorlara.module_moment.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_moment.R;

public class MomentVisibleRangeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MomentVisibleRangeActivity target;

  /**
   * Held only so unbind can detach this view's click listener; the same holds for the four view
   * fields below.
   */
  private View tvCancelView;

  private View tvSureView;

  private View lnSelfView;

  private View lnRelationView;

  private View lnClassView;

  @UiThread
  public MomentVisibleRangeActivity_ViewBinding(final MomentVisibleRangeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string names the field and the method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // All five clickable views forward to the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check-mark images are not clickable, so they are only looked up and cast.
    target.mIvCheckSelf = Utils.findRequiredViewAsType(source, R.id.iv_check_self, "field 'mIvCheckSelf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ln_self, "field 'mLnSelf' and method 'onViewClicked'");
    target.mLnSelf = Utils.castView(view, R.id.ln_self, "field 'mLnSelf'", LinearLayout.class);
    lnSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCheckRelation = Utils.findRequiredViewAsType(source, R.id.iv_check_relation, "field 'mIvCheckRelation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ln_relation, "field 'mLnRelation' and method 'onViewClicked'");
    target.mLnRelation = Utils.castView(view, R.id.ln_relation, "field 'mLnRelation'", LinearLayout.class);
    lnRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCheckClass = Utils.findRequiredViewAsType(source, R.id.iv_check_class, "field 'mIvCheckClass'", ImageView.class);
    target.mIvClassArrow = Utils.findRequiredViewAsType(source, R.id.iv_class_arrow, "field 'mIvClassArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ln_class, "field 'mLnClass' and method 'onViewClicked'");
    target.mLnClass = Utils.castView(view, R.id.ln_class, "field 'mLnClass'", LinearLayout.class);
    lnClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'mRvClass'", RecyclerView.class);
    // The divider is stored as a plain View, so no cast is needed.
    target.mDivider3 = Utils.findRequiredView(source, R.id.divider3, "field 'mDivider3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentVisibleRangeActivity target = this.target;
    // A second call throws instead of clearing again, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvSure = null;
    target.mIvCheckSelf = null;
    target.mLnSelf = null;
    target.mIvCheckRelation = null;
    target.mLnRelation = null;
    target.mIvCheckClass = null;
    target.mIvClassArrow = null;
    target.mLnClass = null;
    target.mRvClass = null;
    target.mDivider3 = null;

    // Listeners are removed so the views can no longer call back into the activity after its
    // fields are cleared.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    lnSelfView.setOnClickListener(null);
    lnSelfView = null;
    lnRelationView.setOnClickListener(null);
    lnRelationView = null;
    lnClassView.setOnClickListener(null);
    lnClassView = null;
  }
}
