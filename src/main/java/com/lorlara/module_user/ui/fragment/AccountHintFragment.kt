/*
 * First step of the account-close flow. Its single button sends a close-check POST to the app's
 * base URL and copies any returned child entries into the hosting AccountCloseActivity's
 * childList. It then calls onAccountManager when the result's isAdmin is 1, and onAccountUnbind
 * otherwise. The host must be an AccountCloseActivity, because the result handler casts mActivity
 * to it.
 */
package com.lorlara.module_user.ui.fragment

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.lorlara.library_base.api.AppConfig
import com.lorlara.library_base.utils.RequestHelper
import com.lorlara.module_user.R
import com.lorlara.module_user.R2
import com.lorlara.module_user.api.result.CloseCheckResult
import com.lorlara.module_user.ui.activity.user.AccountCloseActivity

class AccountHintFragment : AccountCloseFragment() {

    companion object {
        fun newInstance(): AccountHintFragment {
            return AccountHintFragment()
        }
    }

    @JvmField
    @BindView(R2.id.tv_btn)
    var mTvBtn: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.user_fragment_account_hint
    }

    override fun initViews() {
        mTvBtn?.setOnClickListener {
            onBtnClick(it)
        }
    }

    private fun onBtnClick(view: View) {
        checkAccountClose()
    }

    /**
     * 注销账号检查
     */
    private fun checkAccountClose() {
        //发送注销检查请求
        val postRequest = com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/account/close/check").baseUrl(AppConfig.vschoolBaseUrl)
        // The subscriber built from mActivity goes to the progress-dialog callback, and the
        // running request is registered through addDisposable.
        val requestHelper = RequestHelper().createSubscriber(mActivity)
        addDisposable(postRequest.execute(object : com.zhouyou.http.callback.ProgressDialogCallBack<CloseCheckResult>(requestHelper) {
            override fun onSuccess(resultt: CloseCheckResult?) {
                resultt?.let {
                    var childList = it.childList
                    // addAll appends to the activity's list, so entries from any earlier check
                    // stay in it.
                    childList?.let {
                        (mActivity as AccountCloseActivity).childList.addAll(it)
                    }
                }
                // A null result or any other isAdmin value, such as 0, takes the unbind path.
                if (resultt != null && resultt.isAdmin == 1) {
                    onAccountManager()
                } else {
                    onAccountUnbind()
                }
            }

            override fun onError(e: com.zhouyou.http.exception.ApiException) {
                super.onError(e)
            }
        }))
    }

    override fun getFragmentName(): String? {
        return AccountHintFragment::class.java.canonicalName
    }

    override fun getPageType(): Int {
       // This is step 1 of the flow; the unbind and reason steps return 2 and 3.
       return 1
    }
}
