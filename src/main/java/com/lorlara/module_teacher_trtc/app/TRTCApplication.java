/*
 * A subclass of BaseApplication for this module that adds no members.
 */
package com.lorlara.module_teacher_trtc.app;

import com.lorlara.library_base.app.BaseApplication;

public class TRTCApplication extends BaseApplication {

}
