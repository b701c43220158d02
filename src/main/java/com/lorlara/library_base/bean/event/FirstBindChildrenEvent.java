package com.lorlara.library_base.bean.event;

/**
 * 首次绑定完孩子之后发送的一个事件
 */
public class FirstBindChildrenEvent {
}
