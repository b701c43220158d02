package com.lorlara.module_handbook.ui.adapter.provider;

import com.blankj.utilcode.util.Utils;

/**
 * Tells tablets (smallest width 600dp or more) from phones.
 */
class ScreenTypeUtils {

    static boolean isLargeScreen() {
        // smallestScreenWidthDp does not change with rotation, so a device keeps its answer in
        // both orientations.
        return Utils.getApp().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
