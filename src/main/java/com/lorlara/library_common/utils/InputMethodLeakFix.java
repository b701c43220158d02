package com.lorlara.library_common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.RomUtils;

import java.lang.reflect.Field;

/**
 * desc : InputMethodManager 内存泄露修复
 */
public class InputMethodLeakFix {

    /**
     * Runs the fix only when RomUtils.isHuawei() is true, using the context from Utils.getApp().
     */
    public static void fixIfDebug() {
        if (RomUtils.isHuawei()) {
            new LeakFixer().clearLastServedView(Utils.getApp());
        }
    }

    /**
     * A class used for fixing memory leaks in {@link android.view.inputmethod.InputMethodManager}.
     */
    public static class LeakFixer {

        /**
         * Cached after the first successful lookup and reused on later calls.
         */
        private Field lastServedViewField;
        private boolean fixable = true;

        /**
         * Clears the view still referenced by the InputMethodManager via reflection.
         */
        public void clearLastServedView(Context context) {
            // Once a lookup has yielded null, every later call returns at once.
            if (!fixable) return;
            InputMethodManager trueInputMethodManager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (trueInputMethodManager == null) return;

            // Each name is tried in turn on the manager's runtime class.
            String[] fieldNames = new String[] { "mLastSrvView" };
            for (String fieldName : fieldNames) {
                Field field;
                try {
                    if (lastServedViewField == null) {
                        field = trueInputMethodManager.getClass().getDeclaredField(fieldName);
                    } else {
                        field = lastServedViewField;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A name that fails to resolve is logged and skipped without disabling the
                    // fixer, so it is tried again on the next call.
                    continue;
                }
                if (field == null) {
                    fixable = false;
                    return;
                }
                if (lastServedViewField == null) lastServedViewField = field;
                // Any failure making the field writable or clearing it is only logged.
                try {
                    if (!field.isAccessible()) field.setAccessible(true);
                    // Only nullify the reference held by the manager
                    field.set(trueInputMethodManager, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

    }
}
