/*
 * Invite-channel figures parsed from JSON: the invite code and an optional alias, counts of
 * invited users and orders, and four money totals. Several fields use Java names that differ from
 * their wire keys; for example, jackpot is read from rewardMoney and regUserCount from
 * inviteCount. hasCustomInviteCode is the only method with logic, and every other method is a
 * plain accessor.
 */
package com.lorlara.camp.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo {
    private String inviteCode;
    private String aliasInviteCode;

    @SerializedName("inviteCount")
    private int regUserCount;

    @SerializedName("orderCount")
    private int tradeCount;

    @SerializedName("orderMoney")
    private long tradeMoney;

    @SerializedName("rewardMoney")
    private long jackpot;

    /**
     * checkedMoney and paidMoney carry no annotation, so Gson reads them from keys with the same
     * names.
     */
    private long checkedMoney;

    private long paidMoney;

    /**
     * Treats a null, empty or whitespace-only alias as no custom code. For example, "  " trims to
     * "" and gives false, while " ab " gives true. The null test comes first, so trim() is never
     * called on null.
     */
    public boolean hasCustomInviteCode() {
        String alias = getAliasInviteCode();
        return alias != null && !TextUtils.isEmpty(alias.trim());
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getAliasInviteCode() {
        return aliasInviteCode;
    }

    public void setAliasInviteCode(String aliasInviteCode) {
        this.aliasInviteCode = aliasInviteCode;
    }

    public int getRegUserCount() {
        return regUserCount;
    }

    public void setRegUserCount(int regUserCount) {
        this.regUserCount = regUserCount;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    public long getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(long tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public long getJackpot() {
        return jackpot;
    }

    public void setJackpot(long jackpot) {
        this.jackpot = jackpot;
    }

    public long getCheckedMoney() {
        return checkedMoney;
    }

    public void setCheckedMoney(long checkedMoney) {
        this.checkedMoney = checkedMoney;
    }

    public long getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(long paidMoney) {
        this.paidMoney = paidMoney;
    }
}
