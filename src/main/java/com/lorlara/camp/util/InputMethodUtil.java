/*
 * Shows and hides the soft keyboard through the input method service of the application context,
 * so callers need no view or activity.
 */
package com.lorlara.camp.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lorlara.camp.MyApplication;

/**
 * The soft keyboard, app-wide.
 */
public class InputMethodUtil {

    private static InputMethodManager imm() {
        return (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void toggleSoftInput() {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // hideSoftInput.
        imm().toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void toggleSoftKeyboard() {
        toggleSoftInput();
    }

    public static void hideSoftInput() {
        imm().toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
