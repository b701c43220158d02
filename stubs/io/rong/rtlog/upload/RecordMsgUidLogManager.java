// Stand-in for the RongCloud IM SDK (not served): logs the unique ids of sent, received and excluded messages
package io.rong.rtlog.upload;

import io.rong.common.fwlog.FwLog;
import io.rong.imlib.model.Message;

public class RecordMsgUidLogManager {
    private volatile boolean background;

    public void recordReceiveMessage(Message message) {
        FwLog.write(4, 1, "L-msg_uid-R", "uid|background", message.getUId(), background);
    }

    public void recordSendMessage(Message message) {
        FwLog.write(4, 1, "L-msg_uid-S", "uid|background", message.getUId(), background);
    }

    public void recordMessageExcluded(String uid, int expansionCount, int threadTaskCount) {
        FwLog.write(4, 1, "L-msg_excluded-S", "uid|expansion|tasks", uid, expansionCount, threadTaskCount);
    }

    public void setIsBackgroundMode(boolean isBackground) {
        background = isBackground;
    }
}
