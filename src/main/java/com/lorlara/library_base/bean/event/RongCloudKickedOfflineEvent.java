package com.lorlara.library_base.bean.event;

/**
 * 被挤下线后，应用所有的页面都应该销毁并跳到登录界面
 */
public class RongCloudKickedOfflineEvent {
}
