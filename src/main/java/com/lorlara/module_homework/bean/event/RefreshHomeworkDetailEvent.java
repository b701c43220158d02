/*
 * Empty marker event whose posting makes subscribed homework detail screens reload.
 */
package com.lorlara.module_homework.bean.event;

public class RefreshHomeworkDetailEvent {
}
