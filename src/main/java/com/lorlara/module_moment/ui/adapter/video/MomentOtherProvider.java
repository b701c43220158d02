/*
 * Renders moments of item view type 6 as a link card, using the same resource layout as the file
 * provider. The close icon is hidden and the more icon shown, and the first upload's name appears
 * beside a fixed link icon. Clicking the card opens that first upload, through the document
 * preview for moment type 5 or the web view otherwise.
 */
package com.lorlara.module_moment.ui.adapter.video;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.adapter.MomentAdapter;

public class MomentOtherProvider extends MomentItemProvider {
    public MomentOtherProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void convertContent(BaseViewHolder helper, MomentListResult.ListBean item) {
        helper.setGone(R.id.iv_close_file, true);
        // Unlike the file card, this card makes the more icon visible.
        helper.setGone(R.id.iv_more, false);

        TextView tvFileTitle = helper.getView(R.id.tv_file_title);
        ImageView ivFileCover = helper.getView(R.id.iv_file_cover);
        if (null != item.getUploadList() && item.getUploadList().size() > 0) {
            String fileName = item.getUploadList().get(0).getName();
            tvFileTitle.setText(fileName);
            // The cover is the fixed link icon, whatever the file name.
            ivFileCover.setBackgroundResource(R.mipmap.ic_document_link);
        }
        RoundRelativeLayout fileLayout = helper.getView(R.id.rl_file_resource);
        fileLayout.setOnClickListener(view -> {
            // Clicks do nothing when the upload list is null or empty.
            if (null == item.getUploadList() || item.getUploadList().isEmpty()) {
                return;
            }
            String url = item.getUploadList().get(0).getUrl();
            String name = item.getUploadList().get(0).getName();

            // Type 5 passes the name and URL to the document preview, while other types open only
            // the URL.
            if (item.getType() == 5) {
                DocPreviewBean docPreviewBean = new DocPreviewBean();
                docPreviewBean.setFileName(name);
                docPreviewBean.setFileUrl(url);
                DocPreviewActivity.start(getContext(), docPreviewBean);
            } else {
                WebViewActivity.start(getContext(), url);
            }

        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.moment_item_moment_provider_resourse;
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    public int getItemViewType() {
        return 6;
    }
}
