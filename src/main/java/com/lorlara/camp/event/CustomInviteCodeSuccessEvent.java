/*
 * Carries one invite code string, set in the constructor and returned unchanged by getInviteCode.
 */
package com.lorlara.camp.event;

public class CustomInviteCodeSuccessEvent {
    private String inviteCode;
    public CustomInviteCodeSuccessEvent(String inviteCode){
        this.inviteCode = inviteCode;
    }
    public String getInviteCode(){
        return inviteCode;
    }
}
