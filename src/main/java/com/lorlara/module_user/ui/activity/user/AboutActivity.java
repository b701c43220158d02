/*
 * Shows the app's about screen: a logo, a version title, links to policy documents, and a manual
 * update check. Legacy mode decides which logo, title and toolbar text are used. The update check
 * starts CheckAppUpdateService and waits for an AppUpdateEvent on EventBus. For that reason the
 * activity registers in initView2 and unregisters in onDestroy, and the loading dialog opened on
 * tap is closed only by that event.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.AppUpdateEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.service.CheckAppUpdateService;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/AboutActivity")
public class AboutActivity extends BaseActivity {

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    @BindView(R2.id.tv_check_update)
    TextView mTvCheckUpdate;
    @BindView(R2.id.tv_app_version)
    TextView mTvAppVersion;
    @BindView(R2.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R2.id.iv_logo)
    ImageView mIvLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_about;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView2() {
        // Registration must happen before an update check can post AppUpdateEvent, or
        // onAppUpdateEvent would never run.
        EventBus.getDefault().register(this);

        // Legacy mode picks the vschool round logo. Otherwise the camps round logo is used.
        ImageLoaderManager.getInstance().loadResource(this,
                LanguageUtils.isLegacyMode() ? R.mipmap.ic_logo_vschool_round : R.mipmap.ic_logo_camps_round, mIvLogo);
        // The text " v" + AppUtils.getAppVersionName() is the format argument for either title string.
        String version = LanguageUtils.isLegacyMode() ? getString(R.string.about_title, " v" + AppUtils.getAppVersionName()) : getString(R.string.camps_about_title, " v" + AppUtils.getAppVersionName());
        mTvAppVersion.setText(version);


        // SpanUtils builds the text segment by segment. Each append starts a segment, and the
        // setForegroundColor or setClickSpan calls that follow style only that segment. The result
        // reads as: user-agreement link, a gray separator, privacy-policy link, gray tip8 text,
        // then a children's-privacy link.
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(getString(R.string.privacy_protocol_dialog_tip3));
        spanUtils.setForegroundColor(getResources().getColor(R.color.blue_FF4787FF));
        spanUtils.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Rejects a second tap that arrives too soon, so the web page is not opened twice.
                if (ClickUtils.isFastClick(widget)) return;

                WebViewBean bean = new WebViewBean();
                bean.setShowRightButton(false);
                bean.setUrl(WebUrls.getUserAgreementUrl());
                WebViewActivity.start(AboutActivity.this, bean);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default. The links are
                // marked only by their blue colour.
                ds.setUnderlineText(false);
            }
        });
        // The separator gets a gray colour but no click span, so tapping it does nothing.
        spanUtils.append("、");
        spanUtils.setForegroundColor(getResources().getColor(R.color.gray_99222222));

        spanUtils.append(getString(R.string.privacy_protocol_dialog_tip5));
        spanUtils.setForegroundColor(getResources().getColor(R.color.blue_FF4787FF));
        spanUtils.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickUtils.isFastClick(widget)) return;

                WebViewBean bean = new WebViewBean();
                bean.setShowRightButton(false);
                bean.setUrl(WebUrls.getPrivacyPolicyUrl());
                WebViewActivity.start(AboutActivity.this, bean);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });
        spanUtils.append(getString(R.string.privacy_protocol_dialog_tip8));
        spanUtils.setForegroundColor(getResources().getColor(R.color.gray_99222222));

        spanUtils.append(getString(R.string.child_privacy_protocol));
        spanUtils.setForegroundColor(getResources().getColor(R.color.blue_FF4787FF));
        // Same pattern as the two links above, here opening the children's privacy URL.
        spanUtils.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickUtils.isFastClick(widget)) return;

                WebViewBean bean = new WebViewBean();
                bean.setShowRightButton(false);
                bean.setUrl(WebUrls.getChildPrivacyUrl());
                WebViewActivity.start(AboutActivity.this, bean);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });

        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the pressed-link background.
        mTvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPrivacy.setHighlightColor(getResources().getColor(R.color.transparent));
        mTvPrivacy.setText(spanUtils.create());

    }

    @Override
    protected void initIntentData() {
        // Sets the toolbar title. It uses the same legacy-mode test as the logo and version title.
        mRlToolbar.setTitle(LanguageUtils.isLegacyMode() ? getString(R.string.mine_about) : getString(R.string.camps_mine_about));
    }

    @OnClick({R2.id.tv_check_update})
    public void onViewClicked(View view) {
        // Adds a fast-click guard on top of the binding's debouncing listener.
        if (ClickUtils.isFastClick(view)) return;
        if (view.getId() == R.id.tv_check_update) {
            // The loading dialog stays open until onAppUpdateEvent hides it, so it depends on the
            // service posting an event.
            showLoadingDialog(false);
            startUpdateCheck();
        }
    }

    private void startUpdateCheck() {
        Intent intent = new Intent(this, CheckAppUpdateService.class);
        // This flag marks the check as user-triggered.
        intent.putExtra("EXTRA_IS_CLICK_UPDATE", true);
        startService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateEvent(AppUpdateEvent event) {

        hideLoadingDialog();

        // A toast appears only when the check succeeded and no newer version exists. A failed
        // check, or one that found an update, shows nothing from here.
        if (event.isGetUpdateSuccess()) {
            if (!event.isHasNewVersion()) {
                ToastUtils.showShort(getString(R.string.latest_version_toast));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, balancing the registration in initView2.
        EventBus.getDefault().unregister(this);
    }
}
