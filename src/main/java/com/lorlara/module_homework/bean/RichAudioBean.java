package com.lorlara.module_homework.bean;

/**
 * One audio block of a rich-text answer: the local recording or the uploaded file and its length in seconds.
 */
public class RichAudioBean {
    /**
     * audioPath is the local recording and audioUrl is the uploaded file. Either may be unset.
     */
    private String audioPath;
    private String audioUrl;
    /**
     * A whole number of seconds. It stays 0 when unset.
     */
    private int second;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
