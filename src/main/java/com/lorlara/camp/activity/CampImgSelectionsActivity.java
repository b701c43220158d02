/*
 * Shows a list of featured photo groups for one id passed in the launching intent. onCreate
 * inflates the layout and binds the views, then init sets up the toolbar, reads the id, builds the
 * RecyclerView and adapter, and requests the list. The response replaces the adapter's data.
 * Tapping a row opens CampImgSelectionListActivity for that entry when the network is available.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CampImgSelectionsAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.CampImgSelections;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;

import java.util.List;

import rx.Subscriber;

public class CampImgSelectionsActivity extends BaseActivity {
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.rv_camp_img_selection)
    RecyclerView rvCampImgselections;

    private CampImgSelectionsAdapter adapter;
    private List<CampImgSelections.CampImgSelection> selections;
    private String selectionsId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp_img_selections);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and init relies on the bound fields.
        ButterKnife.bind(this);
        init();
    }

    /**
     * The order matters: readIntentExtras must set selectionsId before loadSelections sends it,
     * and setupRecyclerView must create adapter before any response can reach handleSelections.
     */
    private void init() {
        //初始化Toolbar，Title
        setupToolbar();

        //获取有用的数据
        readIntentExtras();

        //初始化RecyclerView和Adapter
        setupRecyclerView();

        loadSelections();

    }

    private void loadSelections() {
        // The loading indicator is closed in onCompleted or onError, whichever ends the request.
        showLoading();
        Api.getInstance().getCampImgSelections2(new Subscriber() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                LogUtil.logDebug("获取精选照片列表出错：" + e.getMessage());
            }

            @Override
            public void onNext(Object response) {
                // The Subscriber is raw, so the response arrives as Object and is cast here; a
                // response of another type throws ClassCastException.
                handleSelections((List<CampImgSelections.CampImgSelection>) response);
            }

            public void handleSelections(List<CampImgSelections.CampImgSelection> list) {
                // The field keeps the same list the adapter shows, so click positions index into
                // it directly.
                selections = list;
                adapter.setNewData(selections);
            }
        },selectionsId);
    }

    private void setupRecyclerView() {
        rvCampImgselections.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CampImgSelectionsAdapter(selections);
        rvCampImgselections.setAdapter(adapter);
        rvCampImgselections.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a network the detail screen is not opened and an error toast is shown.
                if(NetUtil.isNetworkAvailable()) {
                    startActivity(CampImgSelectionListActivity.newIntent(CampImgSelectionsActivity.this,selections.get(position), selections.get(position).getId()));
                }else{
                    showErrorToast("当前网络不可用，请检查网络连接");
                }
            }
        });
    }


    private void readIntentExtras() {
        // Null when the intent carries no extra under this key; the key must match the one
        // newIntent writes.
        selectionsId = this.getIntent().getStringExtra("campImgSelectionsId");
    }

    public static Intent newIntent(Context context, String campImgSelectionsId) {
        Intent intent = new Intent(context, CampImgSelectionsActivity.class);
        intent.putExtra("campImgSelectionsId", campImgSelectionsId);
        return intent;
    }

    private void setupToolbar() {
        tvTitle.setText("精选照片");
        setSupportActionBar(toolbar);

        // Add back button to the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is hidden because tvTitle shows the title.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity; true is returned for every item, so no item goes on to
        // other handlers.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
