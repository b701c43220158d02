/*
 * Declares an empty subclass of BaseApplication that adds no members of its own.
 */
package com.lorlara.module_teacher_message.app;

import com.lorlara.library_base.app.BaseApplication;

public class MessageApplication extends BaseApplication {
}
