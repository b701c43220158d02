package com.lorlara.library_base.config;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * Shared sizes of the app's dialogs.
 */
public class Dimens {

    /** Centre dialogs take 80 % of the screen width. */
    public static int dialogWidth = (int) (ScreenUtils.getScreenWidth() * 0.8f);
}
