/*
 * Holds one chat message as plain serializable fields with getters and setters: sender identity,
 * message kind, text or image content, creation time and message id. In this module's playback
 * screen, each comment fetched from the server is copied field by field into one of these, with
 * type set to 1, before being buffered or handed to the comment dialog.
 */
package com.lorlara.module_trtc.bean;

import java.io.Serializable;

/**
 * Has no constructor arguments and no validation, so every field starts at null or 0 until a
 * setter fills it.
 */
public class TRTCChattingBean implements Serializable {
    private String sendUserId;
    private String sendUserName;
    private String sendUserAvatar;
    private int sendUserSex;
    /**
     * The playback screen sets this to 1 for every comment it converts.
     */
    private int type;
    /**
     * 文本内容
     */
    private String content;
    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * 创建时间
     */
    private int createTime;
    /**
     * Filled from the comment data's customerType and stored without any range check.
     */
    private int customerType;
    /**
     * 消息id
     */
    private String messageId;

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
