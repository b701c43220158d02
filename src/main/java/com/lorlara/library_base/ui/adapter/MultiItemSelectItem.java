package com.lorlara.library_base.ui.adapter;

/**
 * Holds a label and its checked state. The name starts null.
 */
public class MultiItemSelectItem {
    private String name;
    private boolean checked;


    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
