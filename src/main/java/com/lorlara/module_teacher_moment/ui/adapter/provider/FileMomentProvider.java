/*
 * Shows a moment whose content is an uploaded document, as a tile below the shared card. The tile
 * shows the first upload's name and an icon chosen from that name. Tapping it opens the first
 * upload: in the document preview screen when the moment's type is 5, otherwise in a web view.
 * Uploads after the first are ignored.
 */
package com.lorlara.module_teacher_moment.ui.adapter.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.adapter.MomentAdapter;

public class FileMomentProvider extends BaseMomentProvider {
    public FileMomentProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void bindContent(BaseViewHolder helper, MomentListResult.ListBean item) {
        // This layout is shared with LinkMomentProvider; files hide both the close and the more
        // buttons.
        helper.setGone(R.id.iv_close_file, true);
        helper.setGone(R.id.iv_more, true);
        TextView tvFileTitle = helper.getView(R.id.tv_file_title);
        ImageView ivFileCover = helper.getView(R.id.iv_file_cover);
        // With no uploads, the title and icon are left as they are, so a recycled holder keeps the
        // previous row's values.
        if (null != item.getUploadList() && item.getUploadList().size() > 0) {
            String title = item.getUploadList().get(0).getName();
            tvFileTitle.setText(title);
            ivFileCover.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(title));
        }
        RoundRelativeLayout rlFileResource = helper.getView(R.id.rl_file_resource);
        rlFileResource.setOnClickListener(v->{
            // The click handler checks the upload list again, because the tile stays clickable
            // when the list is null or empty.
            if (null == item.getUploadList() || item.getUploadList().size() == 0) {
                return;
            }
            String docUrl = item.getUploadList().get(0).getUrl();
            String name = item.getUploadList().get(0).getName();
            // This compares the moment's type field, which is separate from the provider's view
            // type of 5.
            if(item.getType() == 5){
                DocPreviewBean docPreviewBean = new DocPreviewBean();
                docPreviewBean.setFileName(name);
                docPreviewBean.setFileUrl(docUrl);
                DocPreviewActivity.start(getContext(),docPreviewBean);
            }else {
                WebViewActivity.start(getContext(), docUrl);
            }

        });
    }

    @Override
    protected void onContentInflated() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.moment_item_moment_provider_resourse_teacher;
    }

    @Override
    public int getItemViewType() {
        return 5;
    }
}
