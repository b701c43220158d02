/*
 * Binds each SystemBean as a titled section holding a four-column grid that a CommonlyAdapter
 * fills from the bean's list. The section's position, the edit-mode flag, fromUserType and type
 * are passed down to each inner adapter. Edit mode is read only when a row is bound, so
 * setEditMode must be called before binding for the inner adapters to receive it. The company-name
 * label is fitted to its measured width after layout.
 */
package com.lorlara.module_classregister.ui.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.AdaptScreenUtils
import com.lorlara.library_base.api.result.SystemBean
import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration
import com.lorlara.module_classregister.R
import com.lorlara.module_classregister.databinding.ClassregisterItemEditCommonApplyBinding

/**
 *    desc   : 编辑模式Item
 */
class EditCommonlyAdapter(
    layoutId: Int, context: Context?, list: List<SystemBean>, fromUserType: String, type: Int
) : RecyclerViewBaseAdapter<SystemBean>(layoutId, context, list) {
    /**
     * Reassigned on every bind, so it refers only to the inner adapter of the most recently bound
     * row.
     */
    var commonlyAdapter: CommonlyAdapter? = null
    private var isEditMode = false  //是否为编辑模式
    private var viewWidth = 0
    var fromUserType: String = ""
        private set
    private var context3: Context? = null
    var type = 0
    /**
     * Affects only rows bound after the call; rows already on screen keep the flag they were bound
     * with until they are bound again.
     */
    fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
    }

    override fun onBindItem(holder: MyViewHolder, position: Int, bean: SystemBean?) {
        super.onBindItem(holder, position, bean)
        val binding = holder.binding as ClassregisterItemEditCommonApplyBinding
        //设置标题
        binding.title.text = bean?.tabName
        //绑定RecyclerView,设置4列
        val applyList = binding.applyList
        // A fresh inner adapter is built on every bind; if bean is null it receives a null list.
        commonlyAdapter = CommonlyAdapter(
            R.layout.classregister_item_common_apply,
            context3,
            bean?.list,
            position,
            isEditMode,
            fromUserType,
            type
        )
        val layoutManager = GridLayoutManager(context3, 4)
        val spacing = AdaptScreenUtils.pt2Px(5f)
        // Adds spacing only when no decoration exists or slot 0 is null, so a recycled row does
        // not get another decoration stacked on each bind.
        if (applyList.itemDecorationCount > 0) {
            if (applyList.getItemDecorationAt(0) == null) {
                applyList.addItemDecoration(GridSpacesItemDecoration(spacing))
            }
        } else {
            applyList.addItemDecoration(GridSpacesItemDecoration(spacing))
        }
        applyList.layoutManager = layoutManager
        applyList.adapter = commonlyAdapter
        val companyName = bean?.companyName
        if (companyName == null || companyName.isEmpty()) {
            binding.companyName.visibility = View.GONE
        } else {
            binding.companyName.visibility = View.VISIBLE
            // The localized suffix is appended to the name, and the width measured below is that
            // of the whole combined string.
            val companyNameStr = bean?.companyName + context3?.getString(R.string.classregister_company_name_offer)
            val textWidth = binding.companyName.paint.measureText(companyNameStr)
            // The check is deferred with post because the view has no width before layout; if the
            // width is still 0, no text is set.
            binding.companyName.post {
                viewWidth = binding.companyName.width
                if ((viewWidth == 0).not()){
                    if (viewWidth >= textWidth) {
                        binding.companyName.text = companyNameStr
                    } else {
                        // 从"提"字处切分，前半段逐字截短，直到能放下"..."和后半段
                        val lastTxtIndex = companyNameStr.indexOf("提")
                        var  substring1 = companyNameStr.substring(0, lastTxtIndex)
                        val substring2 = companyNameStr.substring(lastTxtIndex, companyNameStr.length)
                        var originString = "..." + substring2
                        var tempWidth = binding.companyName.paint.measureText(substring1)
                        val originWidth = binding.companyName.paint.measureText(originString)
                        // The loop also stops when the head is empty, so the result can be just
                        // "..." plus the tail even when that is wider than the view.
                        while (substring1.isNotEmpty() && viewWidth - tempWidth < originWidth) {
                            substring1 = substring1.substring(0, substring1.length - 1)
                            tempWidth = binding.companyName.paint.measureText(substring1)
                        }
                        binding.companyName.text = substring1 + originString
                    }
                }
            }

        }
    }

    /**
     * 是否为编辑模式
     */
    fun isEditMode(): Boolean {
        return isEditMode
    }

    fun getAdapterContext(): Context? {
        return context3
    }

    init {
        context3 = context
        this.fromUserType = fromUserType
        this.type = type
    }
}
