/*
 * Empty message with no data; only its type carries meaning.
 */
package com.lorlara.camp.event;

/**
 * 无网络状态时事件
 */
public class NoNetworkEvent {
    public NoNetworkEvent(){}
}
