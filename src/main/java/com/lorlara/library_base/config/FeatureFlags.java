package com.lorlara.library_base.config;

/**
 * Process-wide switches set and read by the screens, push handling and services.
 */
public class FeatureFlags {

    /** Push pages may be opened; cleared while a live room is on screen. */
    public static boolean logEnabled = true;

    /** Set after a login or identity switch so the push/IM session is rebuilt. */
    public static boolean pushEnabled = false;

    /** Set while the app runs in the background (push clicks then go through the welcome page). */
    public static boolean crashReportEnabled = false;

    /** Set once the privacy terms were accepted in this run. */
    public static boolean privacyAccepted = false;

    /** Set after a language switch. */
    public static boolean updateChecked = false;

    /** Browsing mode entered from the privacy dialog. */
    public static boolean debugMode = false;
}
