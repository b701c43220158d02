/*
 * Shows each commonly-used entry as a tile with a title and a circular icon loaded from its CDN
 * URL. An unread badge appears only on the entry whose id is "classMoment", and only when its
 * unread count is nonzero.
 */
package com.lorlara.module_handbook.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.CommonlyUsedBean;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_handbook.R;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<CommonlyUsedBean, BaseViewHolder> {
    public FunctionAdapter(@Nullable List<CommonlyUsedBean> data) {
        super(R.layout.handbook_item_main_function, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonlyUsedBean data) {
        holder.setText(R.id.tv_title, data.getName());

        String classKey = data.getId();
        // If the icon is empty, no load happens, so a recycled holder keeps the image from its
        // previous row.
        if (!TextUtils.isEmpty(data.getIcon())) {
            ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(),
                    ImageUrlUtils.toCdnUrl(data.getIcon()),
                    (ImageView) holder.findView(R.id.iv_logo),
                    R.drawable.radius28_colorefefef_solid);
        }
        TextView tvMessageUnread = holder.getView(R.id.tv_message_unread);
        // If the id is empty, the badge's visibility is not touched, and a recycled row keeps the
        // badge state from its earlier bind.
        if (!TextUtils.isEmpty(classKey)) {
            if (classKey.equals("classMoment")) {
                tvMessageUnread.setVisibility(data.getUnreadCount() != 0 ? View.VISIBLE : View.GONE);
            } else {
                tvMessageUnread.setVisibility(View.GONE);
            }
        }
    }
}
