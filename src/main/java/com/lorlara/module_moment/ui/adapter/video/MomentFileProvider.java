/*
 * Renders moments of item view type 5 as a file card inside the shared moment frame.
 * convertContent hides the close and more icons, then shows the first upload's name with an icon
 * chosen from that name. It also sets a click that opens the file. Only the first entry of the
 * upload list is used.
 */
package com.lorlara.module_moment.ui.adapter.video;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.adapter.MomentAdapter;

public class MomentFileProvider extends MomentItemProvider {
    public MomentFileProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void convertContent(BaseViewHolder helper, MomentListResult.ListBean item) {
        helper.setGone(R.id.iv_close_file, true);
        helper.setGone(R.id.iv_more, true);

        TextView tvFileTitle = helper.getView(R.id.tv_file_title);
        ImageView ivFileCover = helper.getView(R.id.iv_file_cover);
        // With a null or empty upload list, the title and cover are left untouched.
        if (null != item.getUploadList() && item.getUploadList().size() > 0) {
            String fileName = item.getUploadList().get(0).getName();
            tvFileTitle.setText(fileName);

            int iconRes = DocumentFileUtils.getDocumentIconRes(fileName);
            ivFileCover.setBackgroundResource(iconRes);
        }
        RoundRelativeLayout fileLayout = helper.getView(R.id.rl_file_resource);
        // The listener reads the upload list again at click time and returns without action when
        // the list is null or empty.
        fileLayout.setOnClickListener(view -> {
            if (null == item.getUploadList() || item.getUploadList().size() == 0) {
                return;
            }
            String url = item.getUploadList().get(0).getUrl();
            String name = item.getUploadList().get(0).getName();
            // Moment type 5 passes the name and URL to the in-app document preview. Any other type
            // opens the bare URL in the web view.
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
    public int getItemViewType() {
        return 5;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.moment_item_moment_provider_resourse;
    }

    /**
     * No lookup is needed after inflation, because convertContent fetches its views from the
     * holder.
     */
    @Override
    protected void onContentInflated() {

    }
}
