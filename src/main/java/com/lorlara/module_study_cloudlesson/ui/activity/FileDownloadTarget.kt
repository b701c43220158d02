package com.lorlara.module_study_cloudlesson.ui.activity

import android.graphics.drawable.Drawable
import android.widget.Toast

import com.bumptech.glide.n.l.g_2
import com.bumptech.glide.n.m.b

import com.lorlara.module_study_cloudlesson.R

import java.io.File

class FileDownloadTarget(private val activity: WriteNoteActivity) :
    g_2<File>() {
    /**
     * Download finished: hide the loading dialog first, then open the file with both flags set.
     */
    override fun e(resource: File, transition: b<in File>?) {
        activity.hideLoadingDialog()
        activity.openDownloadedFile(resource, true, true)
    }

    override fun h(errorDrawable: Drawable?) {
        // The failure path also hides the loading dialog so it is never left on screen, then shows
        // a long toast.
        super.h(errorDrawable)
        activity.hideLoadingDialog()
        Toast.makeText(
            activity,
            activity.getString(R.string.download_error),
            Toast.LENGTH_LONG
        ).show()
    }
}
