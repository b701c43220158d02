package com.lorlara.module_handbook.bean.event;

/**
 * 电子手册 列表刷新事件。
 */
public class RefreshHandBooListEvent {
}
