/*
 * A semester id with its display name; getters only, so both values are fixed once the object is
 * filled.
 */
package com.lorlara.module_classregister.api.result;

/**
 * 学期
 */
public class SemesterNameResult {
    private String semesterId;
    private String semesterName;

    public String getSemesterId() { return semesterId; }
    public String getSemesterName() { return semesterName; }
}
