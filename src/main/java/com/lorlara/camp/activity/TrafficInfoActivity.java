/*
 * Hosts the trip information screen in a single fragment container. onCreate reads the order, term
 * and service phone extras into static fields, then shows a TrafficInfoFragment for that order and
 * term. While started, the activity listens on the default EventBus for page-change events, which
 * swap the fragment and record the page type. Both the toolbar arrow and the back key use pageType
 * to choose between finishing and popping the fragment back stack.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.event.TrafficInfoChangePageEvent;
import com.lorlara.camp.fragment.TrafficInfoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrafficInfoActivity extends BaseActivity {

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    /**
     * These fields are static, so their values outlive this instance and are visible to any code
     * that reads them; each onCreate overwrites them.
     */
    public static String orderId;
    public static String termId;
    public static String serviceMobile;
    public static int lastPage = -1;
    public static int tabIndex = -1;
    /**
     * 0 is the page value on which handleBack finishes at once. Being static, pageType is not
     * reset when the activity is created again.
     */
    public static int pageType = 0;

    public static Intent createIntent(Context context, String orderId,
                                      String termId, String serviceMobile) {
        Intent intent = new Intent(context, TrafficInfoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("termId", termId);
        intent.putExtra("serviceMobile", serviceMobile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_info);
        ButterKnife.bind(this);
        setupToolbar();
        // The extras must be read before the fragment is created, because newInstance takes
        // orderId and termId.
        readIntentExtras();
        showFragment(TrafficInfoFragment.newInstance(orderId,termId), R.id.container_traffic_info);
    }

    private void readIntentExtras() {
        orderId = getIntent().getStringExtra("orderId");
        termId = getIntent().getStringExtra("termId");
        serviceMobile = getIntent().getStringExtra("serviceMobile");
    }

    private void setupToolbar() {
        tvTitle.setText("行程信息");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Subscribe
    public void changeFragment(TrafficInfoChangePageEvent event){
        pageType = event.getPageIndex();
        showFragment(event.getFragment(),R.id.container_traffic_info);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so page-change events posted while the
        // screen is stopped are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            handleBack();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack(){
        switch (pageType){
            case 0:
                finish();
                break;
            default:
                // A pop needs more than one back-stack entry; with one entry or none, the activity
                // finishes.
                if(getSupportFragmentManager().getBackStackEntryCount() > 1){
                    getSupportFragmentManager().popBackStack();
                }else{
                    finish();
                }
                break;

        }
    }
}
