/*
 * Asks for the class spaces of several classes at once, using a list of class IDs and an int
 * ordering code that is declared after its accessors.
 */
package com.lorlara.module_teacher_classspace.api.request;

import java.util.List;

public class ClassSpaceListRequest {
    private List<String> classIds;// 班级Id

    public List<String> getClassIds() {
        return classIds;
    }

    public int getOrderByType() {
        return orderByType;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setOrderByType(int orderByType) {
        this.orderByType = orderByType;
    }

    private int orderByType;//排序方式
}
