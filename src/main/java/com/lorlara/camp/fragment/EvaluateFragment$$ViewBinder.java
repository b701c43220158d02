/*
 * Binds the three view fields of an EvaluateFragment by looking up required views by id in a
 * source, and clears those fields again on unbind. bind hands the work to an InnerUnbinder: its
 * constructor does the lookups, and the same object later nulls the fields once.
 */
package com.lorlara.camp.fragment;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.camp.R;

public class EvaluateFragment$$ViewBinder<T extends com.lorlara.camp.fragment.EvaluateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorlara.camp.fragment.EvaluateFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType raises an error if the id is missing or the view has another type;
      // the quoted string names the field in that error.
      target.pb = finder.findRequiredViewAsType(source, R.id.pb_camp_info, "field 'pb'", ProgressBar.class);
      target.webView = finder.findRequiredViewAsType(source, R.id.wv_common, "field 'webView'", BridgeWebView.class);
      target.llEvaluate = finder.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind sets target to null, so any later unbind call throws here instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.pb = null;
      target.webView = null;
      target.llEvaluate = null;

      this.target = null;
    }
  }
}
