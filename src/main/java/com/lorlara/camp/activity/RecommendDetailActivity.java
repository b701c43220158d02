/*
 * Lists the user's recommendation details from the server, page by page, in a RecyclerView. The
 * first page loads when the screen opens and again on pull-to-refresh, replacing the list.
 * Scrolling to the end waits one second, then fetches the next page and appends it. currentPage
 * and pageSize go with every request, and myRecommend, set by each full load, supplies the last
 * page number that stops further loading.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.RecommendDetailAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.MyRecommend;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;

import java.util.List;

import rx.Subscriber;

/**
 * XML: activity_recommend_detail
 * 我的推荐明细
 */
public class RecommendDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.swipelayout_recommend_detail)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_recommend_detail)
    RecyclerView rvDetail;

    private RecommendDetailAdapter adapter;

    /**
     * Holds the response from the latest full load. Its last page number bounds the load-more
     * requests.
     */
    private MyRecommend myRecommend;
    private List<MyRecommend.RecommendDetail> recommendDetails;
    /**
     * Number of items requested per page. The same size is sent with every request so that page
     * numbers line up.
     */
    private int pageSize = 10;
    /**
     * One-based index of the newest page in the list. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_detail);

        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        initToolbar();
        initRecyclerView();
        // The first load uses the base activity's loading indicator, because the swipe spinner has
        // not been pulled.
        loadRecommendDetails(false);
    }

    private void initRecyclerView() {
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendDetailAdapter(recommendDetails);
        // The adapter shows this view whenever its data list is empty, including after a load that
        // returns no details.
        adapter.setEmptyView(createEmptyView());
        rvDetail.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this);
    }

    private View createEmptyView() {
        View emptyView = View.inflate(this, R.layout.empty_view, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty_tips);
        tvEmpty.setText("暂无明细");
        return emptyView;
    }

    /**
     * showProgress selects the indicator: true uses the swipe spinner for pull-to-refresh, and
     * false uses the base activity's loading indicator. Both completion paths stop both
     * indicators, so whichever one was shown is cleared.
     */
    private void loadRecommendDetails(boolean showProgress) {
        if (showProgress) {
            refreshLayout.setRefreshing(true);
        } else {
            showLoading();
        }

        Api.getInstance().getMyRecommend(new Subscriber() {
            @Override
            public void onCompleted() {
                closeLoading();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                refreshLayout.setRefreshing(false);

                showErrorToast("服务器忙，请稍后再试");
                LogUtil.logDebug("获取推荐明细出错：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                onRecommendLoaded((MyRecommend) o);
            }

            private void onRecommendLoaded(MyRecommend myRecommend) {
                RecommendDetailActivity.this.myRecommend = myRecommend;
                recommendDetails = RecommendDetailActivity.this.myRecommend.getRecommendDetails();
                // setNewData replaces the whole list, so a refresh drops any pages that load-more
                // had appended.
                adapter.setNewData(recommendDetails);
            }
        }, pageSize, currentPage);
    }

    private void initToolbar() {
        tvTitle.setText("推荐明细");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, RecommendDetailActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, but only the up arrow closes the screen.
        return true;
    }

    @Override
    public void onRefresh() {
        // Resets to the first page so that later load-more requests continue from page 2.
        currentPage = 1;
        loadRecommendDetails(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The one-second delay comes before any check or request, and the checks run on the main
        // thread when it fires.
        rvDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no network, the load-more is marked failed and currentPage stays unchanged.
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                    adapter.loadMoreFail();
                } else if (currentPage < myRecommend.getLastPage()){
                    currentPage ++;

                    Api.getInstance().getMyRecommend(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Rolling back the increment makes the next attempt ask for the same
                            // page again instead of skipping it.
                            currentPage --;
                            adapter.loadMoreFail();
                            LogUtil.logDebug("上拉加载更多消息出错：" + e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            appendRecommendDetails((MyRecommend) o);
                        }

                        private void appendRecommendDetails(MyRecommend myRecommend) {
                            // Appends to the existing list rather than replacing it, then lets the
                            // adapter accept the next load-more request.
                            adapter.addData(myRecommend.getRecommendDetails());
                            adapter.loadMoreComplete();
                        }
                    }, pageSize, currentPage);
                } else {
                    showSuccessToast("没有更多数据了");
                    // Passing false keeps the end-of-list footer visible instead of hiding it.
                    adapter.loadMoreEnd(false);
                }
            }
        }, 1000);
    }
}
