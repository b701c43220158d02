/*
 * Empty message with no data; only its type carries meaning.
 */
package com.lorlara.camp.event;

/**
 * 检测版本更新的消息
 */
public class CheckUpdateEvent {
    public CheckUpdateEvent(){}
}
