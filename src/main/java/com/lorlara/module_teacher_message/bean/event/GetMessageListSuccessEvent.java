/*
 * Event reporting the result of loading the conversation list. The list constructor gives a
 * successful result carrying conversations and their target ids. The flag constructor reports a
 * failure and whether a network error caused it.
 */
package com.lorlara.module_teacher_message.bean.event;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class GetMessageListSuccessEvent {

    private List<Conversation> conversationList;
    /**
     * Starts empty, but the list constructor replaces it with whatever it receives.
     */
    private List<String> conversationTargetIdList = new ArrayList<>();
    /**
     * The list constructor keeps these defaults, so it always marks success with no network error.
     */
    private boolean isGetMessageSuccess = true;
    private boolean isNetworkError = false;

    public GetMessageListSuccessEvent(List<Conversation> conversationList, List<String> conversationTargetIdList) {
        this.conversationList = conversationList;
        this.conversationTargetIdList = conversationTargetIdList;
    }

    /**
     * Here conversationList stays null and the target id list stays empty.
     */
    public GetMessageListSuccessEvent(boolean isGetMessageSuccess, boolean isNetworkError) {
        this.isGetMessageSuccess = isGetMessageSuccess;
        this.isNetworkError = isNetworkError;
    }

    public List<Conversation> getConversationList() {
        return conversationList;
    }

    public List<String> getConversationTargetIdList() {
        return conversationTargetIdList;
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

    public void setConversationTargetIdList(List<String> conversationTargetIdList) {
        this.conversationTargetIdList = conversationTargetIdList;
    }

    public void setGetMessageSuccess(boolean getMessageSuccess) {
        isGetMessageSuccess = getMessageSuccess;
    }

    public void setNetworkError(boolean networkError) {
        isNetworkError = networkError;
    }
}
