/*
 * Shows the user's wallet: the balance, a detail list, and an empty-state label when there are no
 * details. onCreate binds the views, then initViews sets up the toolbar and list before loadWallet
 * requests data through Api, so the adapter exists when results arrive. A toolbar menu item opens
 * a help page in WebviewActivity, guarded by a network check.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.WalletDetailAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.Wallet;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.NetUtil;

import java.util.List;

import rx.Subscriber;

public class WalletActivity extends BaseActivity {


    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)    TextView tvTitle;
    @BindView(R.id.rl_wallet_head)
    RelativeLayout rlHead;
    @BindView(R.id.rv_wallet_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_wallet_money)
    TextView tvMoney;
    @BindView(R.id.tv_wallet_no_detail)
    TextView tvNoDetail;
    private WalletDetailAdapter detailAdapter;
    private List<Wallet.Detail> details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        initViews();
        // This runs after binding so toolbar is non-null; alpha 0 makes the status bar fully
        // transparent over the header, with the toolbar offset below it.
        StatusBarUtil.setTranslucentForImageView(this,0,toolbar);
    }


    private void initViews() {
        initToolbar();
        initRecycler();
        loadWallet();
    }

    private void loadWallet() {
        showLoading();
        // showLoading is paired with closeLoading in both onCompleted and onError, so the
        // indicator clears on either outcome.
        Api.getInstance().getWallet(new Subscriber() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                LogUtil.logDebug("获取钱包内容出错："+e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                setWallet((Wallet) o);
            }
            public void setWallet(Wallet wallet)
            {
                // A null wallet, a null detail list or zero details each show the empty label; any
                // non-empty list hides it.
                if(wallet==null || wallet.getDetails()==null || wallet.getDetails().size()<1)
                    tvNoDetail.setVisibility(View.VISIBLE);
                else
                    tvNoDetail.setVisibility(View.GONE);
                // The balance is divided by 100 before formatting, e.g. 12345 becomes 123.45; a
                // null wallet stops here after the check above.
                if(wallet==null)
                    return;
                // The quotient is a float, turned into a String by concatenation before MoneyUtil
                // formats it.
                tvMoney.setText(MoneyUtil.formatFixedAmount(""+wallet.getBalance()/100f));
                detailAdapter.setNewData(wallet.getDetails());
            }
        });

    }

    @OnClick(R.id.tv_toolbar_menu)
    public void showQuestionAndAnswer()
    {
        // The help page opens only when NetUtil reports a connection; otherwise the networkError
        // string resource is shown as an error toast.
        if(NetUtil.isNetworkAvailable())
            startActivity(WebviewActivity.newIntent(this,
                    "余额使用说明","https://www.host.example/app/question.html",false));
        else
            showErrorToast(getString(R.string.networkError));
    }

    private void initRecycler() {
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        // details is never assigned in this class, so the adapter starts with a null list and gets
        // rows only through setNewData in setWallet.
        detailAdapter=new WalletDetailAdapter(details);
        rvDetail.setAdapter(detailAdapter);

    }

    private void initToolbar() {
        tvTitle.setText("钱包");
        tvTitle.setTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        ActionBar actionBar=  getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true is returned for every item, and only the home arrow finishes the activity.
        if( item.getItemId() == android.R.id.home )
            finish();
        return true;
    }

    /**
     * No extras are needed, since the activity loads everything itself in onCreate.
     */
    public static Intent newIntent(Context context)
    {
        Intent intent=new Intent(context,WalletActivity.class);
        return intent;
    }

}
