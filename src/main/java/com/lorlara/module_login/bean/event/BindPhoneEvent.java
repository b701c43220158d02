/*
 * Event carrying the user after a phone is bound. BindPhoneActivity posts it through
 * EventBusHelper just before finishing.
 */
package com.lorlara.module_login.bean.event;

import com.lorlara.library_base.api.result.UserInfoBean;

public class BindPhoneEvent {

    private UserInfoBean mUserInfoBean;

    public BindPhoneEvent(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }
}
