/*
 * Lays out and binds the video entry in the growth record list. initViews finds the cover image
 * and sets the side padding for the screen type, and bindContent then sizes the rounded container
 * from the video's width and height and loads the cover into it. Entries with no play URL get a
 * fixed-size placeholder with the play icon hidden. Off large screens, tapping the cover opens the
 * video player and a long press offers a one-item save dialog. bindContent uses the coverImage
 * field assigned in initViews, so initViews has to run first.
 */
package com.lorlara.module_handbook.ui.adapter.provider;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.layout.RoundFrameLayout;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.ui.adapter.GrowthRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class GrowthRecordVideoProvider extends BaseGrowthRecordProvider {

    private ImageView coverImage;
    /**
     * Padding for both sides together, subtracted from the screen width to get the widest the
     * container may be; initViews replaces this dp-based start value with a pt-based one of 34 or
     * 20 per side.
     */
    private int horizontalPadding = SizeUtils.dp2px(20.0F) * 2;

    @Override
    public int getItemViewType() {
        return 4;
    }

    public GrowthRecordVideoProvider(GrowthRecordAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.handbook_main_item_growth_record_provider_video;
    }

    @Override
    protected void initViews() {
        coverImage = (ImageView) findView(R.id.iv_video_cover);
        if (ScreenTypeUtils.isLargeScreen()) {
            horizontalPadding = AdaptScreenUtils.pt2Px(34.0F) * 2;
        } else {
            horizontalPadding = AdaptScreenUtils.pt2Px(20.0F) * 2;
        }
    }

    @Override
    protected void bindContent(BaseViewHolder helper, final GrowthRecordListResult.ListBean item) {
        RoundFrameLayout roundFrameLayout = helper.getView(R.id.rl_container);
        ViewGroup.LayoutParams params = roundFrameLayout.getLayoutParams();
        int maxImageWidth = ScreenUtils.getScreenWidth() - horizontalPadding;
        float videoWidth = item.getContent().getWidth();
        float videoHeight = item.getContent().getHeight();
        int p80 = (int) (maxImageWidth * 0.8d);
        int p40 = (int) (maxImageWidth * 0.4d);
        int p50 = (int) (maxImageWidth * 0.5d);

        // With no play URL the video's dimensions and horizontalPadding are ignored: the box is
        // screen width less 30dp by a fixed 195dp.
        if (TextUtils.isEmpty(item.getContent().getVideoPlayUrl())) {
            helper.setVisible(R.id.iv_play_video, false);
            params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F);
            params.height = SizeUtils.dp2px(195.0F);
            roundFrameLayout.setLayoutParams(params);
            ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.bg_default_video_horizontal, coverImage);
        } else {
            helper.setVisible(R.id.iv_play_video, true);
            int suitableWidth;
            int suitableHeight;
            // Landscape keeps full width and scales the height by the aspect ratio, then clamps
            // it; 1920x1080 gives p = 0.5625 * 1000 = 562, inside 400..800, so 1000x562, while a
            // 3:1 video gives 333, raised to 400.
            if (videoWidth > videoHeight) {//宽>高
                int p = (int) (videoHeight / videoWidth * maxImageWidth);
                if (p > p80) {
                    suitableWidth = maxImageWidth;
                    suitableHeight = p80;
                } else {
                    if (p < p40) {
                        suitableWidth = maxImageWidth;
                        suitableHeight = p40;
                    } else {
                        suitableWidth = maxImageWidth;
                        suitableHeight = p;
                    }
                }
            } else if (videoWidth < videoHeight) {//宽<高
                float ratio = videoHeight / videoWidth;
                if (ratio > 1.5) {
                    int p = (int) (ratio * p50);
                    if (p > p80) {
                        suitableWidth = p50;
                        suitableHeight = p80;
                    } else {
                        if (p < p40) {
                            suitableWidth = p50;
                            suitableHeight = p40;
                        } else {
                            suitableWidth = p50;
                            suitableHeight = p;
                        }
                    }
                } else {
                    suitableWidth = (int) (p80 / ratio);
                    suitableHeight = p80;
                }
            } else {//宽=高
                int w = (int) (maxImageWidth * 0.7);
                suitableWidth = w;
                suitableHeight = w;
            }
            params.width = suitableWidth;
            params.height = suitableHeight;
            roundFrameLayout.setLayoutParams(params);

            // The cover is requested at the size just computed, with the vertical placeholder
            // shown until it loads.
            ImageSize imageSize = new ImageSize(params.width, params.height);
            String coverImageUrl = item.getContent().getVideoCoverPic();
            ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(getContext(), ImageUrlUtils.toCdnUrl(coverImageUrl), coverImage, imageSize, R.mipmap.bg_default_video_vertical);
            ImageLoaderManager.getInstance().setDimOverlay(coverImage);
        }
        if (!ScreenTypeUtils.isLargeScreen()) {
            bindClickListeners(helper, item);
        }
    }

    /**
     * 绑定所有点击事件
     */
    private void bindClickListeners(BaseViewHolder helper, GrowthRecordListResult.ListBean item) {
        // 跳转
        coverImage.setOnClickListener(view -> {
            // Drops a second tap on the same view within ClickUtils' interval, so the player is
            // not started twice.
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            String videoPlayingUrl = item.getContent().getVideoPlayUrl();
            String videoCoverUrl = item.getContent().getVideoCoverPic();
            // Listeners are attached even for entries with no play URL, so this check keeps the
            // placeholder entry from opening the player.
            if (TextUtils.isEmpty(videoPlayingUrl)) {
                return;
            }

            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getContext().getString(R.string.network_failure));
                return;
            }
            FrameLayout frameLayout = helper.getView(R.id.rl_container);
            int[] position = new int[2];
            frameLayout.getLocationOnScreen(position);
            // 将控件位置坐标定位到控件中央位置
            position[0] += frameLayout.getWidth() / 2;
            position[1] += frameLayout.getHeight() / 2;

            // Both URLs pass through ImageUrlUtils.toCdnUrl, the same conversion bindContent uses
            // for the cover.
            WatchVideoActivity.start(getContext(), ImageUrlUtils.toCdnUrl(videoPlayingUrl), ImageUrlUtils.toCdnUrl(videoCoverUrl));
        });
        //长按弹出保存视频
        coverImage.setOnLongClickListener(v -> {
            // A single highlighted option; the choice is handled by SelectItemClickListener, given
            // this provider and the item captured from this bind.
            MultiItemSelectItem multiItemSelectItem = new MultiItemSelectItem();
            multiItemSelectItem.setTitle(getContext().getString(R.string.save_video_text));
            multiItemSelectItem.setHighlight(true);
            List<MultiItemSelectItem> multiItemSelectItems = new ArrayList<>();
            multiItemSelectItems.add(multiItemSelectItem);

            MultiItemSelectDialog multiItemSelectDialog = new MultiItemSelectDialog(getContext(), multiItemSelectItems);
            multiItemSelectDialog.setItemColor(getContext().getResources().getColor(R.color.blue_FF4787FF));
            multiItemSelectDialog.setItemSelectListener(new SelectItemClickListener(this, item));
            multiItemSelectDialog.show();

            // Returning true consumes the long press, so the click does not also fire on release.
            return true;
        });
    }
}
