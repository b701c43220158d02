/*
 * Binds CampInfoActivity's view fields to views found by ID in a source, and routes clicks on
 * three views (the buy button, the consult-phone button and the favorites row) to the target's
 * btnClick. bind builds an InnerUnbinder, and its constructor does every lookup and attaches every
 * listener. unbind reverses that work: it nulls the target's fields and detaches the three
 * listeners, which it reaches through private fields kept for that purpose. Each binder is meant
 * to be unbound once, and a second unbind throws.
 */
package com.lorlara.camp.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lorlara.camp.R;
import com.lorlara.camp.custom.ScrollModeViewPager;

public class CampInfoActivity$$ViewBinder<T extends CampInfoActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Finding views and attaching listeners both happen inside the InnerUnbinder constructor,
        // so the returned object holds everything unbind must undo.
        return new CampInfoActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CampInfoActivity> implements Unbinder {
        /**
         * unbind sets this to null and treats that null as its marker that the bindings were
         * already cleared.
         */
        protected T target;

        /**
         * Holds the buy button so unbind can still clear its listener after target.btnBuy has been
         * nulled.
         */
        private View viewBtnCampInfoBuy;

        private View viewBtnConsultPhone;

        /**
         * The favorites row is bound to no target field, so this is the only reference unbind has
         * for removing its listener.
         */
        private View viewRlFavorites;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with an error naming the quoted field or method when the
            // ID is absent from the source, so every view listed here must exist in the layout.
            target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
            target.llAboutAndBuy = finder.findRequiredViewAsType(source, R.id.ll_my_camp_detail, "field 'llAboutAndBuy'", LinearLayout.class);
            // The view is looked up as a plain View first because it serves both a field and a
            // click method. The cast to LinearLayout follows, and the same view object gets the
            // listener.
            View btn_camp_info_buy = finder.findRequiredView(source, R.id.btn_camp_info_buy, "field 'btnBuy' and method 'btnClick'");
            target.btnBuy = (LinearLayout) finder.castView(btn_camp_info_buy, R.id.btn_camp_info_buy, "field 'btnBuy'");
            viewBtnCampInfoBuy = btn_camp_info_buy;
            // The debouncing listener filters rapid repeated taps before btnClick runs. All three
            // clickable views share btnClick, which receives the tapped view to tell them apart.
            btn_camp_info_buy.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                        android.view.View v
                ) {
                    target.btnClick(v);
                }
            });
            target.tvBtn = finder.findRequiredViewAsType(source, R.id.tv_camp_info, "field 'tvBtn'", TextView.class);
            target.bottomSheetLayout = finder.findRequiredViewAsType(source, R.id.bottomsheet_campinfo_share, "field 'bottomSheetLayout'", BottomSheetLayout.class);
            target.pb = finder.findRequiredViewAsType(source, R.id.pb_camp_info, "field 'pb'", ProgressBar.class);
            target.viewMask = finder.findRequiredView(source, R.id.view_camp_info_consult_mask, "field 'viewMask'");
            View btn_consult_phone = finder.findRequiredView(source, R.id.btn_consult_phone, "field 'btnConsultPhone' and method 'btnClick'");
            target.btnConsultPhone = (RelativeLayout) finder.castView(btn_consult_phone, R.id.btn_consult_phone, "field 'btnConsultPhone'");
            viewBtnConsultPhone = btn_consult_phone;
            btn_consult_phone.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                        android.view.View v
                ) {
                    target.btnClick(v);
                }
            });
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_camp, "field 'mViewPager'", ScrollModeViewPager.class);
            target.llCampSoldOut = finder.findRequiredViewAsType(source, R.id.ll_camp_sold_out, "field 'llCampSoldOut'", LinearLayout.class);
            target.tvFavorites = finder.findRequiredViewAsType(source, R.id.tv_favorites, "field 'tvFavorites'", TextView.class);
            target.tsvTitle = finder.findRequiredViewAsType(source, R.id.tsv_title, "field 'tsvTitle'", TextView.class);
            View view = finder.findRequiredView(source, R.id.rl_favorites, "method 'btnClick'");
            viewRlFavorites = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                        android.view.View v
                ) {
                    target.btnClick(v);
                }
            });
        }

        @Override public void unbind() {
            final T target = this.target;
            // Guards against a second unbind, since this.target is nulled at the end of the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.toolbar = null;
            target.llAboutAndBuy = null;
            target.btnBuy = null;
            target.tvBtn = null;
            target.bottomSheetLayout = null;
            target.pb = null;
            target.viewMask = null;
            target.btnConsultPhone = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            target.llCampSoldOut = null;
            target.tvFavorites = null;
            target.tsvTitle = null;

            // Removing the listeners stops the views from holding references back to the target
            // through the anonymous listener classes.
            viewBtnCampInfoBuy.setOnClickListener(null);
            viewBtnCampInfoBuy = null;
            viewBtnConsultPhone.setOnClickListener(null);
            viewBtnConsultPhone = null;
            viewRlFavorites.setOnClickListener(null);
            viewRlFavorites = null;

            this.target = null;
        }
    }
}
