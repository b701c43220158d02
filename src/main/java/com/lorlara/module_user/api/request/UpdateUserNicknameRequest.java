/*
 * Write-only holder for the parent's new nickname.
 */
package com.lorlara.module_user.api.request;

/**
 * The parent's nickname (app/v1/user/setinfo).
 */
public class UpdateUserNicknameRequest {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
