package com.lorlara.module_main.app;

import com.lorlara.library_base.app.BaseApplication;

/**
 * The app's Application: everything is set up by BaseApplication.
 */
public class MainApplication extends BaseApplication {
}
