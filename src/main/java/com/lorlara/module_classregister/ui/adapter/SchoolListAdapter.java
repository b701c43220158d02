/*
 * Shows a school list grouped by letter: type 1 items are letter headers, and type 2 items are
 * selectable schools with a radio indicator. The adapter keeps the list it was given, so
 * getPositionByLetter can map a side-bar letter to the first item that carries it. The attach
 * hooks pass type 1 to FullSpanUtil, so header items take the full row span.
 */
package com.lorlara.module_classregister.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.module_classregister.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class SchoolListAdapter extends BaseMultiItemQuickAdapter<SchoolSectionItem, BaseViewHolder> {

    /**
     * This is the same list reference handed to super; getPositionByLetter searches it.
     */
    private List<SchoolSectionItem> items;

    public SchoolListAdapter(List<SchoolSectionItem> data) {
        super(data);
        this.items = data;
        // 1: 字母分组头, 2: 学校条目
        addItemType(1, R.layout.classregister_header_school_select_list);
        addItemType(2, R.layout.classregister_item_school_select_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolSectionItem item) {
        switch (item.getItemType()) {
            case 1:
                holder.setText(R.id.tv_letter, item.letter);
                break;

            case 2:
                // A school row with no school object is left unbound.
                if (item.school == null) {
                    return;
                }

                final ImageView ivRadio = holder.getView(R.id.iv_radio);
                ivRadio.setBackground(DrawableFactory.strokedSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
                ivRadio.setSelected(item.school.isSelect());

                holder.setText(R.id.tv_school_name, item.school.getName());
                break;
        }
    }

    /**
     * 根据字母获取列表position，找不到返回-1
     */
    public int getPositionByLetter(String letter){
        if (items == null || items.isEmpty() || TextUtils.isEmpty(letter)){
            return -1;
        }

        // Returns the first match; for items [header "A", school, header "B"] and letter "B", the
        // result is 2.
        for (int i = 0; i < items.size(); i++) {
            if (letter.equals(items.get(i).letter)){
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passing type 1 gives header items the full span in grid or staggered layouts, while
        // school items keep a single span.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }
}
