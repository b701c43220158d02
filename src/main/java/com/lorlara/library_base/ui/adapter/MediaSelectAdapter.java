/*
 * Draws picked media as rounded thumbnails, taking one of three paths per row. The row can be an
 * add tile at position 0 when that is enabled, or an image, or a video cover. A video whose path
 * ImageUtils.isLocalPath rejects is decoded to a frame bitmap. Otherwise the video uses the item's
 * cover URL or a snapshot URL built from its path, which is then mapped to its CDN form and
 * resized to 300. The delete icon follows showDeleteButton on every row except the add tile, and
 * delete taps are reported as child clicks when registered.
 */
package com.lorlara.library_base.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.R;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;

import java.util.List;

/**
 * 适用于选择图片和视频<br>
 *
 */
public class MediaSelectAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    /**
     * When true, the row at adapter position 0 is drawn as the add tile, and the LocalMedia at
     * that index is not shown as media.
     */
    private boolean showAddTile = false;
    /**
     * Controls only whether the delete icon is visible; whether delete taps are reported depends
     * on which constructor was used.
     */
    private boolean showDeleteButton = true;

    public void setShowAddTile(boolean showAddTile) {
        this.showAddTile = showAddTile;
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    public MediaSelectAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.item_media_select, data);
        addChildClickViewIds(R.id.iv_delete);
    }

    /**
     * When showDeleteButton is false, the delete icon is not registered for child clicks. A null
     * argument throws NullPointerException when it is unboxed.
     */
    public MediaSelectAdapter(@Nullable List<LocalMedia> data, Boolean showDeleteButton) {
        super(R.layout.item_media_select, data);
        this.showDeleteButton = showDeleteButton;
        if (showDeleteButton)
            addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView ivMedia = helper.getView(R.id.iv_media_cover);
        String mediaPath = item.getRealPath();
        LogUtils.dTag("onChooseImageOnResult", "convert:"+mediaPath);
        // The add tile shows a fixed resource icon and hides every overlay; the delete line at the
        // end also keeps its delete icon hidden.
        if (showAddTile && helper.getAdapterPosition() == 0) {
            ImageLoaderManager.getInstance()
                    .loadResourceRounded(getContext(), R.mipmap.ic_media_add, ivMedia, 8);
            helper.setVisible(R.id.iv_delete, false);
            helper.setVisible(R.id.iv_video_play, false);
            helper.setVisible(R.id.iv_media_cover_mask, false);
            helper.setVisible(R.id.tv_pic_video, false);
        } else if (ImageUtils.isImageFile(mediaPath)) {
            String docUrl = mediaPath;
            // The CDN mapping is applied only when isLocalPath returns true for the path.
            if (ImageUtils.isLocalPath(mediaPath))
                docUrl = ImageUrlUtils.toCdnUrl(mediaPath);
            // Image requests are sized to 300x300 with a corner radius of 8.
            ImageSize imageSize = new ImageSize(300, 300);
            ImageLoaderManager.getInstance()
                    .loadUrlRoundedSized(getContext(), docUrl, ivMedia, 8, imageSize);
            helper.setVisible(R.id.iv_video_play, false);
            helper.setVisible(R.id.iv_media_cover_mask, false);
        } else {
            String docUrl = "";
            if (!ImageUtils.isLocalPath(mediaPath)) {
                // The frame is fetched inside convert, so this work runs each time such a row is
                // bound.
                Bitmap bitmap = MediaUtils2.getFrameBitmap(mediaPath);
                ImageSize imageSize = new ImageSize(300, 300);
                ImageLoaderManager.getInstance()
                        .loadBitmapRounded(getContext(), bitmap, ivMedia, 8, imageSize);
            } else {
                // A cover URL supplied by the item takes priority; otherwise a snapshot URL is
                // derived from the media path.
                String coverUrl = item.getVideoCoverUrl();
                if (TextUtils.isEmpty(coverUrl)) {
                    docUrl = ImageUrlUtils.withVideoSnapshot(mediaPath);
                } else {
                    docUrl = coverUrl;
                }
                // The cover URL is first mapped to its CDN form and then given the 300 resize, in
                // that order.
                docUrl = ImageUrlUtils.toCdnUrl(docUrl);
                docUrl = ImageUrlUtils.withImageResize(docUrl, 300);
                ImageLoaderManager.getInstance()
                        .loadUrlRounded(getContext(), docUrl, ivMedia, 8);
            }
            // Video rows show the play icon and the cover mask, which image rows hide.
            helper.setVisible(R.id.iv_video_play, true);
            helper.setVisible(R.id.iv_media_cover_mask, true);
        }
        // The icon is shown only when deletion is enabled and the row is not the add tile; with
        // both flags true it is hidden at position 0 and shown at every other position.
        helper.setVisible(R.id.iv_delete,
                showDeleteButton && !(showAddTile && helper.getAdapterPosition() == 0));
    }
}
