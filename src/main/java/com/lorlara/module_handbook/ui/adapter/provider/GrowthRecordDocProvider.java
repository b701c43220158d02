/*
 * Binds document growth records (view type 5) into the resource content layout. The first
 * uploadList entry supplies the title, and DocumentFileUtils picks the cover icon from that file
 * name. Outside container mode, tapping the card opens DocPreviewActivity with the first entry's
 * URL and name; in container mode no click handler is set here.
 */
package com.lorlara.module_handbook.ui.adapter.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.ui.adapter.GrowthRecordAdapter;

public class GrowthRecordDocProvider extends BaseGrowthRecordProvider {
    public GrowthRecordDocProvider(GrowthRecordAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.handbook_main_item_growth_record_provider_resourse;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindContent(BaseViewHolder helper, GrowthRecordListResult.ListBean item) {
        // The resource layout is shared with GrowthRecordLinkProvider, which sets the same close
        // and more icon visibility.
        helper.setGone(R.id.iv_close_file,true);
        helper.setGone(R.id.iv_more,false);
        TextView tv_file_title = helper.getView(R.id.tv_file_title);
        ImageView imageView = helper.getView(R.id.iv_file_cover);
        // With a null or empty uploadList, the title, icon and click handler are not touched, so a
        // reused holder keeps what it showed before.
        if (item.getContent().getUploadList() != null && item.getContent().getUploadList().size() > 0) {
            String fileName = item.getContent().getUploadList().get(0).getName();
            tv_file_title.setText(fileName);
            int iconRes = DocumentFileUtils.getDocumentIconRes(fileName);
            imageView.setBackgroundResource(iconRes);

            if (!adapter.isShowContainer()) {
                RoundRelativeLayout rl_file_resource = helper.getView(R.id.rl_file_resource);
                rl_file_resource.setOnClickListener(v -> {

                    // The URL is read at tap time from the item captured when the row was bound.
                    String fileUrl = item.getContent().getUploadList().get(0).getUrl();
                    DocPreviewBean docPreviewBean = new DocPreviewBean();
                    docPreviewBean.setFileUrl(fileUrl);
                    docPreviewBean.setFileName(fileName);
                    DocPreviewActivity.start(getContext(), docPreviewBean);
                });
            }
        }
    }
}
