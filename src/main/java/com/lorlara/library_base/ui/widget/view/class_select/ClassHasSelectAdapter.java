package com.lorlara.library_base.ui.widget.view.class_select;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Tree of the selected classes: a ClassGroupNode row per class, expanding to its StudentListNode.
 */
public class ClassHasSelectAdapter extends BaseNodeAdapter {

    public ClassHasSelectAdapter(List<BaseNode> nodes) {
        super(nodes);
        addNodeProvider(new ClassGroupProvider());
        addNodeProvider(new StudentChipProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        // ClassGroupNode is type 0 and any other node type 1; each provider takes the rows whose
        // type matches its own.
        return data.get(position) instanceof ClassGroupNode ? 0 : 1;
    }
}
