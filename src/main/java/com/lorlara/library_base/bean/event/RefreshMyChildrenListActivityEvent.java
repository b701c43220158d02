package com.lorlara.library_base.bean.event;

/**
 * 刷新MyChildrenListActivity界面的事件
 * 例如：当新增一个孩子后，在绑定页面确定新增后，返回孩子列表页面时，刷新列表
 *
 */
public class RefreshMyChildrenListActivityEvent {
}
