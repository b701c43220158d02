package com.lorlara.module_teacher_placebooking.ui.fragment.schedule;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.api.result.MeetingPartnerResult;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.MeetingPartnerAdapter;

import java.util.List;

/**
 * Shows the partner list given to the constructor. The lint check for a non-default fragment
 * constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class MeetingPartnerFragment extends BaseFragment {
    @BindView(R2.id.rv_meeting_partner)
    RecyclerView mRvMeetingPartner;
    private List<MeetingPartnerResult.InitBean> meetingPartners;

    public MeetingPartnerFragment(List<MeetingPartnerResult.InitBean> meetingPartners) {
        this.meetingPartners = meetingPartners;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_fragment_meeting_partner;
    }

    @Override
    protected void initData() {
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size.
        mRvMeetingPartner.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMeetingPartner.setHasFixedSize(true);
        BaseQuickAdapter<MeetingPartnerResult.InitBean, BaseViewHolder> adapter = new MeetingPartnerAdapter(meetingPartners);
        // The empty view appears when the list has no partners. It is inflated without a parent.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.teacher_placebooking_empty_meeting_people, null));
        mRvMeetingPartner.setAdapter(adapter);
    }
}
