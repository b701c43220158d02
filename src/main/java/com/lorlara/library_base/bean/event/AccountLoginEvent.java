package com.lorlara.library_base.bean.event;

import com.lorlara.library_base.api.result.UserInfoBean;

public class AccountLoginEvent {

    private UserInfoBean mUserInfoBean;

    public AccountLoginEvent(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }

}
