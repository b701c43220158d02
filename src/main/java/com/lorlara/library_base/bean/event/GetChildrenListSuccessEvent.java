package com.lorlara.library_base.bean.event;

/**
 * 获取我的孩子列表成功后的事件
 */
public class GetChildrenListSuccessEvent {
}
