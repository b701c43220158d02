/*
 * Shows online students grouped by class in a two-level list. On initData it reads a class list
 * from the fragment arguments and turns each class into a root node holding one child node per
 * student. It then binds a RecyclerView to an adapter over those nodes. Later presence changes
 * arrive through updateOnlineState, which edits one class's online count and one student's flag in
 * place and refreshes the whole list.
 */
package com.lorlara.module_teacher_trtc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.TRTCOnlineStudentNumResult;
import com.lorlara.module_teacher_trtc.bean.TRTCStudentWatchNumChildNode;
import com.lorlara.module_teacher_trtc.bean.TRTCStudentWatchNumRootNode;
import com.lorlara.module_teacher_trtc.ui.adapter.TRTCStudentWatchNumAdapter;

import java.util.ArrayList;
import java.util.List;

public class TRTCStudentWatchNumFragment extends BaseFragment {

    private RecyclerView studentRecyclerView;
    private TRTCStudentWatchNumAdapter adapter;
    /**
     * Root nodes in class order, filled by buildNodes and handed to the adapter; updateOnlineState
     * indexes into it by class position.
     */
    private List<BaseNode> nodes = new ArrayList<>();

    /**
     * Leaves nodes empty when there are no arguments or no list under the key, in which case the
     * adapter shows its empty view.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (bundle.getSerializable("EXTRA_STUDENT_ONLINE_LIST") == null) {
            return;
        }
        nodes.clear();
        buildNodes((List<TRTCOnlineStudentNumResult.ClassListBean>) bundle.getSerializable("EXTRA_STUDENT_ONLINE_LIST"));
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        adapter = new TRTCStudentWatchNumAdapter(nodes);
        studentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The empty view is inflated without a parent because the adapter attaches it; it is shown
        // while nodes has no entries.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.teacher_trtc_empty_class_members, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_message);
        adapter.setEmptyView(emptyView);
        studentRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator)studentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 初始化View
     */
    protected void initViews() {
        studentRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_student);
    }

    /**
     * 构建列表
     */
    private void buildNodes(List<TRTCOnlineStudentNumResult.ClassListBean> classList) {
        nodes.clear();
        for (int i = 0; i < classList.size(); i++) {
            TRTCOnlineStudentNumResult.ClassListBean classListBean = classList.get(i);
            TRTCStudentWatchNumRootNode rootNode = new TRTCStudentWatchNumRootNode();
            rootNode.setClassName(classListBean.getGradeName() + classListBean.getClassName());
            rootNode.setClassOnlineNum(classListBean.getStudentOnlineCount());
            rootNode.setClassTotalNum(classListBean.getStudentCount());
            List<BaseNode> childNodeList = new ArrayList<>();
            for (int j = 0; j < classListBean.getStudentList().size(); j++) {
                TRTCOnlineStudentNumResult.ClassListBean.StudentListBean studentListBean = (TRTCOnlineStudentNumResult.ClassListBean.StudentListBean) classListBean.getStudentList().get(j);
                TRTCStudentWatchNumChildNode childNode = new TRTCStudentWatchNumChildNode();
                childNode.setStudentId(studentListBean.getStudentId());
                childNode.setStudentAvatar(studentListBean.getStudentAvatar());
                childNode.setStudentName(studentListBean.getStudentName());
                childNode.setStudentSex(studentListBean.getStudentSex());
                // Only an isOnline value of exactly 1 marks a student online; 0 or any other
                // number counts as offline.
                childNode.setOnline(studentListBean.getIsOnline() == 1 ? true : false);
                childNodeList.add(childNode);
            }
            rootNode.setChildNode(childNodeList);
            nodes.add(rootNode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_trtc_fragment_trtc_student_watch_num;
    }

    /**
     * Order matters: the arguments must be read before the adapter is built over nodes, and
     * initViews must find the RecyclerView before initAdapter configures it.
     */
    @Override
    protected void initData() {
        readArguments();
        initViews();
        initAdapter();
    }

    /**
     * 更新学生在线状态并刷新列表
     */
    public void updateOnlineState(int position, int item, boolean isOnline) {
        if (nodes == null || position >= nodes.size()) {
            return;
        }
        TRTCStudentWatchNumRootNode rootNode = (TRTCStudentWatchNumRootNode)nodes.get(position);
        if (rootNode == null) {
            return;
        }
        int onlineNum = rootNode.getClassOnlineNum();
        if (isOnline) {
            onlineNum += 1;
        } else {
            onlineNum -= 1;
        }
        rootNode.setClassOnlineNum(onlineNum < 0 ? 0 : onlineNum);

        if (rootNode.getChildNode().get(item) == null) {
            return;
        }
        ((TRTCStudentWatchNumChildNode)rootNode.getChildNode().get(item)).setOnline(isOnline);

        adapter.notifyDataSetChanged();
    }
}
