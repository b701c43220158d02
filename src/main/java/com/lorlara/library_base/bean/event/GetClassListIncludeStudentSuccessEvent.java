package com.lorlara.library_base.bean.event;

import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;

import java.util.List;

/**
 * 教师端——获取班级基本信息列表及学生信息 成功后发布的事件
 */
public class GetClassListIncludeStudentSuccessEvent {
    private List<ClassListIncludeStudentResult> classList;
    private String type;

    public GetClassListIncludeStudentSuccessEvent(List<ClassListIncludeStudentResult> classList, String type) {
        this.classList = classList;
        this.type = type;
    }

    public List<ClassListIncludeStudentResult> getClassList() {
        return classList;
    }

    public String getType() {
        return type;
    }

    public void setClassList(List<ClassListIncludeStudentResult> classList) {
        this.classList = classList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
