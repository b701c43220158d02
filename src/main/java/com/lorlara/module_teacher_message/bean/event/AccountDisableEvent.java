/*
 * Empty event class whose type alone is the signal; it carries no data.
 */
package com.lorlara.module_teacher_message.bean.event;

public class AccountDisableEvent {
}
