/*
 * Shows a full-screen, swipeable pager of camp photos, opening at the index passed in the
 * "position" extra. The photos' relative paths come from a JSON list stored in shared preferences
 * under "campImgUrls". Swiping updates the "n/total" counter, resets the download button and posts
 * a CampImgScrollEvent with the new index. Tapping the download row checks the network, may ask
 * for confirmation on mobile data, then goes through DragPhoto1ActivityPermissionsDispatcher,
 * which calls startDownload back once storage permission is granted. Each download's status
 * subscription is kept in disposables, keyed by full URL, and is disposed on completion or in
 * onDestroy.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.PhotoViewAdapter;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.event.CampImgScrollEvent;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jokar.permissiondispatcher.library.PermissionRequest;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadEvent;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadStatus;
import zlc.season.rxdownload2.function.Utils;

public class DragPhoto1Activity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.photoViewpager)
    ViewPager vp;
    /**
     * Relative photo paths read in onCreate; startDownload prefixes each one with a fixed base
     * address to form the download URL.
     */
    private List<String> imageUrls;
    private PhotoViewAdapter photoAdapter;
    @BindView(R.id.tv_item_photoview_currentindex_count)
    TextView tvIndexCount;
    @BindView(R.id.iv_item_photoview_download_icon)
    ImageView ivDownloadIcon;//下载图标
    @BindView(R.id.tv_item_photoview_download)
    TextView tvDownload;
    @BindView(R.id.ll_item_photoview_download)
    LinearLayout llDownload;

    /**
     * Index of the page on screen. It is seeded from the intent, kept in step by onPageSelected
     * and read by the download code.
     */
    private int currentIndex;

    /**
     * Created on the first download and reused for every later one.
     */
    private RxDownload rxDownload;
    /**
     * Status subscriptions keyed by full download URL, so a finished download can drop just its
     * own entry.
     */
    private HashMap<String, Disposable> disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_drag_photo);

        // The list must be loaded before initViews, because the adapter and the counter are built
        // from it.
        String strPhotos = SPFUtil.getString("campImgUrls", "");
        imageUrls = JSONUtil.fromJson(strPhotos, new TypeToken<List<String>>() {
        }.getType());

        initViews();
    }

    private void initViews() {
        // Binding has to come first, because setupViewPager uses vp and tvIndexCount.
        ButterKnife.bind(this);
        // currentIndex is read before the pager is set up so that it opens on that page.
        readPositionExtra();
        setupViewPager();
    }

    private void setupViewPager() {
        vp.setOffscreenPageLimit(1);
        vp.setPageMargin(DensityUtil.dip2px(getApplicationContext(), 10));
        photoAdapter = new PhotoViewAdapter(this, imageUrls);
        vp.setAdapter(photoAdapter);
        vp.setCurrentItem(currentIndex);
        vp.addOnPageChangeListener(this);

        // The counter is 1-based: opening at position 2 with 5 photos shows "3/5".
        tvIndexCount.setText(currentIndex + 1 + "/" + imageUrls.size());
    }

    private void readPositionExtra() {
        // Falls back to the first photo when the extra is absent.
        currentIndex = getIntent().getIntExtra("position", 0);
    }

    /**
     * Puts the index under the same "position" key that readPositionExtra reads.
     */
    public static Intent createIntent(Context context, int position) {
        Intent intent = new Intent(context, DragPhoto1Activity.class);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        tvIndexCount.setText(currentIndex + 1 + "/" + imageUrls.size());
        // The newly shown page starts with an idle button. A download still running for the old
        // page keeps its subscription, but its progress is ignored while another page is shown.
        resetDownloadState();
        EventBus.getDefault().post(new CampImgScrollEvent(currentIndex));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Wifi goes straight to the permission check, mobile data asks first, and any other network or
     * no network only shows an error toast.
     */
    @OnClick(R.id.ll_item_photoview_download)
    public void clickProcess(View v) {
        if (NetUtil.isNetworkAvailable()) {//网络可用
            switch (NetUtil.getNetworkType(this)) {
                case Wifi://wifi连接
                    checkPermissionAndDownload();
                    break;
                case Mobile://手机流量
                    confirmMobileDownload();
                    break;
                case Other://其他网络
                    showErrorToast("当前网络异常，请检查网络");
                    break;
            }
        } else {
            showErrorToast("当前网络不可用，请检查网络连接");
        }
    }

    /**
     * 使用手机流量确认是否下载
     */
    private void confirmMobileDownload() {
        // Only the confirm button continues to the permission check; cancel does nothing.
        DialogUtil.showDoubleButtonDialog(this, "照片下载", "您正在使用手机流量下载照片，是否继续？", "继续下载", "取消", new IDialogCallBack() {
            @Override
            public void submit() {
                checkPermissionAndDownload();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * 检查下载权限并下载
     */
    private void checkPermissionAndDownload() {
        // The dispatcher either calls startDownload at once, shows a rationale dialog, or asks the
        // system and resumes in onRequestPermissionsResult.
        DragPhoto1ActivityPermissionsDispatcher.downloadWithPermissionCheck(DragPhoto1Activity.this);//申请权限并下载
    }

    public void startDownload() {
        //开始下载
        if (rxDownload == null) {
            // Allows up to 3 threads, 5 retries and 10 downloads at the same time.
            rxDownload = RxDownload.getInstance().context(getApplicationContext()).maxThread(3).maxRetryCount(5).maxDownloadNumber(10);
        }

        String url = "http://camp-photos.example/" + imageUrls.get(currentIndex);
        // The save name keeps the leading slash: a stored path "camp/x.jpg" gives "/x.jpg".
        String saveName = url.substring(url.lastIndexOf("/"), url.length());
        LogUtil.d("大图地址：" + url);

        // Starts the download into CampImgsActivity.downloadPath; progress is read through the
        // separate status subscription made below.
        rxDownload.serviceDownload(url, saveName, CampImgsActivity.downloadPath).subscribe();
        if (CampImgsActivity.downloadedImgs == null) {
            CampImgsActivity.downloadedImgs = new ArrayList<>();
        }
        // Records the relative path in the static list shared with CampImgsActivity, creating the
        // list on first use.
        CampImgsActivity.downloadedImgs.add(imageUrls.get(currentIndex));

        // Disables the row at once so a second tap cannot start the same download again.
        setDownloadingState();

        Disposable disposable = subscribeDownload(url, saveName);
        if (disposables == null) {
            disposables = new HashMap<>();
        }
        // Putting the subscription under its URL replaces any earlier entry for the same photo.
        disposables.put(url, disposable);
    }

    private Disposable subscribeDownload(final String url, final String saveName) {
        return rxDownload.receiveDownloadStatus(url)
                .subscribe(new Consumer<DownloadEvent>() {
                    @Override
                    public void accept(DownloadEvent event) throws Exception {
                        switch (event.getFlag()) {
                            case DownloadFlag.STARTED:
                                // Progress changes the button only when the download belongs to
                                // the page now shown, found by rebuilding that page's URL and
                                // comparing.
                                if (url.equals("http://camp-photos.example/" + imageUrls.get(currentIndex))) {
                                    setDownloadingState();
                                    //下载中
                                    DownloadStatus downloadStatus = event.getDownloadStatus();
                                    String strCurrent = downloadStatus.getPercent();
                                    // Keeps the text before the first dot, so a percent text such
                                    // as "42.50%" gives "42"; values of 100 or more show "100".
                                    String strPercent = strCurrent.substring(0, strCurrent.indexOf("."));
                                    if (Integer.parseInt(strPercent) >= 100) strPercent = "100";
                                    tvDownload.setText("下载中 " + strPercent + "%");
                                }
                                break;
                            // Completion is handled whichever page is shown: the subscription is
                            // dropped, the saved file is passed to the media scanner and the
                            // button is reset.
                            case DownloadFlag.COMPLETED:
                                ToastUtil.showSuccess("下载完成");
                                unsubscribeDownload(url);//取消订阅下载消息
                                ImageViewUtil.scanMediaFile(saveName);
                                resetDownloadState();
                                //下载完成
                                break;
                        }
                    }
                });
    }

    /**
     * 取消订阅下载消息事件
     */
    private void unsubscribeDownload(String key) {
        LogUtil.d("取消订阅前接收器数量：" + (disposables == null ? 0 : disposables.size()));

        // Disposes and removes only the entry for this URL, so other downloads keep reporting.
        if (disposables != null && disposables.size() > 0) {
            Utils.dispose(disposables.get(key));
            disposables.remove(key);
        }

        LogUtil.d("取消订阅后接收器数量：" + (disposables == null ? 0 : disposables.size()));
    }

    /**
     * 下载中的状态
     */
    private void setDownloadingState() {
        // Undone only by resetDownloadState, which runs on a page change or when a download
        // completes.
        ivDownloadIcon.setVisibility(View.GONE);
        llDownload.setEnabled(false);
    }

    /**
     * 可下载的状态
     */
    private void resetDownloadState() {
        llDownload.setEnabled(true);
        ivDownloadIcon.setVisibility(View.VISIBLE);
        tvDownload.setText("下载");
    }

    /**
     * Called by the dispatcher after an earlier refusal; proceed asks the system again, and cancel
     * shows the denied dialog.
     */
    void showPermissionRationale(final PermissionRequest request) {
        new MaterialDialog.Builder(this)
                .title("权限申请")
                .content("营地照片下载需要访问您的手机存储,是否授权?拒绝授权将无法下载营地照片")
                .positiveText("授权")
                .negativeText("拒绝")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        request.proceed();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        request.cancel();
                    }
                })
                .show();
    }


    void showPermissionDenied() {
        new MaterialDialog.Builder(this)
                .title("权限拒绝")
                .content("您拒绝了应用访问手机存储,营地照片下载功能将无法使用,授权后可正常使用")
                .positiveText("知道了")
                .show();
    }

    /**
     * Shown when the system will no longer prompt, so access can only be granted from the app
     * list.
     */
    void showPermissionNeverAsk() {
        new MaterialDialog.Builder(this)
                .title("无操作权限")
                .content("您拒绝了应用访问手机存储,营地照片下载功能无法使用,可在应用列表中打开访问存储权限后下载营地照片")
                .positiveText("知道了")
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the answer on so the dispatcher can start the download or show a refusal dialog.
        DragPhoto1ActivityPermissionsDispatcher.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Disposes every status subscription that is still open, so none of them updates the views
        // of a destroyed activity.
        if (disposables != null) {
            for (Disposable d : disposables.values()) {
                Utils.dispose(d);
            }
            disposables.clear();
        }
        super.onDestroy();
    }
}
