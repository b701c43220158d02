/*
 * Operations the hosting screen supplies to the message module. The list panel removes a failed
 * non-image message only when sendMessage returns true.
 */
package com.lorlara.module_message.session.module;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 对外接口，外部App提供
 */

public interface ModuleProxy {

    // UI操作
    boolean sendMessage(Message msg);
    boolean sendImageMessage(ImageMessage message);
    boolean sendVideoMessage(Message msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();
}
