/*
 * Application class for the report module, inheriting all behaviour from BaseApplication.
 */
package com.lorlara.module_report.app;

import com.lorlara.library_base.app.BaseApplication;

public class ReportApplication extends BaseApplication {
    
}
