/*
 * Binds the filter fragment's views and click handlers from a layout, and undoes that binding
 * later. bind creates an InnerUnbinder, whose constructor looks up each view by id, stores it in
 * the fragment's fields, and attaches listeners that all forward to the fragment's clickProcess.
 * unbind clears those fields and listeners again. It can run only once per binding, because it
 * nulls the stored target and throws if called again.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

// Generated code from Butter Knife. Do not modify!
public class OutdoorCampFilterFragment$$ViewBinder<T extends com.lorlara.camp.fragment.OutdoorCampFilterFragment> implements ViewBinder<T> {
  /**
   * All lookups and listener setup happen inside the InnerUnbinder constructor, so the returned
   * object is the only handle for undoing them later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorlara.camp.fragment.OutdoorCampFilterFragment> implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Each clickable view is kept in its own field so unbind can remove its listener, including
     * the views that have no matching field on the fragment.
     */
    private View viewAge;

    private View viewBeginTime;

    private View viewAgeNoLimit;

    private View viewClose;

    private View viewCitySwitch;

    private View viewSubmit;

    private View viewYearMonth;

    private View viewReset;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Required lookups fail at bind time if the id is missing from the layout; the quoted text
      // names the field in that failure message.
      target.tagCampTimeType = finder.findRequiredViewAsType(source, R.id.tag_camp_time_type, "field 'tagCampTimeType'", TagFlowLayout.class);
      target.tagCampGuradType = finder.findRequiredViewAsType(source, R.id.tag_camp_guard_type, "field 'tagCampGuradType'", TagFlowLayout.class);
      target.tagCampCity = finder.findRequiredViewAsType(source, R.id.tag_camp_city, "field 'tagCampCity'", TagFlowLayout.class);
      target.ivCitySwitch = finder.findRequiredViewAsType(source, R.id.iv_city_switch, "field 'ivCitySwitch'", ImageView.class);
      target.svFilter = finder.findRequiredViewAsType(source, R.id.sv_camp_filter, "field 'svFilter'", ScrollView.class);
      // The age field needs both a field and a click handler, so the view is found once and then
      // cast for the field.
      view = finder.findRequiredView(source, R.id.et_camp_filter_age, "field 'etAge' and method 'clickProcess'");
      target.etAge = finder.castView(view, R.id.et_camp_filter_age, "field 'etAge'");
      viewAge = view;
      // The debouncing listener ignores repeat taps that come in before the current click has
      // finished being handled, so a double tap runs clickProcess once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      target.tvYearMonth = finder.findRequiredViewAsType(source, R.id.tv_camp_filter_year_month, "field 'tvYearMonth'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_outdoor_filter_begin_time, "field 'btnBeginTime' and method 'clickProcess'");
      target.btnBeginTime = finder.castView(view, R.id.btn_outdoor_filter_begin_time, "field 'btnBeginTime'");
      viewBeginTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_camp_filter_age_nolimit, "field 'btnAgeNoLimit' and method 'clickProcess'");
      target.btnAgeNoLimit = finder.castView(view, R.id.btn_camp_filter_age_nolimit, "field 'btnAgeNoLimit'");
      viewAgeNoLimit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      target.tvSwitch = finder.findRequiredViewAsType(source, R.id.tv_city_switch, "field 'tvSwitch'", TextView.class);
      // The close button is used only for its click and is never stored on the fragment, so only
      // the local viewClose keeps a reference to it.
      view = finder.findRequiredView(source, R.id.btn_outdoorcamp_filter_close, "method 'clickProcess'");
      viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_city_switch, "method 'clickProcess'");
      viewCitySwitch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_outdoor_filter_submit, "method 'clickProcess'");
      viewSubmit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_camp_filter_year_month, "method 'clickProcess'");
      viewYearMonth = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_outdoor_filter_reset, "method 'clickProcess'");
      viewReset = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same binder fails here rather than touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fragment's view fields stops it from holding views after they are gone.
      target.tagCampTimeType = null;
      target.tagCampGuradType = null;
      target.tagCampCity = null;
      target.ivCitySwitch = null;
      target.svFilter = null;
      target.etAge = null;
      target.tvYearMonth = null;
      target.btnBeginTime = null;
      target.btnAgeNoLimit = null;
      target.tvSwitch = null;

      // Removing each listener breaks the link from the view back to the target through the
      // anonymous handler.
      viewAge.setOnClickListener(null);
      viewAge = null;
      viewBeginTime.setOnClickListener(null);
      viewBeginTime = null;
      viewAgeNoLimit.setOnClickListener(null);
      viewAgeNoLimit = null;
      viewClose.setOnClickListener(null);
      viewClose = null;
      viewCitySwitch.setOnClickListener(null);
      viewCitySwitch = null;
      viewSubmit.setOnClickListener(null);
      viewSubmit = null;
      viewYearMonth.setOnClickListener(null);
      viewYearMonth = null;
      viewReset.setOnClickListener(null);
      viewReset = null;

      // Cleared last, which marks this binding as spent for the check at the top.
      this.target = null;
    }
  }
}
