/*
 * Empty subclass of BaseApplication; the module runs with inherited behavior unchanged.
 */
package com.lorlara.module_coursecenter.app;

import com.lorlara.library_base.app.BaseApplication;

public class CourseCenterApplication extends BaseApplication {
}
