package com.lorlara.library_base.bean.event;

/**
 * 切换孩子得查看数据后，刷新涉及得页面
 */
public class RefreshSwitchChildrenEvent {
}
