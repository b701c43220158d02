/*
 * Carries no data; posting it makes ClassSpaceActivity reload its space list.
 */
package com.lorlara.module_teacher_classspace.bean.event;

public class RefreshClassSpaceListEvent {

    public RefreshClassSpaceListEvent() {
    }
}
