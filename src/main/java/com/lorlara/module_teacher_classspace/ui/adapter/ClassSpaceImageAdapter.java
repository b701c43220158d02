/*
 * Shows space images in a grid broken up by header rows that carry a year. Normal rows get a
 * height computed from the screen width and load the file's CDN thumbnail. The two attach hooks
 * make header rows span the full width under both grid and staggered layouts. LoadMoreModule
 * allows paging in more images.
 */
package com.lorlara.module_teacher_classspace.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFileListResult;
import com.lorlara.module_teacher_classspace.util.SignedUrlStripper;

import java.util.List;

/**
 * 云空间-图片列表适配器
 **/

public class ClassSpaceImageAdapter extends BaseMultiItemQuickAdapter<ClassSpaceImageEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * The cell height is a third of (ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(32)), using integer division; the width comes
     * from the layout.
     */
    private int itemSize = (ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(32.0F))  / 3;

    public ClassSpaceImageAdapter(List<ClassSpaceImageEntity> data) {
        super(data);

        addItemType(ClassSpaceImageEntity.ITEM_HEADER, R.layout.teacher_classspace_header_classspace_image);
        addItemType(ClassSpaceImageEntity.ITEM_NORMAL, R.layout.teacher_classspace_item_classspace_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceImageEntity item) {

        // The holder's view type equals the item's type, because the multi-item base chooses the
        // layout from getItemType.
        int itemViewType = helper.getItemViewType();

        switch (itemViewType) {
            case ClassSpaceImageEntity.ITEM_HEADER:
                helper.setText(R.id.tv_year, item.getYear());
                break;
            case ClassSpaceImageEntity.ITEM_NORMAL:
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                RoundRelativeLayout rl_container = helper.getView(R.id.rl_container);

                // The cast assumes rl_container is the row's root, since only the root's
                // parameters come from the RecyclerView. The height is set before the null check,
                // so a row without a file still keeps the cell height.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rl_container.getLayoutParams();
                params.height = itemSize;
                rl_container.setLayoutParams(params);

                ClassSpaceFileListResult.FileListBean file = item.getFileBean();

                if (file == null)
                    return;

                String thumbnailUrl = ImageUrlUtils.toCdnUrl(file.getThumbnailUrl());
                ImageLoaderManager.getInstance().loadObjectCircle(getContext(), new SignedUrlStripper(thumbnailUrl), iv_cover, R.mipmap.bg_default_image_horizontal);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Type 1 is ClassSpaceImageEntity.ITEM_HEADER, so header rows take the whole width of a
        // grid.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);

    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Does the same for each holder as it attaches, which covers staggered grids, where full
        // span is set on each view's layout parameters.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

}
