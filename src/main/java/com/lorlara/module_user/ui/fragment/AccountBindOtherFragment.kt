/*
 * One step of the account-closing flow with just two actions. The next button moves on through the
 * inherited onAccountReason, while the back button defers to the hosting AccountCloseActivity's
 * back handling.
 */
package com.lorlara.module_user.ui.fragment

import android.widget.TextView
import butterknife.BindView
import com.lorlara.module_user.R
import com.lorlara.module_user.R2
import com.lorlara.module_user.ui.activity.user.AccountCloseActivity

/** 注销账号-孩子账号绑定在不同的手机号和微信号上的提示 */
class AccountBindOtherFragment : AccountCloseFragment() {

    @BindView(R2.id.mTv_next)
    @JvmField var mTvNext: TextView? = null

    @BindView(R2.id.mTv_back)
    @JvmField var mTvBack: TextView? = null


    /**
     * Builds the fragment without arguments.
     */
    companion object Factory {
        fun create(): AccountBindOtherFragment {
            return AccountBindOtherFragment()
        }
    }

    override fun getLayoutId(): Int
        = R.layout.user_fragment_account_bindother

    override fun initData() {

        mTvNext?.setOnClickListener { onAccountReason() }
        // The cast requires an AccountCloseActivity host; any other host throws ClassCastException
        // on tap.
        mTvBack?.setOnClickListener { (mActivity as AccountCloseActivity).onBackPressed() }
    }

    override fun getFragmentName(): String {
        return AccountBindOtherFragment::class.java.canonicalName
    }

    override fun getPageType(): Int {
        return 7
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
