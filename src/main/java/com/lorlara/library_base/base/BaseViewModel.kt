/*
 * Sends HTTP POST requests wrapped in a shared JSON envelope and reports their progress and
 * failures to observers through LiveData. postBody builds the envelope and passes the call to
 * request. request raises the loading flag if asked, runs the call on the IO dispatcher and gives
 * the response to a ResponseHandler on Main. Any throwable becomes an exception value, and
 * onRequestFinished runs last in every case.
 */
package com.lorlara.library_base.base

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlara.library_base.bean.ApiException
import com.lorlara.library_base.http.post.ResponseHandler
import com.lorlara.library_base.http.post.ResponseListener
import com.lorlara.library_base.http.post.RetrofitClient
import com.lorlara.library_base.utils.LanguageUtils
import com.lorlara.library_base.utils.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

abstract class BaseViewModel : ViewModel() {

    /**
     * Lazy, so the client is only fetched when the first request is made.
     */
    private val apiService by lazy {
        RetrofitClient.companion.getInstance()
    }
    val loading = MutableLiveData <Boolean> ()
    val exception = MutableLiveData <ApiException> ()
    /**
     * Hook for subclasses; it runs after each request, whether it succeeded or failed, and after
     * loading is cleared.
     */
    open fun onRequestFinished() {
    }
    /**
     * Setting LiveData.value must happen on the main thread, so these setters are only called from
     * main-thread code.
     */
    private fun hideLoading() {
        loading.value = false
    }

    private fun showLoading() {
        loading.value = true
    }
    private fun finishRequest(showLoading: Boolean) {
        if (showLoading) {
            hideLoading()
        }
        onRequestFinished()
    }
    private fun setException(e: ApiException) {
        exception.value = e
    }


    fun postBody(url: String, params: Map<String, Any>, showLoading: Boolean, listener:ResponseListener) {
        val auth= UserManager.getUserInfo().getAuth()
        val versionName=AppUtils.getAppVersionName()
        val data: MutableMap<String, String> = mutableMapOf()
        // The caller's params are serialized to a JSON string and nested under "data", so the
        // server receives a string field, not an object.
        data["data"] = GsonUtils.toJson(params)
        data["lang"] = if(LanguageUtils.isEnglishMode())"en" else "zh-CN"
        data["client"] = "2"
        data["model"] = DeviceUtils.getManufacturer()+"("+DeviceUtils.getModel()+")"
        data["system"] = DeviceUtils.getSDKVersionName()
        // An auth made only of whitespace is sent as an empty string.
        data["auth"] = if(StringUtils.isTrimEmpty(auth))"" else auth
        data["version"] = if(TextUtils.isEmpty(versionName))"" else versionName
        data["appPlatformId"] = if(LanguageUtils.isLegacyMode())"12" else "21"
        data["schoolId"] = UserManager.getSchoolId()
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), GsonUtils.toJson(data))
        LogUtils.e("入参：${GsonUtils.toJson(GsonUtils.toJson(params))}")
        request({apiService.apiService.postBody(url, body)},showLoading,listener)
    }

     fun request
                 (api: suspend CoroutineScope.() -> Response<ResponseBody>,showLoading: Boolean,responseListener:ResponseListener)  {

        // This is set synchronously, so request itself must be called on the main thread.
        if (showLoading) {
            showLoading()
        }
        viewModelScope.launch {
            try {
                // The call runs on the IO dispatcher; its response is handed to the listener on the main thread
                withContext(Dispatchers.IO) {
                    val response = api()
                    withContext(Dispatchers.Main){
                        ResponseHandler(responseListener).handleResponse(response)
                    }
                }

            } catch (e: Throwable) {
                // Every failure is reported with code 0 and the throwable's message, which may be
                // null.
                setException(ApiException(0, e.message))
            } finally {
                // Runs after both success and failure.
                finishRequest(showLoading)
            }

        }

    }


}
