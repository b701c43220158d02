/*
 * Module application entry point that inherits everything from BaseApplication and adds nothing.
 */
package com.lorlara.module_classnotice.app;

import com.lorlara.library_base.app.BaseApplication;

public class ClassNoticeApplication extends BaseApplication {
}
