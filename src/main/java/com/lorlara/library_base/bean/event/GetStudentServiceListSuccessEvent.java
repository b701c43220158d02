package com.lorlara.library_base.bean.event;

import com.lorlara.library_base.api.result.TeacherServiceListResult;

public class GetStudentServiceListSuccessEvent {
    private TeacherServiceListResult serviceListResult;

    public GetStudentServiceListSuccessEvent(TeacherServiceListResult serviceListResult) {
        this.serviceListResult = serviceListResult;
    }

    public TeacherServiceListResult getServiceListResult() {
        return serviceListResult;
    }

    public void setServiceListResult(TeacherServiceListResult serviceListResult) {
        this.serviceListResult = serviceListResult;
    }
}
