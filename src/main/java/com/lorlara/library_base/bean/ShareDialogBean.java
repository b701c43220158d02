/*
 * Gathers a cover URL, title, description, share URL and an int resource id. It does no work of
 * its own, and all fields stay null or 0 until set.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class ShareDialogBean implements Serializable {
    private String coverUrl;
    private String title;
    private String description;
    private String shareUrl;
    /**
     * An int here, while HomeworkResourceBean keeps its resourceId as a String, so moving a value
     * between the two needs a conversion.
     */
    private int resourceId;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
