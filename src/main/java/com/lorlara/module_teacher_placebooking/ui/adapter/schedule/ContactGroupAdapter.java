/*
 * Lists contact groups by name and hides the divider under the last row, so the list ends without
 * a trailing line.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.schedule;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.ContactGroupResult;

import java.util.List;

public class ContactGroupAdapter extends BaseQuickAdapter<ContactGroupResult, BaseViewHolder> {


    public ContactGroupAdapter(@Nullable List<ContactGroupResult> data) {
        super(R.layout.teacher_placebooking_item_contact_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactGroupResult item) {
        // For example, with three groups only the holder at position 2 hides its divider. The else
        // branch restores the divider on holders recycled to other positions.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }
        helper.setText(R.id.tv_group_name, item.getName());
    }
}
