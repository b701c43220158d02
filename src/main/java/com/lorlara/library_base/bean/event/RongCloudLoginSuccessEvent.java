package com.lorlara.library_base.bean.event;

/**
 * 融云登录成功后的事件
 */

public class RongCloudLoginSuccessEvent {
}
