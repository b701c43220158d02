/*
 * Shows the signed-in user's enterprise verification details and lets them share a coupon
 * invitation. When the view is set up, getData posts a request to the verification-info endpoint
 * on the mobile base URL. On success, the callback keeps the result, fills the company name, logo,
 * person name and verification date, then shows the invite card. A tap on that card reaches
 * onClick through the generated binding and opens a ShareDialog built from the user's name and an
 * environment-dependent link.
 */
package com.lorlara.module_user.ui.activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.result.EnterpriseUserInfoResult;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

public class EnterpriseUserInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.tv_enterprise_user_name)
    TextView tvName;
    @BindView(R2.id.tv_enterprise_user_date)
    TextView tvDate;
    @BindView(R2.id.iv_enterprise_logo)
    ImageView ivLogo;
    @BindView(R2.id.card_enterprise_user_invite)
    CardView cvInvite;
    @BindView(R2.id.iv_enterprise_user_info)
    ImageView ivEnterpriseUserInfo;
    @BindView(R2.id.card_enterprise_user_info)
    CardView cardEnterpriseUserInfo;
    @BindView(R2.id.tv_company_name)
    TextView tvCompanyName;

    /**
     * Holds the last successful response. It stays null until onSuccess runs, and nothing in this
     * class reads it back.
     */
    public EnterpriseUserInfoResult mEnterpriseUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_enterprise_user_info;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView2() {

        getData();
    }


    private void getData() {
        BaseRequest request = EasyHttp.post("unified/v2/sale/coupon/enterpriseCertification/get_user_enterprise_verification_info");
        request.baseUrl(AppConfig.mobileBaseUrl);
        // Gson serialises a bare Object as "{}", so the endpoint always receives an empty JSON
        // object under the "data" key.
        request.params("data", GsonUtils.toJson(new Object()));
        // The cast is needed because execute with a callback is called on PostRequest. The
        // subscription that execute returns is passed to addDisposable, and the callback is
        // wrapped around a subscriber that RequestHelper creates for this activity.
        addDisposable(((PostRequest) request).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<EnterpriseUserInfoResult>(new RequestHelper().createSubscriber(this)) {

            @Override
            public void onSuccess(EnterpriseUserInfoResult result) {
                mEnterpriseUserInfo = result;

                // The company name is the format argument of the mine_certificate_user string, not
                // shown on its own.
                tvCompanyName.setText(getString(R.string.mine_certificate_user, result.getCompanyName()));
                ImageLoaderManager.getInstance().loadUrl(EnterpriseUserInfoActivity.this, ImageUrlUtils.toCdnUrl(result.getLogo()), ivLogo);
                tvName.setText(result.getName());
                tvDate.setText("认证日期: " + result.getCreateTime());

                // The invite card is made visible only here. A failed request never reaches this
                // line, so its visibility then stays as the layout sets it.
                cvInvite.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

                // Errors get only the base callback's handling, and the views keep whatever they
                // showed before.
                super.onError(e);
            }

        }));
    }

    @Override
    @OnClick({R2.id.card_enterprise_user_invite})
    public void onClick(View view) {
        // The id check keeps other views from opening the dialog. Only the invite card is wired to
        // this listener, by the generated binding.
        if (view.getId() == R.id.card_enterprise_user_invite) {

            showShareDialog();

        }
    }

    private void showShareDialog() {
        // The description starts with the logged-in user's name from UserManager, followed by
        // fixed text.
        String description = UserManager.getUserInfo().getName() + "已领取了员工优惠券，邀请你一起来领取";
        // The environment prefix from LanguageUtils is joined straight onto the host with no
        // separator added, so it selects which host the shared link points to.
        String url = "https://" + LanguageUtils.getEnvPrefix() + "sale.vendor.example/coupon/enterpriseCertification?app=1";
        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        builder.setCancelText(getString(R.string.cancel_text));
        builder.setTitle("邀请你一起领取员工优惠券");
        builder.setDescription(description);
        builder.setShareUrl(url);
        builder.setResourceId(R.mipmap.ic_share_enterprise_certificate_cover);

        builder.build().show();

    }

}
