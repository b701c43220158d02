/*
 * Shows one article topic. The toolbar title and cover image come from the launching intent's
 * "name" and "imgUrl" extras. The topic's articles are then fetched from the server by its "id"
 * extra and loaded into a vertical list. Tapping an article opens it in WebviewActivity under its
 * own title and link.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.DiscoverAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.ArticleList;
import com.lorlara.camp.bean.response.DiscoverPage;
import com.lorlara.camp.util.ImageViewUtil;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * An article topic: cover, title and its articles; an article opens as a web page.
 */
public class ArticleListActivity extends BaseActivity {

    /**
     * Builds the launch intent. onCreate reads "name", "imgUrl" and "id" back by these exact keys,
     * so a key renamed here must be renamed there too.
     */
    public static Intent newIntent(Context context, String name, String imgUrl, String link, String id) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("link", link);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getIntent().getStringExtra("name"));
        ImageView ivCover = findViewById(R.id.iv_article_list_cover);
        ImageViewUtil.loadImage(ivCover, getIntent().getStringExtra("imgUrl"));
        RecyclerView list = findViewById(R.id.rv_article_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled only when onNext delivers the server's list. It
        // is final so the click listener and the subscriber, both anonymous classes, can use it.
        final DiscoverAdapter adapter = new DiscoverAdapter(new ArrayList<DiscoverPage.ListItem>());
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The position indexes the adapter's current data, which is whatever setNewData
                // last put there.
                DiscoverPage.ListItem item = adapter.getItem(position);
                startActivity(WebviewActivity.newIntent(ArticleListActivity.this, item.getTitle(), item.getLink(), true));
            }
        });
        // The indicator is closed by onCompleted on success or by onError on failure, so every end
        // of the request dismisses it.
        showLoading();
        Api.getInstance().getArticleList(new Subscriber<ArticleList>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(ArticleList articles) {
                // setNewData replaces the whole list rather than appending, so a second delivery
                // would not duplicate rows.
                adapter.setNewData(articles.getItems());
            }
        }, getIntent().getStringExtra("id"));
    }
}
