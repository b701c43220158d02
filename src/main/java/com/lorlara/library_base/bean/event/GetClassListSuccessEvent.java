package com.lorlara.library_base.bean.event;

import com.lorlara.library_base.api.result.ClassListResult;

import java.util.List;

public class GetClassListSuccessEvent {
    private List<ClassListResult> classList;

    public GetClassListSuccessEvent(List<ClassListResult> classList) {
        this.classList = classList;
    }

    public List<ClassListResult> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListResult> classList) {
        this.classList = classList;
    }
}
