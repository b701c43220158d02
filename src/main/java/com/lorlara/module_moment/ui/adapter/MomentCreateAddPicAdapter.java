/*
 * Binds the picked media of a post being composed into square thumbnail cells, three per screen
 * width, each with a delete button. DraggableModule lets the user reorder the cells by dragging.
 * Images show only the delete badge. Media that is not an image by file suffix also shows a play
 * icon and a cover overlay. Thumbnails load from the local path when that file exists, and
 * otherwise from a CDN URL built from the real path.
 */
package com.lorlara.module_moment.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_moment.R;

import java.util.List;

public class MomentCreateAddPicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> implements DraggableModule {

    public MomentCreateAddPicAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.moment_item_moment_create_add_pic, data);
        addChildClickViewIds(R.id.iv_delete);
    }

    /**
     * Cell side is the screen width minus 30pt, split in three. For example, on a 1080px screen
     * where 30pt maps to 90px, each cell is 330px.
     */
    private int itemSize = (ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(30.0F)) / 3;

    private int cornerRadius = 8;

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia localMedia) {
        ImageView ivSelect = holder.getView(R.id.iv_select);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        RelativeLayout rlContainer = holder.getView(R.id.rl_container);
        ViewGroup.LayoutParams p = rlContainer.getLayoutParams();
        // Forces every cell square at itemSize, whatever size the layout XML declares.
        p.width = p.height = itemSize;
        rlContainer.setLayoutParams(p);
        // The image test uses the extension of the real path's file name, not a MIME type stored
        // on the media.
        if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(FileUtils.getFileName(localMedia.getRealPath())))) {
            // A non-empty path that passes the FileUtils check is loaded directly; otherwise the real
            // path is turned into a URL first.
            if (!TextUtils.isEmpty(localMedia.getPath()) && FileUtils.isFileExists(localMedia.getPath())) {
                // The requested decode size is a fixed 300x300 in every branch, independent of
                // itemSize.
                ImageSize size = new ImageSize(300, 300);
                ImageLoaderManager.getInstance().loadUrlRoundedSized(getContext(),
                        localMedia.getPath(), ivSelect, cornerRadius, size);
            } else {
                ImageSize size = new ImageSize(300, 300);
                ImageLoaderManager.getInstance().loadUrlRoundedSized(getContext(),
                        ImageUrlUtils.toCdnUrl(localMedia.getRealPath()), ivSelect, cornerRadius, size);
            }
            holder.setVisible(R.id.iv_delete, true);
            holder.setVisible(R.id.iv_video_play, false);
            holder.setVisible(R.id.iv_cover, false);
        } else {
            if (!TextUtils.isEmpty(localMedia.getPath()) && FileUtils.isFileExists(localMedia.getPath())) {
                ImageSize size = new ImageSize(300, 300);
                ImageLoaderManager.getInstance().loadUrlRoundedSized(getContext(),
                        localMedia.getPath(), ivSelect, cornerRadius, size);
            } else {
                ImageSize size = new ImageSize(300, 300);
                ImageLoaderManager.getInstance().loadUrlRoundedSized(getContext(),
                        ImageUrlUtils.toCdnUrl(localMedia.getRealPath()), ivSelect, 8, size);
            }
            holder.setVisible(R.id.iv_delete, true);
            holder.setVisible(R.id.iv_video_play, true);
            holder.setVisible(R.id.iv_cover, true);
        }

    }

}
