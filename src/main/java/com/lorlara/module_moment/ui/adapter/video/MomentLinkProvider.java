/*
 * Binds a moment list item that shows a video cover and handles its video actions. convertContent
 * sizes the cover container from the item's width and height, loads the cover and then calls
 * bindItemListeners. A tap opens the video player, and a long press shows a save menu whose
 * VideoOptionListener receives this provider and the item. checkPermissionAndDownload requests
 * permissions, creates the video folder and calls startDownload, whose listener shows, updates and
 * dismisses the shared progress dialog and finally saves the file to the gallery. coverView,
 * uploadDialog and downloadId are fields shared by every item this provider binds.
 */
package com.lorlara.module_moment.ui.adapter.video;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.adapter.MomentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MomentLinkProvider extends MomentItemProvider {

    /**
     * This field is reassigned on every convertContent, so it always points at the most recently
     * bound row's cover. Listeners are attached within the same call, so each row's handlers land
     * on its own view.
     */
    private ImageView coverView;

    /**
     * The dialog is created lazily once and then reused for later downloads.
     */
    private VideoUploadDialog uploadDialog;
    /**
     * This holds the id of the latest started download, and the dialog's cancel action acts on
     * that id.
     */
    private int downloadId;

    public MomentLinkProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    private void bindItemListeners(BaseViewHolder helper, MomentListResult.ListBean item) {
        //视频预览
        coverView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) return;
            String videoUrl = item.getVideo();
            String coverPic = item.getCoverPic();
            // Items with no video URL ignore taps. Connectivity is checked only when there is
            // something to play.
            if (!TextUtils.isEmpty(videoUrl)) {
                if (!NetworkUtils.isConnected()){
                    ToastUtils.showShort(getContext().getString(R.string.network_failure));
                    return;
                }
                WatchVideoActivity.start(getContext(), ImageUrlUtils.toCdnUrl(videoUrl),
                        ImageUrlUtils.toCdnUrl(coverPic));
            }
        });
        //视频保存
        coverView.setOnLongClickListener(v -> {
            // Builds a one-entry menu with the save option pre-checked. Returning true consumes
            // the long press so the click handler does not also fire.
            MultiItemSelectItem selectItem = new MultiItemSelectItem();
            selectItem.setName(getContext().getString(R.string.save_video_text));
            selectItem.setChecked(true);
            List<MultiItemSelectItem> list = new ArrayList<>();
            list.add(selectItem);
            MultiItemSelectDialog dialog = new MultiItemSelectDialog(getContext(), list);
            dialog.setItemColor(getContext().getResources().getColor(R.color.blue_FF4787FF));
            dialog.setItemSelectListener(new VideoOptionListener(this, item));
            dialog.show();
            return true;
        });
    }


    /**
     * 弹出下载对话框
     *
     * @param path 下载文件路径
     */
    private void showDownloadDialog(final String path) {
        // The cast requires the context to be an Activity. No dialog is shown while that activity
        // is finishing.
        if (getContext() == null || ((Activity) getContext()).isFinishing()) return;

        if (uploadDialog == null) {
            uploadDialog = new VideoUploadDialog(getContext());
        }
        // Because the dialog is reused, the message and progress are reset each time: 0 out of
        // 100.
        uploadDialog.show();
        uploadDialog.setMessage(getContext().getString(R.string.download_video_text));
        uploadDialog.setProgressWithText(0);
        uploadDialog.setTotalProgress(100);
        uploadDialog.setClickListener(new VideoUploadDialog.OnUploadClickListener() {
            @Override
            public void onClick() {
                // Cancel pauses the download, then clears FileDownloader's record and the partial
                // file at this path.
                FileDownloader.getImpl().pause(downloadId);
                FileDownloader.getImpl().clear(downloadId, path);
            }
        });
    }

    /**
     * 开始下载视频
     *
     * @param url 视频的下载地址
     */
    private void startDownload(String url) {
        // The file name is the current time in seconds, so two downloads started in the same
        // second get the same path.
        final String path = StoragePaths.EXTERNAL_VIDEO_DIR + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.setPath(path);
        builder.setUrl(url);
        builder.setListener(new DownloadListener2() {
            @Override
            public void onStart() {
                showDownloadDialog(path);
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                ToastUtils.showShort("下载失败");
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(int soFarBytes, int totalBytes, long secondSpeed) {
                // An unknown total of 0 is skipped. Otherwise progress is the fraction times 100;
                // for example, 3,000,000 of 12,000,000 bytes gives 0.25, which shows as 25.
                if (totalBytes == 0)
                    return;
                float progress = soFarBytes * 1.0f / totalBytes;
                if (uploadDialog != null)
                    uploadDialog.setProgressWithText((int) (progress * 100));
            }

            @Override
            public void onComplete() {
                // The success toast and dismiss come before handing the file to the gallery.
                ToastUtils.showShort(getContext().getString(R.string.download_video_success_toast));
                dismissDialog();
                openFile(new File(path));
            }
        });
        DownloadTask task = builder.build();
        // The id returned by start() is kept so the cancel button can target this task.
        downloadId = task.createTask().start();
    }

    private void openFile(File file) {
        FileOpenUtils.saveToGallery(getContext(), file, false);
    }

    /**
     * 隐藏对话框
     */
    private void dismissDialog() {
        // After dismissing, progress is reset to 0 so the next show starts empty.
        if (getContext() == null || ((Activity) getContext()).isFinishing()) return;
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog.setProgressWithText(0);
        }
    }

    @Override
    protected void convertContent(final BaseViewHolder helper, final MomentListResult.ListBean item) {
        coverView = helper.getView(R.id.iv_video_cover);
        FrameLayout container = helper.getView(R.id.rl_container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // The width is the screen width minus 16dp on each side. All the limits below are
        // fractions of it; with itemWidth 1000 they are verMax 800, nonSquareMax 400, verMin 500
        // and nentMaxHorizontal 700.
        int itemWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16) * 2;  //横向视频显示的宽度
        int originalWidth = item.getWidth();
        int originalHeight = item.getHeight();
        int verMax = (int) (itemWidth * 0.8); //视频显示的最大高度
        int nonSquareMax = (int) (itemWidth * 0.4); //非正方形的最小高度
        int verMin = (int) (itemWidth * 0.5);  //竖向视频显示的最小宽度
        int nentMaxHorizontal = (int) (itemWidth * 0.7);
        int showWidth;
        int showHeight;
        //有视频地址时按比例显示封面
        if (!TextUtils.isEmpty(item.getVideo())) {
            helper.setVisible(R.id.iv_play_video, true);
            int max = verMin;
            int min = nonSquareMax;
            float coverRatio;
            // Landscape uses the full width and scales the height by the aspect ratio, clamped
            // between 400 and 800 in the example. A 1920x1080 video gives 1000 x 562.
            if (originalWidth > originalHeight) {//横向显示
                max = verMax;
                min = nonSquareMax;
                coverRatio = originalHeight * 1.0f / originalWidth;
                showHeight = (int) (itemWidth * coverRatio);
                showWidth = itemWidth;
                if (showHeight > max)
                    showHeight = max;
                else if (showHeight < min)
                    showHeight = min;
            } else if (originalWidth < originalHeight) {//竖向显示
                // Portrait uses the height-to-width ratio. A width of 0 with a positive height
                // makes the ratio infinite, and the height then clamps to verMax.
                coverRatio = originalHeight * 1.0f / originalWidth;
                // Tall videos take verMin width with the height capped at verMax. For example,
                // 1080x1920 has a ratio of about 1.78, so 500 x 888 caps to 500 x 800.
                if (coverRatio > 1.5) {
                    showHeight = (int) (verMin * coverRatio);
                    showWidth = verMin;
                    if (showHeight > verMax)
                        showHeight = verMax;
                    else if (showHeight < min)
                        showHeight = min;
                } else {
                    // Mildly tall videos fix the height at verMax and derive the width. For
                    // example, 1000x1200 has a ratio of 1.2, giving 666 x 800.
                    showHeight = verMax;
                    showWidth = (int) (showHeight / coverRatio);
                }

            } else {//显示正方形
                // Equal dimensions, including both 0, give a square at 70% of itemWidth.
                showWidth = nentMaxHorizontal;
                showHeight = showWidth;
            }
            params.width = showWidth;
            params.height = showHeight;
            container.setLayoutParams(params);
            ImageSize size = new ImageSize(showWidth, showHeight);
            String coverUrl = ImageUrlUtils.toCdnUrl(item.getCoverPic());
            // The cover is requested at the displayed box size, with the vertical default image as
            // the placeholder.
            ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(getContext(), coverUrl, coverView, size, R.mipmap.bg_default_video_vertical);
        } else {
            helper.setVisible(R.id.iv_play_video, false);
            // With no video, the play icon is hidden and a fixed box of the screen width minus
            // 30dp by 195dp shows the horizontal default image.
            params.width =ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30);
            params.height = SizeUtils.dp2px(195);
            container.setLayoutParams(params);
            ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.bg_default_video_horizontal, coverView);
        }
        //绑定事件监听
        bindItemListeners(helper,item);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.moment_item_moment_provider_video;
    }

    @Override
    public int getItemViewType() {
        // Returns 4 as this provider's item view type, the value the adapter matches items
        // against.
        return 4;
    }

    @Override
    protected void onContentInflated() {
    }

    /**
     * 检查权限并开始下载
     *
     * @param url       视频的下载地址
     */
    final void checkPermissionAndDownload(final String url, String imageName) {
        // The activity comes from ActivityUtils.getTopActivity(), not getContext(). It must be a FragmentActivity or the
        // cast fails.
        FragmentActivity activity = (FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        // The requester uses the top activity. Success creates the video folder if needed and then
        // starts the download; a failed request does nothing.
        PermissionRequester requester = new PermissionRequester(activity);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                com.blankj.utilcode.util.FileUtils.createOrExistsDir(StoragePaths.EXTERNAL_VIDEO_DIR);
                startDownload(url);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestPermissions();
    }

}
