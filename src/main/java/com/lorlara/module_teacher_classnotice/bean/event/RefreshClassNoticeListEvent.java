package com.lorlara.module_teacher_classnotice.bean.event;

/**
 * Posted after a notice was published, so the notice list loads again.
 */
public class RefreshClassNoticeListEvent {
}
