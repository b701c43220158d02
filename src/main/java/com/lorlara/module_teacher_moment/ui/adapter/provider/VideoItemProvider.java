/*
 * Binds the video part of a moment card for MomentAdapter. bindContent sizes the cover container
 * from the video's reported width and height, loads the cover, and wires two gestures. A tap opens
 * the player, and a long press opens a one-item select dialog whose VideoItemClickListener gets
 * this provider and the item. checkPermissionAndDownload requests permissions on the top activity.
 * Once they are granted, it downloads the video's CDN copy to a file named by the current second
 * and adds that file to the gallery.
 */
package com.lorlara.module_teacher_moment.ui.adapter.provider;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.adapter.MomentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Video moment card, item view type 4: the cover opens the player, a long press offers saving the
 * video to the gallery.
 */
public class VideoItemProvider extends BaseMomentProvider {

    public VideoItemProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void bindContent(BaseViewHolder helper, MomentListResult.ListBean item) {
        ImageView cover = helper.getView(R.id.iv_video_cover);
        ViewGroup.LayoutParams params = helper.getView(R.id.rl_container).getLayoutParams();
        // Card width is the screen width minus a 16dp margin on each side.
        int itemWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16) * 2;
        helper.setVisible(R.id.iv_play_video, !TextUtils.isEmpty(item.getVideo()));
        if (TextUtils.isEmpty(item.getVideo())) {
            // Without a video URL, the card gets a fixed full width by 195dp and the default
            // horizontal image.
            params.width = itemWidth;
            params.height = SizeUtils.dp2px(195);
            ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.bg_default_video_horizontal, cover);
        } else {
            // 横向铺满宽度，竖向取宽度的一半，高度限制在宽度的 0.4 ~ 0.8 之间；正方形为宽度的 0.7
            int w = item.getVideoWidth(), h = item.getVideoHeight();
            // Landscape takes the full width, portrait half of it, and square seven tenths. With
            // itemWidth 1000, 1920x1080 gives width 1000, and 720x1280 gives width 500.
            params.width = w > h ? itemWidth : w < h ? itemWidth / 2 : itemWidth * 7 / 10;
            // Square skips the clamp: 700x700. Otherwise the height is width*h/w clamped to
            // 400..800, so 1000*1080/1920=562 stays, and 500*1280/720=888 becomes 800. w 0 avoids
            // the division and ends at 800; h 0 gives 0, raised to 400.
            params.height = w == h ? params.width : Math.max(itemWidth * 4 / 10, Math.min(itemWidth * 8 / 10, w == 0 ? itemWidth : params.width * h / w));
            ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(getContext(), ImageUrlUtils.toCdnUrl(item.getCoverPic()), cover,
                    new ImageSize(params.width, params.height), R.mipmap.bg_default_video_vertical);
        }
        // Both branches set width and height, so a recycled view never keeps an earlier card's
        // size, and writing the params back requests the new layout.
        helper.getView(R.id.rl_container).setLayoutParams(params);
        cover.setOnClickListener(v -> {
            // Fast repeats and cards without a video URL are ignored, so the placeholder cover
            // opens nothing.
            if (!ClickUtils.isFastClick(v) && !TextUtils.isEmpty(item.getVideo())) {
                WatchVideoActivity.start(getContext(), ImageUrlUtils.toCdnUrl(item.getVideo()), ImageUrlUtils.toCdnUrl(item.getCoverPic()));
            }
        });
        cover.setOnLongClickListener(v -> {
            MultiItemSelectItem save = new MultiItemSelectItem();
            save.setName(getContext().getString(R.string.save_video_text));
            save.setChecked(true);
            List<MultiItemSelectItem> items = new ArrayList<>();
            items.add(save);
            MultiItemSelectDialog dialog = new MultiItemSelectDialog(getContext(), items);
            dialog.setItemColor(getContext().getResources().getColor(R.color.blue_FF4787FF));
            dialog.setItemSelectListener(new VideoItemClickListener(this, item));
            dialog.show();
            // Returning true consumes the long press, so the tap listener does not also open the
            // player.
            return true;
        });
    }

    /**
     * 申请存储权限后下载视频并存入相册
     */
    final void checkPermissionAndDownload(String url, String momentId) {
        // The top activity is cast directly, so it must be a FragmentActivity when the long-press
        // action runs.
        PermissionRequester requester = new PermissionRequester((FragmentActivity) ActivityUtils.getTopActivity());
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // The directory must exist before DownloadTask writes into it.
                FileUtils.createOrExistsDir(StoragePaths.EXTERNAL_VIDEO_DIR);
                // The path is fixed before the download starts so that onComplete can hand the
                // same file to the gallery.
                String path = StoragePaths.EXTERNAL_VIDEO_DIR + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
                new DownloadTask.Builder().setUrl(ImageUrlUtils.toCdnUrl(url)).setPath(path).setListener(new DownloadListener2() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("下载失败");
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onProgress(int soFarBytes, int totalBytes, long secondSpeed) {
                    }

                    @Override
                    public void onComplete() {
                        // The gallery save runs only after the download completes, never on error.
                        ToastUtils.showShort(getContext().getString(R.string.download_video_success_toast));
                        FileOpenUtils.saveToGallery(getContext(), new File(path), false);
                    }
                }).build().createTask().start();
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestPermissions();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.moment_item_moment_provider_video_teacher;
    }

    @Override
    protected void onContentInflated() {
    }

    @Override
    public int getItemViewType() {
        // The adapter routes moments of view type 4 to this provider, so this value must match it.
        return 4;
    }
}
