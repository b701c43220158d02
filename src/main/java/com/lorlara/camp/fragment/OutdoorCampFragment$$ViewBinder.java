/*
 * Binds the fragment's annotated view fields to views found in the layout source and sends clicks
 * on three sort controls to clickProcess, then undoes all of it on unbind. bind delegates to
 * createUnbinder, whose InnerUnbinder constructor does every lookup and attaches every listener.
 * The constructor also keeps the clicked views so that unbind can detach their listeners and null
 * out the fragment's fields. unbind works once per binding: it clears target at the end, so a
 * second call throws IllegalStateException.
 */
package com.lorlara.camp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class OutdoorCampFragment$$ViewBinder<T extends OutdoorCampFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutdoorCampFragment> implements Unbinder {
    protected T target;

    /**
     * Each clicked view is kept here because unbind must reach it again, and the ll_sort_price
     * view has no matching field on the fragment.
     */
    private View view2131690435;

    private View view2131690436;

    private View view2131690437;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // Butter Knife's required lookups fail with an exception that quotes the description string
      // when the view is absent or has the wrong type, so a layout change surfaces here.
      target.rvListView = finder.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rvListView'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.swipelayout_collect, "field 'refreshLayout'", SwipeRefreshLayout.class);
      target.llHead = finder.findRequiredViewAsType(source, R.id.head_sort_camp, "field 'llHead'", LinearLayout.class);
      target.vSplit = finder.findRequiredView(source, R.id.view_sort_split, "field 'vSplit'");
      View view;
      // One lookup serves both the field and the click handler; castView converts the found view
      // to the field's declared type.
      view = finder.findRequiredView(source, R.id.tv_sort_default, "field 'tvSortDefault' and method 'clickProcess'");
      target.tvSortDefault = finder.castView(view, R.id.tv_sort_default, "field 'tvSortDefault'");
      view2131690435 = view;
      // The debouncing listener drops repeated taps that arrive in quick succession, so a double
      // tap triggers clickProcess and its reload once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sort_sale, "field 'tvSortSale' and method 'clickProcess'");
      target.tvSortSale = finder.castView(view, R.id.tv_sort_sale, "field 'tvSortSale'");
      view2131690436 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      // This field gets no listener of its own; price clicks come through ll_sort_price, which is
      // bound below without a field.
      target.tvSortPrice = finder.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_sort_price, "method 'clickProcess'");
      view2131690437 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rvListView = null;
      target.refreshLayout = null;
      target.llHead = null;
      target.vSplit = null;
      target.tvSortDefault = null;
      target.tvSortSale = null;
      target.tvSortPrice = null;
      // Removing the listeners means the views no longer hold the anonymous listeners that
      // reference target.
      view2131690435.setOnClickListener(null);
      view2131690435 = null;
      view2131690436.setOnClickListener(null);
      view2131690436 = null;
      view2131690437.setOnClickListener(null);
      view2131690437 = null;
      this.target = null;
    }
  }
}
