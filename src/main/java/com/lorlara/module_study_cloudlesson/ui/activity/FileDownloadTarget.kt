/*
 * Handles a Glide load that yields a File for WriteNoteActivity. Success hides the activity's
 * loading dialog and hands the file to openDownloadedFile. Failure hides the same dialog and shows
 * a long download-error toast.
 */
package com.lorlara.module_study_cloudlesson.ui.activity

import android.graphics.drawable.Drawable
import android.widget.Toast

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import com.lorlara.module_study_cloudlesson.R

import java.io.File

class FileDownloadTarget(private val activity: WriteNoteActivity) :
    SimpleTarget<File>() {
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        activity.hideLoadingDialog()
        activity.openDownloadedFile(resource, true, true)
    }

    /**
     * Both callbacks dismiss the dialog, so a failed load ends with a toast and not a lingering
     * spinner.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        activity.hideLoadingDialog()
        Toast.makeText(
            activity,
            activity.getString(R.string.download_error),
            Toast.LENGTH_LONG
        ).show()
    }
}
