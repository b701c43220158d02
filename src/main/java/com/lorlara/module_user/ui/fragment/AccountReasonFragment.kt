/*
 * Lets the user pick one account-close reason from six fixed options, with a free-text box shown
 * only for the last option. On entry, the activity's reasonType decides which option starts
 * checked. If that is the last option, the activity's saved reasonContent refills the text box.
 * Next writes reasonType and reasonContent back to AccountCloseActivity and calls
 * onAccountCaptcha, while Back returns to SettingActivity. onNextClick reads the checked flags on
 * the same list that is handed to AccountReasonAdapter.
 */
package com.lorlara.module_user.ui.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.blankj.utilcode.util.ToastUtils
import com.lorlara.module_user.R
import com.lorlara.module_user.R2
import com.lorlara.module_user.bean.AccountReasonBean
import com.lorlara.module_user.ui.activity.user.AccountCloseActivity
import com.lorlara.module_user.ui.activity.user.SettingActivity
import com.lorlara.module_user.ui.adapter.AccountReasonAdapter
import java.util.ArrayList

/**
 * 选择注销原因
 */
class AccountReasonFragment : AccountCloseFragment() {

    companion object {
        fun newInstance(): AccountReasonFragment {
            return AccountReasonFragment()
        }
    }

    /**
     * The list is built fresh on each initViews call, and its last index marks the free-text
     * option.
     */
    private var reasonList: MutableList<AccountReasonBean>? = null
    /**
     * Keeps its previous value, empty at first, when no branch in onNextClick assigns it, and that
     * value is still written to the activity.
     */
    private var reasonContent: String = ""

    @JvmField
    @BindView(R2.id.rv_reason)
    var mRvReason: RecyclerView? = null

    @JvmField
    @BindView(R2.id.et_other_reason)
    var mEtOtherReason: EditText? = null

    @JvmField
    @BindView(R2.id.tv_count)
    var mTvCount: TextView? = null

    @JvmField
    @BindView(R2.id.rela_reason)
    var mRelaReason: RelativeLayout? = null

    @JvmField
    @BindView(R2.id.linear_reason)
    var mLinearReason: LinearLayout? = null

    @JvmField
    @BindView(R2.id.tv_back)
    var mTvBack: TextView? = null

    @JvmField
    @BindView(R2.id.tv_next)
    var mTvNext: TextView? = null


    override fun getLayoutId(): Int {
        return R.layout.user_fragment_account_reason
    }

    override fun initViews() {
        reasonList = ArrayList()
        reasonList?.apply {
            val reasonBean = AccountReasonBean("需要解绑手机")
            add(reasonBean)
            add(AccountReasonBean("这是多余的账户"))
            add(AccountReasonBean("不想再使用"))
            add(AccountReasonBean("安全/隐私存在顾虑"))
            add(AccountReasonBean("客服无法及时解决问题"))
            add(AccountReasonBean("其他"))
        }
        // Checks only the option whose index equals the activity's reasonType; a value outside
        // 0..5, such as -1, leaves all six unchecked.
        for (index in reasonList!!.indices) {
            val closeActivity = mActivity as AccountCloseActivity
            val reasonType = closeActivity.reasonType
            reasonList!![index].checked = index == reasonType
        }
        // With six entries this tests index 5, and only then is the text box shown and refilled.
        if (reasonList!![reasonList!!.size - 1].checked) {
            mLinearReason?.visibility = View.VISIBLE
            mEtOtherReason?.setText((mActivity as AccountCloseActivity).reasonContent)
        }
        mRvReason?.apply {
            val accountReasonAdapter =
                AccountReasonAdapter(R.layout.user_item_account_reason, mContext, reasonList)
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = accountReasonAdapter
            accountReasonAdapter.setOnItemClickListener(object : AccountReasonAdapter.OnItemClickListener2 {
                override fun onItemClick(postion: Int) {
                    // This listener only shows or hides the text box; it does not change any
                    // checked flag.
                    if (postion == reasonList?.size!! - 1) {
                        mLinearReason?.visibility = View.VISIBLE
                    } else {
                        mLinearReason?.visibility = View.GONE
                    }
                }
            })
        }

        mEtOtherReason?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 100, so 12 characters give 12/100.
                mTvCount?.text = "${s?.length}/100"
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        mTvBack?.setOnClickListener {
            onBackClick(it)
        }
        mTvNext?.setOnClickListener {
            onNextClick(it)
        }
    }

    private fun onBackClick(view: View) {
        val intent = Intent(mActivity, SettingActivity::class.java)
        // CLEAR_TOP returns to an existing SettingActivity in the task by clearing the activities
        // above it, and this activity then finishes with a left-in, right-out slide.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mActivity?.startActivity(intent)
        mActivity.overridePendingTransition(R.anim.user_slide_left_in, R.anim.user_slide_right_out)
        mActivity?.finish()
    }

    private fun onNextClick(view: View) {
        reasonList?.let {
            // When the free-text option is checked, its text must be non-empty; otherwise a toast
            // appears and the method returns before anything reaches the activity.
            val isOtherReason: Boolean = it[it.size - 1].checked
            if (isOtherReason) {
                //如果选择其他原因
                val text = mEtOtherReason?.text
                if (!TextUtils.isEmpty(text)) {
                    reasonContent = mEtOtherReason?.text.toString()
                    val closeActivity = mActivity as AccountCloseActivity
                    closeActivity.reasonType = reasonList!!.size - 1
                } else {
                    ToastUtils.showLong("请输入注销原因")
                    return
                }
            } else {
                // Takes the first checked bean, using its content as the reason and its index as
                // reasonType; if none is checked, reasonType in the activity is left unchanged.
                for ((index, bean) in it.withIndex()) {
                    if (bean.checked) {
                        reasonContent = bean.content
                        val closeActivity = mActivity as AccountCloseActivity
                        closeActivity.reasonType = index
                        break
                    }
                }
            }
        }
        // Reached in every case except empty free text, so onAccountCaptcha always follows a write
        // of reasonContent.
        val closeActivity = mActivity as AccountCloseActivity
        closeActivity.reasonContent = reasonContent
        onAccountCaptcha()
    }

    override fun getFragmentName(): String? {
        return AccountReasonFragment::class.java.canonicalName
    }

    override fun getPageType(): Int {
        // This is step 3 of the flow.
        return 3
    }

}
