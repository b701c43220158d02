/*
 * Holds a play URL with the video's int width and height. Both sizes are 0 until set, and they are
 * not checked for sign or against each other.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class VideoListBean implements Serializable {
    private String playUrl;
    private int width;
    private int height;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
