/*
 * Carries an edit of a CommonlyUsedBean. All fields are mutable, and id and bean may be null.
 */
package com.lorlara.module_classregister.bean.event

import com.lorlara.library_base.api.result.CommonlyUsedBean

data class EditCommonlyEvent(var id : String?,var isAdd : Boolean,var index:Int,var position:Int,var bean:CommonlyUsedBean?)
