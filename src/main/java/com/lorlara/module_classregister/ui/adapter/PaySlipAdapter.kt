/*
 * Binds each salary-slip row with its title, formatted send time and creator name. A sign-status
 * label appears only when needSign equals 1, and haveSigned picks its processed or unprocessed
 * text and color. Rows that need no signature hide the label.
 */
package com.lorlara.module_classregister.ui.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter
import com.lorlara.library_base.utils.TimeUtils
import com.lorlara.module_classregister.R
import com.lorlara.module_classregister.bean.SalaryListBean
import com.lorlara.module_classregister.databinding.ClassregisterItemPaySlipBinding

/**
 *    desc   :工资发放流程适配器
 */
class PaySlipAdapter(layoutId: Int, context: Context, list: List<SalaryListBean>) :
    RecyclerViewBaseAdapter<SalaryListBean>(layoutId, context, list) {

    override fun onBindItem(holder: MyViewHolder, position: Int, bean: SalaryListBean?) {
        super.onBindItem(holder, position, bean)
        val binding = holder.binding as ClassregisterItemPaySlipBinding
        binding.title.setText(bean?.title)
        // A null bean or sendTime is formatted as 0L.
        binding.sendTime.setText(TimeUtils.formatFullDateTime(bean?.sendTime ?: 0L))
        binding.createUserName.setText(bean?.createUserName)
        // A null bean, or any needSign value other than 1, goes to the hidden branch.
        if (bean?.needSign == 1) {
            binding.signStatus.setVisibility(View.VISIBLE)
            binding.signStatus.setText(if (bean.haveSigned) context?.getString(R.string.pay_slip_processed) else context?.getString(
                R.string.pay_slip_no_processed
            ))
            // The text color is set only when a context is available.
            context?.let {
                binding.signStatus.setTextColor(
                    ContextCompat.getColor(it, if (bean.haveSigned) R.color.color_8C9FA3 else R.color.color_FF4447)
                )
            }
        } else {
            // GONE is set explicitly because a recycled holder may still be showing the label from
            // an earlier row.
            binding.signStatus.setVisibility(View.GONE)
        }
    }
}
