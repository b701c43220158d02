/*
 * Adds the app's common query parameters to page addresses and reads values back out of them.
 * appendParams appends language, a client tag built from the isVSchool mode, user role and app
 * version, an optional auth token and a source marker; appendAuthParams and appendStudentId build
 * on it. getTargetId and getStudentIdFromUrl choose the query parameter name from the path
 * fragment the address contains, while getDomain, getAuth and escapeQuotes stand alone.
 */
package com.lorlara.library_base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

/**
 * URL 公共参数拼接与查询参数解析
 */
public class UrlUtils {

    /**
     * Chosen once when the class loads, so a later change in LanguageUtils.isVSchool() does not
     * affect it.
     */
    public static final String urlPrefix = LanguageUtils.isVSchool()
            ? "|acmeedu.vschool|android|"
            : "|acmeedu.vschool|acmeedu.camp|android|";

    // 公共URL参数
    /** 追加 student_id + auth */
    public static String appendStudentId(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // student_id goes after everything appendParams adds, e.g. page.html becomes
        // page.html?auth=...&lang=...&client=...&jumpto=...&source=...&student_id= followed by the
        // id.
        return appendAuthParams(url) + "&student_id=" + UserManager.getStudentId();
    }
    /** 追加 auth + lang + client + jumpto */
    public static String appendAuthParams(String url) {
        return appendParams(url, true);
    }

    public static String appendParams(String url, boolean needAuth) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String token = UserManager.getUserInfo().getAuth();
        // en in English mode, zh_CN otherwise.
        String lang = LanguageUtils.isEnglishMode() ? "en" : "zh_CN";
        String client = "android_acmeedu";
        String appVersionText = AppUtils.getAppVersionName();
        // 用户已登录时才区分
        if (UserManager.isLoggedIn() && UserManager.getUserInfo() != null) {
            if (LanguageUtils.isVSchool()) {
                if (UserManager.getUserAllInfo().getUserType() == 2) {
                    // 教师
                    client += "_Teacher_" + appVersionText;
                } else {
                    // 家长
                    client += "_Parent_" + appVersionText;
                }
            } else {
                if (UserManager.getUserAllInfo().getUserType() == 2) {
                    // 教师
                    client += "_Teacher_camps_" + appVersionText;
                } else {
                    // 家长
                    client += "_Parent_camps_" + appVersionText;
                }
            }
        } else {
            if (LanguageUtils.isVSchool()) {
                // 家长
                client += "_Parent_" + appVersionText;
            } else {
                // 家长
                client += "_Parent_camps_" + appVersionText;
            }
        }

        // & is used when the address already has a query and ? otherwise; client is sent twice, as
        // client and jumpto, and values are concatenated without URL encoding.
        url = url + ((url.contains("?") ? "&" : "?") + (needAuth ?
                "auth=" + token + "&lang=" + lang + "&client=" + client + "&jumpto=" + client + "&source=acmeedu" :
                "&lang=" + lang + "&client=" + client + "&jumpto=" + client + "&source=acmeedu"));
        return url;
    }

    /** 从URL中解析 targetId（查询参数名因路由而异） */
    public static String getTargetId(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String targetId = "";
        Uri uri = Uri.parse(url);
        // Fragments are tested in order and the first match wins; an address matching none gives
        // "", and a matching address without the parameter gives null.
        if (url.contains("/examReport")) {
            // 考试报告
            targetId = uri.getQueryParameter("examReportId");
        } else if (url.contains("/leave/detail")) {
            // 请假
            targetId = uri.getQueryParameter("id");
        } else if (url.contains("/notice-detail")) {
            // 通知
            targetId = uri.getQueryParameter("noticeId");
        } else if (url.contains("pingjiah5.acmeedu.example")) {
            // 评价
            targetId = uri.getQueryParameter("id");
        } else if (url.contains("/feedbackDetail")) {
            // 私信
            targetId = uri.getQueryParameter("feedbackId");
        }
        return targetId;
    }

    /** 从URL中解析 studentId（查询参数名因路由而异） */
    public static String getStudentIdFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String studentId = "";
        Uri uri = Uri.parse(url);
        // Same route order as getTargetId; notice pages carry the student under camperId instead
        // of studentId.
        if (url.contains("/examReport")) {
            // 考试报告
            studentId = uri.getQueryParameter("studentId");
        } else if (url.contains("/leave/detail")) {
            // 请假
            studentId = uri.getQueryParameter("studentId");
        } else if (url.contains("/notice-detail")) {
            // 通知
            studentId = uri.getQueryParameter("camperId");
        } else if (url.contains("pingjiah5.acmeedu.example")) {
            // 评价
            studentId = uri.getQueryParameter("studentId");
        } else if (url.contains("/feedbackDetail")) {
            // 私信
            studentId = uri.getQueryParameter("studentId");
        }
        return studentId;
    }

    /** The host of a page address, "" when it has none. */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Uri.getHost is null for a relative address such as page.html, which is turned into "".
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The auth query parameter of a page address, "" when it has none. */
    public static String getAuth(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // getQueryParameter decodes the value, so %2B in the address comes back as +.
        String auth = Uri.parse(url).getQueryParameter("auth");
        return auth == null ? "" : auth;
    }

    /** 转义单引号 */
    public static String escapeQuotes(String s) {
        // Empty input is returned unchanged, so null stays null rather than becoming "".
        if (TextUtils.isEmpty(s)) return s;
        // Every single quote becomes the &apos; entity, e.g. "it's" becomes "it&apos;s".
        return s.replaceAll("'", "&apos;");
    }
}
