/*
 * Renders CommonlyUsedBean entries as function tiles with a title, an optional circular icon and
 * an unread badge. convert sets the title colour, loads the icon from its CDN URL only when an
 * icon string is present, and shows the badge only for the entry whose id is "classMoment" and
 * whose unread count is not zero.
 */
package com.lorlara.module_classregister.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.CommonlyUsedBean;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_classregister.R;

import java.util.List;

public class ClassCommonFunctionAdapter extends BaseQuickAdapter<CommonlyUsedBean, BaseViewHolder> {

    public ClassCommonFunctionAdapter(@Nullable List<CommonlyUsedBean> data) {
        super(R.layout.classregister_item_class_common_function, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, CommonlyUsedBean item) {
        String id = item.getId();
        holder.setText(R.id.iv_function_title, item.getName());
        holder.setTextColor(R.id.iv_function_title, getContext().getResources().getColor(R.color.black_CC222222));

        //设置logo
        if (!TextUtils.isEmpty(item.getIcon())) {
            // The icon path is first converted with toCdnUrl and then loaded as a circle into
            // iv_logo, with the rounded drawable passed as the last argument.
            ImageLoaderManager.getInstance()
                    .loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(item.getIcon()), (ImageView) holder.findView(R.id.iv_logo), R.drawable.radius28_colorefefef_solid);
        }

        TextView tvMessageUnread = holder.getView(R.id.tv_message_unread);
        // Example: id "classMoment" with unreadCount 3 makes the badge visible; a count of 0, or
        // any other non-empty id, hides it. An empty id leaves the badge's visibility as it was.
        if (!TextUtils.isEmpty(id)) {
            if(id.equals("classMoment")){
                //班级圈  显示未读消息数
                int unreadCount = item.getUnreadCount();
                tvMessageUnread.setVisibility(unreadCount != 0 ? View.VISIBLE : View.GONE);
                LogUtils.dTag("setTextCount","convert"+unreadCount);
            }else {
                //其他隐藏
                tvMessageUnread.setVisibility(View.GONE);
            }
        }
    }
}
