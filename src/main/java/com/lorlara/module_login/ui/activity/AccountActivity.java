/*
 * Drives the account-and-password login screen. A tap on the login button passes a network check;
 * login() then checks both fields, requires the privacy checkbox, and opens a Tencent captcha. The
 * captcha result leads to requestLogin(), which posts the encrypted credentials and hands the
 * reply to LoginSubscriber. The privacy dialog's confirm callback ticks the checkbox and calls
 * login() again, so the user does not have to tap login a second time. Separately, user info
 * emitted by the view model's LiveData is broadcast as an AccountLoginEvent and closes the screen.
 */
package com.lorlara.module_login.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.bean.event.AccountLoginEvent;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_base.utils.PrivacyProtocolText;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.module_login.R;
import com.lorlara.module_login.api.request.AccoutRequest;
import com.lorlara.module_login.databinding.LoginActivityAccountBinding;
import com.lorlara.module_login.ui.dialog.AgreePrivacyDialog;
import com.lorlara.module_login.ui.dialog.LoginHelpDialog;
import com.lorlara.module_login.ui.viewmodel.AccountActivityVM;
import com.tencent.captchasdk.TCaptchaDialog;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import org.json.JSONObject;

@Route(path = "/login/AccountActivity")
public final class AccountActivity extends BaseVMActivity<LoginActivityAccountBinding, AccountActivityVM> implements View.OnClickListener {
    /**
     * Built on the first help tap and reused for every later one.
     */
    private LoginHelpDialog helpDialog;
    private AgreePrivacyDialog privacyDialog;
    /**
     * Replaced on each login attempt; the previous instance is dismissed first so two captchas are
     * not left open.
     */
    private TCaptchaDialog captchaDialog;

    /**
     * Reads ret, ticket and randstr before looking at ret, so a reply missing either string throws
     * and falls to the catch, which still logs in with empty captcha values. Only ret 0 sends the
     * real ticket; any ret other than 0 or -1001 ends here with no request.
     */
    private static final void handleCaptchaResult(AccountActivity accountActivity, JSONObject jsonObject) {
        try {
            int ret = jsonObject.getInt("ret");
            String ticket = jsonObject.getString("ticket");
            String randStr = jsonObject.getString("randstr");

            if (ret != -1001) {
                if (ret == 0) {
                    accountActivity.requestLogin(ticket, randStr);
                }
            } else {
                // -1001: continue the login without a captcha ticket
                accountActivity.requestLogin("", "");
            }
        }  catch (Exception e) {
            e.printStackTrace();
            accountActivity.requestLogin("", "");
        }
    }

    /**
     * One dialog instance is reused; if it is still attached it is dismissed before being added
     * again, so the fragment manager does not hold it twice. The confirm callback is set after the
     * add on every call, replacing the one set before.
     */
    private final void showPrivacyDialog() {
        if (privacyDialog == null) {
            //显示拒绝后弹窗
            String sureText = getString(R.string.agree_privacy_btn_sure);
            privacyDialog = new AgreePrivacyDialog(sureText);
        }
        if (privacyDialog.isAdded()) {
            privacyDialog.dismiss();
        }
        // commitAllowingStateLoss lets the add run even after the activity state has been saved,
        // instead of throwing.
        getSupportFragmentManager().beginTransaction().add(privacyDialog, privacyDialog.getTag()).commitAllowingStateLoss();
        privacyDialog.setOnClickSureCallBack(new AgreePrivacyDialog.OnClickSureCallBack() {
            @Override
            public void onClickSure() {
                getMBinding().cbPrivacy.setSelected(true);
                login();
            }
        });
    }

    /**
     * Runs for each value the view model's user-info LiveData emits: broadcasts it, then closes
     * this screen.
     */
    private static final void handleLoginSuccess(AccountActivity accountActivity, UserInfoBean userInfoBean) {
        EventBusHelper.INSTANCE.post(new AccountLoginEvent(userInfoBean));
        accountActivity.finish();
    }

