/*
 * Full-size pager over the current album's photos, each page showing a counter, a favourite
 * switch, and either a free download or three priced resolutions. showPhoto redraws all of this
 * for the photo at current, after each page change and each reload. clickProcess downloads a
 * bought tier at once; for an unbought one, buy records buyingType and sends the order.
 * fetchPhotoDetail reloads the photo and downloads that tier if it is now paid and still on
 * screen. Download progress and completion go out as EventBus events.
 */
package com.lorlara.module_campsphoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.api.request.CampsSendBuyPhotoOrderRequest;
import com.lorlara.module_campsphoto.bean.AlbumBean;
import com.lorlara.module_campsphoto.bean.event.CampsBuyPhotoSuccessEvent;
import com.lorlara.module_campsphoto.bean.event.CampsDownloadPhotoSuccessEvent;
import com.lorlara.module_campsphoto.bean.event.CampsDownloadProgressEvent;
import com.lorlara.module_campsphoto.bean.event.CampsStarPhotoEvent;
import com.lorlara.module_campsphoto.ui.adapter.PhotoViewAdapter;
import com.lorlara.module_campsphoto.ui.widget.behavior.FixedViewPager;
import com.lorlara.module_campsphoto.utils.DecimalUtils;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.lorlara.module_campsphoto.utils.DownloadCacheUtils;
import com.lorlara.module_campsphoto.utils.DownloadHelper;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 照片大图：左右滑动浏览相册照片，收藏；免费相册直接下载，付费相册按标清/高清/超清购买（微信或小程序支付）后下载。
 */
public class DragPhotoBuyActivity extends BaseActivity {

    /**
     * These views are used without null checks in initView2 and showPhoto, so they must be
     * assigned before initView2 runs.
     */
    FixedViewPager vp;
    ImageView ivDownloadIcon;
    TextView tvDownload;
    LinearLayout llFreeDownload;
    RelativeLayout rlUnfreeDownload;
    ImageView backButton;
    Switch collectSwitch;
    FrameLayout llPay1;
    FrameLayout llPay2;
    FrameLayout llPay3;
    LinearLayout llPay1Lock;
    LinearLayout llPay2Lock;
    LinearLayout llPay3Lock;
    TextView tvSDPrice;
    TextView tvHDPrice;
    TextView tvFHDPrice;
    TextView tvSDPriceLock;
    TextView tvHDPriceLock;
    TextView tvFHDPriceLock;
    ProgressBar progressBarSD;
    ProgressBar progressBarHD;
    ProgressBar progressBarFHD;
    TextView tvCurrentPisition;

    /** The photo and order of a payment left to WeChat, asked about when the screen is back in front. */
    Integer pendingErrorType;
    /**
     * The order id passed to showPayConfirmDialog together with pendingErrorType as the position.
     * Both must be set for onResume to ask.
     */
    String pendingErrorMessage;

    private AlbumBean album;
    /**
     * Starts empty, so a missing album or photo list leaves nothing to show. showPhoto and
     * clickProcess return early on an empty list, before album is read.
     */
    private List<AlbumBean.PhotoListBean> photos = new ArrayList<>();
    /**
     * Index of the page on screen, read by every action. Requests whose answer may arrive after
     * the user pages away copy it when they start.
     */
    private int current;
    /** The resolution being bought (1 标清, 2 高清, 3 超清), downloaded once its order is paid. */
    private int buyingType;

