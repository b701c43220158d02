// Stand-in for FlowLayout (not served): the tags of a TagFlowLayout and which are selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the tag data and the selected positions; changes reach the view only through layout, which
 * TagFlowLayout.setAdapter sets.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        // Replaces the whole selection rather than adding to it; repeated positions are stored
        // once.
        selected.clear();
        for (int p : positions) {
            selected.add(p);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        // Before the adapter is attached to a layout, changes are kept but nothing is redrawn.
        if (layout != null) {
            layout.changeAdapter();
        }
    }
}
