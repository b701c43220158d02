package com.lorlara.library_base.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.d_2;
import com.lorlara.library_base.api.AppConfig;

public class LanguageUtils {

    public static boolean isEnglishMode() {
        return LocaleHelper.isEnglishLanguage();
    }

    public static boolean isLegacyMode() {
        return false;
    }

    /**
     * These are substring matches on baseUrl. A null or empty baseUrl matches no environment, so
     * isOfficialEnv is then true.
     */
    public static boolean isDevServer() {
        String address = AppConfig.baseUrl;
        return !TextUtils.isEmpty(address)
                && (address.contains("alpha")
                    || address.contains("bravo")
                    || address.contains("lumen")
                    || address.contains("delta"));
    }

    public static boolean isTestEnv() {
        String address = AppConfig.baseUrl;
        return !TextUtils.isEmpty(address) && address.contains("test");
    }

    public static boolean isPreEnv() {
        String address = AppConfig.baseUrl;
        return !TextUtils.isEmpty(address) && address.contains("pre");
    }

    public static boolean isOfficialEnv() {
        return !isDevServer() && !isTestEnv() && !isPreEnv();
    }

    public static boolean isNotParentOrCampApp() {
        return !d_2.a().equals("com.lorlara.vschool_parent")
                && !d_2.a().equals("com.lorlara.camp");
    }

    public static boolean isNotDevOrTest() {
        return !isDevServer() && !isTestEnv();
    }

    /**
     * The official check comes first. A dev-server address that is neither pre nor test falls to
     * the last branch and also gets "". An address containing both "pre" and "test" gets "pre-".
     */
    public static String getEnvPrefix() {
        String methodName = "getEnvPrefix";
        com.blankj.utilcode.util.r.j(methodName, methodName);
        if (isOfficialEnv()) {
            com.blankj.utilcode.util.r.i("isOfficialAddress");
            return "";
        } else if (isPreEnv()) {
            com.blankj.utilcode.util.r.i("isPreAddress");
            return "pre-";
        } else if (isTestEnv()) {
            com.blankj.utilcode.util.r.i("isTestAddress");
            return "test-";
        } else {
            return "";
        }
    }
}
