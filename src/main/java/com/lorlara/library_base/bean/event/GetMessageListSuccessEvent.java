package com.lorlara.library_base.bean.event;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 发送获取融云会话列表成功后的事件
 */
public class GetMessageListSuccessEvent {
    private List<Conversation> conversationList;
    private boolean isGetMessageSuccess=true;
    private boolean isNetworkError=false;

    public GetMessageListSuccessEvent(boolean isGetMessageSuccess, boolean isNetworkError) {
        this.isGetMessageSuccess = isGetMessageSuccess;
        this.isNetworkError = isNetworkError;
    }

    public List<Conversation> getConversationList() {
        return conversationList;
    }

    public boolean isGetMessageSuccess() {
        return isGetMessageSuccess;
    }

    public boolean isNetworkError() {
        return isNetworkError;
    }

    public void setConversationList(List<Conversation> conversationList) {
        this.conversationList = conversationList;
    }

    public void setGetMessageSuccess(boolean getMessageSuccess) {
        isGetMessageSuccess = getMessageSuccess;
    }

    public void setNetworkError(boolean networkError) {
        isNetworkError = networkError;
    }

    public GetMessageListSuccessEvent(List<Conversation> conversationList) {
        this.conversationList = conversationList;
    }
}
