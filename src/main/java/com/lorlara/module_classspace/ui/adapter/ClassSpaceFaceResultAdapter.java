/*
 * Shows face-recognition photo results as square thumbnails sized from the screen width. Each bind
 * gives the image view fixed cell dimensions. It then loads the CDN form of the thumbnail URL at
 * that size, with rounded corners and a placeholder.
 */
package com.lorlara.module_classspace.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_classspace.R;
import com.lorlara.module_classspace.api.result.ClassSpaceRecognizePhotoResult;

import java.util.List;

public class ClassSpaceFaceResultAdapter extends BaseQuickAdapter<ClassSpaceRecognizePhotoResult.PhototListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * A third of ScreenUtils.getScreenWidth() minus AdaptScreenUtils.pt2Px(48), truncated by integer division. It is computed once per
     * adapter, and cellHeight copies it so cells stay square.
     */
    private int cellWidth = (ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(48)) / 3;
    private int cellHeight = cellWidth;

    public ClassSpaceFaceResultAdapter(@Nullable List<ClassSpaceRecognizePhotoResult.PhototListBean> data) {
        super(R.layout.classspace_item_classspace_face_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceRecognizePhotoResult.PhototListBean item) {
        String url = ImageUrlUtils.toCdnUrl(item.getThumbnailUrl());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_face_result);
        // New FrameLayout params assume the image sits in a FrameLayout and drop any margins or
        // gravity set in XML. On a 1080-pixel screen where pt2Px(48) is 144, each cell is (1080 -
        // 144) / 3 = 312 pixels square.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(cellWidth, cellHeight));
        // The loader is given the same size as the view.
        ImageSize imageSize = new ImageSize(cellWidth, cellHeight);
        ImageLoaderManager.getInstance().loadUrlRoundedSizedPlaceholder(getContext(), url, imageView, 4,
                imageSize, R.mipmap.bg_default_image_horizontal);
    }
}
