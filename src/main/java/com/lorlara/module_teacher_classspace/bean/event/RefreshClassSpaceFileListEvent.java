package com.lorlara.module_teacher_classspace.bean.event;

/**
 * Posted after an upload; type is what was uploaded (2 image, 3 video, 4 document).
 */
public class RefreshClassSpaceFileListEvent {
    /**
     * Typed tabs refresh only for their own type. The all tab, type 1, refreshes on any upload.
     */
    private int type;

    public RefreshClassSpaceFileListEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
