/*
 * Shows one contact row per ContactResult with its name, attribute and conflict tip, plus a select
 * icon driven by the item's enable and select flags. Implementing LoadMoreModule lets the
 * quick-adapter library attach its load-more footer for paging.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.schedule;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.ContactResult;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<ContactResult, BaseViewHolder> implements LoadMoreModule {

    public ContactAdapter(@Nullable List<ContactResult> data) {
        super(R.layout.teacher_placebooking_item_contact_attendee, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactResult item) {
        helper.setText(R.id.tv_name, item.getUserName());
        // A null or empty attribute is shown as empty text; otherwise the attribute is shown as
        // received.
        helper.setText(R.id.tv_attribute, TextUtils.isEmpty(item.getUserAttribute()) ? "" : item.getUserAttribute());
        helper.setText(R.id.tv_conflict_time, item.getConflictTip());
        // The conflict tip is visible only when it is non-empty and the contact is either selected
        // or disabled. An enabled, unselected contact hides it even when a tip exists. setGone(id,
        // false) means visible.
        if ((item.isHasSelect() && !TextUtils.isEmpty(item.getConflictTip())) || (!item.isEnable() && !TextUtils.isEmpty(item.getConflictTip()))) {
            helper.setGone(R.id.tv_conflict_time, false);
        } else {
            helper.setGone(R.id.tv_conflict_time, true);
        }
        ImageView ivSelect = helper.getView(R.id.iv_select);
        if (item.isEnable()) {
            ivSelect.setSelected(item.isHasSelect());
            ivSelect.setEnabled(true);
        } else {
            ivSelect.setPressed(false);
            ivSelect.setEnabled(false);
        }
    }
}
