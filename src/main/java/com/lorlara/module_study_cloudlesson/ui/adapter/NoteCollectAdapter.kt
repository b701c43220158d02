/*
 * Binds note or collected-course rows into a RecyclerView whose behaviour depends on a fixed mode:
 * mode 2 acts as a single-choice list, while every other mode shows a delete-style button. In mode
 * 2, checked state lives in two places that must stay in step: each item's isCheck flag and the
 * adapter's checkedPosition index. Selecting a row clears the old item, marks the new one,
 * restyles the row and reports it to the selection listener. Removal either happens here, followed
 * by an event bus post, or is handed to the note action listener.
 */
package com.lorlara.module_study_cloudlesson.ui.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AdaptScreenUtils
import com.lorlara.library_base.event.EventMessage
import com.lorlara.library_base.event.bus.EventBusHelper
import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter
import com.lorlara.library_base.utils.ImageUrlUtils
import com.lorlara.library_common.image.ImageLoaderManager
import com.lorlara.module_study_cloudlesson.R
import com.lorlara.module_study_cloudlesson.bean.NoteCollectList
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonNoteCollectItemBinding

class NoteCollectAdapter(
    layoutId: Int,
    mContext: Context,
    datas: MutableList<NoteCollectList>?,
    //模式：1 显示课程名并可取消收藏，2 可单选，其余显示笔记标题并可删除
    private var mModes: Int
) :
    RecyclerViewBaseAdapter<NoteCollectList>(layoutId, mContext, datas) {

    /**
     * Index of the last selected row, starting at 0 whether or not that row is checked;
     * clearCheckedItem uses it to reset the old item.
     */
    private var checkedPosition = 0

    override fun onBindItem(
        holder: MyViewHolder,
        position: Int,
        bean: NoteCollectList?
    ) {
        super.onBindItem(holder, position, bean)
        val mBinding = holder.binding as CloudlessonNoteCollectItemBinding
        // Mode 2 loads the cover as a circle and then sets 6pt on two of the view's four radius
        // arguments; other modes use the rounded loader with radius 6.
        if (mModes == 2) {
            ImageLoaderManager.getInstance().loadUrlCircle(
                context,
                ImageUrlUtils.toCdnUrl(bean?.courseCoverUrl),
                mBinding.cloudlessonNoteCollectItemImg,
                R.mipmap.bg_default_note
            )
            mBinding.cloudlessonNoteCollectItemImg.setRadius(
                AdaptScreenUtils.pt2Px(6f),
                AdaptScreenUtils.pt2Px(0f),
                AdaptScreenUtils.pt2Px(6f),
                AdaptScreenUtils.pt2Px(0f)
            )
        } else {
            ImageLoaderManager.getInstance().loadUrlRoundedPlaceholder(
                context,
                ImageUrlUtils.toCdnUrl(bean?.courseCoverUrl),
                mBinding.cloudlessonNoteCollectItemImg,
                6,
                R.mipmap.bg_default_note
            )
        }
        mBinding.cloudlessonNoteCollectItemTitle.text = if (mModes == 1) {
            bean?.courseName
        } else {
            // Null and empty titles both fall back to the placeholder string.
            bean?.title?.takeIf { it.isNotEmpty() }
                ?: context?.getString(R.string.cloud_lesson_note_empty_title)
        }
        mBinding.cloudlessonNoteCollectItemTv.text = if (mModes == 1) {
            context?.getString(R.string.cloud_lesson_collect_cancel)
        } else {
            context?.getString(R.string.rongcloud_message_item_delete)
        }
        // This listener captures the bind-time position, so the range refresh after a removal must
        // rebind the rows that shifted.
        mBinding.cloudlessonNoteCollectItemContent.setOnClickListener {
            if (mModes == 2) {
                selectItem(bean, position, mBinding)
            } else {
                itemClickListener?.onItemClick(holder, position, data?.get(position))
            }
        }
        mBinding.cloudlessonNoteCollectItemTv.setOnClickListener {
            if (bean != null) {
                data?.let {
                    // The index is looked up at click time rather than taken from the captured
                    // position, so a row that moved still removes the right entry; an item no
                    // longer in the list does nothing.
                    val indexOf = it.indexOf(bean)
                    if (indexOf >= 0) {
                        if (mModes == 0 || mModes == 1) {
                            data!!.removeAt(indexOf);
                            notifyItemRemoved(indexOf);
                            // Rebinds every row from the removed index to the end, so their click
                            // listeners capture their new positions.
                            notifyItemRangeChanged(indexOf, data!!.size - indexOf)
                            EventBusHelper.post(
                                EventMessage(
                                    1008,
                                    bean
                                )
                            )
                        } else {
                            // In the other modes nothing is removed here; the listener gets the
                            // note id and current index and must update the list itself.
                            noteActionListener?.onDeleteNote(bean.noteId, indexOf)
                        }
                    }
                }

            }
        }
        // Recycled views keep the previous row's style, so in mode 2 the style is reapplied from
        // the item's flag on every bind.
        if (mModes == 2) {
            bean?.let {
                updateItemStyle(it.isCheck, mBinding)
            }
        }
    }

    /**
     * For example, with checkedPosition 0, tapping row 3 unchecks item 0 and rebinds it, then
     * checks item 3. Tapping row 3 again skips the clearing step and reports the item again.
     */
    private fun selectItem(
        bean: NoteCollectList?,
        position: Int,
        mBinding: CloudlessonNoteCollectItemBinding
    ) {
        bean?.let {
            if (checkedPosition != position) {
                clearCheckedItem()
            }
            it.isCheck = true
            updateItemStyle(true, mBinding)
            checkedPosition = position
            itemSelectedListener?.onItemSelected(it)
        }
    }

    fun clearCheckedItem() {
        data?.let {
            // The bounds check covers a stale index after the list shrank, and an empty list.
            if (it.indices.contains(checkedPosition)) {
                it[checkedPosition].isCheck = false
                notifyItemChanged(checkedPosition)
            }
        }
    }

    fun getCheckedPosition() = checkedPosition

    /**
     * Only moves the index; it neither changes any isCheck flag nor notifies, so callers must keep
     * the two consistent.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
    }

    private fun updateItemStyle(isCheck: Boolean, binding: CloudlessonNoteCollectItemBinding) {
        // A checked row gets the coloured background and white title, and an unchecked row gets
        // the white background and dark title.
        binding.cloudlessonNoteCollectItemLayout.background =
            ContextCompat.getDrawable(
                context!!,
                if (isCheck) R.drawable.radius6_solid_color_3d7af8
                else R.drawable.radius6_solid_fff
            )
        binding.cloudlessonNoteCollectItemTitle.setTextColor(
            ContextCompat.getColor(
                context!!,
                if (isCheck) R.color.white
                else R.color.black_1D2129
            )
        )
    }

    private var itemSelectedListener: OnItemSelectedListener? = null
    private var noteActionListener: OnNoteActionListener? = null

    interface OnItemSelectedListener {
        fun onItemSelected(bean: NoteCollectList)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.itemSelectedListener = listener
    }

    interface OnNoteActionListener {
        fun onDeleteNote(id: String, position: Int)
    }

    fun setOnNoteActionListener(listener: OnNoteActionListener) {
        noteActionListener = listener
    }
}
