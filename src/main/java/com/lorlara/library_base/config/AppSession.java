package com.lorlara.library_base.config;

/**
 * Run-time session state shared between the activities and the push receivers.
 */
public class AppSession {

    /** Set when the screen turns off; suppresses the next "moved to background" toast. */
    public static boolean loggedIn = false;

    /** Push token handed over by the vendor push SDK, not yet bound to the account. */
    public static String pendingToken = "";
}
