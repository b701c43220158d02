package com.lorlara.module_message.ui.adapter.im.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_message.R;
import com.lorlara.module_message.ui.adapter.im.RecentConversationAdapter;

import io.rong.imlib.model.Conversation;

/**
 * desc: 群聊
 */
public class GroupConversationProvider extends BaseItemProvider<Conversation> {
    /**
     * Group rows show the layout as inflated, since convert binds no data.
     */
    public GroupConversationProvider(RecentConversationAdapter adapter) {
    }

    @Override
    public int getItemViewType() {
        // Must equal the value the adapter returns for group conversations.
        return RecentConversationAdapter.GROUP_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_item_recent_group;
    }

    @Override
    public void convert(BaseViewHolder helper, Conversation item) {

    }
}
