/*
 * A view model that adds only a constructor and exposes no fields or getters beyond its base
 * class.
 */
package com.lorlara.module_login.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.lorlara.library_base.base.BaseViewModel;

import kotlin.Metadata;

/**
 * 登录vm
 */
@Metadata
public final class SelectUserVM extends BaseViewModel {

    public SelectUserVM() {
        new MutableLiveData<>();
    }

}
