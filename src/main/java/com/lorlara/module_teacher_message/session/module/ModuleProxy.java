package com.lorlara.module_teacher_message.session.module;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Callbacks the message list uses to send, resend and control the input panel without holding a
 * reference to it.
 */
public interface ModuleProxy {

    /**
     * 发送消息接口
     *
     * @param msg
     * @return
     */
    boolean sendMessage(Message msg);

    boolean isLongClickEnabled();

    /**
     * 发送图片消息接口
     * @param imageContent 图片消息内容
     */
    boolean sendImageMessage(ImageMessage imageContent);

    /**
     * 发送视频消息接口
     *
     * @param videoMsg
     * @return
     */
    boolean sendVideoMessage(Message videoMsg);

    void onInputPanelExpand();

    /**
     * Called whenever the list starts scrolling, so the input panel folds away while the user
     * browses history.
     */
    void shouldCollapseInputPanel();
}
