/*
 * Reads the default display's width in pixels or in dp through one shared static DisplayMetrics
 * object, which each call refills before reading.
 */
package com.lorlara.library_base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils2 {

  static  DisplayMetrics displayMetrics = new DisplayMetrics();
     public static  int getScreenWidth(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * dp is pixels divided by density: 1080 px at density 3.0 gives 360.0.
     */
    public static Float getScreenWidthDp(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return (displayMetrics.widthPixels/displayMetrics.density);
}
}
