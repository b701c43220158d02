/*
 * Application class for this module, adding nothing to BaseApplication.
 */
package com.lorlara.module_user.app;

import com.lorlara.library_base.app.BaseApplication;

public class UserApplication extends BaseApplication {
}
