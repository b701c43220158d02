/*
 * Asks whether child accounts should be removed along with the account, then routes to the next
 * close step. The check image's selected state starts from AccountCloseActivity.deleteChild and is
 * written back to it on Next. initViews also scans the activity's childList, which the close check
 * fills, for an entry whose isPrimary is 1. Next calls onAccountBindOther only when deletion is
 * chosen and such a child exists; otherwise it calls onAccountReason. Give-up returns to
 * SettingActivity.
 */
package com.lorlara.module_user.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.lorlara.module_user.R
import com.lorlara.module_user.R2
import com.lorlara.module_user.ui.activity.user.AccountCloseActivity
import com.lorlara.module_user.ui.activity.user.SettingActivity

class AccountUnbindFragment : AccountCloseFragment() {

    companion object {
        fun newInstance(): AccountUnbindFragment {
            return AccountUnbindFragment()
        }
    }

    @JvmField
    @BindView(R2.id.iv_check_delete)
    var mIvCheckDelete: ImageView? = null

    @JvmField
    @BindView(R2.id.tv_btn_give_up)
    var mTvBtnGiveUp: TextView? = null

    @JvmField
    @BindView(R2.id.tv_btn_next)
    var mTvBtnNext: TextView? = null
    /**
     * Set once in initViews, and stays false when childList is null, empty or has no primary
     * entry.
     */
    private var hasPrimaryChild = false

    override fun getLayoutId(): Int {
        return R.layout.user_fragment_account_unbind
    }

    override fun initViews() {
        mIvCheckDelete?.isSelected = (mActivity as AccountCloseActivity).deleteChild
        mIvCheckDelete?.setOnClickListener {
            onCheckClick(it)
        }
        mTvBtnGiveUp?.setOnClickListener {
            onGiveUpClick(it)
        }
       val childList = (mActivity as AccountCloseActivity).childList
        childList?.let {
            for (childListResult in it) {
                if (childListResult.isPrimary == 1) {
                    hasPrimaryChild = true
                    break
                }
            }
        }
        mTvBtnNext?.setOnClickListener {
            onNextClick(it)
        }
    }

    /**
     * 解除子账号
     */
    private fun onCheckClick(view: View) {
        // The image's selected state is the only record of the choice until Next copies it to the
        // activity.
        mIvCheckDelete?.let { it.isSelected = !it.isSelected }
    }

    /**
     * 放弃注销
     */
    private fun onGiveUpClick(view: View) {
        val intent = Intent(mActivity, SettingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mActivity.startActivity(intent)
        mActivity.overridePendingTransition(R.anim.user_slide_left_in, R.anim.user_slide_right_out)
        mActivity.finish()
    }

    private fun onNextClick(view: View) {
        (mActivity as AccountCloseActivity).deleteChild = mIvCheckDelete!!.isSelected
        // If deletion is chosen but no child has isPrimary 1, Next goes straight to
        // onAccountReason, just as it does when deletion is not chosen.
        if (mIvCheckDelete!!.isSelected && hasPrimaryChild) {

            onAccountBindOther()
        } else {
            onAccountReason()
        }
    }

    override fun getFragmentName(): String? {
        return AccountUnbindFragment::class.java.canonicalName
    }

    override fun getPageType(): Int {
        // This is step 2, between the hint step (1) and the reason step (3).
        return 2
    }


}
