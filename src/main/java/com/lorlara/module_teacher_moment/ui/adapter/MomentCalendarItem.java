/*
 * Holds one row of the moment calendar: a year or a month, its selected flag and its row type,
 * which MomentCalendarAdapter reads as 1 for a header and 2 for a month.
 */
package com.lorlara.module_teacher_moment.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MomentCalendarItem implements MultiItemEntity {

    private int itemType;
    private int year;
    private int month;
    private boolean selected;

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
