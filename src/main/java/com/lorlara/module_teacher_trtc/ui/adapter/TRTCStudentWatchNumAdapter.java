/*
 * Shows online students as a two-level tree, with one provider for class rows and one for student
 * rows registered on the node adapter.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorlara.module_teacher_trtc.bean.TRTCStudentWatchNumRootNode;

import java.util.List;

/**
 * Online students as a tree: a class row (view type 0) over its students (view type 1).
 */
public class TRTCStudentWatchNumAdapter extends BaseNodeAdapter {

    public TRTCStudentWatchNumAdapter(List<BaseNode> nodes) {
        super(nodes);
        addNodeProvider(new TRTCStudentWatchNumRootProvider());
        addNodeProvider(new TRTCStudentWatchNumChildProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        // Only root nodes are type 0; any other node, whatever its class, is drawn as a student
        // row (1).
        return data.get(position) instanceof TRTCStudentWatchNumRootNode ? 0 : 1;
    }
}
