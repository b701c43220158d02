/*
 * Hosts the meeting partner list. The list constructor serializes the partners to JSON with
 * GsonUtils and stores the JSON in the fragment arguments. initData parses that JSON back, sets up
 * a linear RecyclerView and attaches a MeetingPartnerAdapter with an empty-state layout. initData
 * reads mRvMeetingPartner, which MeetingPartnerFragment_ViewBinding assigns, so binding must run
 * before it.
 */
package com.lorlara.module_teacher_placebooking.ui.fragment.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.api.result.MeetingPartnerResult;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.MeetingPartnerAdapter;

import java.util.List;

/**
 * The lint check is suppressed because the fragment declares a constructor with arguments next to
 * the no-argument one.
 */
@SuppressLint("ValidFragment")
public class MeetingPartnerFragment extends BaseFragment {
    @BindView(R2.id.rv_meeting_partner)
    RecyclerView mRvMeetingPartner;
    private List<MeetingPartnerResult.InitBean> meetingPartners;

    /**
     * The framework uses this constructor when it recreates the fragment, and it restores the
     * saved arguments, so initData still finds the JSON.
     */
    public MeetingPartnerFragment() {
    }

    public MeetingPartnerFragment(List<MeetingPartnerResult.InitBean> meetingPartners) {
        // The list travels in the arguments, so a fragment the system recreates shows it again.
        Bundle arguments = new Bundle();
        arguments.putString("meetingPartners", GsonUtils.toJson(meetingPartners));
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_fragment_meeting_partner;
    }

    @Override
    protected void initData() {
        // The JSON is parsed back through a List type of InitBean. This requires arguments holding
        // the "meetingPartners" key, which only the list constructor sets.
        meetingPartners = GsonUtils.fromJson(getArguments().getString("meetingPartners"), GsonUtils.getListType(MeetingPartnerResult.InitBean.class));
        mRvMeetingPartner.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of the container.
        mRvMeetingPartner.setHasFixedSize(true);
        BaseQuickAdapter<MeetingPartnerResult.InitBean, BaseViewHolder> adapter = new MeetingPartnerAdapter(meetingPartners);
        // The adapter shows this layout when its data is empty, for example when an empty list was
        // passed to the constructor.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.teacher_placebooking_empty_meeting_people, null));
        mRvMeetingPartner.setAdapter(adapter);
    }
}
