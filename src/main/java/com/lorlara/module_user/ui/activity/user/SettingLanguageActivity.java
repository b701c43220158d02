/*
 * Language picker that shows a check image beside the active language. Tapping the other language
 * switches the locale and routes to the main screen, while tapping the active one does nothing.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.LocaleHelper;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;

/**
 * 设置语言
 */
public class SettingLanguageActivity extends BaseActivity {

    @BindView(R2.id.iv_chinese_select)
    ImageView mIvChineseSelect;
    @BindView(R2.id.rl_chinese)
    FrameLayout mRlChinese;
    @BindView(R2.id.iv_english_select)
    ImageView mIvEnglishSelect;
    @BindView(R2.id.rl_english)
    FrameLayout mRlEnglish;
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_setting_language;
    }


    /**
     * Exactly one check image is visible. The other is INVISIBLE rather than GONE, so both rows
     * keep their layout space.
     */
    @Override
    protected void initView2() {
        if (LanguageUtils.isEnglishMode()) {
            mIvEnglishSelect.setVisibility(View.VISIBLE);
            mIvChineseSelect.setVisibility(View.INVISIBLE);
        }else{
            mIvChineseSelect.setVisibility(View.VISIBLE);
            mIvEnglishSelect.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @OnClick({R2.id.rl_chinese, R2.id.rl_english})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_chinese) {
            // The early return keeps a tap on the current language from resetting the locale and
            // reopening the main screen. The English branch below mirrors it.
            if (!LanguageUtils.isEnglishMode()) {
                return;
            }
            LocaleHelper.setChineseLanguage();
            Router.navigate("/main/MainActivity");


        } else if (id == R.id.rl_english) {
            if (LanguageUtils.isEnglishMode()) {
                return;
            }
            LocaleHelper.setEnglishLanguage();
            Router.navigate("/main/MainActivity");

        }
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingLanguageActivity.class));
    }

}
