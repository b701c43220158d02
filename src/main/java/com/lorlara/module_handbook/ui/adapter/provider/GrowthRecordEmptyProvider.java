/*
 * Provider for view type 1. Content layout id 0 makes bindContainer inflate nothing, so the row
 * shows only the base layout with the common fields filled by BaseGrowthRecordProvider, and both
 * subclass hooks do nothing.
 */
package com.lorlara.module_handbook.ui.adapter.provider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.module_handbook.ui.adapter.GrowthRecordAdapter;

public class GrowthRecordEmptyProvider extends BaseGrowthRecordProvider {
    public GrowthRecordEmptyProvider(GrowthRecordAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindContent(BaseViewHolder helper, GrowthRecordListResult.ListBean item) {

    }
}
