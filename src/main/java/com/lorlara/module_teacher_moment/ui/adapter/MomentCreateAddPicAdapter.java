/*
 * Shows the photos and videos picked for a new moment as a draggable grid of square cells, each
 * with a delete button that reports through the child-click listener. The cell size is fixed once
 * in the constructor from the screen width. convert sorts each item by file suffix into an image
 * cell or a video cell with a play icon and cover. It loads from the local file when that file
 * exists; otherwise it uses the CDN URL for images or the cut path for videos.
 */
package com.lorlara.module_teacher_moment.ui.adapter;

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
import com.lorlara.module_teacher_moment.R;

import java.util.List;

/**
 * DraggableModule enables the library's drag support, so the picks can be reordered by dragging.
 */
public class MomentCreateAddPicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder>
        implements DraggableModule {

    private int itemSize;
    private int cornerRadius;

    public MomentCreateAddPicAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.moment_item_moment_create_add_pic_teacher,data);
        cornerRadius = 8;
        // Computed once, at construction. Integer division drops the remainder: ScreenUtils.getScreenWidth() at 1080 and
        // AdaptScreenUtils.pt2Px(30) at 90 give (1080 - 90) / 3 = 330.
        itemSize = (ScreenUtils.getScreenWidth()- AdaptScreenUtils.pt2Px(30))/3;
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        ImageView iv_select = holder.getView(R.id.iv_select);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        RelativeLayout rl_select = holder.getView(R.id.rl_container);
        ViewGroup.LayoutParams layoutParams = rl_select.getLayoutParams();
        // Width and height are both set on every bind because holders are reused; each cell is
        // itemSize square, for example 330 by 330 in the constructor's example.
        layoutParams.height = layoutParams.width = itemSize;
        rl_select.setLayoutParams(layoutParams);

        // The file name from the real path decides the branch. "a.jpg" is taken as an image, while
        // "a.mp4", or any name whose suffix is not recognized as an image, falls to the video
        // branch.
        String suffix = FileUtils.getFileName(item.getRealPath());
        String path = item.getRealPath();
        if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(suffix))){
            //显示图片
            if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)){
                // A non-empty path that FileUtils.isFileExists accepts is loaded as is; otherwise the path goes
                // through the CDN URL with a placeholder. The decode size is fixed at 300 x 300
                // whatever itemSize is.
                ImageSize imageSize = new ImageSize(300,300);
                ImageLoaderManager.getInstance().loadUrlRoundedSized(getContext(),path,iv_select,cornerRadius,imageSize);
            }else{
                ImageSize imageSize = new ImageSize(300,300);
                ImageLoaderManager.getInstance().loadUrlRoundedSizedPlaceholder(getContext(), ImageUrlUtils.toCdnUrl(path),iv_select,cornerRadius,imageSize,R.mipmap.bg_default_image_horizontal);
            }
            // Image cells hide the play icon and the cover; the video branch below shows both, and
            // both branches keep the delete button visible.
            holder.setVisible(R.id.iv_delete,true);
            holder.setVisible(R.id.iv_video_play,false);
            holder.setVisible(R.id.iv_cover,false);
        }else{
            //显示视频
            if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)){
                ImageSize imageSize = new ImageSize(300,300);
                ImageLoaderManager.getInstance().loadUrlRoundedSized(getContext(),path,iv_select,cornerRadius,imageSize);
            }else{
                // With no local file, a video cell loads the cut path directly, without the CDN
                // conversion the image branch applies, and with a literal radius of 8 that equals
                // cornerRadius.
                ImageSize imageSize = new ImageSize(300,300);
                ImageLoaderManager.getInstance().loadUrlRoundedSized(getContext(),item.getCutPath(),iv_select,8,imageSize);
            }
            holder.setVisible(R.id.iv_delete,true);
            holder.setVisible(R.id.iv_video_play,true);
            holder.setVisible(R.id.iv_cover,true);
        }
    }
}
