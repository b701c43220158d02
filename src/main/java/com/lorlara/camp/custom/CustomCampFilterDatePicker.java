package com.lorlara.camp.custom;

import android.app.Activity;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * The year-month picker of the camp filter, with its own cancel text.
 */
public class CustomCampFilterDatePicker extends DatePicker {
    private final String cancelText;

    /**
     * mode is passed unchanged to DatePicker, which decides which fields show.
     */
    public CustomCampFilterDatePicker(Activity activity, int mode, String cancelText) {
        super(activity, mode);
        this.cancelText = cancelText;
    }
}
