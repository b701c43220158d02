/*
 * Mutable display item pairing an option name with a first-level flag, which stays false until
 * setFirstLevel(true) is called.
 */
package com.lorlara.module_teacher_feedback.bean;

public class TeachingFeedbackOptionPreviewBean {

    private String optionName;
    private boolean isFirstLevel = false;

    public String getOptionName() {
        return optionName;
    }

    public boolean isFirstLevel() {
        return isFirstLevel;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setFirstLevel(boolean firstLevel) {
        isFirstLevel = firstLevel;
    }
}
