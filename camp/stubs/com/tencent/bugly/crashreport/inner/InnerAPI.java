// Stand-in for Bugly's InnerAPI (not in the served crashreport): the application context the crash reporter keeps.
package com.tencent.bugly.crashreport.inner;

import android.content.Context;

public class InnerAPI {
    /**
     * Null until assigned. Any class may read or replace it.
     */
    public static Context context;
}
