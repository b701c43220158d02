/*
 * Describes one file by an int type, a name, a URL and a size. Nothing is checked, so every field
 * keeps its default until it is set.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class FileListBean implements Serializable {
    private int type;
    private String name;
    private String url;
    /**
     * Kept as a long, so sizes past the int limit of 2,147,483,647 still fit.
     */
    private long fileSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
