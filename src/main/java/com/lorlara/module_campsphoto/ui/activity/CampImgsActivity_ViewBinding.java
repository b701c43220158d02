/*
 * Wires the album screen's views into fields of CampImgsActivity and sends clicks on ten views to
 * its clickProcess method. The constructor looks up each view by resource id inside the given
 * source view and assigns it straight onto the activity's fields. Those fields must therefore be
 * reachable from this package and typed to match the layout. unbind reverses the work: it drops
 * the activity reference, nulls each field and detaches the click listeners, and it may run only
 * once per binding. The constructor runs on the UI thread and must finish before the activity
 * touches any of these fields.
 */
package com.lorlara.module_campsphoto.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlara.module_campsphoto.R;

/**
 * View binding of the album screen: its view fields, and the buttons that go to clickProcess.
 */
public class CampImgsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private CampImgsActivity target;
    /**
     * Keeps the views that got click listeners so unbind can detach them. Its length must equal
     * the number of ids in the constructor: with more ids the loop overruns the array, and with
     * fewer, unbind meets an empty slot.
     */
    private final View[] clickViews = new View[10];

    @UiThread
    public CampImgsActivity_ViewBinding(CampImgsActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent from the layout or the view is not of
        // the named class, and the message names the field. A layout change that drops or retypes
        // one of these views therefore fails here, at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.rlCollapsingImage = Utils.findRequiredViewAsType(source, R.id.rl_collapsing_image, "field 'rlCollapsingImage'", RelativeLayout.class);
        target.rvCampImg = Utils.findRequiredViewAsType(source, R.id.rv_camp_img, "field 'rvCampImg'", RecyclerView.class);
        // btnDownload is bound to the LinearLayout with id ll_download, so the field name and the
        // id differ when searching the layout.
        target.btnDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'btnDownload'", LinearLayout.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.llDownloadStatus = Utils.findRequiredViewAsType(source, R.id.ll_download_status, "field 'llDownloadStatus'", LinearLayout.class);
        target.tvDownloadSatus = Utils.findRequiredViewAsType(source, R.id.tv_download_status, "field 'tvDownloadSatus'", TextView.class);
        target.tvPauseOrStartall = Utils.findRequiredViewAsType(source, R.id.tv_pause_or_start_all, "field 'tvPauseOrStartall'", TextView.class);
        target.ivBanner2Tag = Utils.findRequiredViewAsType(source, R.id.iv_banner2_tag, "field 'ivBanner2Tag'", ImageView.class);
        // Field and id names differ here too: llFace takes ll_face_dect and frameTopView takes
        // rl_face_top.
        target.llFace = Utils.findRequiredViewAsType(source, R.id.ll_face_dect, "field 'llFace'", LinearLayout.class);
        target.frameTopView = Utils.findRequiredViewAsType(source, R.id.rl_face_top, "field 'frameTopView'", RelativeLayout.class);
        target.fraFaceSuccess = Utils.findRequiredViewAsType(source, R.id.fra_face_success, "field 'fraFaceSuccess'", FrameLayout.class);
        target.faceImage = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'faceImage'", ImageView.class);
        target.tvFace1 = Utils.findRequiredViewAsType(source, R.id.tv_face1, "field 'tvFace1'", TextView.class);
        target.tvFace2 = Utils.findRequiredViewAsType(source, R.id.tv_face2, "field 'tvFace2'", TextView.class);
        target.llSelectLock = Utils.findRequiredViewAsType(source, R.id.ll_select_lock, "field 'llSelectLock'", LinearLayout.class);
        target.llPaySD = Utils.findRequiredViewAsType(source, R.id.ll_paySD_lock, "field 'llPaySD'", LinearLayout.class);
        target.tvSDPrice = Utils.findRequiredViewAsType(source, R.id.tv_sd_price, "field 'tvSDPrice'", TextView.class);
        target.llPayHD = Utils.findRequiredViewAsType(source, R.id.ll_payHD_lock, "field 'llPayHD'", LinearLayout.class);
        target.tvHDPrice = Utils.findRequiredViewAsType(source, R.id.tv_hd_price, "field 'tvHDPrice'", TextView.class);
        target.llPayFHD = Utils.findRequiredViewAsType(source, R.id.ll_payFHD_lock, "field 'llPayFHD'", LinearLayout.class);
        target.tvFHDPrice = Utils.findRequiredViewAsType(source, R.id.tv_fhd_price, "field 'tvFHDPrice'", TextView.class);
        target.ivDowmloadFHDLock = Utils.findRequiredViewAsType(source, R.id.iv_download_fhd_lock, "field 'ivDowmloadFHDLock'", ImageView.class);
        target.tvFHDLock = Utils.findRequiredViewAsType(source, R.id.tv_fhd_lock, "field 'tvFHDLock'", TextView.class);
        target.tvBatchPrice = Utils.findRequiredViewAsType(source, R.id.tv_batch_price, "field 'tvBatchPrice'", TextView.class);
        target.tvDownloadSelect = Utils.findRequiredViewAsType(source, R.id.tv_download_select, "field 'tvDownloadSelect'", TextView.class);
        target.tvBatchPriceLock = Utils.findRequiredViewAsType(source, R.id.tv_batch_price_lock, "field 'tvBatchPriceLock'", TextView.class);
        // These two rows are stored in fields and also appear in the click id list below, so the
        // same view is reached both ways.
        target.llPauseAllDownload = Utils.findRequiredViewAsType(source, R.id.ll_camp_img_download_pause_all, "field 'llPauseAllDownload'", LinearLayout.class);
        target.llCancelAllDownload = Utils.findRequiredViewAsType(source, R.id.ll_camp_img_download_cancel_all, "field 'llCancelAllDownload'", LinearLayout.class);
        target.cvBanner1 = Utils.findRequiredViewAsType(source, R.id.cv_banner1, "field 'cvBanner1'", CardView.class);
        target.cvBanner2 = Utils.findRequiredViewAsType(source, R.id.cv_banner2, "field 'cvBanner2'", CardView.class);
        target.tvBannerText1 = Utils.findRequiredViewAsType(source, R.id.tv_banner_text1, "field 'tvBannerText1'", TextView.class);
        target.tvBannerText2 = Utils.findRequiredViewAsType(source, R.id.tv_banner_text2, "field 'tvBannerText2'", TextView.class);
        // Views whose clicks go to clickProcess, which tells them apart by view id. bt_collect and
        // bt_dowmload_init have no field and are bound here only as click sources.
        int[] ids = {R.id.bt_collect, R.id.bt_dowmload_init, R.id.ll_camp_img_download_pause_all, R.id.ll_camp_img_download_cancel_all, R.id.ll_paySD_lock, R.id.ll_payHD_lock, R.id.ll_payFHD_lock, R.id.ll_face_dect, R.id.cv_banner1, R.id.cv_banner2};
        for (int i = 0; i < ids.length; i++) {
            // A second required lookup, so a click id missing from the layout also fails the bind;
            // here the message names the method, not a field.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'clickProcess'");
            // The debouncing listener ignores a click that follows another too quickly, so a fast
            // double tap on a pay or download view reaches clickProcess once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // This uses the constructor's target parameter, not this.target, so unbind's
                    // null never reaches it; unbind removes the listener instead.
                    target.clickProcess(view);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first. A second call finds the field null
        // and throws rather than clearing again.
        CampImgsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Once the fields are null the activity no longer holds the old views. Any activity code
        // that runs after unbind must expect these fields to be null.
        target.toolbar = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.rlCollapsingImage = null;
        target.rvCampImg = null;
        target.btnDownload = null;
        target.mCoordinatorLayout = null;
        target.tvTitle = null;
        target.tvDownload = null;
        target.llDownloadStatus = null;
        target.tvDownloadSatus = null;
        target.tvPauseOrStartall = null;
        target.ivBanner2Tag = null;
        target.llFace = null;
        target.frameTopView = null;
        target.fraFaceSuccess = null;
        target.faceImage = null;
        target.tvFace1 = null;
        target.tvFace2 = null;
        target.llSelectLock = null;
        target.llPaySD = null;
        target.tvSDPrice = null;
        target.llPayHD = null;
        target.tvHDPrice = null;
        target.llPayFHD = null;
        target.tvFHDPrice = null;
        target.ivDowmloadFHDLock = null;
        target.tvFHDLock = null;
        target.tvBatchPrice = null;
        target.tvDownloadSelect = null;
        target.tvBatchPriceLock = null;
        target.llPauseAllDownload = null;
        target.llCancelAllDownload = null;
        target.cvBanner1 = null;
        target.cvBanner2 = null;
        target.tvBannerText1 = null;
        target.tvBannerText2 = null;
        // The constructor loop filled every slot, so no null check is needed here. Removing the
        // listeners cuts the link from the views back to the activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
    }
}
