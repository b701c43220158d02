package com.lorlara.module_login.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.lorlara.library_base.base.BaseViewModel;

import h.j_2;

/**
 * 登录vm
 */
@j_2
public final class SelectUserVM extends BaseViewModel {

    public SelectUserVM() {
        new MutableLiveData<>();
    }

}
