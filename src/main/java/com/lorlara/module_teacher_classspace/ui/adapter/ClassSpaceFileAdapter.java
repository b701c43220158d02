/*
 * Binds rows of a space's file list. Each row's icon depends on the item's numeric type: a folder
 * icon, an image thumbnail, a video cover with a play badge, or a document icon chosen from the
 * file name. Each row also gets a size-and-creator line. A row's more button is reported through
 * the adapter's child-click listener, and LoadMoreModule allows paging.
 */
package com.lorlara.module_teacher_classspace.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFileListResult;
import com.lorlara.module_teacher_classspace.util.SignedUrlStripper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 云空间-文件列表适配器
 **/

public class ClassSpaceFileAdapter extends BaseQuickAdapter<ClassSpaceFileListResult.FileListBean, BaseViewHolder> implements LoadMoreModule {
    public ClassSpaceFileAdapter(@Nullable List<ClassSpaceFileListResult.FileListBean> data) {
        super(R.layout.teacher_classpace_item_classspace_file, data);

        addChildClickViewIds(R.id.iv_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceFileListResult.FileListBean item) {

        ImageView iv_logo = helper.getView(R.id.iv_logo);

        // Reset on every bind because rows are reused; only the type 3 branch shows the play icon
        // again.
        helper.setGone(R.id.iv_video_play, true);

        int itemType = item.getType();
        // Type 1 draws the folder resource, type 2 the CDN thumbnail, type 3 the video cover, and
        // type 4 an icon picked from the file name. Any other type leaves iv_logo as it was.
        switch (itemType) {
            case 1:
                ImageLoaderManager.getInstance().loadResourceRoundedPlaceholder(getContext(), R.mipmap.ic_class_space_folder, iv_logo, 6, R.mipmap.bg_default_video_horizontal);
                break;
            case 2:
                String thumbnailUrl = ImageUrlUtils.toCdnUrl(item.getThumbnailUrl());
                ImageLoaderManager.getInstance().loadRoundedPlaceholder(getContext(), new SignedUrlStripper(thumbnailUrl), iv_logo, 6, R.mipmap.bg_default_image_horizontal);
                break;
            case 3:
                helper.setGone(R.id.iv_video_play, false);
                String coverUrl = item.getCoverUrl();
                // Covers are requested at a fixed 300 by 300 rather than at the view's size.
                ImageSize imageSize = new ImageSize(300, 300);
                ImageLoaderManager.getInstance().loadUrlRoundedSizedPlaceholder(getContext(), ImageUrlUtils.toCdnUrl(coverUrl), iv_logo, 6, imageSize, R.mipmap.bg_default_video_horizontal);
                break;
            case 4:
                // The checks run in order and the first match wins. If none matches, icon stays 0,
                // and 0 is what the loader receives.
                int icon = 0;
                String fileName = item.getName();
                if (DocumentFileUtils.isPptFile(fileName)) { //Ppt文件
                    icon = R.mipmap.ic_class_space_file_ppt;
                } else if (DocumentFileUtils.isDocFile(fileName)) { //doc或docx文件
                    icon = R.mipmap.ic_class_space_file_word;
                } else if (DocumentFileUtils.isExcelFile(fileName)) { //xlsx或xls表格文件
                    icon = R.mipmap.ic_class_space_file_excel;
                } else if (DocumentFileUtils.isPdfFile(fileName)) { //pdf文件
                    icon = R.mipmap.ic_class_space_file_pdf;
                } else if (DocumentFileUtils.isAudioFile(fileName)) { //音频文件
                    icon = R.mipmap.ic_class_space_file_music;
                }
                ImageLoaderManager.getInstance().loadResourceRoundedPlaceholder(getContext(), icon, iv_logo, 6, R.mipmap.bg_default_video_horizontal);
                break;
        }

        float fileSize = item.getFileSize();
        String createUserName = item.getCreateUserName();
        String fileName = item.getName();

        DecimalFormat df;
        String fileSizeText;
        // fileSize is treated as bytes. Below 1 MiB it is shown as whole kilobytes, so 512000
        // gives "500K". From 1 MiB up it gets two decimals, so 1572864 gives "1.50M".
        if (fileSize < 1024 * 1024) {
            df = new DecimalFormat("#");
            fileSizeText = df.format(fileSize / 1024) + "K";
        } else {
            df = new DecimalFormat("#.00");
            fileSizeText = df.format(fileSize / (1024 * 1024)) + "M";
        }

        // The more button is visible only on type 1 rows, and the size-and-creator line is hidden
        // on exactly those rows.
        helper.setGone(R.id.iv_more, item.getType() != 1);

        helper.setGone(R.id.tv_file_info, item.getType() == 1);

        // The line's text is set for every type, including type 1, where it stays hidden.
        helper.setText(R.id.tv_file_info, fileSizeText + " " + getContext().getString(R.string.class_space_folder_create_username, createUserName));

        helper.setText(R.id.tv_file_name, fileName);
    }

}