    /**
     * Account and password are trimmed here, matching the blank checks in login(). The request is
     * serialised to JSON, encrypted with CryptoUtils, and sent under the "data" field as a JSON map
     * whose only key is "param".
     */
    private final void requestLogin(String ticket, String randStr) {
        try {
            AccoutRequest accoutRequest = new AccoutRequest();
            accoutRequest.setStudentAccount(StringsKt.trim(getMBinding().etAccount.getText().toString()).toString());
            accoutRequest.setPassword(StringsKt.trim(getMBinding().etPassword.getText().toString()).toString());
            accoutRequest.setTicket(ticket);
            accoutRequest.setRandString(randStr);
            Map linkedHashMap = new LinkedHashMap();
            String encodedParam = com.lorlara.library_base.utils.CryptoUtils.encrypt(GsonUtils.toJson(accoutRequest));
            linkedHashMap.put("param", encodedParam);
            // The reply is parsed by LoginSubscriber, which also receives the progress dialog
            // built by RequestHelper.
            com.zhouyou.http.request.PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/ms_tech/v2/account/student_login_by_account");
            postRequest.baseUrl(AppConfig.vschoolBaseUrl);
            postRequest.params("data", GsonUtils.toJson(linkedHashMap));
            IProgressDialog progressDialog = new RequestHelper().createSubscriber(this);
            // The returned disposable is handed to the base class through addDisposable.
            addDisposable(postRequest.execute(new LoginSubscriber(progressDialog)));
        } catch (Throwable th) {
            // Any failure while building or sending the request, checked or not, propagates
            // unchanged through rethrow.
            throw rethrow(th);
        }
    }

    /**
     * Checks run in order: account, then password, then privacy consent. Both fields are trimmed
     * first, so a field with only whitespace counts as empty. The first failed check stops with a
     * toast or the privacy prompt. Only when all pass is the keyboard hidden and a fresh captcha
     * dialog opened, and its result callback continues in handleCaptchaResult.
     */
    public final void login() {
        if (TextUtils.isEmpty(StringsKt.trim(getMBinding().etAccount.getText().toString()).toString())) {
            toast(getString(R.string.bind_account_input_toast));
        } else if (TextUtils.isEmpty(StringsKt.trim(getMBinding().etPassword.getText().toString()).toString())) {
            toast(getString(R.string.bind_input_hint_toast));
        } else {

            if (!checkPrivacyAgreed()) {
                showPrivacyDialog();
                return;
            }
            KeyboardUtils.hideSoftInput(getMBinding().etAccount);
            KeyboardUtils.hideSoftInput(getMBinding().etPassword);
            try {
                if (captchaDialog != null) {
                    captchaDialog.dismiss();
                }
                // The second lambda forwards the captcha result JSON to handleCaptchaResult.
                captchaDialog = new TCaptchaDialog(this, true,
                        dialogInterface -> {
                        },  "YOUR_CAPTCHA_APP_ID",
                        jsonObject -> handleCaptchaResult(this, jsonObject), "");
                if (captchaDialog != null) {
                    captchaDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                requestLogin("", "");
            }
        }
    }

    /**
     * Consent is the checkbox's selected flag, which is toggled in onClick and set by the privacy
     * dialog. When it is unchecked, the keyboard is hidden and the privacy row shakes:
     * translationX goes 0, -50, 0, 50, 0 over 200 ms. A repeat count of 1 plays that twice, about
     * 400 ms in all.
     */
    private final boolean checkPrivacyAgreed() {
        if (getMBinding().cbPrivacy.isSelected()) {
            return true;
        }
        KeyboardUtils.hideSoftInput(this);
        // shake the privacy row to point the user at the unchecked agreement
        ObjectAnimator animator = ObjectAnimator.ofFloat(getMBinding().llPrivacy, "translationX", 0.0f, -50.0f, 0.0f, 50.0f, 0.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200L);
        animator.setRepeatCount(1);
        animator.start();
        return false;
    }


    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        // Ties the view model's user-info stream to handleLoginSuccess for as long as this
        // activity is alive.
        getMVM().getUserInfoLiveData().observe(this, (userInfo)-> handleLoginSuccess(this, userInfo));
    }

