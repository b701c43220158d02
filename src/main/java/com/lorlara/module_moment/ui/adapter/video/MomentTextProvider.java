/*
 * Binds text-only moments (item view type 1). A content layout id of 0 keeps the base class from
 * inflating anything, and convertContent binds nothing, so the row shows only the shared header,
 * text and footer.
 */
package com.lorlara.module_moment.ui.adapter.video;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.adapter.MomentAdapter;

public class MomentTextProvider extends MomentItemProvider {

    public MomentTextProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void convertContent(BaseViewHolder helper, MomentListResult.ListBean item) {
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
    protected void onContentInflated() {

    }

}
