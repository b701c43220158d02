/*
 * Shows the photos and videos available for a handbook as a grid of square tiles grouped under
 * year headers. Item type 1 is a header, which spans the full width through FullSpanUtil. Item
 * type 2 is a media tile that shows a CDN thumbnail, a duration bar for videos, and a check icon;
 * selected tiles are darkened. The caller handles taps on the check icon and updates each item's
 * selected flag.
 */
package com.lorlara.module_handbook.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.GrowthHandBookMediaListResult;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_handbook.R;

import java.util.List;

public class HandBookVideoSelectAdapter extends BaseMultiItemQuickAdapter<HandBookMediaItem, BaseViewHolder> implements LoadMoreModule, UpFetchModule {
    /**
     * Three columns: one third of ScreenUtils.getScreenWidth() minus AdaptScreenUtils.pt2Px(32f); integer division drops the remainder.
     */
    private int itemSize = (ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(32f)) / 3;//3列

    public HandBookVideoSelectAdapter(List<HandBookMediaItem> data) {
        super(data);
        //header
        addItemType(1, R.layout.handbook_header_handbook_video_select);
        addItemType(2, R.layout.handbook_item_handbook_media_select);
        // Tile selection is reported through taps on the check icon, not on the whole tile.
        addChildClickViewIds(R.id.iv_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, HandBookMediaItem item) {
        switch (holder.getItemViewType()) {
            case 1://header
                TextView tvYear = (TextView) holder.getView(R.id.tv_year);
                // The year header shows the item's text followed by the year suffix string.
                tvYear.setText(item.getText() + getContext().getString(R.string.year_text2));
                break;
            case 2://Img|video
                ImageView ivCover = holder.getView(R.id.iv_cover);
                ImageView ivCheck = holder.getView(R.id.iv_check);
                TextView tvVideoSecond = holder.getView(R.id.tv_video_second);
                LinearLayout lnVideoBottom = holder.getView(R.id.ln_video_bottom);
                RoundRelativeLayout rlContainer = holder.getView(R.id.rl_container);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rlContainer.getLayoutParams();
                // Only the height is forced to itemSize; the width comes from the grid column, so
                // the tiles come out roughly square.
                params.height = itemSize;
                rlContainer.setLayoutParams(params);

                GrowthHandBookMediaListResult.ListBean result = item.getListBean();
                // A missing list bean returns after the resize, so the tile keeps the image and
                // state of its previous bind.
                if (result == null) return;

                String imageUrl = "";
                // Type 1 is an image, so its own URL is shown. Type 2 is a video, so its cover URL
                // is shown along with the padded duration. Other types leave the bottom bar and
                // URL unchanged.
                switch (result.getMediaType()) {
                    case 1:
                        lnVideoBottom.setVisibility(View.GONE);
                        imageUrl = result.getMediaInfo().getUrl();
                        break;
                    case 2:
                        lnVideoBottom.setVisibility(View.VISIBLE);
                        imageUrl = result.getMediaInfo().getCoverUrl();
                        tvVideoSecond.setText(TimeUtils.formatDurationPadded(result.getMediaInfo().getDuration()));
                        break;
                }

                imageUrl = ImageUrlUtils.toCdnUrl(imageUrl);
                // GIF URLs are left unresized; other images request a thumbnail of itemSize
                // pixels.
                if (!imageUrl.contains(".gif")) {
                    imageUrl = ImageUrlUtils.withImageResize(imageUrl, itemSize);
                }
                ImageSize imageSize = new ImageSize(itemSize, itemSize);
                // The placeholder is the horizontal image default for type 1 and the vertical
                // video default for anything else.
                int defaultImageRes = result.getMediaType() == 1 ?
                        R.mipmap.bg_default_image_horizontal : R.mipmap.bg_default_video_vertical;
                ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(getContext(), imageUrl, ivCover, imageSize, defaultImageRes);

                ivCheck.setSelected(item.isSelected());
                if (item.isSelected()) {
                    //灰色调
                    ivCover.setColorFilter(0x66000000);
                } else {
                    // A transparent filter clears the dark tint that a recycled holder may still
                    // carry.
                    ivCover.setColorFilter(getContext().getResources().getColor(R.color.transparent));
                }
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Makes type 1 header rows span every column when the list uses a grid layout manager.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Repeats the full-span setting per attached view, which covers staggered-grid layouts
        // where span size is set on each view's layout params.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

}
