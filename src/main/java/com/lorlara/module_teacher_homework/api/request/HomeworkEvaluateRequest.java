/*
 * Describes one evaluation of a single item, identified by id. The evaluation holds text content,
 * a score, an int type, an optional audio clip in the nested AudioBean, and a list of attached
 * media. All values are stored exactly as given. The nested AudioBean is its own type, separate
 * from HomeworkRemarkAllRequest.AudioBean despite the same shape.
 */
package com.lorlara.module_teacher_homework.api.request;

import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;

import java.util.List;

public class HomeworkEvaluateRequest {

    private AudioBean                                                      evaluateAudio;
    private String                                                         evaluateContent;
    /**
     * The score is kept as text, and setEvaluateScore stores it with no numeric check.
     */
    private String evaluateScore;
    private int                                                            evaluateType;
    private String                                                            id;
    /**
     * The accessors for this field are getMediaInfos and setMediaInfos, not names built from
     * evaluateAttachFile. Anything that reflects on this class sees different names depending on
     * whether it reads fields or methods.
     */
    private List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> evaluateAttachFile;

    public AudioBean getEvaluateAudio() {
        return evaluateAudio;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public String getId() {
        return id;
    }

    public List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> getMediaInfos() {
        return evaluateAttachFile;
    }

    public void setEvaluateAudio(AudioBean evaluateAudio) {
        this.evaluateAudio = evaluateAudio;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setEvaluateScore(String evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaInfos(List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> evaluateAttachFile) {
        this.evaluateAttachFile = evaluateAttachFile;
    }

    /**
     * This holds a clip's duration as an int and its url as a string. Both are unset, 0 and null,
     * until their setters run.
     */
    public static final class AudioBean {
        private int duration;
        private String url;

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
