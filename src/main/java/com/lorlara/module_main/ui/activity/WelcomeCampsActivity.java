/*
 * Shows a splash screen with a logo and app name chosen by LanguageUtils.isVSchool(), then after a
 * fixed delay opens MainActivity and closes itself. When it was started with a push payload and a
 * user is logged in, the payload is handed to the teacher or parent push handler after
 * MainActivity is started. The delayed step runs through a main-thread Handler that onDestroy
 * clears.
 */
package com.lorlara.module_main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.push.ReceiveIntentService;
import com.lorlara.library_base.push.TeacherReceiveIntentService;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_main.R;

/**
 * 启动页 (Camps): 显示启动图后进入主页, 从推送进入时再处理推送内容
 */
@Route(path = "/main/WelcomeCampsActivity")
public class WelcomeCampsActivity extends BaseActivity {

    /**
     * Intent extra key for the raw push payload; start() writes it and enterMain() reads it.
     */
    public static final String EXTRA_PUSH = "push_extra";
    /**
     * Splash time in milliseconds before enterMain() runs.
     */
    private static final long SPLASH_DELAY = 1500L;

    /**
     * Bound to the main looper so enterMain() runs on the UI thread; onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context, String pushExtra) {
        Intent intent = new Intent(context, WelcomeCampsActivity.class);
        intent.putExtra(EXTRA_PUSH, pushExtra);
        // NEW_TASK lets a non-activity context, such as a push service, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_welcome;
    }

    @Override
    protected void initView2() {
        ImageView logo = findViewById(R.id.iv_logo);
        logo.setImageResource(LanguageUtils.isVSchool() ? R.mipmap.ic_logo_vschool : R.mipmap.ic_logo_camps);
        ((TextView) findViewById(R.id.tv_app_name)).setText(LanguageUtils.isVSchool() ? R.string.app_name : R.string.main_app_name_camps);
        // The two views above are set before the delay, so the branding shows for the full 1.5 s.
        handler.postDelayed(this::enterMain, SPLASH_DELAY);
    }

    private void enterMain() {
        // MainActivity is started first, so any screen the push handler opens is launched after
        // it.
        MainActivity.start(this);
        String pushExtra = getIntent().getStringExtra(EXTRA_PUSH);
        // The payload is handled only when it is non-empty and a user is logged in; otherwise only
        // MainActivity opens.
        if (!TextUtils.isEmpty(pushExtra) && UserManager.isLoggedIn()) {
            // User type 2 goes to the teacher push handler, and any other type goes to the parent
            // handler.
            if (UserManager.getUserAllInfo().getUserType() == 2) {
                TeacherReceiveIntentService.onHandlePlayloadResult(this, pushExtra);
            } else {
                ReceiveIntentService.onHandlePlayloadResult(this, pushExtra);
            }
        }
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending enterMain() so that MainActivity is not opened after this screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
