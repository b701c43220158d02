/*
 * Defers installation of the app's FileProvider subclasses. init reaches the current
 * ActivityThread by reflection, takes those providers out of its bound application's provider list
 * and keeps them. installProviders later installs the kept list through the framework's
 * installContentProviders. init must run first, and the static fields carry the state between the
 * two calls.
 */
package com.lorlara.library_base.utils;

import android.content.Context;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过反射把FileProvider从应用启动时安装的providers中移除，之后再调用installProviders安装
 */
public class FileProviderRegistrar {

    /**
     * Set only after every reflective step in init succeeds; installProviders clears it before
     * invoking, so one init allows at most one install attempt.
     */
    private static boolean initialized = false;
    private static Object activityThread;
    /**
     * Providers taken out of the bound application's list; hookProviders fills it and
     * installProviders passes it as-is to installContentProviders.
     */
    private static List<ProviderInfo> fileProviders = new ArrayList<>();
    private static Method installMethod;

    public static void init() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            activityThread = currentActivityThreadMethod.invoke(null);

            hookProviders(activityThreadClass);
            initialized = true;

        } catch (Exception e) {}
    }

    /**
     * Returns true when there is nothing to install (init never succeeded, or the providers were
     * already installed), and false only when the reflective call throws.
     */
    public static Boolean  installProviders(Context context) {
        boolean install = true;
        if (initialized) {
            try {
                // Cleared before the call, so a later call does not retry, even after a failure.
                initialized = false;
                installMethod.invoke(activityThread, context, fileProviders);
            } catch (Exception e) {
                e.printStackTrace();
                install = false;
            }
        }
        return install;
    }


    private static void hookProviders(Class<?> activityThreadClass) throws Exception {
        Field mBoundField = activityThreadClass.getDeclaredField("mBoundApplication");
        mBoundField.setAccessible(true);
        Object appBindData = mBoundField.get(activityThread);

        Field providersField = appBindData.getClass().getDeclaredField("providers");
        providersField.setAccessible(true);
        // The list is edited in place; the set below writes back the same reference.
        List<ProviderInfo> providers = (List<ProviderInfo>) providersField.get(appBindData);
        if (providers != null) {
            for (ProviderInfo p : providers) {
                try {
                    // Loads each declared provider class; a class that cannot be loaded is skipped
                    // and stays in the list.
                    Class<?> pClass = Class.forName(p.name);
                    if (FileProvider.class.isAssignableFrom(pClass)) {
                        fileProviders.add(p);
                    }
                } catch (Exception e) {
                }
            }
            // Removal runs after the scan, because removing inside the for-each over providers
            // would throw ConcurrentModificationException.
            if (fileProviders.size() > 0) {
                for (ProviderInfo p : fileProviders) {
                    providers.remove(p);
                }
                providersField.set(appBindData, providers);
            }
        }
        // Cached here so that installProviders can call it with a Context and the kept list.
        installMethod = activityThreadClass.getDeclaredMethod("installContentProviders",
                Context.class, List.class);
        installMethod.setAccessible(true);
    }


}
