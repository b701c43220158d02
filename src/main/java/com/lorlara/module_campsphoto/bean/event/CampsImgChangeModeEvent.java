/*
 * Carries one mode value fixed at construction. The constructor accepts any int, so it only
 * matches a named mode when callers pass MODE_PAUSE_ALL (0) or MODE_START_ALL (1).
 */
package com.lorlara.module_campsphoto.bean.event;

public class CampsImgChangeModeEvent {
    public static final int MODE_PAUSE_ALL = 0; // 暂停全部模式
    public static final int MODE_START_ALL = 1; // 开始全部模式

    private  int currentMode;

    public CampsImgChangeModeEvent(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getCurrentMode() {
        return currentMode;
    }

}
