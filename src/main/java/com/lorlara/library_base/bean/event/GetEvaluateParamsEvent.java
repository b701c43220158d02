package com.lorlara.library_base.bean.event;

import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;

import java.util.ArrayList;
import java.util.List;

public class GetEvaluateParamsEvent {
    private List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> mediaInfos = new ArrayList<>();

    public List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public void setMediaInfos(List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    public GetEvaluateParamsEvent(List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    public GetEvaluateParamsEvent() {
    }
}
