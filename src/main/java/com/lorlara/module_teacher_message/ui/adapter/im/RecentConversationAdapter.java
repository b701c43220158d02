/*
 * Shows recent conversations with a separate row layout for each conversation type. Three item
 * providers are registered, one each for private, group and system conversations. Each row's view
 * type is the numeric value of its conversation type, and that value selects the provider whose
 * getItemViewType matches.
 */
package com.lorlara.module_teacher_message.ui.adapter.im;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.lorlara.module_teacher_message.ui.adapter.im.system.RecentGroupProvider;
import com.lorlara.module_teacher_message.ui.adapter.im.system.RecentPrivateProvider;
import com.lorlara.module_teacher_message.ui.adapter.im.system.RecentSystemConversationProvider;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 描述：根据会话列表的会话类型，使用不同的显示布局
 */
public class RecentConversationAdapter extends BaseProviderMultiAdapter<Conversation> {

    /**
     * These constants reuse the conversation type values, so getItemType and the providers share
     * one numbering.
     */
    public static final int PRIVATE_TYPE = Conversation.ConversationType.PRIVATE.getValue();

    public static final int GROUP_TYPE = Conversation.ConversationType.GROUP.getValue();

    public static final int SYSTEM_TYPE = Conversation.ConversationType.SYSTEM.getValue();

    public RecentConversationAdapter(@Nullable List<Conversation> data) {
        super(data);
        addItemProvider(new RecentPrivateProvider(this));
        addItemProvider(new RecentGroupProvider(this));
        addItemProvider(new RecentSystemConversationProvider(this));
    }

    @Override
    protected int getItemType(List<? extends Conversation> data, int position) {
        if(data.get(position).getConversationType().getValue() == PRIVATE_TYPE){
            return PRIVATE_TYPE;
        }else if(data.get(position).getConversationType().getValue() == GROUP_TYPE){
            return GROUP_TYPE;
        }else if (data.get(position).getConversationType().getValue() == SYSTEM_TYPE){
            return SYSTEM_TYPE;
        }
        // Any other conversation type falls back to the private layout, which keeps every row
        // mapped to a registered provider.
        return PRIVATE_TYPE;
    }
}
