/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lorlara.module_teacher_message.session.module.list;

public class IncomingMsgPrompt {
}
