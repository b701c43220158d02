/*
 * Shows a screen that fetches the company list from the Api singleton, lists it, and returns the
 * tapped company to the caller as the "result" extra with RESULT_OK. onCreate binds the views,
 * then init sets up the toolbar and starts the request; the subscriber stores the received list in
 * companies and only then builds the adapter, so companies and adapter stay null until data
 * arrives. A footer under the list shows the support number from a string resource and, after a
 * confirm dialog, opens the dialer with it. Callers launch it through createIntent and read its
 * result.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CompanyAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.Company;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.LogUtil;

import java.util.List;

import rx.Subscriber;

/**
 * 选择企业
 */

public class ChooseCompanyActivity extends BaseActivity
{

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.rv_choose_company)
    RecyclerView rvCompany;


    private List<Company> companies;

    private CompanyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_company);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and init uses tvTitle and toolbar right after this.
        ButterKnife.bind(this);

        init();

    }

    ///////////////////////////////////////////////////////////////////////////
    // *************************       Logical Method        *****************

    private void init()
    {
        setupToolbar();

        loadCompanies();
    }

    // ----------- 加载公司列表 --------------
    private void loadCompanies()
    {
        // The loading indicator is closed in both onCompleted and onError, so it ends up hidden
        // whichever way the stream stops.
        showLoading();

        Api.getInstance().getCompanies(new Subscriber<List<Company>>()
        {
            @Override
            public void onNext(List<Company> companyList)
            {
                onCompaniesLoaded(companyList);
            }

            @Override
            public void onCompleted()
            {
                closeLoading();
            }

            @Override
            public void onError(Throwable e)
            {
                closeLoading();
                showErrorToast(e.getMessage());
                LogUtil.logDebug("获取公司列表失败：" + e.getMessage());
            }

            // Runs on each onNext, replacing companies and rebuilding the list, so selectCompany
            // indexes the same list the adapter was built from.
            public void onCompaniesLoaded(List<Company> companyList)
            {
                ChooseCompanyActivity.this.companies = companyList;

                setupList();
            }
        });
    }

    // ----------- 列表 --------------  list --------------------

    private void setupList()
    {
        rvCompany.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyAdapter(companies);
        adapter.addFooterView(createFooterView());
        rvCompany.setAdapter(adapter);

        // The click position goes straight to selectCompany as an index into companies.
        rvCompany.addOnItemTouchListener(new OnItemClickListener()
        {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int postion)
            {
                selectCompany(postion);
            }
        });
    }

    private View createFooterView()
    {
        View footer = View.inflate(this, R.layout.footer_company, null);
        TextView tvCall = footer.findViewById(R.id.tv_footer_company_call);
        // The number shown here comes from a string resource, and the dial dialog below uses the
        // same resource.
        tvCall.setText(Html.fromHtml("若没有您所在的企业，请联系客服：<font color='#00d4d3'>" + getString(R.string.serviceTelNOForEnterprise) + "</font>"));
        tvCall.setClickable(true);
        tvCall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callService();
            }
        });

        return footer;
    }

    /**
     * Company is put into the Intent as an extra, so it has to be Serializable or Parcelable; the
     * caller reads it back under the key "result".
     */
    private void selectCompany(int pos)
    {
        Intent data = new Intent();
        data.putExtra("result", companies.get(pos));
        setResult(RESULT_OK, data);
        finish();
    }

    private void callService()
    {
        DialogUtil.showCallConfirmDialog(this, getString(R.string.serviceTelNOForEnterprise), new IDialogCallBack()
        {
            @Override
            public void submit()
            {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.serviceTelNOForEnterprise)));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            }

            @Override
            public void cancel()
            {

            }
        });
    }



    ///////////////////////////////////////////////////////////////////////////
    // *************************       UI Method        ********************
    private void setupToolbar()
    {
        tvTitle.setText("选择企业");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            // The toolbar's built-in title is hidden so that only tvTitle shows the heading.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // *************************       Utils        *********************

    public static Intent createIntent(Context context)
    {
        return new Intent(context, ChooseCompanyActivity.class);
    }



    ///////////////////////////////////////////////////////////////////////////
    // *************************       Extends        *********************

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar's up arrow closes the screen here, without setting a result, so the
        // caller sees RESULT_CANCELED; true is returned for every item, so no other handler gets
        // the event.
        if (item.getItemId() == android.R.id.home)
            finish();

        return true;
    }
}
