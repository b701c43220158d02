/*
 * Connects the photo purchase screen's view fields to views in its inflated layout, looking each
 * one up by resource id. Taps on the free-download row and on the three pay rows go, through
 * debounced click listeners, to the activity's single clickProcess method. The constructor does
 * every lookup and listener setup at once. The binding keeps the activity and those four clickable
 * views so that unbind can later null every field and detach every listener. unbind may run only
 * once; a second call throws.
 */
package com.lorlara.module_campsphoto.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.ui.widget.behavior.FixedViewPager;

/**
 * Holds the bound activity plus the four views whose click listeners it set, because unbind needs
 * them again to detach the listeners.
 */
public class DragPhotoBuyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null target is how a second unbind call is detected.
     */
    private DragPhotoBuyActivity target;
    /**
     * The free-download row, kept only so unbind can remove its click listener; viewPay1 to
     * viewPay3 serve the same purpose for the pay rows.
     */
    private View viewFreeDownload;
    private View viewPay1;
    private View viewPay2;
    private View viewPay3;

    /**
     * Must run on the UI thread. Each required lookup fails with an exception naming the field if
     * the id is absent from the layout or the view has the wrong type, so layout and fields must
     * stay in step.
     */
    @UiThread
    public DragPhotoBuyActivity_ViewBinding(DragPhotoBuyActivity dragPhotoBuyActivity, View view) {
        this.target = dragPhotoBuyActivity;
        dragPhotoBuyActivity.vp = Utils.findRequiredViewAsType(view, R.id.photoViewpager, "field 'vp'", FixedViewPager.class);
        dragPhotoBuyActivity.ivDownloadIcon = Utils.findRequiredViewAsType(view, R.id.iv_item_photoview_download_icon, "field 'ivDownloadIcon'", ImageView.class);
        dragPhotoBuyActivity.tvDownload = Utils.findRequiredViewAsType(view, R.id.tv_item_photoview_download, "field 'tvDownload'", TextView.class);
        // Uses a plain lookup and then a cast, unlike the other fields, because this view is
        // needed both as a typed field and as a raw View for the listener; the description string
        // names both uses for the error message.
        View freeDownloadView = Utils.findRequiredView(view, R.id.ll_item_photoview_download, "field 'llFreeDownload' and method 'clickProcess'");
        dragPhotoBuyActivity.llFreeDownload = Utils.castView(freeDownloadView, R.id.ll_item_photoview_download, "field 'llFreeDownload'", LinearLayout.class);
        this.viewFreeDownload = freeDownloadView;
        // The debouncing listener drops repeated clicks that come in quick succession, so a fast
        // double tap does not start clickProcess twice.
        freeDownloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All four listeners call the same clickProcess with the tapped view, so the
                // activity must tell the rows apart by the view's id.
                dragPhotoBuyActivity.clickProcess(view);
            }
        });
        dragPhotoBuyActivity.rlUnfreeDownload = Utils.findRequiredViewAsType(view, R.id.rl_download_buy, "field 'rlUnfreeDownload'", RelativeLayout.class);
        dragPhotoBuyActivity.backButton = Utils.findRequiredViewAsType(view, R.id.img_back, "field 'backButton'", ImageView.class);
        dragPhotoBuyActivity.collectSwitch = Utils.findRequiredViewAsType(view, R.id.switch_collect, "field 'collectSwitch'", Switch.class);
        View pay1View = Utils.findRequiredView(view, R.id.ll_pay1, "field 'llPay1' and method 'clickProcess'");
        dragPhotoBuyActivity.llPay1 = Utils.castView(pay1View, R.id.ll_pay1, "field 'llPay1'", FrameLayout.class);
        viewPay1 = pay1View;
        pay1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dragPhotoBuyActivity.clickProcess(view);
            }
        });
        View pay2View = Utils.findRequiredView(view, R.id.ll_pay2, "field 'llPay2' and method 'clickProcess'");
        dragPhotoBuyActivity.llPay2 = Utils.castView(pay2View, R.id.ll_pay2, "field 'llPay2'", FrameLayout.class);
        viewPay2 = pay2View;
        pay2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dragPhotoBuyActivity.clickProcess(view);
            }
        });
        View pay3View = Utils.findRequiredView(view, R.id.ll_pay3, "field 'llPay3' and method 'clickProcess'");
        dragPhotoBuyActivity.llPay3 = Utils.castView(pay3View, R.id.ll_pay3, "field 'llPay3'", FrameLayout.class);
        viewPay3 = pay3View;
        pay3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dragPhotoBuyActivity.clickProcess(view);
            }
        });
        // The lock overlays for the three pay tiers are bound as plain fields and get no click
        // handler here.
        dragPhotoBuyActivity.llPay1Lock = Utils.findRequiredViewAsType(view, R.id.ll_pay1_lock, "field 'llPay1Lock'", LinearLayout.class);
        dragPhotoBuyActivity.llPay2Lock = Utils.findRequiredViewAsType(view, R.id.ll_pay2_lock, "field 'llPay2Lock'", LinearLayout.class);
        dragPhotoBuyActivity.llPay3Lock = Utils.findRequiredViewAsType(view, R.id.ll_pay3_lock, "field 'llPay3Lock'", LinearLayout.class);
        // Each tier (SD, HD, FHD) has a price label, a price label for the locked state and a
        // progress bar, bound in that same tier order.
        dragPhotoBuyActivity.tvSDPrice = Utils.findRequiredViewAsType(view, R.id.tv_sd_price, "field 'tvSDPrice'", TextView.class);
        dragPhotoBuyActivity.tvHDPrice = Utils.findRequiredViewAsType(view, R.id.tv_hd_price, "field 'tvHDPrice'", TextView.class);
        dragPhotoBuyActivity.tvFHDPrice = Utils.findRequiredViewAsType(view, R.id.tv_fhd_price, "field 'tvFHDPrice'", TextView.class);
        dragPhotoBuyActivity.tvSDPriceLock = Utils.findRequiredViewAsType(view, R.id.tv_sd_price_lock, "field 'tvSDPriceLock'", TextView.class);
        dragPhotoBuyActivity.tvHDPriceLock = Utils.findRequiredViewAsType(view, R.id.tv_hd_price_lock, "field 'tvHDPriceLock'", TextView.class);
        dragPhotoBuyActivity.tvFHDPriceLock = Utils.findRequiredViewAsType(view, R.id.tv_fhd_price_lock, "field 'tvFHDPriceLock'", TextView.class);
        dragPhotoBuyActivity.progressBarSD = Utils.findRequiredViewAsType(view, R.id.pg_sd, "field 'progressBarSD'", ProgressBar.class);
        dragPhotoBuyActivity.progressBarHD = Utils.findRequiredViewAsType(view, R.id.pg_hd, "field 'progressBarHD'", ProgressBar.class);
        dragPhotoBuyActivity.progressBarFHD = Utils.findRequiredViewAsType(view, R.id.pg_fhd, "field 'progressBarFHD'", ProgressBar.class);
        // The field name is bound as spelled in the activity, so renaming it there means changing
        // it here too.
        dragPhotoBuyActivity.tvCurrentPisition = Utils.findRequiredViewAsType(view, R.id.tv_select_count, "field 'tvCurrentPisition'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DragPhotoBuyActivity dragPhotoBuyActivity = this.target;
        if (dragPhotoBuyActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so even if a later step throws, the binding
        // counts as cleared.
        this.target = null;
        dragPhotoBuyActivity.vp = null;
        dragPhotoBuyActivity.ivDownloadIcon = null;
        dragPhotoBuyActivity.tvDownload = null;
        dragPhotoBuyActivity.llFreeDownload = null;
        dragPhotoBuyActivity.rlUnfreeDownload = null;
        dragPhotoBuyActivity.backButton = null;
        dragPhotoBuyActivity.collectSwitch = null;
        dragPhotoBuyActivity.llPay1 = null;
        dragPhotoBuyActivity.llPay2 = null;
        dragPhotoBuyActivity.llPay3 = null;
        dragPhotoBuyActivity.llPay1Lock = null;
        dragPhotoBuyActivity.llPay2Lock = null;
        dragPhotoBuyActivity.llPay3Lock = null;
        dragPhotoBuyActivity.tvSDPrice = null;
        dragPhotoBuyActivity.tvHDPrice = null;
        dragPhotoBuyActivity.tvFHDPrice = null;
        dragPhotoBuyActivity.tvSDPriceLock = null;
        dragPhotoBuyActivity.tvHDPriceLock = null;
        dragPhotoBuyActivity.tvFHDPriceLock = null;
        dragPhotoBuyActivity.progressBarSD = null;
        dragPhotoBuyActivity.progressBarHD = null;
        dragPhotoBuyActivity.progressBarFHD = null;
        dragPhotoBuyActivity.tvCurrentPisition = null;
        // The listeners are removed as well as the references, since each anonymous listener holds
        // the activity and would keep it reachable through the views.
        this.viewFreeDownload.setOnClickListener(null);
        this.viewFreeDownload = null;
        this.viewPay1.setOnClickListener(null);
        this.viewPay1 = null;
        this.viewPay2.setOnClickListener(null);
        this.viewPay2 = null;
        this.viewPay3.setOnClickListener(null);
        this.viewPay3 = null;
    }
}
