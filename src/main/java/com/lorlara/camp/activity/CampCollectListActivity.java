/*
 * Lists the user's favourite camps; tapping one opens CampInfoActivity for it. onCreate builds the
 * empty list and its click handler once. onResume fetches the favourites again each time the
 * screen comes to the front, so changes made on other screens show when the user returns.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CampCollectsAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.CampCollectsBean;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * The camps the user keeps as favourites; a camp opens its page.
 */
public class CampCollectListActivity extends BaseActivity {
    /**
     * A field rather than a local, because the subscriber started in onResume fills the adapter
     * that onCreate created.
     */
    private CampCollectsAdapter adapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CampCollectListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp_collect_list);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("我的收藏");
        RecyclerView list = findViewById(R.id.rv_camp_collect_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The list is a raw ArrayList, so getItem returns Object and the click handler has to cast
        // it.
        adapter = new CampCollectsAdapter(new ArrayList());
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                CampCollectsBean.ListBean item = (CampCollectsBean.ListBean) adapter.getItem(position);
                // Only the camp's objectId comes from the tapped item; the remaining arguments are
                // fixed values.
                startActivity(CampInfoActivity.newIntent(CampCollectListActivity.this, item.objectId, "", -1, false));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first. No loading indicator is shown, and onCompleted
        // has nothing to do.
        Api.getInstance().getFavorites(new Subscriber<CampCollectsBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(CampCollectsBean bean) {
                // Replaces the whole list with the server's, so a camp missing from the reply
                // disappears from the screen.
                adapter.setNewData(bean.list);
            }
        });
    }
}
