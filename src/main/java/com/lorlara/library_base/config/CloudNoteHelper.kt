package com.lorlara.library_base.config

import android.content.Context
import com.lorlara.library_base.R

/**
 * Shared state and helpers of the cloud lesson pages: the course category tabs, the landscape
 * preview mode and the HTML page a note is shown in.
 */
object CloudNoteHelper {

    private var previewMode = false
    private var login = false

    /** Category names; the first one ("all") lists every course. */
    @JvmStatic
    fun getCloudTabNames(context: Context): List<String> =
        context.resources.getStringArray(R.array.cloud_course_tabs).toList()

    @JvmStatic
    fun setPreviewMode(landscape: Boolean) {
        previewMode = landscape
    }

    @JvmStatic
    fun getPreviewMode(): Boolean = previewMode

    @JvmStatic
    fun setLogin(loggedIn: Boolean) {
        login = loggedIn
    }

    /**
     * Wraps a note's HTML in a page scaled for the phone; a tapped picture goes to the
     * "AndroidInterface" bridge (JavaScriptInterface.openImage).
     */
    fun buildHtml(note: String?, context: Context): String {
        // getColor returns ARGB and the mask drops the alpha byte, so 0xFF333333 becomes "#333333"
        // and any transparency in the resource is lost.
        val textColor = String.format("#%06X", 0xFFFFFF and context.resources.getColor(R.color.cloud_note_text))
        // A null note gives an empty body. The script sits after the note so its images already
        // exist when it runs; images added later get no click handler.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1\">" +
            "<style>body{margin:0;padding:12px;color:$textColor;font-size:15px;word-wrap:break-word;}" +
            "img{max-width:100%;height:auto;}</style></head><body>" +
            (note ?: "") +
            "<script>var imgs=document.getElementsByTagName('img');for(var i=0;i<imgs.length;i++){" +
            "imgs[i].onclick=function(){AndroidInterface.openImage(this.src);};}</script>" +
            "</body></html>"
    }
}
