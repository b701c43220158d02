/*
 * The SMS-code step of closing an account: the user proves the phone number, then submits the
 * close request. Tapping get-code opens a Tencent captcha dialog, and its result callback calls
 * sendPhoneCode. A successful send starts a 60-second countdown that locks the get-code button.
 * The confirm button runs submitCloseAccount, which combines the typed code with the deleteChild
 * flag and reason text held by the hosting AccountCloseActivity. Both requests post to the same
 * base URL with a JSON body in a "data" parameter and are registered through addDisposable.
 */
package com.lorlara.module_user.ui.fragment

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.lorlara.library_base.api.AppConfig
import com.lorlara.library_base.utils.RequestHelper
import com.lorlara.library_base.utils.UserManager
import com.lorlara.module_user.R
import com.lorlara.module_user.R2
import com.lorlara.module_user.api.request.AccountCloseRequest
import com.lorlara.module_user.api.request.LoginPhoneCodeRequest
import com.lorlara.module_user.ui.activity.user.AccountCloseActivity
import com.tencent.captchasdk.TCaptchaDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class AccountCaptchaFragment : AccountCloseFragment() {
    @BindView(R2.id.mEt_code)
    @JvmField var mEtCode: EditText? = null
    @BindView(R2.id.mTv_get_code)
    @JvmField var mTvGetCode: TextView? = null
    @BindView(R2.id.mTv_account)
    @JvmField var mTvAccount: TextView? = null
    @BindView(R2.id.mTv_phone_code)
    @JvmField var mTvPhoneCode: TextView? = null
    @BindView(R2.id.btn_sure)
    @JvmField var btnSure: TextView? = null
    private var captchaDialog: TCaptchaDialog? = null

    /**
     * Length of the resend countdown; the timer emits countdownSeconds + 1 ticks so the display
     * reaches 0.
     */
    private val countdownSeconds = 60
    /**
     * Recomputed on every send: true when the captcha gave no random string, which switches the
     * request to fixed literal ticket values.
     */
    private var captchaSkipped = false

    companion object Factory {
        fun create(): AccountCaptchaFragment {
            return AccountCaptchaFragment()
        }
    }

    override fun getLayoutId(): Int
        = R.layout.user_fragment_account_captcha

    override fun initData() {
        // Starts in the selected state that the countdown restores when it reaches 0.
        mTvGetCode?.isSelected = true
        btnSure?.setOnClickListener { submitCloseAccount()}
        mTvGetCode?.setOnClickListener { showCaptcha() }
        // Fills the account label from the logged-in user's phone number; showCaptcha does nothing
        // while it is empty.
        mTvAccount?.text = UserManager.getUserInfo().phoneNo
    }

    override fun getFragmentName(): String {
        return AccountCaptchaFragment::class.java.canonicalName
    }

    /**
     * Receives a ticket and random string after a passed check, or empty strings after ret -1001
     * or a captcha failure.
     */
    fun sendPhoneCode(ticket: String?, randStr: String?) {
        captchaSkipped = TextUtils.isEmpty(randStr)

        val request = LoginPhoneCodeRequest()
        // Removes spaces from the shown number, e.g. "123 4567 8901" becomes "12345678901".
        request.phoneNo = mTvAccount?.text.toString().replace(" ".toRegex(), "")
        request.ticket = if (captchaSkipped) "ticket" else ticket
        request.randString = if (captchaSkipped) "randString" else randStr
        // Drops the plus sign from the country code label, e.g. "+44" becomes "44".
        request.phoneCode = mTvPhoneCode?.text.toString().replace("+", "")

        addDisposable(com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/account/close/get_captcha")
            .baseUrl(AppConfig.vschoolBaseUrl)
            .params("data", GsonUtils.toJson(request))
            .execute(object : com.zhouyou.http.callback.ProgressDialogCallBack<Any>(RequestHelper().createSubscriber(mActivity)) {
                override fun onError(e: com.zhouyou.http.exception.ApiException) {
                    super.onError(e)
                }
                // The countdown starts only once the server accepts the send, so a failed send
                // leaves the button usable.
                override fun onSuccess(data: Any?) {
                    ToastUtils.showShort(getString(R.string.login_phone_code_send_success))
                    startCountdownTimer()
                }
            }))
    }

    private fun submitCloseAccount() {
        // An empty code stops here with a hint toast, before the network check.
        if (android.text.TextUtils.isEmpty(mEtCode!!.text)) {
            ToastUtils.showShort(getString(R.string.phone_code_hint))
            return
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_failure))
            return
        }
        KeyboardUtils.hideSoftInput(mEtCode!!)
        val captcha = mEtCode!!.text.toString()
        // The host stores the choice as a Boolean, while the request carries 1 or 0.
        val deleteChild = if ((mActivity as AccountCloseActivity).deleteChild) 1 else 0
        val reason = (mActivity as AccountCloseActivity).reasonContent

        var request = AccountCloseRequest(captcha, deleteChild, reason)

        addDisposable(com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/account/close/close_account")
            .baseUrl(AppConfig.vschoolBaseUrl)
            .params("data", GsonUtils.toJson(request))
            .execute(object : com.zhouyou.http.callback.ProgressDialogCallBack<Any>(RequestHelper().createSubscriber(mActivity)){
                override fun onError(e: com.zhouyou.http.exception.ApiException?) {
                    super.onError(e)
                    // After the base error handling, shows the exception message as a long toast.
                    ToastUtils.showLong(e?.message)
                }
                override fun onSuccess(data: Any?) {
                    // onAccountSuccess is inherited from AccountCloseFragment and handles what
                    // follows a successful close.
                    onAccountSuccess()
                }
            }))
    }

    /** 打开腾讯验证码弹框 */
    private fun showCaptcha() {
        // 若输入框已经输入手机号码 则进行验证码加载
        if (TextUtils.isEmpty(mTvAccount?.text))
            return

        // check if network is available
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_failure))
            return
        }

        try {
            // Dismisses any earlier dialog so repeated taps do not stack captcha windows.
            if (captchaDialog != null) {
                captchaDialog?.dismiss();
            }
            captchaDialog = TCaptchaDialog(mActivity,
                true,
                { dialog: DialogInterface? -> },
                "YOUR_CAPTCHA_APP_ID",
                { jsonObject: JSONObject ->
                    try {
                        // getInt and getString throw when a key is absent; that falls into the
                        // catch below, which sends the code without captcha data.
                        val ret = jsonObject.getInt("ret")
                        val ticket = jsonObject.getString("ticket")
                        val randStr = jsonObject.getString("randstr")
                        // 0 sends with the captcha results and -1001 sends without them; any other
                        // ret sends nothing.
                        when (ret) {
                            -1001 -> {
                                sendPhoneCode("", "")
                            }
                            0 -> {
                                sendPhoneCode(ticket, randStr)
                            }
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                        sendPhoneCode("", "")
                    }
                },
                "")
            captchaDialog?.show()
        } catch (e: Exception) {
            // Failing to build or show the dialog also falls back to sending the code without
            // captcha data.
            e.printStackTrace()
            sendPhoneCode("", "")
        }
    }

    /** 启动倒计时重发手机验证码 */
    private fun startCountdownTimer() {

        // Emits 0 through 60 on the main thread, the first value at once and then one per second.
        // Subtracting each value from 60 gives the seconds left, from 60 down to 0.
        addDisposable(Observable.intervalRange(0L, (countdownSeconds + 1).toLong(), 0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                val second = (countdownSeconds - it)
                mTvGetCode?.let {tv ->
                    // 倒计时结束 恢复成“重新获取”状态
                    if (second <= 0) {
                        // At 0 the button becomes selected and clickable again and shows the
                        // request label.
                        tv.isSelected = true
                        tv.isClickable = true
                        tv.text = getString(R.string.get_phone_code_hint)
                    }
                    // 等待中
                    else {
                        // While waiting, the button ignores taps and shows the seconds left, e.g.
                        // 59 on the second tick.
                        tv.isSelected = false
                        tv.isClickable = false
                        tv.text = getString(R.string.send_later_tip, second)
                    }
                }
            })
    }

    override fun getPageType(): Int {
        return 5
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
