/*
 * Applies one evaluation at once to every id in ids. The evaluation is text content, a score, an
 * int type and an optional audio clip in the nested AudioBean. Values are stored as given, and an
 * unset audio stays null.
 */
package com.lorlara.module_teacher_homework.api.request;

import java.util.List;

public class HomeworkRemarkAllRequest {

    private AudioBean evaluateAudio;
    private String evaluateContent;
    /**
     * The score is stored as text with no numeric check.
     */
    private String evaluateScore;
    private int    evaluateType;
    /**
     * The list is kept by reference, and a null or empty list is accepted.
     */
    private List<String>  ids;

    public AudioBean getEvaluateAudio() {
        return evaluateAudio;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getEvaluateScore() {
        return evaluateScore;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public List<String> getIds() {
        return ids;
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

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    /**
     * A separate type from HomeworkEvaluateRequest.AudioBean with the same two fields. One cannot
     * be assigned to the other without copying duration and url across.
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
