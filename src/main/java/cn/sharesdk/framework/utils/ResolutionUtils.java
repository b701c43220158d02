/*
 * Converts sizes drawn for a design layout into device pixels through ResHelper. It scales either
 * by a design width of 540 or by a design scale of 1.5. setContext must run before either
 * conversion, because both pass the stored context.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import com.mob.tools.utils.ResHelper;

/**
 * 分辨率转换
 */
public class ResolutionUtils {
    private static Context appContext;
    public static int designWidth = 540;
    public static float designScale = 1.5f;

    public static void setContext(Context appContext) {
        if (ResolutionUtils.appContext == null || ResolutionUtils.appContext != appContext.getApplicationContext()) {
            ResolutionUtils.appContext = appContext;
        }
    }

    /**
     * 已基准宽度为标准,转换为当前设备上的像素（宽度）
     * @param designPixels 基于基准的尺寸
     */
    public static int toDeviceWidth(int designPixels) {
        return ResHelper.designToDevice(appContext, designWidth, designPixels);
    }

    /**
     * 已基准比例为标准,转换为当前设备上的像素（比例）
     * @param designPixels 基于基准的尺寸
     */
    public static int toDeviceScale(int designPixels) {
        return ResHelper.designToDevice(appContext, designScale, designPixels);
    }
}
