/*
 * Carries a file name, a file URL and two boolean switches. All four fields start empty (null or
 * false), and each setter stores its value without any check.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class DocPreviewBean implements Serializable {
    private String fileName;
    private String fileUrl;
    /**
     * Both flags default to false whenever their setters are never called.
     */
    private boolean showFileName;
    private boolean canDownload;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean getShowFileName() {
        return showFileName;
    }

    public void setShowFileName(boolean showFileName) {
        this.showFileName = showFileName;
    }

    public boolean getCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }
}
