/*
 * Keeps an audio clip's path, its URL and an int second count. Path and URL are separate fields,
 * so setting one leaves the other unchanged.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class RichAudioBean implements Serializable {
    private String audioPath;
    private int second;
    private String audioUrl;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
