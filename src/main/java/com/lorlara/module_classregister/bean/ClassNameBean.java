package com.lorlara.module_classregister.bean;

/**
 * A class name choice when creating a class.
 */
public class ClassNameBean {
    /**
     * select marks the chosen name. It is local state and is false when created.
     */
    private String className;
    private boolean select;

    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
