/*
 * Declares an empty class; the list panel only keeps a field of this type.
 */
package com.lorlara.module_message.session.module.list;

public class IncomingMsgPrompt {
}
