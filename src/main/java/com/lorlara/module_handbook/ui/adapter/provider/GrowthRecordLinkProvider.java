/*
 * Binds link growth records (view type 6) into the same resource layout as documents. It first
 * clears the title and the click handler. From the first uploadList entry it then shows the name
 * with the link icon and, outside container mode, opens WebViewActivity on that entry's URL when
 * the card is tapped.
 */
package com.lorlara.module_handbook.ui.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.ui.adapter.GrowthRecordAdapter;

public class GrowthRecordLinkProvider extends BaseGrowthRecordProvider {
    public GrowthRecordLinkProvider(GrowthRecordAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getItemViewType() {
        return 6;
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
        // These are the same close and more icon settings that GrowthRecordDocProvider applies to
        // this shared layout.
        helper.setGone(R.id.iv_close_file,true);
        helper.setGone(R.id.iv_more,false);
        TextView tv_file_title = helper.getView(R.id.tv_file_title);
        ImageView imageView = helper.getView(R.id.iv_file_cover);
        // The holder may be reused, so the title and handler are reset first; a row without
        // uploads then shows neither the previous row's title nor its link.
        tv_file_title.setText("");
        helper.getView(R.id.rl_file_resource).setOnClickListener(null);
        // Only the first uploadList entry is used. A null or empty list leaves the title empty,
        // no click handler set and the icon as it was.
        if (item.getContent().getUploadList() != null && item.getContent().getUploadList().size() > 0) {
            tv_file_title.setText(item.getContent().getUploadList().get(0).getName());
            imageView.setBackgroundResource(R.mipmap.ic_document_link);

            if (!adapter.isShowContainer()) {
                RoundRelativeLayout rl_file_resource = helper.getView(R.id.rl_file_resource);
                rl_file_resource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL is read at tap time from the item captured when the row was
                        // bound.
                        String url = item.getContent().getUploadList().get(0).getUrl();
                        WebViewActivity.start(getContext(),url);
                    }
                });
            }
        }
    }
}
