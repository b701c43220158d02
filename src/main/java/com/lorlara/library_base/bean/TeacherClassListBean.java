/*
 * Holds a semester label, a name and a select flag. The flag starts false and changes only through
 * setSelect.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class TeacherClassListBean implements Serializable {
    private String semesterNoName;
    private String name;
    private boolean select;

    public String getSemesterNoName() {
        return semesterNoName;
    }

    public void setSemesterNoName(String semesterNoName) {
        this.semesterNoName = semesterNoName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
