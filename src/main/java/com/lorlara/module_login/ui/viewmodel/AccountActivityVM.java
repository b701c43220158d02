/*
 * Holds the account screen's user info in one LiveData that is created with the view model and
 * returned by reference, so anything that writes to it and every observer share the same instance.
 */
package com.lorlara.module_login.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.base.BaseViewModel;

import kotlin.Metadata;

@Metadata
public final class AccountActivityVM extends BaseViewModel {

    /**
     * 用戶信息
     */
     private  MutableLiveData<UserInfoBean> userInfoLiveData=new MutableLiveData<>();

    public final MutableLiveData <UserInfoBean> getUserInfoLiveData(){
       return   userInfoLiveData;
    }
}
