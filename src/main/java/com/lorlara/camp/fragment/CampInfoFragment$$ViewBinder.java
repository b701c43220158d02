/*
 * Looks up each required view of the camp info screen in the source and assigns it to the matching
 * field of the fragment, then wires six clickable views to the single onViewClicked method. Each
 * findRequired call throws when its id is missing or the view has the wrong class, and names the
 * field or method in the message. Every click goes through a DebouncingOnClickListener; these
 * share one switch, so after any tap, further taps on any of them are ignored until the next
 * frame.
 */
package com.lorlara.camp.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

/**
 * Binds CampInfoFragment's views and clicks (ButterKnife's generated binder).
 */
public class CampInfoFragment$$ViewBinder<T extends CampInfoFragment> implements ViewBinder<T> {
  /**
   * bind needs the layout already inflated, since every id is searched in source. A failing lookup
   * stops binding partway, leaving the fields before it assigned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // view is reused for each click target, and the same view may also be held in a field, as
    // rl_coupons is.
    View view;
    target.mBannerRecommend = finder.findRequiredViewAsType(source, R.id.banner_recommend, "field 'mBannerRecommend'", com.bigkoo.convenientbanner.ConvenientBanner.class);
    target.tvCampInfoPrice = finder.findRequiredViewAsType(source, R.id.tv_camp_info_price, "field 'tvCampInfoPrice'", android.widget.TextView.class);
    target.tvCampInfoName = finder.findRequiredViewAsType(source, R.id.tv_camp_info_name, "field 'tvCampInfoName'", android.widget.TextView.class);
    target.tvCampInfoAddress = finder.findRequiredViewAsType(source, R.id.tv_camp_info_address, "field 'tvCampInfoAddress'", android.widget.TextView.class);
    // tvCampInfoSubTitle is bound to the flavor id, so the field name and the id differ; renaming
    // the id in the layout requires changing this line.
    target.tvCampInfoSubTitle = finder.findRequiredViewAsType(source, R.id.tv_camp_info_flavor, "field 'tvCampInfoSubTitle'", android.widget.TextView.class);
    target.rvCampConsults = finder.findRequiredViewAsType(source, R.id.rv_camp_consult, "field 'rvCampConsults'", android.support.v7.widget.RecyclerView.class);
    target.rvCampRecommends = finder.findRequiredViewAsType(source, R.id.rv_camp_recommends, "field 'rvCampRecommends'", android.support.v7.widget.RecyclerView.class);
    target.tvCampRecommend = finder.findRequiredViewAsType(source, R.id.tv_camp_recommend, "field 'tvCampRecommend'", android.widget.TextView.class);
    target.rvServiceContents = finder.findRequiredViewAsType(source, R.id.rv_service_contents, "field 'rvServiceContents'", android.support.v7.widget.RecyclerView.class);
    target.rvCampContents = finder.findRequiredViewAsType(source, R.id.rv_camp_contents, "field 'rvCampContents'", android.support.v7.widget.RecyclerView.class);
    target.rvCampEvaluates = finder.findRequiredViewAsType(source, R.id.rv_camp_evaluate, "field 'rvCampEvaluates'", android.support.v7.widget.RecyclerView.class);
    // The view must be a BridgeWebView or a subclass of it; a plain WebView under this id fails
    // the class check.
    target.webView = finder.findRequiredViewAsType(source, R.id.wv_common, "field 'webView'", com.github.lzyzsd.jsbridge.BridgeWebView.class);
    target.campInfoProgressBar = finder.findRequiredViewAsType(source, R.id.pb_camp_info, "field 'campInfoProgressBar'", android.widget.ProgressBar.class);
    target.tvSeeMore = finder.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", android.widget.TextView.class);
    target.tvCoupons = finder.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", android.widget.TextView.class);
    target.rlCoupons = finder.findRequiredViewAsType(source, R.id.rl_coupons, "field 'rlCoupons'", android.widget.RelativeLayout.class);
    target.tvAbleCoupons = finder.findRequiredViewAsType(source, R.id.tv_able_coupons, "field 'tvAbleCoupons'", android.widget.TextView.class);
    target.tvEvaluates = finder.findRequiredViewAsType(source, R.id.tv_evaluates, "field 'tvEvaluates'", android.widget.TextView.class);
    target.tvConsults = finder.findRequiredViewAsType(source, R.id.tv_consults, "field 'tvConsults'", android.widget.TextView.class);
    target.rlServiceContents = finder.findRequiredViewAsType(source, R.id.rl_service_contents, "field 'rlServiceContents'", android.widget.RelativeLayout.class);
    target.rlEvaluates = finder.findRequiredViewAsType(source, R.id.rl_evaluates, "field 'rlEvaluates'", android.widget.RelativeLayout.class);
    target.rlConsult = finder.findRequiredViewAsType(source, R.id.rl_consult, "field 'rlConsult'", android.widget.RelativeLayout.class);
    target.llNoEvaluate = finder.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'llNoEvaluate'", android.widget.LinearLayout.class);
    // pageOne uses a camel-case id while pageTwo uses page_two; both must be Page views.
    target.pageOne = finder.findRequiredViewAsType(source, R.id.pageOne, "field 'pageOne'", com.lorlara.camp.custom.page.Page.class);
    target.pageTwo = finder.findRequiredViewAsType(source, R.id.page_two, "field 'pageTwo'", com.lorlara.camp.custom.page.Page.class);
    target.mContainer = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", com.lorlara.camp.custom.page.PageContainer.class);
    target.llSeeMore = finder.findRequiredViewAsType(source, R.id.ll_see_more, "field 'llSeeMore'", android.widget.LinearLayout.class);
    target.tvSlideRemind = finder.findRequiredViewAsType(source, R.id.tv_slide_remind, "field 'tvSlideRemind'", android.widget.TextView.class);
    target.tvPageIndex = finder.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tvPageIndex'", android.widget.TextView.class);
    // textView is bound by the generic id textView, so renaming that id in the layout must change
    // this line too.
    target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", android.widget.TextView.class);
    target.tvPublishComment = finder.findRequiredViewAsType(source, R.id.tv_publish_comment, "field 'tvPublishComment'", android.widget.TextView.class);
    // evaluateLine is typed as a bare View, so a view of any class under tv_evaluate_line passes
    // the check.
    target.evaluateLine = finder.findRequiredViewAsType(source, R.id.tv_evaluate_line, "field 'evaluateLine'", android.view.View.class);
    // rl_service_contents is looked up again to attach its listener; its field was already set
    // above, and both refer to the same view object.
    view = finder.findRequiredView(source, R.id.rl_service_contents, "method 'onViewClicked'");
    // All six listeners forward the clicked view to onViewClicked, so that method must tell them
    // apart, for example by p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_coupons, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_look_camp_details has a click listener but no field; it is still required, so the layout
    // must contain it.
    view = finder.findRequiredView(source, R.id.tv_look_camp_details, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_consult, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // EMPTY makes unbinding do nothing, so fields and listeners stay set after the fragment's view
    // is destroyed.
    return Unbinder.EMPTY;
  }
}
