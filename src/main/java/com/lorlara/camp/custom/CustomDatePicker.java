package com.lorlara.camp.custom;

import android.app.Activity;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * The date picker of the traffic query: a mode of DatePicker; the flags say whether past dates
 * and the next year may be picked.
 */
public class CustomDatePicker extends DatePicker {
    private final boolean allowPast;
    private final boolean allowNextYear;

    /**
     * mode goes to DatePicker unchanged; both flags are final and fixed for the picker's life.
     */
    public CustomDatePicker(Activity activity, int mode, boolean allowPast, boolean allowNextYear) {
        super(activity, mode);
        this.allowPast = allowPast;
        this.allowNextYear = allowNextYear;
    }
}
