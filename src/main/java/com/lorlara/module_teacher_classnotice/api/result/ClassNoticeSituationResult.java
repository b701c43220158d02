package com.lorlara.module_teacher_classnotice.api.result;

import java.util.List;

/**
 * Who of one class has read a notice and who has not.
 */
public class ClassNoticeSituationResult {
    private List<UnreadStudentsBean> readStudents;
    private List<UnreadStudentsBean> unreadStudents;

    public List<UnreadStudentsBean> getReadStudents() {
        return readStudents;
    }

    public List<UnreadStudentsBean> getUnreadStudents() {
        return unreadStudents;
    }

    public static class UnreadStudentsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
