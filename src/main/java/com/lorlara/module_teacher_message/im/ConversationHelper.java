/*
 * Wraps calls to the RongIMClient singleton for clearing unread status, looking up one
 * conversation and getting the total unread count, forwarding results to caller callbacks. It also
 * builds Conversation objects locally from a Message without querying the client. The helper holds
 * no state beyond its singleton reference, and findConversationIndex is static and works on any
 * list the caller supplies.
 */
package com.lorlara.module_teacher_message.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class ConversationHelper {

    private static ConversationHelper instance;

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating one.
     */
    public static ConversationHelper getInstance() {
        if (instance == null) {
            synchronized (ConversationHelper.class) {
                if (instance == null) {
                    instance = new ConversationHelper();
                }
            }
        }
        return instance;
    }


    //清除指定会话未读状态
    public void clearUnreadStatus(Conversation.ConversationType conversationType, String targetId) {

        // Both outcomes are ignored, so a caller cannot learn whether the clear worked;
        // clearUnreadStatusWithCallback reports it.
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    //清除指定会话未读状态
    public void clearUnreadStatusWithCallback(Conversation.ConversationType conversationType, String targetId, final RongIMClient.ResultCallback<Boolean> resultCallback) {

        // Relays each outcome unchanged to resultCallback, which must be non-null for the relay to
        // reach anyone.
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                resultCallback.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                resultCallback.onError(errorCode);
            }
        });
    }

    /**
     * Builds the object from the message fields alone and fixes the unread count at 1 instead of
     * reading it from the client, so it describes a conversation holding just this one message.
     */
    public Conversation createConversation(Message message) {
        Conversation conversation = new Conversation();
        conversation.setUnreadMessageCount(1);
        conversation.setConversationType(message.getConversationType());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setTargetId(message.getTargetId());
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setReceivedTime(message.getReceivedTime());
        return conversation;
    }

    public Conversation createSystemConversation(Message message, int unreadCount) {
        Conversation conversation = new Conversation();
        conversation.setUnreadMessageCount(unreadCount);
        // Forces the type to SYSTEM whatever the message's own type is, and takes the unread count
        // from the caller instead of fixing it at 1.
        conversation.setConversationType(Conversation.ConversationType.SYSTEM);
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setTargetId(message.getTargetId());
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setReceivedTime(message.getReceivedTime());
        return conversation;
    }


    /**
     * 获取指定会话
     *
     * @param targetId:会话 Id。
     * @param callback:获得会话的回调，返回会话。
     */
    public void getConversation(Conversation.ConversationType conversationType, String targetId, final RongIMClient.ResultCallback callback) {

        // The typed inner callback only relays; because callback is raw-typed, its receiver must
        // cast the result to Conversation.
        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {

            /**
             * 获取会话成功。
             *
             * @param conversation 会话。
             */
            @Override
            public void onSuccess(Conversation conversation) {

                callback.onSuccess(conversation);
            }

            /**
             * 获取会话任务失败。
             *
             * @param errorCode 获取会话任务的errorCode。
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }


    //获取所有会话未读总数
    public void getTotalUnreadCount(final RongIMClient.ResultCallback<Integer> callback) {

        // Passes callback straight to the client without wrapping it.
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    /**
     * Index of the conversation of this type with this target in the list; -1 when it is not there.
     */
    public static int findConversationIndex(List<Conversation> conversations, Conversation.ConversationType type, String targetId) {
        // A linear scan that returns the first match, so with duplicates the lowest index wins,
        // and an empty list returns -1 at once. Types are compared by identity, which works for
        // enum constants.
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getConversationType() == type && conversations.get(i).getTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

}
