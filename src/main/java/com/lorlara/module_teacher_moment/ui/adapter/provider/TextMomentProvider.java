/*
 * Plain-text moment: a layout id of 0 makes the base class inflate no content and bindContent does
 * nothing. The card therefore shows only the header, the article text and the interaction row.
 */
package com.lorlara.module_teacher_moment.ui.adapter.provider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.adapter.MomentAdapter;

public class TextMomentProvider extends BaseMomentProvider {
    public TextMomentProvider(MomentAdapter momentAdapter) {
        super(momentAdapter);
    }

    @Override
    protected void bindContent(BaseViewHolder helper, MomentListResult.ListBean item) {
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void onContentInflated() {

    }

    @Override
    public int getItemViewType() {
        return 1;
    }
}
