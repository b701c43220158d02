/*
 * Binds the views of a MyFragment to its fields and wires a set of clickable views to its
 * clickProcess method, then undoes all of it on request. bind creates an InnerUnbinder whose
 * constructor does every lookup from the given source through the Finder. It writes eighteen view
 * fields on the target and attaches a debouncing click listener to sixteen views, each of which
 * forwards the clicked view to target.clickProcess. The unbinder keeps its own references to those
 * sixteen views so unbind can detach their listeners. unbind nulls the target fields, clears the
 * listeners and drops the target, and a second call throws.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

/**
 * Implements the butterknife ViewBinder contract for MyFragment; the type bound lets the same
 * binder accept a subclass target and fill the fields it inherits.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All work happens in the InnerUnbinder constructor, so the returned object is already fully
    // bound, and the caller must keep it to call unbind later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and each clickable view for as long as the binding lives; being static, it
   * keeps no reference to the outer binder instance.
   */
  protected static class InnerUnbinder<T extends MyFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these sixteen fields is the only handle unbind has on a view whose listener must be
     * removed, including views such as the avatar row that are never stored on the target.
     */
    private View viewServiceTel;

    private View viewMyRecommend;

    private View viewAvatarNameLocation;

    private View viewCamper;

    private View viewOrder;

    private View viewCamp;

    private View viewCheckUpdate;

    private View viewFeedback;

    private View viewShareToFriend;

    private View viewCampAbout;

    private View viewCampImgs;

    private View viewCoupon;

    private View viewWallet;

    private View viewMsg;

    private View viewEnterpriseCertificate;

    private View viewCollect;

    /**
     * Lookups run in a fixed sequence, and each required lookup throws if the id is absent from
     * source or, for the typed ones, has the wrong type. One missing view aborts the bind and
     * leaves the target only partly filled.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted text only names the field and method in the error message of a failed lookup;
      // it does not affect which view is found.
      target.tvMyCamperDot = finder.findRequiredViewAsType(source, R.id.tv_my_camper_dot, "field 'tvMyCamperDot'", TextView.class);
      target.tvActivity = finder.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'ivAvatar'", ImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tvNickName'", TextView.class);
      target.tvLocalization = finder.findRequiredViewAsType(source, R.id.tv_my_localization, "field 'tvLocalization'", TextView.class);
      target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_my_version, "field 'tvVersion'", TextView.class);
      // This id feeds both a field and a click binding, so the view is found once as a plain View
      // and then cast into the field with castView. The same instance then gets the listener.
      view = finder.findRequiredView(source, R.id.tv_my_service_tel, "field 'tvServiceTel' and method 'clickProcess'");
      target.tvServiceTel = finder.castView(view, R.id.tv_my_service_tel, "field 'tvServiceTel'");
      viewServiceTel = view;
      // DebouncingOnClickListener calls doClick only when a click is not already being debounced,
      // so a rapid second tap is dropped rather than delivered twice to clickProcess.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      target.ivOrder = finder.findRequiredViewAsType(source, R.id.iv_my_order, "field 'ivOrder'", ImageView.class);
      target.ivMyCamp = finder.findRequiredViewAsType(source, R.id.iv_my_camp, "field 'ivMyCamp'", ImageView.class);
      // The dot views are kept as plain View, so no type check is made on them.
      target.vDotPhoto = finder.findRequiredView(source, R.id.dot_my_item, "field 'vDotPhoto'");
      target.tvUnpaidCount = finder.findRequiredViewAsType(source, R.id.tv_my_unpaid_count, "field 'tvUnpaidCount'", TextView.class);
      target.vDotCamp = finder.findRequiredView(source, R.id.dot_my_camp, "field 'vDotCamp'");
      target.vDotMsg = finder.findRequiredView(source, R.id.dot_my_msg, "field 'vDotMsg'");
      target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_my_coupon, "field 'tvCoupon'", TextView.class);
      target.rlMsg = finder.findRequiredViewAsType(source, R.id.rl_my_msg, "field 'rlMsg'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.ll_my_recommend, "field 'llMyRecommend' and method 'clickProcess'");
      target.llMyRecommend = finder.castView(view, R.id.ll_my_recommend, "field 'llMyRecommend'");
      viewMyRecommend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      target.ivSplit = finder.findRequiredViewAsType(source, R.id.iv_my_recommend_split, "field 'ivSplit'", ImageView.class);
      target.tvEnerpriseCertificate = finder.findRequiredViewAsType(source, R.id.tv_my_enterprise_has_certificate, "field 'tvEnerpriseCertificate'", TextView.class);
      // From here on the views are bound only for clicks and nothing is written to the target, so
      // the unbinder field assigned next holds the sole reference.
      view = finder.findRequiredView(source, R.id.rl_my_avatar_name_location, "method 'clickProcess'");
      viewAvatarNameLocation = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ripple_my_camper, "method 'clickProcess'");
      viewCamper = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ripple_my_order, "method 'clickProcess'");
      viewOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ripple_my_camp, "method 'clickProcess'");
      viewCamp = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_check_update, "method 'clickProcess'");
      viewCheckUpdate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_feedback, "method 'clickProcess'");
      viewFeedback = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_share_to_friend, "method 'clickProcess'");
      viewShareToFriend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_camp_about, "method 'clickProcess'");
      viewCampAbout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_camp_imgs, "method 'clickProcess'");
      viewCampImgs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_coupon, "method 'clickProcess'");
      viewCoupon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_wallet, "method 'clickProcess'");
      viewWallet = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_msg, "method 'clickProcess'");
      viewMsg = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_enterprise_certificate, "method 'clickProcess'");
      viewEnterpriseCertificate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_collect, "method 'clickProcess'");
      viewCollect = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickProcess(clickedView);
        }
      });
    }

    /**
     * Reverses the constructor: target fields first, then listeners, then the target itself. The
     * clickable fields are used without null checks, which holds because an unbinder exists only
     * if its constructor set every one of them.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // Reading this.target into a local and checking it makes a repeated unbind fail fast instead
      // of running against fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these stops the fragment from holding views of a discarded layout after unbind.
      target.tvMyCamperDot = null;
      target.tvActivity = null;
      target.ivAvatar = null;
      target.tvNickName = null;
      target.tvLocalization = null;
      target.tvVersion = null;
      target.tvServiceTel = null;
      target.ivOrder = null;
      target.ivMyCamp = null;
      target.vDotPhoto = null;
      target.tvUnpaidCount = null;
      target.vDotCamp = null;
      target.vDotMsg = null;
      target.tvCoupon = null;
      target.rlMsg = null;
      target.llMyRecommend = null;
      target.ivSplit = null;
      target.tvEnerpriseCertificate = null;

      // Removing each listener drops the view's reference to the anonymous listener, which
      // captures target, so the view no longer keeps the fragment reachable.
      viewServiceTel.setOnClickListener(null);
      viewServiceTel = null;
      viewMyRecommend.setOnClickListener(null);
      viewMyRecommend = null;
      viewAvatarNameLocation.setOnClickListener(null);
      viewAvatarNameLocation = null;
      viewCamper.setOnClickListener(null);
      viewCamper = null;
      viewOrder.setOnClickListener(null);
      viewOrder = null;
      viewCamp.setOnClickListener(null);
      viewCamp = null;
      viewCheckUpdate.setOnClickListener(null);
      viewCheckUpdate = null;
      viewFeedback.setOnClickListener(null);
      viewFeedback = null;
      viewShareToFriend.setOnClickListener(null);
      viewShareToFriend = null;
      viewCampAbout.setOnClickListener(null);
      viewCampAbout = null;
      viewCampImgs.setOnClickListener(null);
      viewCampImgs = null;
      viewCoupon.setOnClickListener(null);
      viewCoupon = null;
      viewWallet.setOnClickListener(null);
      viewWallet = null;
      viewMsg.setOnClickListener(null);
      viewMsg = null;
      viewEnterpriseCertificate.setOnClickListener(null);
      viewEnterpriseCertificate = null;
      viewCollect.setOnClickListener(null);
      viewCollect = null;

      // Setting target to null last is what the check at the start of unbind uses to detect a
      // second call.
      this.target = null;
    }
  }
}
