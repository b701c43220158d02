/*
 * Binds each class-notice entry into a list row showing its title, content, read count, an
 * optional sign tag and one line that joins grade, class, sender and relative send time. It also
 * implements LoadMoreModule so a load-more handler can be attached, and it routes taps on the
 * read-count area to the adapter's child-click listener.
 */
package com.lorlara.module_teacher_classnotice.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_classnotice.R;
import com.lorlara.module_classnotice.api.result.ClassNoticeListResult;

import java.util.List;

public class ClassNoticeListAdapter extends BaseQuickAdapter<ClassNoticeListResult.ListBean, BaseViewHolder> implements LoadMoreModule {

    public ClassNoticeListAdapter(List<ClassNoticeListResult.ListBean> data) {
        super(R.layout.teacher_classnotice_item_class_notice_list, data);
        // Registering ln_read_count here is what makes taps on it reach the child-click listener
        // instead of the row's item click.
        addChildClickViewIds(R.id.ln_read_count);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassNoticeListResult.ListBean item) {
        RoundRelativeLayout container = helper.getView(R.id.container);
        // Both branches assign the margin because holders are recycled; without the else, a holder
        // first bound at position 0 would keep its 12dp top margin further down.
        if (helper.getAdapterPosition() == 0) {//解决第一个item顶部间距
            ((RecyclerView.LayoutParams) container.getLayoutParams()).topMargin = SizeUtils.dp2px(12.0F);
        } else {
            ((RecyclerView.LayoutParams) container.getLayoutParams()).topMargin = SizeUtils.dp2px(0.0F);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getGradeName() + item.getClassName() + " | " + item.getCreateUserName() + "  " + TimeUtils.formatRelativeDateTime(item.getSendTime()));
        helper.setText(R.id.tv_content, item.getContent());
        // Shows read over sent, e.g. readCount 3 and sendCount 10 give "3/10".
        helper.setText(R.id.tv_read_count, item.getReadCount() + "/" + item.getSendCount());
        // The tag is visible only when needSign is exactly 1; any other value hides it.
        helper.setGone(R.id.tv_sign_tag, item.getNeedSign() == 1 ? false : true);
    }
}
