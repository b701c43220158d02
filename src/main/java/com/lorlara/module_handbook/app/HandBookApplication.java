/*
 * Module application class that only inherits BaseApplication's behavior.
 */
package com.lorlara.module_handbook.app;

import com.lorlara.library_base.app.BaseApplication;

public class HandBookApplication extends BaseApplication {
}
