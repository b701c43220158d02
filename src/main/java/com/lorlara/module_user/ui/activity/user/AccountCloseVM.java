/*
 * Empty view model that only serves as AccountCloseActivity's type argument and adds nothing to
 * BaseViewModel.
 */
package com.lorlara.module_user.ui.activity.user;

import com.lorlara.library_base.base.BaseViewModel;

public final class AccountCloseVM extends BaseViewModel {

}
