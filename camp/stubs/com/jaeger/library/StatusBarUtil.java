// Stand-in for StatusBarUtil (not served): status bar colour and translucency through the window.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // This works only from Lollipop on, where Window.setStatusBarColor exists; on older
        // versions the method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // statusBarAlpha is inverted into the colour's alpha, so 0 gives an opaque bar and 255
            // a fully transparent one.
            activity.getWindow().setStatusBarColor(Color.argb(255 - statusBarAlpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The two layout flags let the content draw underneath the status bar while the layout
            // stays stable.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The bar becomes black at the given alpha, drawn over the content beneath it.
            activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        }
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        // Without an alpha argument, 112 out of 255 is used.
        setTranslucentForImageView(activity, 112, needOffsetView);
    }
}
