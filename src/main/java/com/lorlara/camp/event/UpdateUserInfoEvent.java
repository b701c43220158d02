/*
 * Empty message with no data; only its type carries meaning.
 */
package com.lorlara.camp.event;

/**
 * 更新用户信息
 */
public class UpdateUserInfoEvent {
    public UpdateUserInfoEvent(){}
}
