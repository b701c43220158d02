/*
 * Turns a Retrofit response into one listener callback: the body text on success, or an
 * ApiException carrying the HTTP code otherwise.
 */
package com.lorlara.library_base.http.post;

import android.text.TextUtils;

import com.lorlara.library_base.bean.ApiException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 请求结果处理
 */

public class ResponseHandler {
    private ResponseListener listener;

    public ResponseHandler(ResponseListener listener) {
        this.listener = listener;
    }

    public void handleResponse(Response<ResponseBody> res) {
        try {
            // Only exactly 200 counts as success, and a 200 with an empty body produces no
            // callback at all.
            if (res.code() == 200) {
                String result = res.body().string();
                if (listener != null && !TextUtils.isEmpty(result)) {
                    listener.onSuccess(result);
                }
            } else {
                String errorInfo = res.errorBody().string();
                if (listener != null) {
                    listener.onFail(new ApiException(res.code(), errorInfo));
                }
            }

        } catch (Exception e) {
            // Any failure while reading, such as a body that cannot be read, still reaches onFail
            // with the response's code and the exception message.
            e.printStackTrace();
            String err = e.getMessage();
            if (listener != null) {
                listener.onFail(new ApiException(res.code(), err));
            }
        }
    }
}
