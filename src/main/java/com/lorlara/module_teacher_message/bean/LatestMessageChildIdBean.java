/*
 * Serializable holder for a list of student ids that have chats plus the current student id, with
 * plain getters and setters.
 */
package com.lorlara.module_teacher_message.bean;

import java.io.Serializable;
import java.util.List;

public class LatestMessageChildIdBean implements Serializable{
    /**
     * Null until set; the setter keeps the list passed in.
     */
    private List<String> allChatStudentIds;
    private String currentStudentId;

    public List<String> getAllChatStudentIds() {
        return allChatStudentIds;
    }

    public String getCurrentStudentId() {
        return currentStudentId;
    }

    public void setAllChatStudentIds(List<String> allChatStudentIds) {
        this.allChatStudentIds = allChatStudentIds;
    }

    public void setCurrentStudentId(String currentStudentId) {
        this.currentStudentId = currentStudentId;
    }
}
