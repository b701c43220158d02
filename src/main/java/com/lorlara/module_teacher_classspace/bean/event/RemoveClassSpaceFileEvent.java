package com.lorlara.module_teacher_classspace.bean.event;

/**
 * Posted after a file was deleted, so every list showing it drops the row.
 */
public class RemoveClassSpaceFileEvent {
    /**
     * This is compared with equals against row ids. The file tab drops the first match, while the
     * image tab reloads.
     */
    private String fileId;

    public RemoveClassSpaceFileEvent(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }
}
