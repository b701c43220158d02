package com.lorlara.module_user.ui.fragment

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lorlara.library_base.base.BaseFragment
import com.lorlara.module_user.ui.activity.user.AccountActionListener

/**
 * One page of the account-close flow shown by AccountCloseActivity: its page type and back-stack
 * name, and the moves to the other pages, which the activity carries out.
 */
abstract class AccountCloseFragment : BaseFragment() {

    companion object {
        /** The page of a page type (1 hint, 2 unbind, 3 reason, 4 manager, 5 captcha, 6 success, 7 bind other); null for any other type. */
        fun newInstance(pageType: Int): AccountCloseFragment? = when (pageType) {
            1 -> AccountHintFragment.newInstance()
            2 -> AccountUnbindFragment.newInstance()
            3 -> AccountReasonFragment.newInstance()
            4 -> AccountManagerFragment.create()
            5 -> AccountCaptchaFragment.create()
            6 -> AccountSuccessFragment.create()
            7 -> AccountBindOtherFragment.create()
            else -> null
        }
    }

    /**
     * requireActivity and requireContext throw IllegalStateException while the page is detached,
     * so use these only between attach and detach.
     */
    val mActivity: FragmentActivity
        get() = requireActivity()

    val mContext: Context
        get() = requireContext()

    abstract fun getFragmentName(): String?

    abstract fun getPageType(): Int

    /**
     * Empty by default. Pages override it to wire their own views.
     */
    override fun initData() {
    }

    /**
     * The host activity must implement AccountActionListener. Otherwise the first move to another
     * page fails with ClassCastException.
     */
    private val listener: AccountActionListener
        get() = mActivity as AccountActionListener

    fun onAccountUnbind() = listener.onAccountUnbind()

    fun onAccountBindOther() = listener.onAccountBindOther()

    fun onAccountReason() = listener.onAccountReason()

    fun onAccountManager() = listener.onAccountManager()

    fun onAccountCaptcha() = listener.onAccountCaptcha()

    fun onAccountSuccess() = listener.onAccountSuccess()
}