    public static Intent newIntent(Context context, int position) {
        return new Intent(context, DragPhotoBuyActivity.class).putExtra("position", position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.campsphoto_activity_drag_photo_buy;
    }

    @Override
    protected void initView2() {
        FileDownloader.setup(this);
        album = DragPhotoCache.getCurrentAlbum();
        if (album != null && album.getPhotoList() != null) {
            photos = album.getPhotoList();
        }
        // Clamps the requested index into the list: position 7 with 5 photos gives 4, and an empty
        // list gives 0.
        current = Math.min(getIntent().getIntExtra("position", 0), Math.max(0, photos.size() - 1));
        List<String> sources = new ArrayList<>();
        for (AlbumBean.PhotoListBean photo : photos) {
            sources.add(photo.getFreePath());
        }
        vp.setAdapter(new PhotoViewAdapter(this, sources));
        vp.setCurrentItem(current);
        // The listener is added after setCurrentItem, so the first page is drawn by the explicit
        // showPhoto at the end, not by a page event.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showPhoto();
            }
        });
        backButton.setOnClickListener(v -> finish());
        // The switch has already toggled when the click arrives, so isChecked is the state being
        // requested; star flips it back if the request fails.
        collectSwitch.setOnClickListener(v -> star(collectSwitch.isChecked()));
        showPhoto();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only while a loading dialog is still up. If both pending values are set, it asks
        // once whether the order was paid, since they are cleared right after.
        if (isLoading()) {
            hideLoadingDialog();
            if (pendingErrorType != null && pendingErrorMessage != null) {
                showPayConfirmDialog(pendingErrorType, pendingErrorMessage);
                pendingErrorType = null;
                pendingErrorMessage = null;
            }
        }
    }

    /** Counter, favourite switch and, for a paid album or a bought photo, each resolution as bought (download) or locked (price). */
    private void showPhoto() {
        if (photos.isEmpty()) {
            return;
        }
        AlbumBean.PhotoListBean photo = photos.get(current);
        tvCurrentPisition.setText((current + 1) + "/" + photos.size());
        collectSwitch.setChecked(photo.getIsFavourite() == 1);
        // A photo counts as paid when the album is paid or any tier has a nonzero pay status, and
        // a tier with no data counts 0. So a photo in a free album with one bought tier still
        // shows the tier panel.
        boolean pay = album.isPay() || payStatus(photo, 1) + payStatus(photo, 2) + payStatus(photo, 3) > 0;
        llFreeDownload.setVisibility(pay ? View.GONE : View.VISIBLE);
        rlUnfreeDownload.setVisibility(pay ? View.VISIBLE : View.GONE);
        FrameLayout[] tiers = {llPay1, llPay2, llPay3};
        LinearLayout[] locks = {llPay1Lock, llPay2Lock, llPay3Lock};
        TextView[] prices = {tvSDPrice, tvHDPrice, tvFHDPrice};
        TextView[] lockPrices = {tvSDPriceLock, tvHDPriceLock, tvFHDPriceLock};
        for (int i = 0; i < 3; i++) {
            int type = i + 1;
            // price is -1 for a tier the photo lacks, so only the tiers it has are shown.
            tiers[i].setVisibility(pay && price(photo, type) >= 0 ? View.VISIBLE : View.GONE);
            boolean bought = payStatus(photo, type) == 1;
            // Pay status 1 means bought: the lock with its price is hidden and the download label
            // is shown instead.
            locks[i].setVisibility(bought ? View.GONE : View.VISIBLE);
            prices[i].setVisibility(bought ? View.VISIBLE : View.GONE);
            prices[i].setText(getString(R.string.campsphoto_download_text));
            // The price is in cents and is divided by 100 for display, so 990 becomes 9.9 before
            // formatting. Math.max turns a missing tier's -1 into 0, although that tier is hidden
            // anyway.
            lockPrices[i].setText("¥" + DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(Math.max(0, price(photo, type)), 100.0)));
        }
    }

    public void clickProcess(View view) {
        int id = view.getId();
        if (photos.isEmpty()) {
            return;
        }
        if (id == R.id.ll_item_photoview_download) {
            download(0);
            return;
        }
        // Any id other than the download row, ll_pay1 and ll_pay2 is treated as tier 3.
        int type = id == R.id.ll_pay1 ? 1 : id == R.id.ll_pay2 ? 2 : 3;
        // A bought tier downloads at once; an unbought one starts an order.
        if (payStatus(photos.get(current), type) == 1) {
            download(type);
        } else {
            buy(type);
        }
    }

    private void buy(int type) {
        // Kept so fetchPhotoDetail knows which tier to download once it is paid. A later buy on
        // another tier overwrites it.
        buyingType = type;
        AlbumBean.PhotoListBean photo = photos.get(current);
        List<String> ids = Collections.singletonList(photo.getPhotoId());
        // getShowFxPay chooses the order endpoint. Only the fx_pay callback also receives the
        // price; both receive the page index copied now.
        if (album.getShowFxPay() == 1) {
            addDisposable(EasyHttp.post("api/mobile/v1/order/fx_pay").baseUrl(AppConfig.vschoolBaseUrl)
                    .params("data", GsonUtils.toJson(new CampsSendBuyPhotoOrderRequest(ids, type)))
                    .execute(new FxPayOrderCallback(this, new RequestHelper().createSubscriber(this), current, price(photo, type))));
        } else {
            addDisposable(EasyHttp.post("api/mobile/v1/order/pay").baseUrl(AppConfig.vschoolBaseUrl)
                    .params("data", GsonUtils.toJson(new CampsSendBuyPhotoOrderRequest(ids, 202, type)))
                    .execute(new WxPayOrderCallback(this, new RequestHelper().createSubscriber(this), current)));
        }
    }

    /** Loads the photo again (now with the bought resolutions' paths) and downloads the one just bought. */
    final void fetchPhotoDetail(int position, String orderId) {
        CampsStarPhotoEvent body = new CampsStarPhotoEvent();
        body.setPhotoIds(Collections.singletonList(photos.get(position).getPhotoId()));
        addDisposable(EasyHttp.post("api/mobile/v1/photo/batch_detail").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(body))
                .execute(new SimpleCallBack<List<AlbumBean.PhotoListBean>>() {
                    @Override
                    public void onSuccess(List<AlbumBean.PhotoListBean> result) {
                        // An empty reply leaves the photo and the screen unchanged.
                        if (result.isEmpty()) {
                            return;
                        }
                        // The reloaded photo replaces the old one in place, so showPhoto and later
                        // clicks see its new pay statuses.
                        photos.set(position, result.get(0));
                        EventBus.getDefault().post(new CampsBuyPhotoSuccessEvent(new ArrayList<>(result)));
                        showPhoto();
                        // Downloads only if that page is still on screen and the reload shows the
                        // tier as paid. Otherwise the redraw alone shows the tier as bought or
                        // locked.
                        if (position == current && buyingType > 0 && payStatus(result.get(0), buyingType) == 1) {
                            download(buyingType);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed reload shows no error; it asks the user again whether the order
                        // was paid.
                        showPayConfirmDialog(position, orderId);
                    }
                }));
    }

    final void showPayConfirmDialog(int position, String orderId) {
        // The answer is handled by PhotoOrderCheckCallback, which is given the order id and the
        // page index.
        DialogHelper.showAskDialog(this, "是否已支付订单", "未支付", R.color.common_theme_black_six,
                "支付成功", R.color.common_theme_black_six, "", Color.BLACK, new PhotoOrderCheckCallback(this, orderId, position));
    }

    private void star(boolean star) {
        // The photo is captured before the request, so the result updates the photo that was
        // starred even if the page changes meanwhile.
        AlbumBean.PhotoListBean photo = photos.get(current);
        CampsStarPhotoEvent body = new CampsStarPhotoEvent();
        body.setPhotoIds(Collections.singletonList(photo.getPhotoId()));
        addDisposable(EasyHttp.post(star ? "api/mobile/v1/photo/star" : "api/mobile/v1/photo/cancel_star")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(body))
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        photo.setIsFavourite(star ? 1 : 0);
                        ToastUtils.showShort(star ? "已收藏" : "已取消收藏");
                        EventBus.getDefault().post(new CampsStarPhotoEvent(body.getPhotoIds(), star));
                    }

                    @Override
                    public void onError(ApiException e) {
                        collectSwitch.setChecked(!star);
                        ToastUtils.showShort(e.getMessage());
                    }
                }));
    }

    /** Saves the free picture (type 0) or a bought resolution into the camps photo folder. */
    private void download(int type) {
        AlbumBean.PhotoListBean photo = photos.get(current);
        // Copied so progress events carry the page where the download began, not whichever page is
        // on screen later.
        int position = current;
        String url;
        String fileName;
        if (type == 0) {
            // Type 0 uses the free full-size picture when the photo has one, and otherwise the
            // encoded free path.
            url = photo.getFreeFhd() == null ? DownloadHelper.encodeUrl(photo.getFreePath()) : photo.getFreeFhd().getPath();
            // Without freeFhd the file name is the last path segment, so .../a/b.jpg gives b.jpg;
            // with it, the name is "freeFhd" followed by its filename.
            fileName = photo.getFreeFhd() == null ? photo.getFreePath().substring(photo.getFreePath().lastIndexOf("/") + 1)
                    : "freeFhd" + photo.getFreeFhd().getFilename();
        } else {
            // Types 1 to 3 are reached only for a tier with pay status 1, which requires the tier
            // to exist, so path and fileName find it non-null.
            url = DownloadHelper.encodeUrl(path(photo, type));
            // Index 0 of the prefix array is unused; type 2, for example, gives "HD" followed by
            // the tier's file name.
            fileName = new String[]{"", "SD", "HD", "FHD"}[type] + fileName(photo, type);
        }
        // The free download has no progress bar, so its progress goes only to the event.
        ProgressBar bar = type == 1 ? progressBarSD : type == 2 ? progressBarHD : type == 3 ? progressBarFHD : null;
        FileDownloader.getImpl().create(url).setPath(CampImgsActivity.defaultSavePath + "/" + fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Progress is a whole percent: 512 of 2048 bytes gives 25. An unknown
                        // total (0 or less) shows 0.
                        int percent = totalBytes > 0 ? soFarBytes * 100 / totalBytes : 0;
                        if (bar != null) {
                            bar.setProgress(percent);
                        }
                        EventBus.getDefault().post(new CampsDownloadProgressEvent(String.valueOf(percent), position));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // On completion the tier is marked downloaded for this photo, the saved
                        // path is recorded, and other screens are told.
                        DragPhotoCache.markPhotoDownloaded(type, photo.getPhotoId());
                        DownloadCacheUtils.recordDownloaded(task.getPath());
                        EventBus.getDefault().post(new CampsDownloadPhotoSuccessEvent(photo.getPhotoId(), type));
                        ToastUtils.showShort("已保存到相册");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ToastUtils.showShort("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
        // This toast appears as soon as the task starts, before any byte arrives.
        ToastUtils.showShort("开始下载");
    }

    /**
     * A missing tier reads as 0, so it counts as unbought.
     */
    private static int payStatus(AlbumBean.PhotoListBean p, int type) {
        return type == 1 ? (p.getSd() == null ? 0 : p.getSd().getPayStatus())
                : type == 2 ? (p.getHd() == null ? 0 : p.getHd().getPayStatus())
                : p.getFhd() == null ? 0 : p.getFhd().getPayStatus();
    }

    /** The price in cents, -1 when the photo has no such resolution. */
    private static int price(AlbumBean.PhotoListBean p, int type) {
        return type == 1 ? (p.getSd() == null ? -1 : p.getSd().getPrice())
                : type == 2 ? (p.getHd() == null ? -1 : p.getHd().getPrice())
                : p.getFhd() == null ? -1 : p.getFhd().getPrice();
    }

    /**
     * Unlike payStatus and price, there is no null check here, so callers must pass a tier the
     * photo has.
     */
    private static String path(AlbumBean.PhotoListBean p, int type) {
        return type == 1 ? p.getSd().getPath() : type == 2 ? p.getHd().getPath() : p.getFhd().getPath();
    }

    private static String fileName(AlbumBean.PhotoListBean p, int type) {
        return type == 1 ? p.getSd().getFilename() : type == 2 ? p.getHd().getFilename() : p.getFhd().getFilename();
    }
}
