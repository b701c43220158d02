/*
 * Copies the string extras "noteId" and "courseId" of the launching intent into the matching
 * WriteNoteActivity fields. When the intent has no extras bundle, or a key is absent, each field
 * keeps its current value.
 */
package com.lorlara.module_study_cloudlesson.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WriteNoteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        val substitute = target as WriteNoteActivity
        // extras is read twice; the null check on the first read is what guards the !! on the
        // second.
        substitute.noteId = if (substitute.intent.extras == null) substitute.noteId else substitute.intent.extras!!.getString("noteId", substitute.noteId)
        substitute.courseId = if (substitute.intent.extras == null) substitute.courseId else substitute.intent.extras!!.getString("courseId", substitute.courseId)
    }
}
