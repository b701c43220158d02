/*
 * Holds the full state of one live session as a flat set of fields: ids for the session, the
 * company and the creator, the creator's name and avatar, a play URL and a tcRoomId, three int
 * times, two counters, and several int flags and codes. Each field has exactly one getter and one
 * setter that read or write it directly, with no checks and no derived values.
 */
package com.lorlara.module_trtc.api.result;

public class TRTCLiveDetailResult {

    private String companyId;
    private String createUserAvatar;
    private String createUserId;
    private String createUserName;
    private int endTime;
    private String id;
    /**
     * isBanRaiseHands and isBanned are ints rather than booleans, unlike the boolean isBan fields
     * in the websocket ban results, so any int value is accepted.
     */
    private int isBanRaiseHands;
    private int isBanned;
    private String name;
    /**
     * needPlayback is an int code, matching the field of the same name in
     * TRTCHistoryLiveListResult.ListBean.
     */
    private int needPlayback;
    /**
     * onlineCount and personTime are separate counters, and neither is computed from the other.
     */
    private int onlineCount;
    private int personTime;
    private String playUrl;
    private int proportionType;
    /**
     * realStartTime is kept apart from startTime, so the two can hold different values and neither
     * overwrites the other.
     */
    private int realStartTime;
    private int startTime;
    /**
     * status, proportionType and type stay 0 until set, and no member here gives their values a
     * meaning.
     */
    private int status;
    /**
     * tcRoomId is a String here, the same type it has in TRTCGetUserSignResult.
     */
    private String tcRoomId;
    private int type;

    public String getCompanyId() {
        return companyId;
    }

    public String getCreateUserAvatar() {
        return createUserAvatar;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getIsBanRaiseHands() {
        return isBanRaiseHands;
    }

    public int getIsBanned() {
        return isBanned;
    }

    public String getName() {
        return name;
    }

    public int getNeedPlayback() {
        return needPlayback;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getPersonTime() {
        return personTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getProportionType() {
        return proportionType;
    }

    public int getRealStartTime() {
        return realStartTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTcRoomId() {
        return tcRoomId;
    }

    public int getType() {
        return type;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreateUserAvatar(String createUserAvatar) {
        this.createUserAvatar = createUserAvatar;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBanRaiseHands(int isBanRaiseHands) {
        this.isBanRaiseHands = isBanRaiseHands;
    }

    public void setIsBanned(int isBanned) {
        this.isBanned = isBanned;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPlayback(int needPlayback) {
        this.needPlayback = needPlayback;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setPersonTime(int personTime) {
        this.personTime = personTime;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setProportionType(int proportionType) {
        this.proportionType = proportionType;
    }

    public void setRealStartTime(int realStartTime) {
        this.realStartTime = realStartTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTcRoomId(String tcRoomId) {
        this.tcRoomId = tcRoomId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
