package com.lorlara.module_campsphoto.app;

import com.lorlara.library_base.app.BaseApplication;

/**
 *  Description: 营地模块Application
 */

public class CampsPhotoApplication extends BaseApplication{
}
