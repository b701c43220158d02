package com.lorlara.module_message.ui.adapter.im;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.lorlara.module_message.ui.adapter.im.provider.GroupConversationProvider;
import com.lorlara.module_message.ui.adapter.im.provider.PrivateConversationProvider;
import com.lorlara.module_message.ui.adapter.im.provider.SystemConversationProvider;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * desc: 最近聊天的联系人
 */


public class RecentConversationAdapter extends BaseProviderMultiAdapter<Conversation> {
    /**
     * View types are the SDK conversation type values, so each provider's getItemViewType must
     * return the matching constant.
     */
    public static final int PRIVATE_TYPE = Conversation.ConversationType.PRIVATE.getValue();
    public static final int GROUP_TYPE = Conversation.ConversationType.GROUP.getValue();
    public static final int SYSTEM_TYPE = Conversation.ConversationType.SYSTEM.getValue();
    /**
     * Providers use it for profile lookups and as a prefix of preference keys, so set it before
     * rows bind.
     */
    private String currentUserId = "";

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public RecentConversationAdapter(@Nullable List<Conversation> data) {
        super(data);
        addItemProvider(new PrivateConversationProvider(this));
        addItemProvider(new GroupConversationProvider(this));
        addItemProvider(new SystemConversationProvider(this));
    }

    @Override
    protected int getItemType(List<? extends Conversation> data, int position) {
        Conversation bean = data.get(position);
        if (bean.getConversationType().getValue() == PRIVATE_TYPE) {
            return PRIVATE_TYPE;
        } else if (bean.getConversationType().getValue() == GROUP_TYPE) {
            return GROUP_TYPE;
        } else if (bean.getConversationType().getValue() == SYSTEM_TYPE) {
            return SYSTEM_TYPE;
        }
        // Any other conversation type is drawn by the private-chat provider.
        return PRIVATE_TYPE;
    }
}
