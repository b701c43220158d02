/*
 * Application class for this module; it adds nothing to BaseApplication.
 */
package com.lorlara.module_teacher_classspace.app;

import com.lorlara.library_base.app.BaseApplication;

public class ClassSpaceApplication extends BaseApplication {
}
