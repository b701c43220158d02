/*
 * Lays out class-space images as year headers followed by image cells. Header rows (type 1) show
 * the item's year. Image rows (type 2) get a fixed height and load the CDN thumbnail, wrapped in
 * SignedUrlStripper, through loadObjectCircle with a placeholder. The two attach hooks mark type-1
 * rows as full-span, so each year heading takes a whole line above its images.
 */
package com.lorlara.module_classspace.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_classspace.R;
import com.lorlara.module_classspace.api.result.ClassSpaceFileListResult;
import com.lorlara.module_classspace.glide.SignedUrlStripper;

import java.util.List;

public class ClassSpaceImageAdapter extends BaseMultiItemQuickAdapter<ClassSpaceImageItem, BaseViewHolder> implements LoadMoreModule {


    /**
     * A third of ScreenUtils.getScreenWidth() minus AdaptScreenUtils.pt2Px(32), truncated by integer division. It becomes the height of
     * every image row.
     */
    private int cellSize = (ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(32)) / 3;

    public ClassSpaceImageAdapter(List<ClassSpaceImageItem> list) {
        super(list);
        addItemType(1, R.layout.classspace_header_classspace_image);
        addItemType(2, R.layout.classspace_item_classspace_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceImageItem item) {
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                TextView tvYear = helper.getView(R.id.tv_year);
                tvYear.setText(item.getYear());
                break;
            case 2:
                ImageView ivImage = helper.getView(R.id.iv_cover);
                RoundRelativeLayout rlContainer = helper.getView(R.id.rl_container);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlContainer.getLayoutParams();
                // The height is set before the null check, so an image row without a file still
                // keeps the cell height. If pt2Px(32) is 96 on a 1080-pixel screen, rows are (1080
                // - 96) / 3 = 328 pixels tall.
                layoutParams.height = cellSize;
                rlContainer.setLayoutParams(layoutParams);
                ClassSpaceFileListResult.FileListBean fileItem = item.getFileItem();
                if (fileItem == null) return;
                String url = ImageUrlUtils.toCdnUrl(fileItem.getThumbnailUrl());
                ImageLoaderManager.getInstance().loadObjectCircle(getContext(),new SignedUrlStripper(url),ivImage,R.mipmap.bg_default_image_horizontal);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Header type 1 is marked full-span here and again per view in onViewAttachedToWindow, so
        // changing the header type means changing both calls.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

}
