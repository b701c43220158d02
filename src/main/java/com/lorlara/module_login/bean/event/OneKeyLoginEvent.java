/*
 * Holds the user info given at construction, with no setter, and is delivered to subscribers after
 * one-tap login.
 */
package com.lorlara.module_login.bean.event;

import com.lorlara.library_base.api.result.UserInfoBean;

public class OneKeyLoginEvent {

    private UserInfoBean mUserInfoBean;

    public OneKeyLoginEvent(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }
}
