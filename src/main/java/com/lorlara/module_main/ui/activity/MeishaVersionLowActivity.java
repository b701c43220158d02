/*
 * A screen that only shows its layout and does no setup of its own. It can be opened through the
 * router path on the class or through the static start method.
 */
package com.lorlara.module_main.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.module_main.R;

@Route(path = "/main/MeishaVersionLowActivity")
public class MeishaVersionLowActivity extends BaseActivity {


    /**
     * Starts this screen by its explicit class from the given context, instead of going through
     * the route path.
     */
    public static void start(Context from) {
        Intent intent = new Intent(from, MeishaVersionLowActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_meisha_version_low;
    }

    @Override
    protected void initView2() {


    }

}
