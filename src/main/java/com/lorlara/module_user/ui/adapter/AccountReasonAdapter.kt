/*
 * Binds the account-closing reasons as single-choice rows, each with a check icon and a divider.
 * Tapping a row marks only that bean checked in the shared list, rebinds every row and then
 * reports the tapped position to the listener set through setOnItemClickListener. The host can
 * read the choice either from the beans' checked flags or from that position.
 */
package com.lorlara.module_user.ui.adapter

import android.content.Context
import android.view.View
import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter
import com.lorlara.module_user.bean.AccountReasonBean
import com.lorlara.module_user.databinding.UserItemAccountReasonBinding

/** 注销原因列表Adapter */
class AccountReasonAdapter(layoutId: Int, mContext: Context, bins: MutableList<AccountReasonBean>?) :
    RecyclerViewBaseAdapter<AccountReasonBean>(layoutId, mContext, bins) {

    /**
     * Same list reference handed to the base adapter, so checked flags written on click are what
     * the next bind reads.
     */
    private var reasons:MutableList<AccountReasonBean>? = bins

    override fun onBindItem(holder: MyViewHolder, position: Int, bean: AccountReasonBean?) {
        super.onBindItem(holder, position, bean)
        val itemBinding = holder.binding as UserItemAccountReasonBinding
        itemBinding.content.text = bean?.content
        itemBinding.checkIcon.isSelected = bean?.checked!!
        itemBinding.root.setOnClickListener {
            // This immediate toggle is overwritten by the rebind below; afterwards only the tapped
            // row shows selected, even if it was already selected before the tap.
            itemBinding.checkIcon.isSelected = !itemBinding.checkIcon.isSelected
            reasons?.let {
                for (index in it.indices) {
                    it[index].checked = index == position
                }
                notifyDataSetChanged()
            }
            // The position reported is the one captured when this row was last bound.
            itemClickListener2?.onItemClick(position)
        }
        // Hides the divider only under the last row, e.g. index 4 of a 5-item list.
        itemBinding.divider.visibility =
            if (position == (reasons?.size!! - 1)) View.GONE else View.VISIBLE
    }

    private var itemClickListener2: OnItemClickListener2? = null

    fun setOnItemClickListener(itemClickCallBack: OnItemClickListener2) {
        itemClickListener2 = itemClickCallBack
    }

    interface OnItemClickListener2 {
        fun onItemClick(position: Int)
    }
}
