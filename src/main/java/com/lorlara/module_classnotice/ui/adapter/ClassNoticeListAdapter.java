/*
 * Binds each class notice to a list row, showing its title, its creation time as a relative
 * date-time, and its content. Implementing LoadMoreModule gives the adapter the library's
 * load-more support, so the list can page in more notices.
 */
package com.lorlara.module_classnotice.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_classnotice.R;
import com.lorlara.module_classnotice.api.result.ClassNoticeListResult;

import java.util.List;

public class ClassNoticeListAdapter extends BaseQuickAdapter<ClassNoticeListResult.ListBean, BaseViewHolder> implements LoadMoreModule{

    public ClassNoticeListAdapter(List<ClassNoticeListResult.ListBean> data) {
        super(R.layout.classnotice_item_class_notice_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassNoticeListResult.ListBean item) {
        holder.setText(R.id.tv_title,item.getTitle());
        // The raw creation time goes through TimeUtils.formatRelativeDateTime, so the row shows a
        // relative date-time string.
        holder.setText(R.id.tv_date, TimeUtils.formatRelativeDateTime(item.getCreateTime()));
        holder.setText(R.id.tv_content,item.getContent());
    }
}