    @Override
    public void initVMData() {
    }

    @Override
    public boolean needSetPaddingTop() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_account;
    }

    @Override
    public void initListeners() {
        getMBinding().ivClearAccount.setOnClickListener(this);
        getMBinding().ivPassword.setOnClickListener(this);
        getMBinding().cbPrivacy.setOnClickListener(this);
        getMBinding().tvLogin.setOnClickListener(this);
        getMBinding().tvHelp.setOnClickListener(this);
        getMBinding().relaClose.setOnClickListener(this);
        // Shows the clear icon only while the account field has text. INVISIBLE rather than GONE
        // keeps its space, so the layout does not shift.
        getMBinding().etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    boolean hasText = true;
                    if (charSequence.length() <= 0) {
                        hasText = false;
                    }
                    if (hasText) {
                        getMBinding().ivClearAccount.setVisibility(View.VISIBLE);
                    } else {
                        getMBinding().ivClearAccount.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(@Nullable Editable editable) {
            }
        });
    }

    @Override
    public void initView() {
        // LinkMovementMethod makes the clickable spans in the agreement text respond to taps, and
        // the transparent highlight hides the pressed background.
        getMBinding().tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        getMBinding().tvPrivacy.setHighlightColor(getResources().getColor(R.color.transparent));
        getMBinding().tvPrivacy.setText(new PrivacyProtocolText().buildPrivacyAgreementText(this));
        getMBinding().cbPrivacy.setBackground(DrawableFactory.checkboxSelector(getResources().getColor(R.color.blue_FF4787FF)));
    }

    @Override
    public void initTitleBar(@Nullable Bundle bundle) {
        getMRootBinding().titleBar.setVisibility(View.GONE);
    }

    /**
     * Dispatches by view id; a null view gives a null id and matches no branch.
     */
    @Override
    public void onClick(@Nullable View v) {
        Integer viewId = v == null ? null : v.getId();
        if (viewId != null && viewId == R.id.iv_clear_account) {
            getMBinding().etAccount.setText("");
        }  else if (viewId != null && viewId == R.id.iv_password) {
            // Selected means the password is shown: HideReturnsTransformationMethod displays plain
            // text and PasswordTransformationMethod masks it. The cursor is then put back at the
            // end of the text.
            getMBinding().ivPassword.setSelected(!getMBinding().ivPassword.isSelected());
            getMBinding().etPassword.setTransformationMethod(getMBinding().ivPassword.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            getMBinding().etPassword.setSelection(getMBinding().etPassword.getText().length());
        } else if (viewId != null && viewId == R.id.cb_privacy) {
            getMBinding().cbPrivacy.setSelected(!getMBinding().cbPrivacy.isSelected());
        } else if (viewId != null && viewId == R.id.tv_login) {
            // Without a connection only a toast is shown and login() is not called.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(R.string.network_failure));
            } else {
                login();
            }
        } else if (viewId != null && viewId == R.id.tv_help) {
            if (helpDialog == null) {
                helpDialog = new LoginHelpDialog();
            }
            // A help dialog that is already attached is dismissed and then added again, so each
            // tap shows it afresh.
            if (helpDialog.isAdded()) {
                if (helpDialog != null) {
                    helpDialog.dismiss();
                }
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            LoginHelpDialog loginHelpDialog = helpDialog;
            Fragment fragment = helpDialog;
            transaction.add(loginHelpDialog, fragment != null ? fragment.getTag() : null).commitAllowingStateLoss();
        } else if (viewId != null && viewId == R.id.rela_close) {
            finish();
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
