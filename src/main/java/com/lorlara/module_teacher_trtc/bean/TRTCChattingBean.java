/*
 * Holds one chat message as plain mutable fields: text, image link, message id, the sender's id,
 * name, avatar and sex code, plus integer type codes and a creation time. It is Serializable, so
 * an instance can go through Java serialization as long as its field types, all String and int
 * here, stay serializable.
 */
package com.lorlara.module_teacher_trtc.bean;

import java.io.Serializable;

public class TRTCChattingBean implements Serializable {
    private String content;
    /**
     * An int, so any time value kept here must fit within 2147483647; no unit is enforced by this
     * class.
     */
    private int createTime;
    /**
     * Unset int fields such as this one and type read as 0, which cannot be told apart from an
     * explicit 0.
     */
    private int customerType;
    /**
     * Nothing ties content to imageUrl; either stays null until its setter is called.
     */
    private String imageUrl;
    private String messageId;
    private String sendUserAvatar;
    private String sendUserId;
    private String sendUserName;
    private int sendUserSex;
    private int type;

    public String getContent() {
        return content;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getCustomerType() {
        return customerType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public int getSendUserSex() {
        return sendUserSex;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSendUserAvatar(String sendUserAvatar) {
        this.sendUserAvatar = sendUserAvatar;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setSendUserSex(int sendUserSex) {
        this.sendUserSex = sendUserSex;
    }

    public void setType(int type) {
        this.type = type;
    }
}
