/*
 * Lists permission rows that send the user to this app's system details settings, plus a privacy
 * row that lets the user withdraw consent. Clicks reach onViewClicked through the @OnClick
 * binding, and initView2 also sets its own listener on the notification row. Withdrawing consent
 * resets two stored flags and relaunches the app.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.dialog.CancelPrivacyDialog;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;

public class PermissionManagerActivity extends BaseActivity {

    private CancelPrivacyDialog privacyDialog;

    @BindView(R2.id.ln_messgae_notification)
    LinearLayout mLnMessageNotification;
    @BindView(R2.id.ln_storage)
    LinearLayout mLinStorage;
    @BindView(R2.id.ln_camera)
    LinearLayout mLnCamera;
    @BindView(R2.id.ln_microphone)
    LinearLayout mLnMicrophone;
    @BindView(R2.id.ln_privacy_infomation)
    LinearLayout mLnPrivacyInfomation;


    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionManagerActivity.class);
        context.startActivity(intent);
    }


    @Override
    public boolean setSupportHorizontalScreen() {
        //横屏
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_permission_manager;
    }

    @Override
    protected void initView2() {
        // A View keeps only one click listener, so whichever of this listener and the @OnClick
        // binding is set last handles the notification row.
        mLnMessageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 打开本应用的系统设置详情页
                    Intent intent = new Intent();
                    // The intent targets this app's own details page through a package: URI. Any
                    // failure to start it, such as no matching activity, is caught and only
                    // logged.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R2.id.ln_messgae_notification, R2.id.ln_storage, R2.id.ln_camera, R2.id.ln_microphone, R2.id.ln_privacy_infomation})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // The four permission rows share one action: opening this app's details settings page.
        if (viewId == R.id.ln_messgae_notification || viewId == R.id.ln_storage
                || viewId == R.id.ln_camera || viewId == R.id.ln_microphone) {
            try {
                com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.ln_privacy_infomation) {//隐私资料
            // The dialog is created once and reused. A showing instance is dismissed, its listener
            // is replaced, and it is shown again.
            if (privacyDialog == null) {
                privacyDialog = new CancelPrivacyDialog(PermissionManagerActivity.this);
            }
            if (privacyDialog.isShowing())
                privacyDialog.dismiss();
            privacyDialog.setListener(new CancelPrivacyDialog.OnPrivacyChoiceListener() {
                @Override
                public void onViewClickListener() {
                    // The revoked flag and the stored PRIVACY_PROTOCOL_IS_AGREE value are both
                    // reset before the dialog closes. The app is then relaunched with false, which
                    // does not kill the process.
                    UserManager.setPrivacyRevoked(true);
                    SPUtils.getInstance().put("PRIVACY_PROTOCOL_IS_AGREE", false);
                    privacyDialog.dismiss();

                    AppUtils.relaunchApp(false);
                }

                @Override
                public void onViewDismissListener() {
                    privacyDialog.dismiss();
                }
            });

            privacyDialog.create();
            privacyDialog.show();
        }
    }
}
