/*
 * Wraps a list of selected contacts so it can be posted as a single event object.
 */
package com.lorlara.module_teacher_placebooking.bean.event;

import com.lorlara.module_teacher_placebooking.api.result.ContactResult;

import java.util.List;

/**
 * EventBus事件
 * bean:选中联系人列表
 *
 */

public class UpdateAttendeeEventBus {
    private List<ContactResult> selectList;

    /**
     * Keeps the caller's list reference, so later changes the sender makes to that list are
     * visible through the getter.
     */
    public UpdateAttendeeEventBus(List<ContactResult> selectList) {
        this.selectList = selectList;
    }

    public List<ContactResult> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<ContactResult> selectList) {
        this.selectList = selectList;
    }
}
