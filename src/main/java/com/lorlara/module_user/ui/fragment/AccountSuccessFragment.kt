package com.lorlara.module_user.ui.fragment

import android.content.Intent
import android.view.View
import com.lorlara.library_base.router.Router
import com.lorlara.library_base.utils.UserManager
import com.lorlara.module_user.R

/** 注销成功: the account is gone, so its local session ends as logging out ends it; the button leads to the identity choice. */
class AccountSuccessFragment : AccountCloseFragment() {

    companion object Factory {
        fun create(): AccountSuccessFragment {
            return AccountSuccessFragment()
        }
    }

    override fun getLayoutId(): Int
        = R.layout.user_fragment_account_success

    override fun initData() {
        // This runs as the page initialises, not on the button. The session therefore ends even if
        // the user leaves without tapping.
        UserManager.logout(false)
        rootView.findViewById<View>(R.id.tv_btn)?.setOnClickListener {
            // NEW_TASK with CLEAR_TASK drops every screen of the old session, so back cannot
            // return to them.
            Router.navigateWithFlags("/login/SelectUserActivity", Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    override fun getFragmentName(): String {
        return AccountSuccessFragment::class.java.canonicalName
    }

    override fun getPageType(): Int {
        return 6
    }
}
