/*
 * Binds SchoolSelectActivity's views from a layout root into the activity's fields, and sends
 * clicks on seven of them to the activity's single onViewClicked handler. The constructor finds
 * each view by id, failing if the view is missing or has the wrong type, and stores it on the
 * target. For each clickable view it also keeps a private reference so the listener can be removed
 * later. unbind clears every target field and detaches each listener; it may run only once after
 * construction, and a second call throws.
 */
package com.lorlara.module_classregister.ui.activity;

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

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.AZSideBarView;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_classregister.R;

public class SchoolSelectActivity_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can clear the activity's fields; unbind sets it to null, which is how a
     * repeated unbind is detected.
     */
    private SchoolSelectActivity target;

    /**
     * Each of these View fields holds a view that got a click listener, so unbind can detach it;
     * they are assigned only in the constructor.
     */
    private View closeView;

    private View searchSchoolView;

    private View sureView;

    private View provinceLayoutView;

    private View cityLayoutView;

    private View areaLayoutView;

    private View schoolErrorView;

    @UiThread
    public SchoolSelectActivity_ViewBinding(SchoolSelectActivity target, View view) {
        this.target = target;
        // findRequiredView throws if btn_close is absent, and the description string names the
        // field and method in that error; castView then checks that the view is an ImageView.
        View btnClose = Utils.findRequiredView(view, R.id.btn_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(btnClose, R.id.btn_close, "field 'mIvClose'", ImageView.class);
        closeView = btnClose;

        // The debouncing listener passes a click on to doClick but drops further clicks that
        // arrive before the earlier one has been handled.
        btnClose.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // All seven listeners call the same method with the clicked view, so onViewClicked
                // has to tell them apart by the view's id.
                target.onViewClicked(view);
            }
        });
        View searchSchool = Utils.findRequiredView(view, R.id.iv_search_school, "field 'mIvSearchSchool' and method 'onViewClicked'");
        target.mIvSearchSchool = Utils.castView(searchSchool, R.id.iv_search_school, "field 'mIvSearchSchool'", ImageView.class);
        searchSchoolView = searchSchool;

        searchSchool.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View tvSure = Utils.findRequiredView(view, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
        target.mTvSure = Utils.castView(tvSure, R.id.tv_sure, "field 'mTvSure'", StateButton.class);
        sureView = tvSure;

        tvSure.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These views get no listener, so findRequiredViewAsType finds and type-checks them in one
        // step, and unbind only nulls them.
        target.mTvProvinceName = Utils.findRequiredViewAsType(view, R.id.tv_province_name, "field 'mTvProvinceName'", TextView.class);
        target.mTvCityName = Utils.findRequiredViewAsType(view, R.id.tv_city_name, "field 'mTvCityName'", TextView.class);
        target.mTvAreaName = Utils.findRequiredViewAsType(view, R.id.tv_area_name, "field 'mTvAreaName'", TextView.class);
        target.mRvCity = Utils.findRequiredViewAsType(view, R.id.rv_city, "field 'mRvCity'", RecyclerView.class);
        target.mRvSchool = Utils.findRequiredViewAsType(view, R.id.rv_school, "field 'mRvSchool'", RecyclerView.class);
        target.mAZSideBarView = Utils.findRequiredViewAsType(view, R.id.aZSideBarView, "field 'mAZSideBarView'", AZSideBarView.class);
        target.mStatusView = Utils.findRequiredViewAsType(view, R.id.statusView, "field 'mStatusView'", StatusView.class);

        View lnProvince = Utils.findRequiredView(view, R.id.ln_province, "field 'mLnProvince' and method 'onViewClicked'");
        target.mLnProvince = Utils.castView(lnProvince, R.id.ln_province, "field 'mLnProvince'", LinearLayout.class);
        provinceLayoutView = lnProvince;

        lnProvince.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View lnCity = Utils.findRequiredView(view, R.id.ln_city, "field 'mLnCity' and method 'onViewClicked'");
        target.mLnCity = Utils.castView(lnCity, R.id.ln_city, "field 'mLnCity'", LinearLayout.class);
        cityLayoutView = lnCity;

        lnCity.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View lnArea = Utils.findRequiredView(view, R.id.ln_area, "field 'mLnArea' and method 'onViewClicked'");
        target.mLnArea = Utils.castView(lnArea, R.id.ln_area, "field 'mLnArea'", LinearLayout.class);
        areaLayoutView = lnArea;

        lnArea.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View tvSchoolError = Utils.findRequiredView(view, R.id.tv_school_error, "field 'mSchoolError' and method 'onViewClicked'");
        target.mSchoolError = Utils.castView(tvSchoolError, R.id.tv_school_error, "field 'mSchoolError'", TextView.class);
        schoolErrorView = tvSchoolError;

        tvSchoolError.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the field be nulled before the activity's fields are cleared; a null
        // field here means unbind already ran.
        SchoolSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mIvSearchSchool = null;
        target.mTvSure = null;
        target.mTvProvinceName = null;
        target.mTvCityName = null;
        target.mTvAreaName = null;
        target.mRvCity = null;
        target.mRvSchool = null;
        target.mAZSideBarView = null;
        target.mStatusView = null;
        target.mLnProvince = null;
        target.mLnCity = null;
        target.mLnArea = null;
        target.mSchoolError = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reach the activity through target.
        closeView.setOnClickListener(null);
        closeView = null;
        searchSchoolView.setOnClickListener(null);
        searchSchoolView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        provinceLayoutView.setOnClickListener(null);
        provinceLayoutView = null;
        cityLayoutView.setOnClickListener(null);
        cityLayoutView = null;
        areaLayoutView.setOnClickListener(null);
        areaLayoutView = null;
        schoolErrorView.setOnClickListener(null);
        schoolErrorView = null;
    }
}
