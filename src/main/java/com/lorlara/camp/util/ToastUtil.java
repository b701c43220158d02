/*
 * Shows toasts, short unless a long one is asked for. Every overload except the one taking a
 * context uses the application context, so it needs no activity. The message, success, warning and
 * error names all show the same short toast.
 */
package com.lorlara.camp.util;

import android.content.Context;
import android.widget.Toast;

import com.lorlara.camp.MyApplication;

/**
 * Short toasts on the application context; success, warning and error differ only in name.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        show(MyApplication.getContext(), msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    /**
     * longTime picks Toast.LENGTH_LONG; otherwise the toast is short.
     */
    public static void showToast(String msg, boolean longTime) {
        Toast.makeText(MyApplication.getContext(), msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }
}
