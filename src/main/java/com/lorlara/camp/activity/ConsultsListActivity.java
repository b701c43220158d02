/*
 * Lists a camp's questions and answers. It is started with the same four extras as
 * ConsultsActivity, and it passes its own intent on to that screen when the toolbar's ask entry is
 * tapped. The list is fetched by "campId" on every resume, so returning from the ask screen
 * reloads it.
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

import com.lorlara.camp.R;
import com.lorlara.camp.adapter.AllConsultsAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.ConsultListBean;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * A camp's questions and answers, with "ask" to add one.
 */
public class ConsultsListActivity extends BaseActivity {
    /**
     * A field because the subscriber started in onResume fills the adapter that onCreate created.
     */
    private AllConsultsAdapter adapter;

    public static Intent newIntent(Context context, String campId, String coverUrl, String campName, String info) {
        // Reuses ConsultsActivity's builder for the extras, then retargets the intent to this
        // class.
        return ConsultsActivity.newIntent(context, campId, coverUrl, campName, info).setClass(context, ConsultsListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consults_list);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("全部咨询");
        TextView tvAsk = findViewById(R.id.tv_toolbar_menu);
        tvAsk.setText("我要咨询");
        tvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity's own intent is retargeted and reused, so all four extras reach
                // ConsultsActivity unchanged. getIntent() keeps returning the changed object
                // afterwards, but onResume reads only its "campId" extra.
                startActivity(getIntent().setClass(ConsultsListActivity.this, ConsultsActivity.class));
            }
        });
        RecyclerView list = findViewById(R.id.rv_consults_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and is filled only by onResume's request.
        adapter = new AllConsultsAdapter(new ArrayList());
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. No loading indicator is shown, and onCompleted has nothing to do.
        Api.getInstance().getConsults(new Subscriber<ConsultListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(ConsultListBean bean) {
                // Replaces the whole list with the server's reply.
                adapter.setNewData(bean.getList());
            }
        }, getIntent().getStringExtra("campId"));
    }
}
