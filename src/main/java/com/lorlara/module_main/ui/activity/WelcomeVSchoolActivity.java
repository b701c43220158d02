/*
 * Gives the VSchool splash its own route and launcher and reuses all of WelcomeCampsActivity's
 * behaviour.
 */
package com.lorlara.module_main.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 启动页 (VSchool)
 */
@Route(path = "/main/WelcomeVSchoolActivity")
public class WelcomeVSchoolActivity extends WelcomeCampsActivity {

    /**
     * Hides the parent's start() so the intent targets this class, with the same push extra and
     * NEW_TASK flag.
     */
    public static void start(Context context, String pushExtra) {
        Intent intent = new Intent(context, WelcomeVSchoolActivity.class);
        intent.putExtra(EXTRA_PUSH, pushExtra);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
