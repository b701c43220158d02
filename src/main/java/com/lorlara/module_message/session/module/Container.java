/*
 * Holds the screen context for the message module: the hosting activity, the chat target, the
 * current child's id, the conversation type and the host callbacks. Panels read these fields
 * directly, and all of them are fixed at construction.
 */
package com.lorlara.module_message.session.module;

import androidx.fragment.app.FragmentActivity;

import io.rong.imlib.model.Conversation;

/**
 * 组件容器。用来获取上下文活动组件等信息
 */

public class Container {

    public final FragmentActivity activity;

    public final String targetId;   //私聊对象id,群id

    public final String currentChildId; // 当前聊天所属的学生id

    public final Conversation.ConversationType conversationType;  //会话类型

    /**
     * Host callbacks; the list panel uses them to resend messages and to collapse or expand the
     * input panel.
     */
    public final ModuleProxy proxy;

    public Container(FragmentActivity activity, String targetId, String chilrenId, Conversation.ConversationType conversationType, ModuleProxy proxy) {
        this.activity = activity;
        this.targetId = targetId;
        this.currentChildId= chilrenId;
        this.conversationType = conversationType;
        this.proxy = proxy;
    }

}
