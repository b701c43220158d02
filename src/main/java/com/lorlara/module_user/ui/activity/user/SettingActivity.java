/*
 * Settings screen that shows the current language and cache size, lets non-official environments
 * switch backend addresses, and routes taps to language change, cache clearing, logout and several
 * sub-screens. initView2 fills the labels, wires the environment radio group and registers with
 * the event bus, and onDestroy undoes that registration and drops pending handler work. An
 * environment switch overwrites the static AppConfig addresses and then resets the session through
 * resetEnvironment. Logout either runs local reporters only or sends a network request, depending
 * on user type. An event-bus message can also start that request.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.app.BaseApplication;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.CloudNoteHelper;
import com.lorlara.library_base.config.Dimens;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.InputDialog;
import com.lorlara.library_base.ui.widget.dialog.LanguageSelectDialog;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.LocaleHelper;
import com.lorlara.library_base.utils.RecordLogReporter;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.StatusBarUtils;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.utils.FileSizeUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter path lets Router or ARouter open this screen by string, so changing it breaks every
 * caller that navigates by path.
 */
@Route(path = "/user/SettingActivity")
public class SettingActivity extends BaseActivity {


    @BindView(R2.id.ln_language)
    LinearLayout mLnLanguage;
    @BindView(R2.id.ln_clear_cache)
    LinearLayout mLnClearCache;
    @BindView(R2.id.tv_language)
    TextView mTvLanguage;
    @BindView(R2.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R2.id.tv_login_out)
    StateButton mTvLoginOut;
    @BindView(R2.id.radiobutton1)
    RadioButton mRadiobutton1;
    @BindView(R2.id.radiobutton2)
    RadioButton mRadiobutton2;
    @BindView(R2.id.radiobutton3)
    RadioButton mRadiobutton3;
    @BindView(R2.id.radiobutton4)
    RadioButton mRadiobutton4;
    @BindView(R2.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R2.id.ln_account)
    LinearLayout mLnAccount;

    /**
     * Stays null until the language row is first tapped. It is kept so onConfigurationChanged can
     * restyle the dialog while it is showing.
     */
    private LanguageSelectDialog languageDialog;

    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity. It holds the delayed cache-clear callback, which onDestroy removes.
     */
    private Handler handler = new Handler();

    /**
     * Each radio branch and the dev dialog assign all six AppConfig fields before calling this.
     * The HTTP client is then re-initialised only after the new addresses are in place, and the
     * current user is logged out with the false flag.
     */
    private void resetEnvironment(){
        UserManager.logout(false);
        ((BaseApplication) getApplicationContext()).initEasyHttp();
    }

