/*
 * Sends a POST request to a given URL, wrapping the caller's parameters in a common set of client,
 * device and session fields. post builds that set, turns params into one JSON string under "data",
 * and starts a coroutine. The coroutine makes the Retrofit call on the IO dispatcher, then
 * switches to Main. There it hands the reply to ResponseHandler, or reports the error to the
 * listener.
 */
package com.lorlara.library_base.http.post

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlara.library_base.bean.ApiException
import com.lorlara.library_base.utils.LanguageUtils
import com.lorlara.library_base.utils.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 通用的post请求
 */

object PostUtil {

    fun post(url: String, params: Map<String, Any?>, listener: ResponseListener) {
        var auth = UserManager.getUserInfo().auth
        val version = AppUtils.getAppVersionName()
        val postMap = mutableMapOf<String, Any?>()
        postMap["lang"] = if (LanguageUtils.isEnglishMode()) "en" else "zh-CN"
        postMap["client"] = "2"
        postMap["model"] = "${DeviceUtils.getManufacturer()}(${DeviceUtils.getModel()})"
        postMap["system"] = DeviceUtils.getSDKVersionName()
        // An auth that is blank after trimming is sent as an empty value rather than as the
        // whitespace itself.
        postMap["auth"] = if (StringUtils.isTrimEmpty(auth)) "" else auth
        postMap["version"] = if (TextUtils.isEmpty(version)) "" else version
        // The platform id follows legacy mode, while lang above follows English mode; the two are
        // checked separately.
        postMap["appPlatformId"] = if (LanguageUtils.isLegacyMode()) "12" else "21"

        //参数传递
        val jsonStr = GsonUtils.toJson(params)
        // Caller parameters travel nested inside this one string, so they never overwrite the
        // envelope keys set above.
        postMap["data"] = jsonStr
        // The coroutine is not bound to any lifecycle scope, so it runs to the end even after the
        // calling screen has gone.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // runCatching catches any exception from the call, including from getInstance. The
                // fold below reports it with code -1 and the exception's message, which may be
                // null.
                val response = runCatching { RetrofitClient.companion.getInstance().apiService.getQueries(url, postMap) }
                withContext(Dispatchers.Main) {
                    // The listener is always called on the main thread; a request that gets no
                    // answer (no route, a timeout) goes to onFail rather than crashing the app.
                    response.fold({ ResponseHandler(listener).handleResponse(it) }, { listener.onFail(ApiException(-1, it.message)) })
                }
            }
        }

    }
}
