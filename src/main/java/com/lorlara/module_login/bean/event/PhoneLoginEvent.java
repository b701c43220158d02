/*
 * Holds the user info given at construction, with no setter, and is delivered to subscribers after
 * phone login.
 */
package com.lorlara.module_login.bean.event;

import com.lorlara.library_base.api.result.UserInfoBean;

public class PhoneLoginEvent {

    private UserInfoBean mUserInfoBean;

    public PhoneLoginEvent(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }
}