    /**
     * The group is hidden on the official environment. The checks run in order dev, test, pre,
     * official, so the first true predicate picks the button, and none is checked if all are
     * false.
     */
    private void initEnvironmentRadios(){
        mRadiogroup.setVisibility(LanguageUtils.isOfficialEnv()?View.GONE:View.VISIBLE);

        if (LanguageUtils.isDevServer()) {
            mRadiobutton1.setChecked(true);
        } else if (LanguageUtils.isTestEnv()) {
            mRadiobutton2.setChecked(true);
        } else if (LanguageUtils.isPreEnv()) {
            mRadiobutton3.setChecked(true);
        } else if (LanguageUtils.isOfficialEnv()) {
            mRadiobutton4.setChecked(true);
        }

        // The listener is attached only after the initial setChecked, so that programmatic check
        // does not fire it and reset the environment on screen open. Choosing the first button
        // changes nothing by itself. It only opens the dialog, and addresses change on a non-empty
        // submit.
        mRadiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radiobutton1) {
                showDevAddressDialog();
            } else if (checkedId == R.id.radiobutton2) {
                AppConfig.parentsBaseUrl = "https://test-vschool.school-platform.example/api/app/parents/";
                AppConfig.liveInteractWsUrl = "wss://test-wss.school-platform.example/ws?systemId=liveinteract";
                AppConfig.mobileBaseUrl = "https://test-edu.school-platform.example/api/mobi/";
                AppConfig.photoBaseUrl = "https://test-photo.school-platform.example/";
                AppConfig.vschoolBaseUrl = "https://test-vschool.school-platform.example/api/";
                AppConfig.teacherWsUrl = "wss://test-wss.school-platform.example/ws?systemId=vschool_teacher";
                resetEnvironment();
            } else if (checkedId == R.id.radiobutton3) {
                AppConfig.parentsBaseUrl = "https://pre-vschool.school-platform.example/api/app/parents/";
                AppConfig.liveInteractWsUrl = "wss://wss.school-platform.example/ws?systemId=liveinteract";
                AppConfig.mobileBaseUrl = "https://pre-edu.school-platform.example/api/mobi/";
                AppConfig.photoBaseUrl = "https://pre-photo.school-platform.example/";
                AppConfig.vschoolBaseUrl = "https://pre-vschool.school-platform.example/api/";
                AppConfig.teacherWsUrl = "wss://wss.school-platform.example/ws?systemId=vschool_teacher";
                resetEnvironment();
            } else if (checkedId == R.id.radiobutton4) {
                AppConfig.parentsBaseUrl = "https://vschool.school-platform.example/api/app/parents/";
                AppConfig.liveInteractWsUrl = "wss://wss.school-platform.example/ws?systemId=liveinteract";
                AppConfig.mobileBaseUrl = "https://edu.school-platform.example/api/mobi/";
                AppConfig.photoBaseUrl = "https://photo.school-platform.example/";
                AppConfig.vschoolBaseUrl = "https://vschool.school-platform.example/api/";
                AppConfig.teacherWsUrl = "wss://wss.school-platform.example/ws?systemId=vschool_teacher";
                resetEnvironment();
            }
        });
    }

    /**
     * Posts to the logout path against the current vschoolBaseUrl, sending one form field named
     * data that holds the Gson JSON of jsonData. The request goes through addDisposable so it is
     * tracked with this activity. Only onSuccess clears the local session, with the true flag. An
     * error falls back to the parent callback's handling and leaves the local login in place.
     */
    private void requestLogout() {
        PostRequest request = com.zhouyou.http.EasyHttp.post("app/ms_tech/v2/account/logout");
        request.baseUrl(AppConfig.vschoolBaseUrl);

        String jsonData = "";
        String serviceTag = "data";

        String encryptStr = GsonUtils.toJson(jsonData);
        request.params(serviceTag, encryptStr);


        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException exception) {
                super.onError(exception);
            }

            @Override
            public void onSuccess(Object result) {
                UserManager.logout(true);
            }
        }));
    }


    /**
     * Deletion runs synchronously on the calling thread before the delay is posted. The 3000 ms
     * wait is fixed and not tied to how long deletion took. After it, the loading dialog closes, a
     * toast shows, and refreshLabels re-measures the now-emptied directory.
     */
    private void clearCache() {
        showLoadingDialog();
        FileUtils.deleteAllInDir(PathUtils.getCachePathExternalFirst());
        handler.postDelayed(() -> {
            hideLoadingDialog();
            ToastUtils.showShort(getString(R.string.clear_cache_ok));
            refreshLabels();
        }, 3000);

    }


    /**
     * The typed text becomes the leading label of the parents, vschool and teacher-socket hosts,
     * joined by a hyphen. For example, abc gives hosts beginning abc-vschool and abc-wss. The
     * live-interact, mobile and photo addresses are set to the fixed test hosts.
     */
    private void showDevAddressDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(this);
        builder.setTitle("设置开发地址");
        builder.setHint("输入如：devuser");
        builder.setSubmitListener(new InputDialog.InputSubmitListener() {
            @Override
            public void onSubmit(String text) {
                // An empty or null entry returns before any AppConfig field is touched, so the
                // environment and session stay as they were.
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                AppConfig.parentsBaseUrl = "https://" + text + "-vschool.school-platform.example/api/app/parents/";
                AppConfig.liveInteractWsUrl = "wss://test-wss.school-platform.example/ws?systemId=liveinteract";
                AppConfig.mobileBaseUrl = "https://test-edu.school-platform.example/api/mobi/";
                AppConfig.photoBaseUrl = "https://test-photo.school-platform.example/";
                AppConfig.vschoolBaseUrl = "https://" + text + "-vschool.school-platform.example/api/";
                AppConfig.teacherWsUrl = "wss://" + text + "-wss.school-platform.example/ws?systemId=vschool_teacher";

                resetEnvironment();
            }
        });

        builder.build().show();
    }

    //显示当前语言，缓存大小
    private void refreshLabels() {
        if (LanguageUtils.isEnglishMode()) {
            mTvLanguage.setText(getString(R.string.language_english));
        } else {
            mTvLanguage.setText(getString(R.string.language_chinese));
        }

        // It measures the same directory that clearCache empties, so calling this from the delayed
        // callback shows the reduced size. The number is printed as returned, with an MB suffix.
        double cacheSize = FileSizeUtils.getFileSize(PathUtils.getCachePathExternalFirst(), 3);
        mTvCacheSize.setText(cacheSize + " MB");

    }


    /**
     * A new dialog is built on every tap and replaces the field. Either language choice dismisses
     * it, switches the locale, and re-adds the common HTTP params from AppConfig.getCommonParams
     * so they are computed after the change. It then routes to the main screen. Cancel does
     * nothing.
     */
    private void showLanguageDialog() {
        languageDialog = new LanguageSelectDialog(this);
        languageDialog.setSelectListener(new LanguageSelectDialog.OnLanguageSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onChineseSelected() {
                languageDialog.dismiss();
                LocaleHelper.setChineseLanguage();
                com.zhouyou.http.EasyHttp.getInstance().addCommonParams(AppConfig.getCommonParams());
                Router.navigate("/main/MainActivity");
            }

            @Override
            public void onEnglishSelected() {
                languageDialog.dismiss();
                LocaleHelper.setEnglishLanguage();
                com.zhouyou.http.EasyHttp.getInstance().addCommonParams(AppConfig.getCommonParams());
                Router.navigate("/main/MainActivity");

            }
        });
        languageDialog.show();
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }




    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_setting;
    }


    @Override
    protected void initView2() {
        // Labels are filled before the radios so the language and cache text are set regardless of
        // environment.
        refreshLabels();
        initEnvironmentRadios();
        EventBusHelper.INSTANCE.register(this);
        // The event-bus registration here is paired with the unregister in onDestroy. Registering
        // twice without it would fail on a second initView2 call.
        if (UserManager.getUserAllInfo().getUserType()== 3) {
            //用户类型为3时隐藏账号管理
            mLnAccount.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initPresenter() {
        StatusBarUtils.setColor(SettingActivity.this, getResources().getColor(R.color.gray_fff0f0f5), 0);
    }





    @Override
    public boolean setSupportHorizontalScreen() {
        return true;
    }

    /**
     * When the language dialog is open during a rotation or other change, its window attributes
     * are re-applied. That sets a 0.7 dim and the shared dialog width so the layout matches the
     * new configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (languageDialog != null && languageDialog.isShowing()) {
            Window dialogWindow = languageDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.7f; // 背景的透明度

            lp.width = Dimens.dialogWidth;

            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed before super.onDestroy so the delayed cache callback
        // cannot touch views or show a toast after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        EventBusHelper.INSTANCE.unregister(this);
        super.onDestroy();

    }

    /**
     * User type 3 never calls the logout endpoint. It reports the logout, pauses the study timer
     * and marks cloud notes as logged out. Every other type goes through requestLogout, whose
     * success handler performs the local logout.
     */
    private void handleLoginOut() {
        if (UserManager.getUserAllInfo().getUserType() == 3) {
            RecordLogReporter.getInstance().reportLogout("退出登录", true);
            StudyTimeReporter.getInstance().pause();
            CloudNoteHelper.INSTANCE.setLogin(false);

        } else {
            requestLogout();
        }
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN. Only code 1004 triggers the logout
     * request, and all other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(EventMessage msg) {
        if (msg.getCode() == 1004) {
            requestLogout();
        }
    }

    @OnClick({R2.id.ln_language, R2.id.ln_clear_cache, R2.id.tv_login_out,R2.id.ln_permission, R2.id.ln_account,
            R2.id.ln_personal_infomation, R2.id.ln_other_infomation})
    public void onViewClicked(View v) {
        // A fast repeat tap on any bound view is dropped before dispatch, on top of the binding's
        // own debouncing.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        // The annotation lists R2 ids but dispatch compares against R ids. Each branch opens at
        // most one screen or dialog.
        int id = v.getId();
        if (id == R.id.ln_language) {
            showLanguageDialog();

        } else if (id == R.id.ln_clear_cache) {
            clearCache();

        } else if (id == R.id.tv_login_out) {
            handleLoginOut();

        } else if (id == R.id.ln_permission) {
            PermissionManagerActivity.start(this);
        } else if (id == R.id.ln_account) {
            AccountSecurityActivity.start(this);
        }else if (id == R.id.ln_personal_infomation) {
            // Both web rows build a fresh WebViewBean with the right button hidden. They differ
            // only in the URL taken from WebUrls.
            WebViewBean webViewBean = new WebViewBean();
            webViewBean.setShowRightButton(false) ;
            webViewBean.setUrl(WebUrls.getPersonalCheckListUrl());
            WebViewActivity.start(SettingActivity.this,webViewBean);

        }else if (id == R.id.ln_other_infomation) {
            WebViewBean webViewBean = new WebViewBean();
            webViewBean.setShowRightButton(false) ;
            webViewBean.setUrl(WebUrls.getSdkPrivacyUrl());
            WebViewActivity.start(SettingActivity.this,webViewBean);

        }
    }
}
