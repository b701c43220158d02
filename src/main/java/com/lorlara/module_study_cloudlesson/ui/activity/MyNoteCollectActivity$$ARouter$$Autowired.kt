/*
 * Copies the int extra "FROM_PAGE" of the launching intent into MyNoteCollectActivity.fromPage,
 * keeping the field's current value when that extra is missing.
 */
package com.lorlara.module_study_cloudlesson.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MyNoteCollectActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        // Any target of another type makes this cast throw ClassCastException.
        val substitute = target as MyNoteCollectActivity
        substitute.fromPage = substitute.intent.getIntExtra("FROM_PAGE", substitute.fromPage)
    }
}
