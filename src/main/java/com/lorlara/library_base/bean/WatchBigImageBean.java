/*
 * Collects a URL-to-flag map, a current URL, an int source type, an index switch and three lists.
 * The caller's map and lists are stored as given, without copies, so any later change the caller
 * makes shows through here. Each field is set on its own, with no checks between them.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class WatchBigImageBean implements Serializable {
    /**
     * A LinkedHashMap keeps its keys in insertion order, so iterating it returns the URLs in the
     * order they were added.
     */
    private LinkedHashMap<String, Boolean> imageMap;
    private String currentUrl;
    private int fromType;
    private boolean showIndex;
    private List<String> fileImageUrls;
    /**
     * Holds sizes as Float objects. No code here ties its length or order to fileImageUrls or
     * imageUrls.
     */
    private List<Float> fileSize;
    private List<String> imageUrls;

    public LinkedHashMap<String, Boolean> getImageMap() {
        return imageMap;
    }

    public void setImageMap(LinkedHashMap<String, Boolean> imageMap) {
        this.imageMap = imageMap;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public boolean isShowIndex() {
        return showIndex;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public List<String> getFileImageUrls() {
        return fileImageUrls;
    }

    public void setFileImageUrls(List<String> fileImageUrls) {
        this.fileImageUrls = fileImageUrls;
    }

    public List<Float> getFileSize() {
        return fileSize;
    }

    public void setFileSize(List<Float> fileSize) {
        this.fileSize = fileSize;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
