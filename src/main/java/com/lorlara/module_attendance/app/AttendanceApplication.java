package com.lorlara.module_attendance.app;

import com.lorlara.library_base.app.BaseApplication;

/**
 * <pre>
 *     desc   : 当前模块拥有的 Application
 * </pre>
 */
public class AttendanceApplication extends BaseApplication {

}
