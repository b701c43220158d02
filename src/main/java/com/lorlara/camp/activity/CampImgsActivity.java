/*
 * Shows the photos of one camp term in a three-column grid and downloads the ones the user ticks.
 * The photos do not come from the intent: they are read from the JSON stored by SPFUtil under
 * "campImgSectionsJson", which must be written before this screen starts. The intent supplies only
 * the camp name. The adapter keeps the ticked positions and reports their count, which drives the
 * download button's label. Pressing download goes through the generated permissions dispatcher.
 * downloadImage then queues each selected photo with RxDownload, records it in downloadedImgs,
 * shows a status bar and clears the selection.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CampImageAdapter;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.normal.CampImgSection;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.SPFUtil;

import org.jokar.permissiondispatcher.library.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import zlc.season.rxdownload2.RxDownload;

/**
 * The photos of one camp term (the section CampPhotoActivity stored under campImgSectionsJson):
 * select photos and download them into the pictures folder.
 */
public class CampImgsActivity extends BaseActivity {
    /**
     * The public Pictures folder plus a "camp" subfolder. It is computed once when the class
     * loads, and every download in downloadImage saves there.
     */
    public static String downloadPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "camp").getPath();
    /**
     * Static, so it outlives any single instance of this screen. It is created lazily on the first
     * download and is only ever appended to.
     */
    public static List<String> downloadedImgs;

    /**
     * These view fields are used in onCreate only after ButterKnife.bind(this) has run.
     */
    TextView tvItemCampImgSelectionCount;
    RelativeLayout rlCollapsingImage;
    CoordinatorLayout mCoordinatorLayout;
    TextView tvDownload;
    ImageView ivBgBanner;
    ImageView ivItemCampImgSelectionList;
    TextView tvItemCampImgSelectionDesc;
    Toolbar toolbar;
    TextView tvTitle;
    View btnDownload;
    RecyclerView rvCampImg;
    LinearLayout llDownloadStatus;
    View llCancelAllDownload;
    View llPauseAllDownload;
    TextView tvPauseOrStartall;
    TextView tvDownloadSatus;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private CampImageAdapter adapter;
    /**
     * Parsed from the stored JSON. The adapter's selected positions index into this same list, so
     * it must not be reordered while a selection exists.
     */
    private List<CampImgSection> items;

    public static Intent createIntent(Context context, String campId, String campName) {
        Intent intent = new Intent(context, CampImgsActivity.class);
        intent.putExtra("campId", campId);
        intent.putExtra("campName", campName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp_imgs);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(getIntent().getStringExtra("campName"));
        // The default "[]" is used when nothing is stored under the key.
        items = JSONUtil.fromJson(SPFUtil.getString("campImgSectionsJson", "[]"), new TypeToken<List<CampImgSection>>() {
        }.getType());
        tvItemCampImgSelectionDesc.setText(getIntent().getStringExtra("campName"));
        // Shows the total number of photos, not the selected count.
        tvItemCampImgSelectionCount.setText(items.size() + "张");
        adapter = new CampImageAdapter(this, items, new CampImageAdapter.CheckBoxLisener() {
            @Override
            public void onSelectionCountChanged(int count) {
                // With 3 photos ticked the button reads "下载(3)"; with none it falls back to plain
                // "下载".
                tvDownload.setText(count > 0 ? "下载(" + count + ")" : "下载");
            }
        });
        // Three photos per row.
        rvCampImg.setLayoutManager(new GridLayoutManager(this, 3));
        // bindToRecyclerView attaches the adapter to the grid itself, so no separate setAdapter
        // call is needed.
        adapter.bindToRecyclerView(rvCampImg);
        // the page is for choosing: each photo shows its box, a tap ticks or unticks it
        adapter.setMode(1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The selection is updated in the adapter first. The tapped cell's box is then set
                // from the updated list, so the view matches the state without rebinding the row.
                adapter.toggleSelection(position, 1);
                CheckBox box = view.findViewById(R.id.cb_item_camp_img);
                box.setChecked(adapter.getSelectedPositions().contains(position));
            }
        });
    }

    /**
     * Both the cancel-all and the pause-all entries fall through to one branch, which only hides
     * the download status bar.
     */
    public void clickProcess(View view) {
        switch (view.getId()) {
            case R.id.btn_camp_img_download:
                // Goes through the dispatcher instead of calling downloadImage directly, so the
                // permission check comes first.
                CampImgsActivityPermissionsDispatcher.downloadWithPermissionCheck(this);
                break;
            case R.id.ll_camp_img_download_cancel_all:
            case R.id.ll_camp_img_download_pause_all:
                llDownloadStatus.setVisibility(View.GONE);
                break;
        }
    }

    /** Queues the selected photos for download. */
    void downloadImage() {
        List<Integer> positions = adapter.getSelectedPositions();
        // With nothing selected, only a warning is shown: nothing is queued and the status bar is
        // left as it was.
        if (positions.isEmpty()) {
            showWarningToast("请选择要下载的照片");
            return;
        }
        if (downloadedImgs == null) {
            downloadedImgs = new ArrayList<>();
        }
        for (int p : positions) {
            CampImgSection item = items.get(p);
            // Entries without an image are skipped but still counted in the status text. For
            // example, 5 selected photos with 1 missing its image queue 4 downloads, while the
            // text reads "正在下载5张照片".
            if (item.getImage() == null) {
                continue;
            }
            String url = item.getImage().getUrl();
            // The full address is the fixed media host plus the stored url. The file name is the
            // part after the last '/', so "a/b/c.jpg" saves as "c.jpg". A url with no '/' keeps
            // its whole text, because lastIndexOf returns -1 and substring starts at 0.
            RxDownload.getInstance().serviceDownload("http://media.campbucket.example/" + url, url.substring(url.lastIndexOf('/') + 1), downloadPath).subscribe();
            downloadedImgs.add(url);
        }
        llDownloadStatus.setVisibility(View.VISIBLE);
        tvDownloadSatus.setText("正在下载" + positions.size() + "张照片");
        // Cleared after queueing, so the next download starts from an empty selection and does not
        // queue the same photos again.
        adapter.resetSelection();
    }

    void showRationaleForDownloadImage(PermissionRequest request) {
        // Skips any explanation and goes straight on with the permission request.
        request.proceed();
    }

    void onDownloadImageDenied() {
        showErrorToast("没有存储权限，无法下载照片");
    }

    void onDownloadImageNeverAskAgain() {
        showErrorToast("请在设置中打开存储权限后下载照片");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which then runs the pending download or one of the
        // denial handlers.
        CampImgsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
