package com.lorlara.module_teacher_trtc.config;

import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.tencent.trtc.TRTCCloudDef;

import java.io.Serializable;

/**
 * The room's state (entered, publishing) and the app scene it is entered with; the scene is saved like PublishConfig.
 */
public class RoomConfig implements Serializable {
    /**
     * The only field that is saved. It stays the live scene when nothing was stored.
     */
    private int roomOption = TRTCCloudDef.TRTC_APP_SCENE_LIVE;
    /**
     * transient, so Java serialization and Gson both skip these, and they start false after a
     * restore.
     */
    private transient boolean roomEntered;
    private transient boolean publishing;

    public int getRoomOption() {
        return roomOption;
    }

    public void setRoomEntered(boolean roomEntered) {
        this.roomEntered = roomEntered;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    // Restores the saved scene; nothing saved keeps the default.
    public void load() {
        try {
            // An empty or unreadable string gives null or throws; either way the catch keeps the
            // current scene.
            roomOption = GsonUtils.fromJson(SPUtils.getInstance().getString("per_room_param", ""), RoomConfig.class).roomOption;
        } catch (Exception e) {
        }
    }
}
