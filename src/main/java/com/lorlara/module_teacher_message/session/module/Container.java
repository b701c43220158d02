/*
 * Holds the fixed context that a chat screen's parts share: the host activity, the conversation
 * type and target, the current child id, and the proxy that sends messages and controls the input
 * panel.
 */
package com.lorlara.module_teacher_message.session.module;

import androidx.fragment.app.FragmentActivity;

import io.rong.imlib.model.Conversation;

public class Container {
    public final Conversation.ConversationType conversationType;
    public final String targetId;

    /**
     * The proxy handles sending, resending and expanding or collapsing the input panel.
     */
    public final FragmentActivity activity; // 容器的宿主
    public final ModuleProxy proxy; // 逻辑代理
    public final String currentChildId;

    public Container(FragmentActivity activity, String targetId, String currentId, Conversation.ConversationType conversationType, ModuleProxy proxy) {
        this.activity = activity;
        this.targetId = targetId;
        this.currentChildId = currentId;
        this.conversationType = conversationType;
        this.proxy = proxy;
    }
}
