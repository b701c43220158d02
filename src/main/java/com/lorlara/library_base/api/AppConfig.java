/*
 * Holds the app's server URLs, each passed through server() as its field is initialised, so only
 * the path and query of each literal survive, while scheme family, host and port come from
 * configuration. authForPage hands the logged-in user's token to a page only when it matches one
 * of the rewritten base URLs. getCommonParams builds the shared request parameters from the user
 * session, language mode and device, masking the token before logging them.
 */
package com.lorlara.library_base.api;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.model.HttpParams;

import java.io.InputStream;
import java.util.Properties;

public class AppConfig {

    //家长部分接口
    public static String parentsBaseUrl = server("https://vschool.edu-app.example/api/app/parents/");
    //直播间连接
    public static String liveInteractWsUrl = server("wss://wss.edu-app.example/ws?systemId=liveinteract");
    /**
     * Each field is rewritten only when the class is initialised, so later changes to the system
     * properties or file do not reach these values.
     */
    public static String mobileBaseUrl = server("https://mobile.edu-app.example/api/mobi/");
    public static String photoBaseUrl = server("https://photo.edu-app.example/");

    public static String vschoolBaseUrl = server("https://vschool.edu-app.example/api/");
    public static String baseUrl = server("https://vschool.edu-app.example/api/");

    public static String teacherWsUrl = server("wss://wss.edu-app.example/ws?systemId=vschool_teacher");


    // Backend replacement: scheme, host and port of each URL come from backend.properties (system properties backend.host/backend.port win); ws URLs go to port + wsPortOffset
    public static String server(String url) {
        // The file is reread on every call; if the resource is missing, load receives a null
        // stream and fails, which surfaces as IllegalStateException.
        Properties p = new Properties();
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("backend.properties")) {
            p.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("backend.properties not readable", e);
        }
        String host = System.getProperty("backend.host", p.getProperty("host"));
        String port = System.getProperty("backend.port", p.getProperty("port"));
        if (url.startsWith("ws")) {
            // With port 8080 and an offset of 1, a ws URL gets port 8081; a missing or non-numeric
            // value throws NumberFormatException here.
            port = String.valueOf(Integer.parseInt(port) + Integer.parseInt(p.getProperty("wsPortOffset")));
        }
        return url.replaceFirst("^(http|ws)s?://[^/?]+", "$1://" + host + ":" + port);
    }

    // The auth token for a page's script: only a page of the app's own servers (same scheme, host and port as one of
    // the base URLs above) gets it, any other page gets ""
    public static String authForPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri page = Uri.parse(url);
        for (String base : new String[]{parentsBaseUrl, mobileBaseUrl, photoBaseUrl, vschoolBaseUrl, baseUrl}) {
            Uri own = Uri.parse(base);
            // Uri.getPort returns -1 when no port is written, and every base carries one after
            // server(), so a page must name the same port; the scheme must match exactly, while
            // the host ignores case.
            if (TextUtils.equals(page.getScheme(), own.getScheme()) && page.getHost() != null
                    && page.getHost().equalsIgnoreCase(own.getHost()) && page.getPort() == own.getPort()) {
                return UserManager.getUserInfo().getAuth();
            }
        }
        return "";
    }

    public static HttpParams getCommonParams() {
        final HttpParams params = new HttpParams();
        String auth = UserManager.getUserInfo().getAuth();
        String version = AppUtils.getAppVersionName();
        // A blank or whitespace-only token is not sent.
        if (!StringUtils.isTrimEmpty(auth)) {
            params.put("auth", auth);
            LogUtils.dTag("auth", "auth:***");
        }
        params.put("lang", LanguageUtils.isEnglishMode() ? "en" : "zh-CN");
        params.put("client", String.valueOf(2));
        params.put("model", DeviceUtils.getManufacturer() + "(" + DeviceUtils.getModel() + ")");
        params.put("system", DeviceUtils.getSDKVersionName());
        if (!TextUtils.isEmpty(version)) {
            params.put("version", version);
        }
        params.put("schoolId", UserManager.getSchoolId());
        // Platform id is 12 in legacy mode and 21 otherwise.
        params.put("appPlatformId", String.valueOf(LanguageUtils.isLegacyMode() ? 12 : 21));
        // 日志中隐去 auth
        String paramsLog = StringUtils.isTrimEmpty(auth) ? params.toString() : params.toString().replace(auth, "***");
        LogUtils.dTag("CommonApi", "请求头" + paramsLog);
        return params;
    }
}
