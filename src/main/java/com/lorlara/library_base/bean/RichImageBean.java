/*
 * Describes an image by a path, a URL, an int width and height, and a long file size. Each setter
 * stores its value unchecked, and the path and URL are set independently of each other.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class RichImageBean implements Serializable {
    private String imagePath;
    private String imageUrl;
    private int width;
    private int height;
    /**
     * A long, so sizes beyond the int range fit; it starts at 0 when unset.
     */
    private long fileSize;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
