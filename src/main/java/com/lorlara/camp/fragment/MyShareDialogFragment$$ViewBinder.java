/*
 * Binds three display views of a MyShareDialogFragment and wires five clickable views to its
 * clickProcess method. The InnerUnbinder constructor fills ivShareimg, llCustomShare and tvShare,
 * then finds each click view, stores it and attaches a debouncing listener that forwards the
 * clicked view. unbind clears the fields, the listeners and then the target, throwing if called
 * again.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorlara.camp.R;

public class MyShareDialogFragment$$ViewBinder<T extends MyShareDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyShareDialogFragment> implements Unbinder {
    protected T target;

    /**
     * These five fields hold the click views only so unbind can remove their listeners; none of
     * them is written to the target.
     */
    private View viewShare;

    private View viewSave;

    private View viewShareRoot;

    private View viewWechat;

    private View viewMoment;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The share image must be a RoundedImageView; findRequiredViewAsType throws if the view
      // under this id is missing or has another type.
      target.ivShareimg = finder.findRequiredViewAsType(source, R.id.iv_my_share, "field 'ivShareimg'", RoundedImageView.class);
      target.llCustomShare = finder.findRequiredViewAsType(source, R.id.ll_my_share_customshare, "field 'llCustomShare'", LinearLayout.class);
      target.tvShare = finder.findRequiredViewAsType(source, R.id.tv_my_share_share, "field 'tvShare'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_my_share_share, "method 'clickProcess'");
      viewShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_share_save, "method 'clickProcess'");
      viewSave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      // Every listener passes the clicked view, and clickProcess tells them apart by its id, so
      // the ids bound here must match the cases handled there.
      view = finder.findRequiredView(source, R.id.rl_my_share, "method 'clickProcess'");
      viewShareRoot = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_share_wechat, "method 'clickProcess'");
      viewWechat = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_share_moment, "method 'clickProcess'");
      viewMoment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; failing here avoids calling setOnClickListener on
      // fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivShareimg = null;
      target.llCustomShare = null;
      target.tvShare = null;

      viewShare.setOnClickListener(null);
      viewShare = null;
      viewSave.setOnClickListener(null);
      viewSave = null;
      viewShareRoot.setOnClickListener(null);
      viewShareRoot = null;
      viewWechat.setOnClickListener(null);
      viewWechat = null;
      viewMoment.setOnClickListener(null);
      viewMoment = null;

      this.target = null;
    }
  }
}
