/*
 * Describes one piece of homework content by URL, int type, width, height and cover URL. It is a
 * plain Serializable holder, and nothing here links the type to whether coverUrl is set.
 */
package com.lorlara.library_base.bean.homework;

import java.io.Serializable;

public class HomeworkContentPicBean implements Serializable {
    private String url;
    private int type;
    private int width;
    /**
     * Width and height stay 0 until set and accept any int.
     */
    private int height;
    private String coverUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
