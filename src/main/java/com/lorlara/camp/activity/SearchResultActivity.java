/*
 * Shows a list of camps handed over by SearchActivity. createIntent stores the list as a
 * Serializable extra under "camps". onCreate binds the views, sets up the toolbar with a back
 * arrow, reads the list from the intent and gives it to an OutdoorCampAdapter in a vertical list.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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

import com.lorlara.camp.R;
import com.lorlara.camp.adapter.OutdoorCampAdapter;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.Camp;
import com.lorlara.camp.util.DensityUtil;

import java.io.Serializable;
import java.util.List;

public class SearchResultActivity extends BaseActivity{
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    private List<Camp> camps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setupToolbar();
        // The extra must be read before the list is built, because setupResultList takes the camps
        // field as its data.
        loadCamps();
        setupResultList(camps);
    }

    private void setupResultList(List<Camp> camps) {
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Converts 14 dp to pixels on every call, giving each row, the first one included,
                // a gap above it.
                outRect.top = DensityUtil.dp2px(getApplicationContext(),14.0F);
            }
        });
        rvSearchResult.setAdapter(new OutdoorCampAdapter(this,camps));
    }

    private void loadCamps() {
        // The extra holds whatever list createIntent stored, and this is null if the intent
        // carries no "camps" extra.
        camps = (List<Camp>) getIntent().getSerializableExtra("camps");
    }

    public static Intent createIntent(Context context,List<Camp> camps){
        Intent intent = new Intent(context,SearchResultActivity.class);
        // The cast requires the caller's list implementation to be Serializable.
        intent.putExtra("camps", (Serializable) camps);
        return intent;
    }

    private void setupToolbar() {
        tvTitle.setText("搜索结果");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        // Returns true for every item, so no menu selection falls through to the default handling.
        return true;
    }
}
