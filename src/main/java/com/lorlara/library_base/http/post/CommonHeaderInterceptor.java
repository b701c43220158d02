/*
 * Copies every outgoing request and adds headers for language, client kind, device, user
 * authorization, app version, platform id and school, then passes the copy down the chain.
 */
package com.lorlara.library_base.http.post;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CommonHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        String auth = UserManager.getUserInfo().getAuth();
        String version = AppUtils.getAppVersionName();
        // English mode sends "en", and any other mode sends "zh-CN".
        requestBuilder.addHeader("lang", LanguageUtils.isEnglishMode() ? "en" : "zh-CN");
        requestBuilder.addHeader("client", String.valueOf(2));
        requestBuilder.addHeader("model", DeviceUtils.getManufacturer() + "(" + DeviceUtils.getModel() + ")");
        requestBuilder.addHeader("system", DeviceUtils.getSDKVersionName());
        // A blank or whitespace-only auth is sent as an empty value, so the header is present on
        // every request.
        requestBuilder.addHeader("auth", StringUtils.isTrimEmpty(auth) ? "" : auth);
        requestBuilder.addHeader("version", TextUtils.isEmpty(version) ? "" : version);
        // Legacy mode sends 12, and all other modes send 21.
        requestBuilder.addHeader("appPlatformId", String.valueOf(LanguageUtils.isLegacyMode() ? 12 : 21));
        String schoolId = UserManager.getSchoolId();
        // The school id is added as returned, without the blank check used for auth and version.
        requestBuilder.addHeader("schoolId",schoolId);

        return chain.proceed(requestBuilder.build());
    }
}
