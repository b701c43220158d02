/*
 * Registers the group-conversation row layout with the recent conversation adapter under
 * GROUP_TYPE. Rows whose conversation type is group are inflated from this layout, and the adapter
 * passed to the constructor is not stored.
 */
package com.lorlara.module_teacher_message.ui.adapter.im.system;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.ui.adapter.im.RecentConversationAdapter;

import io.rong.imlib.model.Conversation;

public class RecentGroupProvider extends BaseItemProvider<Conversation> {

    public RecentGroupProvider(RecentConversationAdapter adapter) { }

    @Override
    public int getItemViewType() {
        return RecentConversationAdapter.GROUP_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_message_item_recent_group;
    }

    @Override
    public void convert(BaseViewHolder helper, Conversation data) {

    }
}
