// Stand-in for MobSDK tools (not served by Maven Central): device facts.
package com.mob.tools.utils;

import java.util.Locale;

public final class DH {
    private DH() {
    }

    public static final class SyncMtd {
        private SyncMtd() {
        }

        public static String getOSLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public static String getOSCountry() {
            return Locale.getDefault().getCountry();
        }
    }
}
