/*
 * Shows face-recognition result photos as square thumbnails in a grid, with the cell size computed
 * from the screen width once per adapter. Each bind sets the image view to that size and asks the
 * shared image loader for the CDN thumbnail at the same size, with rounded corners and a
 * placeholder. LoadMoreModule lets the list page in more results.
 */
package com.lorlara.module_teacher_classspace.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceRecognizePhotoResult;

import java.util.List;

public class ClassSpaceFaceResultAdapter extends BaseQuickAdapter<ClassSpaceRecognizePhotoResult.PhototListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Gives three equal square cells across (ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(48)), and integer division drops the
     * remainder. This is computed once when the adapter is built, so later changes in ScreenUtils.getScreenWidth() are
     * not picked up.
     */
    private int itemWidth = (ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(48.0F)) / 3;
    /**
     * The height copies the width, so each cell is square.
     */
    private int itemHeight = itemWidth;

    public ClassSpaceFaceResultAdapter(@Nullable List<ClassSpaceRecognizePhotoResult.PhototListBean> data) {
        super(R.layout.teacher_classspace_item_classspace_face_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceRecognizePhotoResult.PhototListBean item) {
        // The raw thumbnail address is converted to its CDN form before loading.
        String thumbnailUrl = ImageUrlUtils.toCdnUrl(item.getThumbnailUrl());
        ImageView iv_face_result = helper.getView(R.id.iv_face_result);
        // The view is given FrameLayout parameters, so its parent in the item layout has to be a
        // FrameLayout.
        iv_face_result.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
        ImageSize imageSize = new ImageSize(itemWidth, itemHeight);
        // The request is sized to the cell rather than to the source image and uses a corner
        // radius of 4, with the horizontal image placeholder.
        ImageLoaderManager.getInstance().loadUrlRoundedSizedPlaceholder(getContext(), thumbnailUrl, iv_face_result, 4, imageSize, R.mipmap.bg_default_image_horizontal);
    }
}
