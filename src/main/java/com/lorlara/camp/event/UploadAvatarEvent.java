/*
 * Carries one avatar path string, set in the constructor and returned by getAvatarPath.
 */
package com.lorlara.camp.event;

public class UploadAvatarEvent {
    private String avatarPath;
    public UploadAvatarEvent(String avatarPath){
        this.avatarPath = avatarPath;
    }
    public String getAvatarPath(){
        return avatarPath;
    }
}
