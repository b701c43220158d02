/*
 * Empty message with no data; only its type carries meaning.
 */
package com.lorlara.camp.event;

/**
 * 网络状态改变事件
 */
public class NetworkChangeEvent {
    public NetworkChangeEvent(){

    }
}
