/*
 * Lets the user pick a company from a list fetched from the server, then hands the pick back to
 * the caller as an activity result. initView2 starts the fetch. When it succeeds, the reply is
 * stored in companyList and setupList builds the RecyclerView, its adapter and a contact footer.
 * Tapping a row calls returnSelectedCompany, which finishes with RESULT_OK and the chosen bean
 * under the key "result". Tapping the footer's contact line opens a confirm dialog whose positive
 * button opens the phone dialer.
 */
package com.lorlara.module_user.ui.activity.enterprise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.bean.EnterpriseCertificateCompanyBean;
import com.lorlara.module_user.ui.adapter.enterprise.CompanyAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

public class ChooseCompanyActivity extends BaseActivity {


    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    @BindView(R2.id.rv_choose_company)
    RecyclerView rvCompany;

    /**
     * Holds the server reply as received. Row positions from the adapter index straight into it,
     * so it must stay the same list the adapter was built with.
     */
    private List<EnterpriseCertificateCompanyBean> companyList;
    private CompanyAdapter companyAdapter;

    /**
     * Builds a plain launch intent with no extras. Callers start it for a result, as
     * EnterpriseCertificateActivity does with request code 3.
     */
    public static Intent newIntent(Context context){
        Intent intent = new Intent(context,ChooseCompanyActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_choose_company;
    }

    @Override
    protected void initView2() {

        getData();
    }

    private void getData() {

        BaseRequest getCompanyListRequest = EasyHttp.post("unified/v2/sale/coupon/enterpriseCertification/get_enterprise_list");
        getCompanyListRequest.baseUrl(AppConfig.mobileBaseUrl);
        // The endpoint reads its input as a JSON string in the "data" form field. No filters are
        // sent, so an empty object is serialized, giving {}.
        getCompanyListRequest.params("data", GsonUtils.toJson(new Object()));
        // The subscription is registered through addDisposable. The callback is constructed with a
        // subscriber that RequestHelper creates for this activity.
        addDisposable(((PostRequest) getCompanyListRequest).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<List<EnterpriseCertificateCompanyBean>>(new RequestHelper().createSubscriber(ChooseCompanyActivity.this)) {
            @Override
            public void onSuccess(List<EnterpriseCertificateCompanyBean> response) {
                // Only a successful reply fills companyList and builds the list. On error, nothing
                // is built here beyond what super.onError does, so the list stays empty.
                companyList = response;
                setupList();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);

            }
        }));
    }

    private View createFooterView() {


        // Inflated without a parent because the adapter attaches it below the last row itself.
        View footerView = View.inflate(ChooseCompanyActivity.this, R.layout.user_footer_choose_company, null);
        TextView tvCall = footerView.findViewById(R.id.tv_footer_company_call);
        // The HTML font tag colours only the number part of the contact line, but the whole
        // TextView is made clickable.
        tvCall.setText(Html.fromHtml("请联系示例机构 - Amy：<font color='#4766FF'>12345678900</font>"));
        tvCall.setClickable(true);
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog();
            }
        });

        return footerView;
    }

    private void setupList() {

        // A new layout manager and adapter are created on each successful load, wrapping the list
        // that was just stored.
        rvCompany.setLayoutManager(new LinearLayoutManager(ChooseCompanyActivity.this));
        companyAdapter = new CompanyAdapter(companyList);
        companyAdapter.addFooterView(createFooterView());
        rvCompany.setAdapter(companyAdapter);

        companyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Row clicks go straight to returnSelectedCompany, which uses the position as an
                // index into companyList.
                returnSelectedCompany(position);
            }
        });
    }

    private void returnSelectedCompany(int position) {

        Intent intent = new Intent();
        // The "result" key matches EXTRA_RESULT, which EnterpriseCertificateActivity reads back
        // with getSerializableExtra and casts to the company bean.
        intent.putExtra("result", companyList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    void showCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("");
        // The message is the localized label followed by the number. The positive button dials it;
        // the negative button's empty listener just lets the dialog close.
        builder.setMessage(getString(R.string.mine_call_phoneNum) + ":12345678900");
        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialPhone();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void dialPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // NEW_TASK starts the dialer in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "12345678900"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
