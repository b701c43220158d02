/*
 * Application subclass whose onCreate adds nothing beyond the BaseApplication setup.
 */
package com.lorlara.module_teacher_feedback.app;

import com.lorlara.library_base.app.BaseApplication;

public class TeachingFeedbackApplication extends BaseApplication{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
