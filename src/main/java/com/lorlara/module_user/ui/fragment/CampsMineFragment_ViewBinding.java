/*
 * Connects a CampsMineFragment to the views of its inflated layout and sends their clicks to the
 * fragment. The constructor looks up each view by id under a root view, stores it into a field of
 * the fragment, and gives eleven of those views a click listener that calls target.onViewClicked.
 * It also keeps those eleven views in its own fields so unbind can later clear their listeners.
 * The constructor must run first, and unbind may run only once after it; a second unbind call
 * throws.
 */
package com.lorlara.module_user.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_user.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder so the owning fragment can drop every view reference through one unbind call
 * when its view goes away.
 */
public class CampsMineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, which is also how it
     * detects a repeated call.
     */
    private CampsMineFragment target;

    /**
     * Each of these fields holds a view that got a click listener, so unbind can clear that
     * listener even after the fragment's own fields are nulled.
     */
    private View rlOrderView;
    private View rlCouponView;
    private View lnCertificationView;
    private View lnMyChildrenView;
    private View lnSuggestionView;

    private View lnAboutView;
    private View lnSettingView;
    private View tvTelPhoneView;
    private View bannerView;
    private View lnShareView;
    private View lnQuestionView;

    /**
     * Runs on the main thread, since it reads the view tree and sets listeners; a layout lacking
     * any listed id makes the required lookups throw, naming the field or method in the message.
     */
    @UiThread
    public CampsMineFragment_ViewBinding(final CampsMineFragment target, View source) {
        this.target = target;

        // Reused for each clickable view, because that view is needed three times: to cast, to
        // store, and to attach a listener.
        View view;
        target.mIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'mIvUserPortrait'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
        target.mTvUserArea = Utils.findRequiredViewAsType(source, R.id.tv_user_area, "field 'mTvUserArea'", TextView.class);
        // Looks up the view without a type check, because the same view must both fill the field
        // and take the click listener.
        view = Utils.findRequiredView(source, R.id.rl_order, "field 'mRlOrder' and method 'onViewClicked'");
        // Fails with an exception if the view with this id is not a RelativeLayout, rather than
        // leaving a wrongly typed field.
        target.mRlOrder = Utils.castView(view, R.id.rl_order, "field 'mRlOrder'", RelativeLayout.class);
        rlOrderView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // allowed through again. A quick double tap on one row, or taps on two rows at once,
        // therefore calls onViewClicked just once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every bound view shares this one handler, so the fragment must tell the clicked
                // view apart, for example by its id.
                target.onViewClicked(clickedView);
            }
        });
        // The field name lnCoupon differs from the fragment's other m-prefixed fields; unbind
        // clears it under the same name.
        view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'lnCoupon' and method 'onViewClicked'");
        target.lnCoupon = Utils.castView(view, R.id.rl_coupon, "field 'lnCoupon'", RelativeLayout.class);
        rlCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_certification, "field 'mLnCertification' and method 'onViewClicked'");
        target.mLnCertification = Utils.castView(view, R.id.ln_certification, "field 'mLnCertification'", RoundLinearLayout.class);
        lnCertificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_my_children, "field 'mLnMyChildren' and method 'onViewClicked'");
        target.mLnMyChildren = Utils.castView(view, R.id.ln_my_children, "field 'mLnMyChildren'", RoundRelativeLayout.class);
        lnMyChildrenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_suggestion, "field 'mLnSuggestion' and method 'onViewClicked'");
        target.mLnSuggestion = Utils.castView(view, R.id.ln_suggestion, "field 'mLnSuggestion'", RoundLinearLayout.class);
        lnSuggestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_about, "field 'mLnAbout' and method 'onViewClicked'");
        target.mLnAbout = Utils.castView(view, R.id.ln_about, "field 'mLnAbout'", RoundLinearLayout.class);
        lnAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_setting, "field 'mLnSetting' and method 'onViewClicked'");
        target.mLnSetting = Utils.castView(view, R.id.ln_setting, "field 'mLnSetting'", RoundLinearLayout.class);
        lnSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Display-only views like this get no listener and so no entry among the fields used by
        // unbind.
        target.mTvChildName = Utils.findRequiredViewAsType(source, R.id.tv_current_child, "field 'mTvChildName'", TextView.class);
        // This id has no usual prefix, but it is bound and made clickable just like the rows above
        // it.
        view = Utils.findRequiredView(source, R.id.mBanner, "field 'mBanner' and method 'onViewClicked'");
        target.mBanner = Utils.castView(view, R.id.mBanner, "field 'mBanner'", ConstraintLayout.class);
        bannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound between two clickable views; the order of lookups has no effect, because each one
        // reads only its own id.
        target.mTvNewVersionTag = Utils.findRequiredViewAsType(source, R.id.tv_new_version_tag, "field 'mTvNewVersionTag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tel_phone, "field 'mTvTelPhone' and method 'onViewClicked'");
        target.mTvTelPhone = Utils.castView(view, R.id.tv_tel_phone, "field 'mTvTelPhone'", TextView.class);
        tvTelPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
        target.mTvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'mTvCouponCount'", TextView.class);
        target.mTvCampsMineUnread = Utils.findRequiredViewAsType(source, R.id.tv_camps_mine_unread, "field 'mTvCampsMineUnread'", TextView.class);
        target.mTvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'mTvNewMessage'", TextView.class);
        target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
        target.mLnOrderContainer = Utils.findRequiredViewAsType(source, R.id.ln_order_container, "field 'mLnOrderContainer'", RoundLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ln_share, "field 'mLnShare' and method 'onViewClicked'");
        target.mLnShare = Utils.castView(view, R.id.ln_share, "field 'mLnShare'", RoundLinearLayout.class);
        lnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This view only takes the click listener and fills no field of the fragment, so unbind
        // has no field to clear for it, only its listener.
        view = Utils.findRequiredView(source, R.id.ln_question, "method 'onViewClicked'");
        lnQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Callers overriding unbind must call this version, since it is the one that clears the
     * fragment's fields and listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the fields can still be cleared after this.target is set to null
        // below.
        CampsMineFragment target = this.target;
        // A second call finds target already null and throws instead of clearing views that may
        // now belong to a new binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before the clearing steps, so a later call is rejected even if one of the
        // steps below throws.
        this.target = null;

        // Clears all 22 view fields set in the constructor, so the fragment keeps no reference to
        // a view tree it no longer shows.
        target.mIvUserPortrait = null;
        target.mTvUserName = null;
        target.mTvUserType = null;
        target.mTvUserArea = null;
        target.mRlOrder = null;
        target.lnCoupon = null;
        target.mLnCertification = null;
        target.mLnMyChildren = null;
        target.mLnSuggestion = null;
        target.mLnAbout = null;
        target.mLnSetting = null;
        target.mTvChildName = null;
        target.mBanner = null;
        target.mTvNewVersionTag = null;
        target.mTvTelPhone = null;
        target.mTvOrderCount = null;
        target.mTvCouponCount = null;
        target.mTvCampsMineUnread = null;
        target.mTvNewMessage = null;
        target.mTvAbout = null;
        target.mLnOrderContainer = null;
        target.mLnShare = null;

        // Removing each listener drops the anonymous listener objects, which hold a reference to
        // the fragment through the captured target.
        rlOrderView.setOnClickListener(null);
        rlOrderView = null;
        rlCouponView.setOnClickListener(null);
        rlCouponView = null;
        lnCertificationView.setOnClickListener(null);
        lnCertificationView = null;
        lnMyChildrenView.setOnClickListener(null);
        lnMyChildrenView = null;
        lnSuggestionView.setOnClickListener(null);
        lnSuggestionView = null;
        lnAboutView.setOnClickListener(null);
        lnAboutView = null;
        lnSettingView.setOnClickListener(null);
        lnSettingView = null;
        bannerView.setOnClickListener(null);
        bannerView = null;
        tvTelPhoneView.setOnClickListener(null);
        tvTelPhoneView = null;
        lnShareView.setOnClickListener(null);
        lnShareView = null;
        // Cleared last, like every other stored view, so this binding also stops referring to the
        // layout once unbind returns.
        lnQuestionView.setOnClickListener(null);
        lnQuestionView = null;
    }
}
