/*
 * Application class for the teacher moment module that adds nothing to BaseApplication.
 */
package com.lorlara.module_teacher_moment.app;

import com.lorlara.library_base.app.BaseApplication;

public class MomentApplication extends BaseApplication {

}
