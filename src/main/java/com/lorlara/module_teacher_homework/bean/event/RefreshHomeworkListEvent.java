package com.lorlara.module_teacher_homework.bean.event;

/**
 * Posted to make open teacher homework lists reload; carries no data.
 */
public class RefreshHomeworkListEvent {
}
