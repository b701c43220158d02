package com.lorlara.module_user.api.request;

/**
 * The uploaded avatar URL to save on the account (app/ms_tech/v1/account/save_avatar).
 */
public class UpdateAvatarRequest {

    /**
     * Setter only; the URL is stored as given.
     */
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
