package com.lorlara.module_user.bean.event;

/**
 * 在我的孩子-孩子详情页面里更新孩子的数据
 */
public class UpdateMyChildDetailEvent {
}
