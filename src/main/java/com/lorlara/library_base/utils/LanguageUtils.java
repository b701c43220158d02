/*
 * Answers app-wide questions about locale, flavor and server environment. The environment checks
 * all read AppConfig.vschoolBaseUrl and match substrings. Official means not dev, test or pre, and
 * getEnvPrefix and isSslPinningEnabled build on that result. The flavor checks compare the running
 * package name.
 */
package com.lorlara.library_base.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.blankj.utilcode.util.AppUtils;
import com.lorlara.library_base.api.AppConfig;

public class LanguageUtils {

    public static boolean isEnglishMode() {
        // Reflects only the language saved by LocaleHelper, not the system locale.
        return LocaleHelper.isEnglishLanguage();
    }

    public static boolean isLegacyMode() {
        return false;
    }

    /**
     * The flavor: VSchool when running as the com.lorlara.vschool_parent package, Camps otherwise.
     */
    public static boolean isVSchool() {
        return "com.lorlara.vschool_parent".equals(com.blankj.utilcode.util.AppUtils.getAppPackageName());
    }

    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** ARouter is always set up; nothing in the app switches it off. */
    public static boolean isRouterDisabled() {
        return false;
    }

    /** The server certificate is pinned against assets/HashCode.txt in the official environment. */
    public static boolean isSslPinningEnabled() {
        return isOfficialEnv();
    }

    public static boolean isDevServer() {
        String address = AppConfig.vschoolBaseUrl;
        // Matches the substring anywhere in the URL; a null or empty address counts as no dev
        // server.
        return !TextUtils.isEmpty(address)
                && (address.contains("alpha")
                    || address.contains("bravo")
                    || address.contains("lumen")
                    || address.contains("delta"));
    }

    public static boolean isTestEnv() {
        String address = AppConfig.vschoolBaseUrl;
        return !TextUtils.isEmpty(address) && address.contains("test");
    }

    public static boolean isPreEnv() {
        String address = AppConfig.vschoolBaseUrl;
        return !TextUtils.isEmpty(address) && address.contains("pre");
    }

    public static boolean isOfficialEnv() {
        // With an empty base URL all three checks are false, so the app counts as official.
        return !isDevServer() && !isTestEnv() && !isPreEnv();
    }

    public static boolean isNotParentOrCampApp() {
        return !AppUtils.getAppPackageName().equals("com.lorlara.vschool_parent")
                && !AppUtils.getAppPackageName().equals("com.lorlara.camp");
    }

    public static boolean isNotDevOrTest() {
        // Unlike isOfficialEnv, a pre address still returns true here.
        return !isDevServer() && !isTestEnv();
    }

    public static String getEnvPrefix() {
        String methodName = "getEnvPrefix";
        com.blankj.utilcode.util.LogUtils.dTag(methodName, methodName);
        // Order matters: an address containing both "pre" and "test" yields "pre-". Because the
        // official case is handled first, the final else is reached only by dev servers, which get
        // "" just as official does.
        if (isOfficialEnv()) {
            com.blankj.utilcode.util.LogUtils.d("isOfficialAddress");
            return "";
        } else if (isPreEnv()) {
            com.blankj.utilcode.util.LogUtils.d("isPreAddress");
            return "pre-";
        } else if (isTestEnv()) {
            com.blankj.utilcode.util.LogUtils.d("isTestAddress");
            return "test-";
        } else {
            return "";
        }
    }
}
