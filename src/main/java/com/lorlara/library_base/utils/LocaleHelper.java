/*
 * Keeps the chosen UI language in the "APP_LANGUAGE" preference as "en" or "zh-CN" and applies it.
 * The setters write the preference and switch the app locale. applySavedLanguage seeds the
 * preference on first run or pushes it into a context's resources, and wrapLocale builds a context
 * that carries the saved locale.
 */
package com.lorlara.library_base.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.config.FeatureFlags;

import java.util.Locale;

public class LocaleHelper {

    public static Context wrapLocale(Context context) {
        // Below API 24 the context is returned unchanged, since createLocalizedContext needs
        // LocaleList.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(context);
        }
        return context;
    }

    public static void setChineseLanguage() {
        SPUtils.getInstance().put("APP_LANGUAGE", "zh-CN");
        com.blankj.utilcode.util.LanguageUtils.applyLanguage(Locale.SIMPLIFIED_CHINESE, false);
        // Each setter also sets FeatureFlags.updateChecked after switching.
        FeatureFlags.updateChecked = true;
    }

    public static void setEnglishLanguage() {
        SPUtils.getInstance().put("APP_LANGUAGE", "en");
        com.blankj.utilcode.util.LanguageUtils.applyLanguage(Locale.ENGLISH, false);
        FeatureFlags.updateChecked = true;
    }

    /**
     * With nothing saved, "en" or "zh-CN" is stored based on LanguageUtils.getAppContextLanguage() and LanguageUtils.applySystemLanguage() is called. The saved
     * locale is applied by the else branch only on later calls.
     */
    public static void applySavedLanguage(Context context) {
        String saved = SPUtils.getInstance().getString("APP_LANGUAGE", "");
        if (TextUtils.isEmpty(saved)) {
            // An app locale string such as "en_US" contains "en", so "en" is stored; any other,
            // for example "zh_CN", stores "zh-CN".
            if (com.blankj.utilcode.util.LanguageUtils.getAppContextLanguage().toString().contains("en")) {
                SPUtils.getInstance().put("APP_LANGUAGE", "en");
            } else {
                SPUtils.getInstance().put("APP_LANGUAGE", "zh-CN");
            }
            com.blankj.utilcode.util.LanguageUtils.applySystemLanguage();
        } else {
            // Any saved value other than "en" maps to Simplified Chinese.
            Locale locale = "en".equals(saved) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            android.content.res.Configuration config = context.getResources().getConfiguration();
            config.setLocale(locale);
            context.getResources().updateConfiguration(config, dm);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context createLocalizedContext(Context context) {
        Resources resources = context.getResources();
        String saved = SPUtils.getInstance().getString("APP_LANGUAGE", "");
        // The default here is the reverse of applySavedLanguage: only "zh-CN" gives Chinese, while
        // "en" or an empty preference gives Locale.US.
        Locale locale = "zh-CN".equals(saved) ? Locale.SIMPLIFIED_CHINESE : Locale.US;

        android.content.res.Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(config);
    }

    public static boolean isEnglishLanguage() {
        // Returns false until a value is saved, and also for "zh-CN".
        return "en".equals(SPUtils.getInstance().getString("APP_LANGUAGE", ""));
    }
}
