/*
 * Holds three counters for the end of a session, maxOnlineUser, personTime and raiseCount, the
 * same three kept in TRTCHistoryLiveDetailResult; each reads 0 until set and accepts any int.
 */
package com.lorlara.module_teacher_trtc.api.result;

public class TRTCLiveEndResult {

    private int maxOnlineUser;
    private int personTime;
    private int raiseCount;

    public int getMaxOnlineUser() {
        return maxOnlineUser;
    }

    public void setMaxOnlineUser(int maxOnlineUser) {
        this.maxOnlineUser = maxOnlineUser;
    }

    public int getPersonTime() {
        return personTime;
    }

    public void setPersonTime(int personTime) {
        this.personTime = personTime;
    }

    public int getRaiseCount() {
        return raiseCount;
    }

    public void setRaiseCount(int raiseCount) {
        this.raiseCount = raiseCount;
    }
}
