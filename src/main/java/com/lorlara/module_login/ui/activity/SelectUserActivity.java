/*
 * Lets the user pick a user type and then routes to the matching login page. initView preselects
 * one of three options from the saved type, onClick keeps those options mutually exclusive, and
 * the confirm click saves the choice through selectUserType. Later, EventBus delivers one of four
 * login-success events on the main thread, and each one goes through handleLoginSuccess. That
 * method saves the user, reconfigures HTTP and starts the chat service. Based on auth, it either
 * tells the caller that login succeeded and closes, or opens the main page.
 */
package com.lorlara.module_login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.bean.event.AccountLoginEvent;
import com.lorlara.library_base.bean.event.LoginSuccessEvent;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.rongcloud.LoginRongIMService;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.service.TestLoginService;
import com.lorlara.library_base.utils.RecordLogReporter;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_login.R;
import com.lorlara.module_login.bean.event.BindPhoneEvent;
import com.lorlara.module_login.bean.event.OneKeyLoginEvent;
import com.lorlara.module_login.bean.event.PhoneLoginEvent;
import com.lorlara.module_login.databinding.LoginActivitySelectUserBinding;
import com.lorlara.module_login.ui.viewmodel.SelectUserVM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户身份类型选择页
 */
@Route(path = "/login/SelectUserActivity")
public final class SelectUserActivity extends BaseVMActivity<LoginActivitySelectUserBinding, SelectUserVM> implements View.OnClickListener {
    /**
     * Not read; the page that started the login arrives in {@link #auth}.
     */
    private int loginFromFlag;
    /**
     * Nonzero means another page started the login, so success posts LoginSuccessEvent and returns
     * to it. Zero means success opens the main page instead.
     */
    @Autowired(name = "LOGIN_FROM_PAGE")
    public int auth;
    /**
     * Created with no Looper argument, so it posts to the thread that built the activity, which is
     * the main thread; it is used only for the delayed finish.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_select_user;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
    }

    @Override
    public void initVMData() {
        
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        getMRootBinding().titleBar.setVisibility(View.GONE);  // 隐藏标题栏
    }

    @Override
    public void initView() {
        getMBinding().a.setOnClickListener(this);
        getMBinding().i.setOnClickListener(this);
        getMBinding().j.setOnClickListener(this);
        getMBinding().k.setOnClickListener(this);
        getMBinding().o.setOnClickListener(this);
        // Type 1 preselects i, 2 preselects k, and 3 or any other value (for example 0 for a first
        // visit) preselects j, so one option starts selected.
        int userType = UserManager.getUserType();
        switch (userType) {
            case 1: getMBinding().i.setSelected(true); break;
            case 2: getMBinding().k.setSelected(true); break;
            case 3: getMBinding().j.setSelected(true); break;
            default: getMBinding().j.setSelected(true);
        }
        // When j is hidden, a selection left on it is moved to i, so the confirm button cannot
        // submit the hidden choice.
        if (LanguageUtils.isVSchool()){
            getMBinding().l.setText(getString(R.string.login_please_select_user_hint_vschool));
            getMBinding().j.setVisibility(View.GONE);
            if (userType != 1 && userType != 2){
                getMBinding().j.setSelected(false);
                getMBinding().i.setSelected(true);
            }
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View view) {
        // Boxing lets a null view become a null id, which matches no branch, so the click is
        // ignored.
        Integer viewId = view == null ? null : view.getId();
        if (viewId == null || viewId != R.id.iv_close) {
            if (viewId == null || viewId != R.id.rela_student) {
                if (viewId == null || viewId != R.id.rela_parent) {
                    if (viewId == null || viewId != R.id.rela_teacher) {
                        if (viewId != null && viewId == R.id.tv_sure) {
                            // If no option is selected, a toast is shown and nothing is saved or
                            // opened.
                            if (!getMBinding().k.isSelected() && !getMBinding().i.isSelected() && !getMBinding().j.isSelected()) {
                                toast(getString(R.string.login_select_user_type));
                                return;
                            }
                            // 点击了确认按钮
                            if (getMBinding().j.isSelected()) {
                                // 是学生，跳转至账号登录页
                                selectUserType(3, false);
                            } 
                            else if (getMBinding().i.isSelected()) {
                                selectUserType(1, true);
                            } 
                            else if (getMBinding().k.isSelected()) {
                                selectUserType(2, true);
                            }
                        }
                    } else {
                        getMBinding().j.setSelected(false);
                        getMBinding().i.setSelected(false);
                        getMBinding().k.setSelected(true);
                    }
                } else {
                    getMBinding().j.setSelected(false);
                    getMBinding().i.setSelected(true);
                    getMBinding().k.setSelected(false);
                }
            } else {
                getMBinding().j.setSelected(true);
                getMBinding().i.setSelected(false);
                getMBinding().k.setSelected(false);
            }
        } else {
            finish();
        }
    }

    // 用户类型
    // userType  【1(家长)，2(老师), 3(学生)】
    private void selectUserType(int userType, boolean isWechat) {
        UserManager.setUserType(userType);
        // 进入登录页，携带用户类型
        if (isWechat) {
            Bundle data = new Bundle();
            data.putInt("userType", userType);
            Router.navigateWithBundle("/login/LoginActivity", data);
        } 
        // 进入账号登录页
        else {
            Router.navigate("/login/AccountActivity");
        }
    }
    
    // 监听 ***手机号登录成功***  回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPhoneLoginSuccess(PhoneLoginEvent event) {
        handleLoginSuccess(event.getUserInfoBean());
    }

    // 监听 ***账号登录成功***  回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAccountLoginSuccess(AccountLoginEvent event) {
        handleLoginSuccess(event.getUserInfoBean());
    }

    // 监听 ***一键登录成功***  回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onOneKeyLoginSuccess(OneKeyLoginEvent event) {
        handleLoginSuccess(event.getUserInfoBean());
    }

    // 监听 ***绑定手机号成功***  回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBindPhoneSuccess(BindPhoneEvent event) {
        handleLoginSuccess(event.getUserInfoBean());
    }

    /**
     * The order of steps matters: user info is saved first, so the HTTP params and the services
     * started later can read it. The children list is fetched only for type 1 and the log is
     * reported only for type 3. This page always finishes: at once when auth is nonzero, or 700 ms
     * after the main page is requested when auth is 0.
     */
    private void handleLoginSuccess(UserInfoBean userInfoBean) {
        UserManager.saveUserAllInfo(userInfoBean);
        // Resets the HTTP base URL and common params right after saving the user info, before the chat service
        // starts and before leaving the page.
        initHttpConfig();
        // 家长: 保存孩子列表和当前孩子
        if (userInfoBean.getUserType() == 1) {
            TestLoginService.fetchChildrenList();
        }
        startRongIMService();

        // 学生登录APP，记录事件
        if (userInfoBean.getUserType() == 3) {
            RecordLogReporter.getInstance().reportLog("登录APP");
        }

        if (auth != 0) {
            EventBus.getDefault().post(new LoginSuccessEvent());
            finish();
        } else {
            Router.navigate("/main/MainActivity");
            handler.postDelayed(() -> finishActivity(), 700); // 延迟关闭当前页面
        }
    }

    private void initHttpConfig() {
        // EasyHttp is used as a singleton, so the new base URL applies to every later request in
        // the process, not only to this page's requests.
        com.zhouyou.http.EasyHttp.getInstance().setBaseUrl(AppConfig.vschoolBaseUrl);
        // the saved user's token (auth) and school go with every request from now on
        com.zhouyou.http.EasyHttp.getInstance().addCommonParams(AppConfig.getCommonParams());
    }

    private void startRongIMService() {
        Intent loginRongIMServiceIntent = new Intent(this, LoginRongIMService.class);
        // Under Android's rules, if the service is already running this delivers a new start
        // command instead of creating a second instance.
        startService(loginRongIMServiceIntent);
    }

    /**
     * Used as the target of the delayed handler post in handleLoginSuccess.
     */
    private final void finishActivity() {
        finish();
    }
}
