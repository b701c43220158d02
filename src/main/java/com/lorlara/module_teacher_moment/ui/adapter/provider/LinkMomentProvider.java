/*
 * Shows a moment that shares a link, using the same resource tile layout as file moments. The tile
 * shows the first upload's name with a fixed link icon and keeps the more button visible. Tapping
 * it opens the first upload's URL: in the document preview screen when the moment's type is 5,
 * otherwise in a web view.
 */
package com.lorlara.module_teacher_moment.ui.adapter.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.adapter.MomentAdapter;

public class LinkMomentProvider extends BaseMomentProvider {
    public LinkMomentProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void bindContent(BaseViewHolder helper, MomentListResult.ListBean item) {
        helper.setGone(R.id.iv_close_file, true);
        // Unlike FileMomentProvider, which hides the more button, this provider shows it.
        helper.setGone(R.id.iv_more, false);
        TextView tvFileTitle = helper.getView(R.id.tv_file_title);
        ImageView ivFileCover = helper.getView(R.id.iv_file_cover);
        // With no uploads, the title and icon are left unchanged, so a recycled holder keeps the
        // previous row's values.
        if (null != item.getUploadList() && item.getUploadList().size() > 0) {
            tvFileTitle.setText(item.getUploadList().get(0).getName());
            ivFileCover.setBackgroundResource(R.mipmap.ic_document_link);
        }
        RoundRelativeLayout rlFileResource = helper.getView(R.id.rl_file_resource);
        rlFileResource.setOnClickListener(v->{
            // The list is checked again at click time, because the tile stays clickable when there
            // are no uploads.
            if (null == item.getUploadList() || item.getUploadList().isEmpty()) {
                return;
            }
            String linkUrl = item.getUploadList().get(0).getUrl();
            String name = item.getUploadList().get(0).getName();
            if(item.getType() == 5){
                DocPreviewBean docPreviewBean = new DocPreviewBean();
                docPreviewBean.setFileName(name);
                docPreviewBean.setFileUrl(linkUrl);
                DocPreviewActivity.start(getContext(),docPreviewBean);
            }else {
                WebViewActivity.start(getContext(), linkUrl);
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
        // View type 6 sets link rows apart from the file rows, which use 5, even though both use
        // the same layout.
        return 6;
    }
}
