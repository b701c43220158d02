/*
 * Opens a camper's camp report as a web page, reusing WebviewActivity's extras but launching this
 * subclass.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A camper's camp report: a web page.
 */
public class CamperReportActivity extends WebviewActivity {

    public static Intent newIntent(Context context, String title, String url, boolean showShare) {
        // setClass swaps the target after the base builder has filled the extras.
        return WebviewActivity.newIntent(context, title, url, showShare).setClass(context, CamperReportActivity.class);
    }
}
