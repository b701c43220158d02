/*
 * Turns the HTTP library's raw string callback into typed results. It parses the JSON envelope,
 * deserializes its data field with Gson into the subclass's type argument, and routes the result
 * either to the two-argument onSuccess or to onFail with an ApiException. Errors reported through
 * onError and exceptions thrown while handling a response go to onFail as well.
 */
package com.lorlara.library_base.base;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.http.post.ResponseListener;
import com.lorlara.library_base.bean.ApiException;
import com.zhouyou.http.base_result.HttpResult;
import com.zhouyou.http.callback.CallBack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class ResultCallback<T> extends CallBack<T> implements ResponseListener {
    /**
     * 请求成功
     */
    public abstract void onSuccess(HttpResult<?> httpResult, T response);

    /**
     * Takes the first type argument of the concrete class's direct superclass, so that class must
     * extend ResultCallback with its type argument written out, or the cast fails.
     */
    private Type getClassType(Object object) {
        Type superclass = object.getClass().getGenericSuperclass();
        Type stringClass = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        return stringClass;
    }


    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String response) {
        LogUtils.e("网络请求成功response = " + response);
        Gson gson = new Gson();
        // Resolved outside the try, so a class that breaks getClassType's rule throws to the
        // caller instead of reaching onFail.
        Type type = getClassType(this);

        try {
            JSONObject object = new JSONObject(response);
            // -1 stands for a missing code.
            int code = -1;
            if (object.has("code")) {
                code = object.optInt("code");
            }
            // opt gives null only when the key is absent; a JSON null arrives as JSONObject.NULL
            // and goes on to parsing.
            Object data = object.opt("data");
            // Code 401 fails even when data is present; for example code 401 with msg m and an
            // empty data object calls onFail with 401 and m.
            boolean expired = (code==401);
            if (data == null || expired) {
                String msg = object.optString("msg");
                onFail(new ApiException(code, msg));
            } else {

                Type resultType = new TypeToken<HttpResult>() {
                }.getType();
                // The envelope is parsed again as a raw HttpResult to read code and msg, while
                // data is deserialized separately with the resolved type.
                HttpResult generalResponse = gson.fromJson(response, resultType);

                T t = gson.fromJson(data.toString(), type);
                if (generalResponse != null) {
                    // Only code 0 counts as success, so code 3 with data present goes to onFail
                    // with 3; if generalResponse is null neither callback runs.
                    if (generalResponse.getCode() == 0) {
                        onSuccess(generalResponse, t);
                    } else {
                        onFail(new ApiException(generalResponse.getCode(), generalResponse.getMsg()));
                    }
                }
            }

        } catch (Exception e) {
            // Any failure in the block, including an exception from the subclass's own onSuccess
            // or onFail, becomes code -10000 with the exception message.
            onFail(new ApiException(-10000, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onError(com.zhouyou.http.exception.ApiException e) {
        // Copies the code and message from the library's exception into this package's
        // ApiException.
        onFail(new ApiException(e.getCode(), e.getMessage()));
    }

    /**
     * Left empty; typed results arrive through the two-argument onSuccess.
     */
    @Override
    public void onSuccess(T response) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCompleted() {

    }
}
