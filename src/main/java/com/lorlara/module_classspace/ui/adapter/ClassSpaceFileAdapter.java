/*
 * Binds one file-list row: an icon chosen by the entry's type, the name, and an info line of
 * formatted size plus uploader name. Folders use a fixed icon, and images and video covers load
 * from the CDN with rounded corners. Documents pick an icon from their file name. The play overlay
 * and info line are set on every bind because rows are recycled across types.
 */
package com.lorlara.module_classspace.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_classspace.R;
import com.lorlara.module_classspace.api.result.ClassSpaceFileListResult;
import com.lorlara.module_classspace.glide.SignedUrlStripper;

import java.text.DecimalFormat;
import java.util.List;

public class ClassSpaceFileAdapter extends BaseQuickAdapter<ClassSpaceFileListResult.FileListBean, BaseViewHolder> implements LoadMoreModule {
    public ClassSpaceFileAdapter(@Nullable List<ClassSpaceFileListResult.FileListBean> fileListBeans) {
        super(R.layout.classpace_item_classspace_file, fileListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceFileListResult.FileListBean item) {
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        // Hides the play overlay first; only the video case shows it, so a recycled video row does
        // not keep it on an image or folder.
        helper.setGone(R.id.iv_video_play,true);
        // 1=文件夹 2=图片 3=视频 4=文档
        int type = item.getType();
        switch (type) {
            case 1:
                ivLogo.setImageResource(R.mipmap.ic_class_space_folder);
                break;
            case 2:
                String thumbUrl = item.getThumbnailUrl();
                String url = ImageUrlUtils.toCdnUrl(thumbUrl);
                // The CDN URL is wrapped in SignedUrlStripper before it reaches the loader, unlike
                // the video cover, which passes the plain string.
                ImageLoaderManager.getInstance().loadRoundedPlaceholder(getContext(), new SignedUrlStripper(url), ivLogo, 6, R.mipmap.bg_default_image_horizontal);
                break;
            case 3:
                helper.setGone(R.id.iv_video_play,false);
                String coverUrl = item.getCoverUrl();
                // Video covers are requested at a fixed 300 by 300 size.
                ImageSize imageSize = new ImageSize(300, 300);
                ImageLoaderManager.getInstance().loadUrlRoundedSizedPlaceholder(getContext(), ImageUrlUtils.toCdnUrl(coverUrl), ivLogo, 6, imageSize, R.mipmap.bg_default_video_horizontal);
                break;
            case 4:
                String fileName = item.getName();
                // Checks run in this order and the first match wins. A name that none of them
                // match clears the icon so a recycled row does not keep an old one. Types outside
                // 1 to 4 set no icon at all.
                if (DocumentFileUtils.isPptFile(fileName)){
                    ivLogo.setImageResource(R.mipmap.ic_class_space_file_ppt);
                } else if (DocumentFileUtils.isDocFile(fileName)){
                    ivLogo.setImageResource(R.mipmap.ic_class_space_file_word);
                } else if (DocumentFileUtils.isExcelFile(fileName)){
                    ivLogo.setImageResource(R.mipmap.ic_class_space_file_excel);
                } else if (DocumentFileUtils.isPdfFile(fileName)){
                    ivLogo.setImageResource(R.mipmap.ic_class_space_file_pdf);
                } else if (DocumentFileUtils.isAudioFile(fileName)){
                    ivLogo.setImageResource(R.mipmap.ic_class_space_file_music);
                } else {
                    ivLogo.setImageDrawable(null);
                }
                break;
        }

        //大小，单位转化
        DecimalFormat df =null;
        float fileSize=item.getFileSize();
        //大小(M)、上传人
        String fileUserName = item.getCreateUserName();
        //名称
        String fileNamel = item.getName();
        String fileSizeText;

        // fileSize is treated as bytes. Below 1048576 it is shown as whole K, rounded half-even:
        // 512000 gives "500K", 1536 gives "2K" and 500 gives "0K". From 1048576 up it is shown in
        // M with two decimals, so 1572864 gives "1.50M".
        if(fileSize<1048576f) {
            df = new DecimalFormat("#");
            fileSizeText = df.format(fileSize/1024)+"K";
        } else {
            df = new DecimalFormat("#.00");
            fileSizeText = df.format(fileSize/1048576)+"M";
        }
        //隐藏更多按钮
        helper.setGone(R.id.iv_more,true);
        // The info line is hidden for folders, though its text is still built and set.
        helper.setGone(R.id.tv_file_info, item.getType() == 1);
        helper.setText(R.id.tv_file_info,  fileSizeText + " " + getContext().getString(R.string.class_space_folder_create_username, fileUserName));
        helper.setText(R.id.tv_file_name, fileNamel);
    }
}
