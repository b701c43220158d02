/*
 * Dialog callback that, for the confirm action only, stores the row position on the activity. It
 * then asks the activity's view model to delete the note by id.
 */
package com.lorlara.module_study_cloudlesson.ui.activity

import com.lorlara.library_base.base.BaseDialogFragment
import com.lorlara.module_study_cloudlesson.R

class TableNoteConfirmListener internal constructor(
    private val activity: CloudTableNoteActivity,
    private val position: Int,
    private val noteId: String
) : BaseDialogFragment.ActionCallback {
    override fun onAction(action: Int, vararg params: Any?) {
        if (action == R.id.tv_confirm) {
            activity.selectedPosition = position
            activity.mVM.deleteNote(noteId)
        }
    }
}
