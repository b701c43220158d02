/*
 * Lists visiting guests in a RecyclerView, with an empty view that carries a visitor-specific
 * message. On initData it takes the guest list from the fragment arguments, finds the RecyclerView
 * and binds an adapter over guests. updateVisitorList then only notifies the adapter of an
 * insertion or a removal; it does not itself add to or remove from guests.
 */
package com.lorlara.module_teacher_trtc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.TRTCOnlineStudentNumResult;
import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;
import com.lorlara.module_teacher_trtc.ui.adapter.TRTCVisitorWatchNumAdapter;

import java.util.ArrayList;
import java.util.List;

public class TRTCVisitorWatchNumFragment extends BaseFragment {

    private RecyclerView visitorRecyclerView;
    private TRTCVisitorWatchNumAdapter adapter;
    /**
     * Starts empty and is replaced, not filled, by readArguments when a list is passed, so the
     * adapter receives whichever list is current at initAdapter.
     */
    private List<TRTCOnlineStudentNumResult.GuestListBean> guests = new ArrayList<>();

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (bundle.getSerializable("EXTRA_VISITOR_ONLINE_LIST") == null) {
            return;
        }
        guests.clear();
        guests = (List<TRTCOnlineStudentNumResult.GuestListBean>) bundle.getSerializable("EXTRA_VISITOR_ONLINE_LIST");
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        adapter = new TRTCVisitorWatchNumAdapter(guests);
        visitorRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.teacher_trtc_empty_class_members, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_message);
        // Unlike the student list, this empty view's message is replaced with the visitor text.
        textView.setText(getString(R.string.trtc_visitor_empty));
        adapter.setEmptyView(emptyView);
        visitorRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化View
     */
    protected void initViews() {
        visitorRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_visitor);
    }

    /**
     * Copies the sender's avatar, id, name and sex from a chat message into a new guest entry; no
     * other fields are set.
     */
    private TRTCOnlineStudentNumResult.GuestListBean toGuestBean(TRTCChattingBean bean) {
        TRTCOnlineStudentNumResult.GuestListBean guestBean = new TRTCOnlineStudentNumResult.GuestListBean();
        guestBean.setGuestAvatar(bean.getSendUserAvatar());
        guestBean.setGuestId(bean.getSendUserId());
        guestBean.setGuestName(bean.getSendUserName());
        guestBean.setGuestSex(bean.getSendUserSex());

        return guestBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_trtc_fragment_trtc_visitor_watch_num;
    }

    /**
     * Arguments are read first so that initAdapter binds the passed list instead of the initial
     * empty one.
     */
    @Override
    protected void initData() {
        readArguments();
        initViews();
        initAdapter();
    }

    /**
     * 刷新列表
     */
    public void updateVisitorList(TRTCChattingBean bean, boolean isAdd, int position) {
        if (guests == null) {
            return;
        }
        // A null guest list or a null message makes the call do nothing, including no adapter
        // notification.
        if (bean == null) {
            return;
        }
        TRTCOnlineStudentNumResult.GuestListBean guestBean = toGuestBean(bean);
        // guests is the caller's list, which already holds the change: an insertion is reported at
        // its last index. position is used only for removal, and negative positions are ignored.
        if (isAdd) {
            adapter.notifyItemInserted(guests.size() - 1);
        } else {
            if (position < 0) {
                return;
            }
            adapter.notifyItemRemoved(position);
        }
    }
}
