// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: lets a subclass react to replies that say the login expired.
package com.zhouyou.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        String bodyString = body.string();
        response = response.newBuilder().body(ResponseBody.create(bodyString, body.contentType())).build();
        if (isResponseExpired(response, bodyString)) {
            Response renewed = responseExpired(chain, bodyString);
            if (renewed != null) {
                return renewed;
            }
        }
        return response;
    }

    /** Whether the reply says the session expired. */
    public abstract boolean isResponseExpired(Response response, String bodyString);

    /** Handles an expired session; the response returned replaces the reply (null keeps it). */
    public abstract Response responseExpired(Chain chain, String bodyString);
}
