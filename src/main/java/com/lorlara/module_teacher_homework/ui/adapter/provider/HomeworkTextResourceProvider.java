/*
 * Binds item type 6 rows, documents and document links, to the document layout. It shows the more
 * button, hides the close button and shows the resource tag only for source 2. It also forces the
 * file block to full width at 60 dp tall with 16 dp side and 8 dp vertical margins, then picks a
 * cover icon by resource type.
 */
package com.lorlara.module_teacher_homework.ui.adapter.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.module_teacher_homework.R;

/**
 * 功能：文本资源-作业内容
 */

public class HomeworkTextResourceProvider extends BaseItemProvider<HomeworkResourceBean> {


    @Override
    public int getLayoutId() {
        return R.layout.teacher_homework_include_homework_document;
    }

    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean data) {
        helper.setVisible(R.id.iv_more,true);
        helper.setGone(R.id.iv_close_file,true);
        helper.setVisible(R.id.tv_tag_resource,data.getSource()==2?true: false);

        // New FrameLayout.LayoutParams are built on each bind and replace the size and margins the
        // layout itself defines.
        View rl_file_resource = helper.getView(R.id.rl_file_resource);
        FrameLayout.LayoutParams rl_file_resourceParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(60));
        rl_file_resourceParams.setMargins(SizeUtils.dp2px(16),SizeUtils.dp2px(8),SizeUtils.dp2px(16),SizeUtils.dp2px(8));
        rl_file_resource.setLayoutParams(rl_file_resourceParams);

        helper.setText(R.id.tv_file_title,data.getResourceName());
        int resourceType = data.getResourceType();
        ImageView ivFileCover = helper.getView(R.id.iv_file_cover);
        // Resource type 6 gets an icon that DocumentFileUtils picks from the resource name; every
        // other type gets the fixed link icon.
        if (resourceType == 6) {
            ivFileCover.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(data.getResourceName()));
        } else {
            ivFileCover.setBackgroundResource(R.mipmap.ic_document_link);
        }
    }

}
