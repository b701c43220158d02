package com.lorlara.library_base.config;

/**
 * Keys of the third-party SDKs (analytics, crash report, WeChat, document reader, one-key login).
 */
public class ThirdPartyKeys {

    /**
     * These are compile-time constants, so javac copies them into callers, and a change needs
     * those callers recompiled.
     */
    public static final String umengAppKey = "umeng-app-key";

    public static final String buglyAppId = "bugly-app-id";

    public static final String wechatAppId = "wx-app-id";

    /** Licence key of the document reader SDK. */
    public static final String signKey = "tbs-reader-license-key";

    /** Secret of the one-key login SDK. */
    public static final String encryptKey = "one-key-login-secret";
}
