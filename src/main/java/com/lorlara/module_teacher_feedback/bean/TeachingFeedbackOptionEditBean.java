/*
 * Mutable record of one option being edited. It holds a level flag, the parent and child
 * positions, and the parent and child option names. Nothing ties the indexes to the names; the
 * caller must keep the two in step.
 */
package com.lorlara.module_teacher_feedback.bean;

public class TeachingFeedbackOptionEditBean {

    /**
     * Defaults to false, and both indexes default to 0, so an unset bean looks like it points at
     * the first entry.
     */
    private boolean optionLevel;
    private int parentIndex;
    private int childIndex;
    private String optionParentName;
    private String optionChildName;

    public boolean isOptionLevel() {
        return optionLevel;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public String getOptionParentName() {
        return optionParentName;
    }

    public String getOptionChildName() {
        return optionChildName;
    }

    public void setOptionLevel(boolean optionLevel) {
        this.optionLevel = optionLevel;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public void setOptionParentName(String optionParentName) {
        this.optionParentName = optionParentName;
    }

    public void setOptionChildName(String optionChildName) {
        this.optionChildName = optionChildName;
    }
}
