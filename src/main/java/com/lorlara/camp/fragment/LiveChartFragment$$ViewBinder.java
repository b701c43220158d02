/*
 * Binds the live chat fragment's view fields to views found in a source through ButterKnife's
 * Finder, and routes the submit button's clicks to the fragment's onViewClicked. bind hands
 * straight to createUnbinder, whose InnerUnbinder does every lookup in its constructor. It keeps
 * the target and the button so that unbind can null the fields and detach the listener. unbind is
 * meant to run once; a second call throws because the target is already cleared.
 */
package com.lorlara.camp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

/**
 * ViewBinder
 */

public class LiveChartFragment$$ViewBinder<T extends LiveChartFragment> implements ViewBinder<T>
  {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
      return createUnbinder(finder, target, source);
    }

    /**
     * Kept separate from bind so a subclass can return its own InnerUnbinder while bind stays the
     * single entry point.
     */
    public Unbinder createUnbinder(final Finder finder, final T target, Object source){
      return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.lorlara.camp.fragment.LiveChartFragment> implements Unbinder
    {
      protected T target;

      private View sourceView;

      protected InnerUnbinder(final T target, Finder finder, Object source){
        this.target = target;
       
        // Each required lookup throws when the id is absent from source, so a layout missing any
        // of these views fails at bind time and not on first use.
        target.rvChart = finder.findRequiredViewAsType(source, R.id.rv_chart, "field 'rvChart'", RecyclerView.class);
        target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.rlCampInfoConsult = finder.findRequiredViewAsType(source, R.id.rl_camp_info_consult, "field 'rlCampInfoConsult'", RelativeLayout.class);
        target.etCampInfoConsult = finder.findRequiredViewAsType(source, R.id.et_camp_info_consult, "field 'etCampInfoConsult'", EditText.class);
        
        View view;
        // The button is fetched once as a plain View because it serves two purposes: the typed
        // field and the click target.
        view = finder.findRequiredView(source, R.id.bt_submit_comment, "field 'btSubmitComment' and method 'onViewClicked'");
        target.btSubmitComment = finder.castView(view, R.id.bt_submit_comment, "field 'btSubmitComment'");
        // Held so unbind can still reach the button to remove its listener after the target's
        // field has been nulled.
        sourceView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs, so
        // one tap sends one comment.
        view.setOnClickListener(new DebouncingOnClickListener(){
          @Override
          public void doClick(View p0){
            target.onViewClicked();
          }
        });        
        target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipelayout_collect, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      }

      @Override
      public void unbind(){
        T target = this.target;
        // A null target means unbind already ran; this guard turns a second call into an exception
        // instead of a silent no-op.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rvChart = null;
        target.viewLine = null;
        target.rlCampInfoConsult = null;
        target.etCampInfoConsult = null;
        target.btSubmitComment = null;
        target.mSwipeLayout = null;
        
        // Detaching the listener drops the button's reference to the anonymous class, which
        // captures the fragment.
        sourceView.setOnClickListener(null);
        sourceView = null;

        this.target = null;
      }
    }
  }
