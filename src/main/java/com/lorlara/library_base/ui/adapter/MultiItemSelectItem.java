/*
 * Name plus checked flag for a selectable row. setText and setTitle both set the name, while
 * setSelected, setHighlight and setDestructive all write the same checked flag, so the last call
 * wins; e.g. setHighlight(true) then setDestructive(false) leaves isChecked false.
 */
package com.lorlara.library_base.ui.adapter;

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

    public void setText(String text) {
        setName(text);
    }

    public void setTitle(String title) {
        setName(title);
    }

    public void setSelected(boolean selected) {
        setChecked(selected);
    }

    public void setHighlight(boolean highlight) {
        setChecked(highlight);
    }

    public void setDestructive(boolean destructive) {
        setChecked(destructive);
    }
}
