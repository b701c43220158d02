/*
 * Account profile with getters for display and setters only for what the app edits locally: name,
 * avatar, location and two of the invite codes.
 */
package com.lorlara.camp.bean;

// AUTO
public class User implements java.io.Serializable {
    private String avatarUrl;
    private String name;
    private String location;
    /**
     * channelUser, enterpriseCertified and bindWechat have getters only; nothing here changes
     * them.
     */
    private boolean channelUser;
    private boolean enterpriseCertified;
    private boolean bindWechat;
    private String mobile;
    private String inviteUserCode;
    private String aliasInviteCode;
    private String inviteCode;
    public String getAvatarUrl() { return avatarUrl; }
    public String getName() { return name; }
    public String getLocation() { return location; }
    public boolean isChannelUser() { return channelUser; }
    public boolean isEnterpriseCertified() { return enterpriseCertified; }
    public boolean isBindWechat() { return bindWechat; }
    public String getMobile() { return mobile; }
    public String getInviteUserCode() { return inviteUserCode; }
    public void setInviteUserCode(String inviteUserCode) { this.inviteUserCode = inviteUserCode; }
    public String getAliasInviteCode() { return aliasInviteCode; }
    public String getInviteCode() { return inviteCode; }
    public void setAliasInviteCode(String aliasInviteCode) { this.aliasInviteCode = aliasInviteCode; }
    /**
     * False for null, empty or whitespace-only codes, since only the trimmed copy is tested; "  "
     * gives false and " ab " gives true.
     */
    public boolean hasCustomInviteCode() { return aliasInviteCode != null && !aliasInviteCode.trim().isEmpty(); }
    public void setLocation(String location) { this.location = location; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public void setName(String name) { this.name = name; }
}

