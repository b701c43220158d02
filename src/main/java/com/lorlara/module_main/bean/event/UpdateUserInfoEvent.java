/*
 * An event type with no fields, so only its type carries meaning.
 */
package com.lorlara.module_main.bean.event;

public class UpdateUserInfoEvent {
}
