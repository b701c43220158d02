package com.lorlara.library_base.config;

import com.blankj.utilcode.util.AppUtils;

/**
 * Authority of the app's FileProvider (declared in the manifest as the package name + ".fileprovider").
 */
public class FileProviderConfig {

    /**
     * Built at class load; must equal the manifest provider authority.
     */
    public static final String AUTHORITY = AppUtils.getAppPackageName() + ".fileprovider";
}
