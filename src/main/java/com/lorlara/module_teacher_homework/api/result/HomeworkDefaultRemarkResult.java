/*
 * Holds the teacher's stored remark texts as plain strings.
 */
package com.lorlara.module_teacher_homework.api.result;

import java.util.List;

/**
 * The teacher's ready-made remarks.
 */
public class HomeworkDefaultRemarkResult {
    /**
     * Null if the reply leaves it out.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
