/*
 * Carries the full ApiResult<List<SchoolListBean>> type so Gson keeps the element types.
 */
package com.lorlara.module_study_cloudlesson.ui.activity

import com.google.gson.reflect.TypeToken
import com.lorlara.library_base.api.result.SchoolListBean
import com.zhouyou.http.model.ApiResult

class SchoolListTypeToken internal constructor() : TypeToken<ApiResult<List<SchoolListBean>>>()
