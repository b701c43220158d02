package com.lorlara.library_base.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.model.HttpParams;

public class AppConfig {

    //家长部分接口
    public static String parentsBaseUrl = "https://vschool.edu-app.example/api/app/parents/";
    //直播间连接
    public static String liveInteractWsUrl = "wss://wss.edu-app.example/ws?systemId=liveinteract";
    public static String mobileBaseUrl = "https://mobile.edu-app.example/api/mobi/";
    public static String photoBaseUrl = "https://photo.edu-app.example/";

    public static String vschoolBaseUrl = "https://vschool.edu-app.example/api/";

    public static String teacherWsUrl = "wss://wss.edu-app.example/ws?systemId=vschool_teacher";


    public static HttpParams getCommonParams() {
        final HttpParams params = new HttpParams();
        String auth = UserManager.getUserInfoResult().getAuth();
        String version = AppUtils.getAppVersionName();
        if (!StringUtils.isTrimEmpty(auth)) {
            params.put("auth", auth);
            LogUtils.j("auth", "auth:***");
        }
        params.put("lang", LanguageUtils.isEnglishMode() ? "en" : "zh-CN");
        params.put("client", String.valueOf(2));
        params.put("model", DeviceUtils.a() + "(" + DeviceUtils.b() + ")");
        params.put("system", DeviceUtils.getSDKVersionName());
        if (!TextUtils.isEmpty(version)) {
            params.put("version", version);
        }
        params.put("schoolId", UserManager.getSchoolId());
        params.put("appPlatformId", String.valueOf(LanguageUtils.isLegacyMode() ? 12 : 21));
        // 日志中隐去 auth
        String paramsLog = StringUtils.isTrimEmpty(auth) ? params.toString() : params.toString().replace(auth, "***");
        LogUtils.j("CommonApi", "请求头" + paramsLog);
        return params;
    }
}
