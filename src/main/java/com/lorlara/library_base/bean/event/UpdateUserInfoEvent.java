package com.lorlara.library_base.bean.event;

/**
 * 更新用户信息后发布的事件
 */
public class UpdateUserInfoEvent {

}
