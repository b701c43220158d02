/*
 * Shows search history strings, each passed through truncateText with a limit of 18, with a
 * divider under every row except the last.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.util.CampUtil;

import java.util.List;

public class SearchRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder>
{

    /**
     * Tracks the list length separately from the adapter's data. Callers must update it through
     * setItemCount whenever the list changes, or the wrong row loses its divider.
     */
    private int itemCount;

    public SearchRecordAdapter(List<String> strings)
    {
        super(R.layout.item_search_record, strings);
        itemCount = strings==null ? 0 : strings.size();
    }

    public void setItemCount(int itemCount){
        this.itemCount = itemCount;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s)
    {
        bindRecordItem(baseViewHolder, s);
    }

    protected void bindRecordItem(BaseViewHolder baseViewHolder, String record){
        baseViewHolder.setText(R.id.tv_search_record, CampUtil.truncateText(record, 18));
        // The divider is shown first because holders are reused; a holder that was last in the
        // list would otherwise keep its divider hidden.
        baseViewHolder.setVisible(R.id.view_search_record_split, true);
        // 最后一条不显示分割线
        if (baseViewHolder.getLayoutPosition()==itemCount - 1){
            baseViewHolder.setVisible(R.id.view_search_record_split, false);
        }
    }
}
