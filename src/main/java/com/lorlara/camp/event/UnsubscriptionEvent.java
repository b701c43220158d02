/*
 * Empty message with no data; only its type carries meaning.
 */
package com.lorlara.camp.event;

/**
 * 解除订阅事件
 */
public class UnsubscriptionEvent {
    public UnsubscriptionEvent(){

    }
}
