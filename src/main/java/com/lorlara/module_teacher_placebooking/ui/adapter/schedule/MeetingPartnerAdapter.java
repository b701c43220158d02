/*
 * Binds each meeting partner's name and attribute into a row; MeetingPartnerFragment supplies the
 * list and the empty view.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.schedule;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.MeetingPartnerResult;

import java.util.List;

public class MeetingPartnerAdapter extends BaseQuickAdapter<MeetingPartnerResult.InitBean, BaseViewHolder> {

    public MeetingPartnerAdapter(@Nullable List<MeetingPartnerResult.InitBean> data) {
        super(R.layout.teacher_placebooking_item_meeting_partner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingPartnerResult.InitBean item) {
        // Values are passed as received. The attribute goes to the tv_class view, and a null value
        // shows as empty text in a TextView.
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_class, item.getUserAttribute());
    }
}
