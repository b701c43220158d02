package com.lorlara.module_user.ui.fragment

import android.view.View
import com.lorlara.module_user.R

/** 注销账号-管理员: a teacher's account is the school's, so it can't be closed here; the page says why and closes the flow. */
class AccountManagerFragment : AccountCloseFragment() {

    companion object Factory {
        fun create(): AccountManagerFragment {
            return AccountManagerFragment()
        }
    }

    override fun getLayoutId(): Int
        = R.layout.user_fragment_account_manager

    override fun initData() {
        // The safe call leaves the button unwired if the layout lacks tv_btn. Finishing the
        // activity ends the whole close flow.
        rootView.findViewById<View>(R.id.tv_btn)?.setOnClickListener { mActivity.finish() }
    }

    override fun getFragmentName(): String {
        return AccountManagerFragment::class.java.canonicalName
    }

    override fun getPageType(): Int {
        // Must stay equal to case 4 in AccountCloseFragment.newInstance.
        return 4
    }
}
