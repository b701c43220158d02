/*
 * Binds a homework resource row that shows a document or a link as a fixed-height file card; the
 * multi-type adapter gives items of view type 6 to this provider and inflates the document include
 * layout for them. Each bind hides the more and close icons and titles the card with the resource
 * name. It then picks the cover icon from that name when the resource type is 6, and uses a
 * generic link icon otherwise.
 */
package com.lorlara.module_homework.ui.adapter.resource;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.module_homework.R;

public class DocumentResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean homeworkResourceBean) {
        // setVisible(false) keeps the more icon's space in the layout, while setGone removes the
        // close icon and its space entirely.
        helper.setVisible(R.id.iv_more, false);
        helper.setGone(R.id.iv_close_file, true);
        // Source 2 shows the resource tag; any other source hides it.
        helper.setVisible(R.id.tv_tag_resource, homeworkResourceBean.getSource() == 2);

        View documentView = helper.getView(R.id.rl_file_resource);
        // Replaces the inflated params on every bind, so the width, height and margins set here
        // override the layout file.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(60.0F));
        layoutParams.setMargins(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(8.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(8.0F));
        documentView.setLayoutParams(layoutParams);
        helper.setText(R.id.tv_file_title, homeworkResourceBean.getResourceName());
        int resourceType = homeworkResourceBean.getResourceType();
        ImageView fileCoverView = helper.getView(R.id.iv_file_cover);
        // For type 6 the icon comes from the file name, for example its extension; any other type
        // gets the link icon.
        if (resourceType == 6) {
            //文档
            fileCoverView.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(homeworkResourceBean.getResourceName()));
        } else {
            fileCoverView.setBackgroundResource(R.mipmap.ic_document_link);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.homework_include_homework_document;
    }

    @Override
    public int getItemViewType() {
        return 6;
    }
}
