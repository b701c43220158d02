/*
 * Shows messages in a pull-to-refresh, paged list and opens the screen each message links to.
 * onCreate binds the views, then init wires the refresh listener, toolbar and list before loadMsgs
 * fetches the current page of ten. A first load or a refresh replaces the list, while
 * onLoadMoreRequested appends further pages. These paths share the page counter, the last response
 * (for its last-page number) and the message list. A tap runs onMsgClick, which chooses a target
 * screen from the host of the message's link.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.MsgAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.FastEntrance;
import com.lorlara.camp.bean.response.MyMsg;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;

import java.util.List;

import rx.Subscriber;

/**
 * 消息中心
 */
public class MsgActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.swipelayout_msg)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the rows of the most recent first-page or refresh load; onMsgClick reads items from it
     * by position.
     */
    private List<MyMsg.Msg> msgs;
    private MsgAdapter adapter;
    /**
     * Last full response, kept so load-more can compare page with getLastPage; it stays null until
     * a first load delivers.
     */
    private MyMsg response;
    // 页码
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        // Views must be bound before init, because every setup step uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        refreshLayout.setOnRefreshListener(this);
        setupToolbar();
        setupRecycler();
        // false shows the loading dialog instead of the swipe spinner that a refresh uses.
        loadMsgs(false);
    }

    /**
     * isRefresh only picks which progress indicator appears. The request asks for 10 items of the
     * current page, and the result replaces the adapter's data rather than appending to it.
     */
    private void loadMsgs(boolean isRefresh) {
        if (isRefresh)
            refreshLayout.setRefreshing(true);
        else
            showLoading();
        Api.getInstance().getMyMsgs(new Subscriber<MyMsg>() {
            @Override
            public void onCompleted() {
                // Both indicators are cleared because the same subscriber serves the initial load
                // and pull-to-refresh.
                closeLoading();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                refreshLayout.setRefreshing(false);
                LogUtil.log("请消息出错：" + e.getMessage());
            }

            @Override
            public void onNext(MyMsg myMsg) {
                handleMsgs(myMsg);
            }

            public void handleMsgs(MyMsg myMsg) {
                response = myMsg;
                msgs = myMsg.getMsgs();
                // setNewData replaces all rows, so a refresh drops any pages that load-more had
                // appended.
                adapter.setNewData(msgs);
            }
        }, 10, page);
    }

    /**
     * 创建列表
     */
    private void setupRecycler() {
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        // msgs is still null here because loadMsgs runs after this; the adapter gets its rows
        // later through setNewData.
        adapter = new MsgAdapter(msgs);
        adapter.setEmptyView(createEmptyView());
        rvMsg.setAdapter(adapter);
        rvMsg.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.log("点击第" + position + "项");
                // 处理点击事件
                MsgActivity.this.onMsgClick(position);
            }
        });
        // Reaching the end of the list then calls onLoadMoreRequested on this activity.
        adapter.setOnLoadMoreListener(MsgActivity.this);
    }

    /**
     * 没有消息时显示的空视图
     *
     * @return 空视图
     */
    private View createEmptyView() {
        View view = View.inflate(this, R.layout.empty_view, null);
        TextView tvTips = view.findViewById(R.id.tv_empty_tips);
        tvTips.setText("暂无消息");
        return view;
    }

    /**
     * 点击列表项时调用
     *
     * @param position 被点击的列表项序号
     */
    private void onMsgClick(int position) {
        // The network is checked first, so nothing opens while offline, even for a link that needs
        // no request.
        if (!NetUtil.isNetworkAvailable()) {
            this.showErrorToast("当前网络不可用，请检查网络连接");
            return;
        }
        String url = msgs.get(position).getLink();
        if (TextUtils.isEmpty(url))
            return;
        // Only the link's host and query are used. For example, a link with host orderdetail and
        // query id=42 opens the order screen with id "42", while a link with host myTerm ignores
        // its query.
        Uri uri = Uri.parse(url);
        // 类型：campdetail、orderdetail、subject、campComment 参数：id；webpage 参数：url；myTerm 无参数
        String id = null;
        String tab = null;
        // Any host not listed, including a null host, does nothing.
        if (uri.getHost() == null)
            return;
        // A switch on a null String throws NullPointerException, so the null-host return must stay
        // above this line.
        switch (uri.getHost()) {
            case "campdetail": {
                id = uri.getQueryParameter("id");
                tab = uri.getQueryParameter("tab");
                // The camp screen opens only when the id query value is non-empty.
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = CampInfoActivity.newIntent(this, id, "", -1, true);
                    startActivity(intent);
                }
            }
            break;
            case "orderdetail": {
                id = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = OrderListActivity.newIntent(this, id);
                    startActivity(intent);
                }
            }
            break;
            case "webpage": {
                // For webpage the id variable holds the url query value, which becomes the page
                // address.
                id = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = WebviewActivity.newIntent(this, "", id, false);
                    startActivity(intent);
                }
            }
            break;
            case "myTerm": {
                Intent intent = MyCampListActivity.newIntent(this);
                startActivity(intent);
            }
            break;
            case "campComment": {
                // The id query value is appended to a fixed comment-detail address, which opens in
                // the web view.
                String commentUrl = "https://app.example/client/remarkDetail?commentId=" + uri.getQueryParameter("id");
                Intent intent = WebviewActivity.newIntent(this, "",commentUrl,false);
                startActivity(intent);
            }
            break;
            case "subject": {
                id = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(id)) {
                    // The subject has to be fetched by id first. The loading dialog covers that
                    // request and closes in onCompleted or onError, and onError also shows the
                    // error message as a toast.
                    showLoading();
                    Subscriber<FastEntrance.Subject> subscriber = new Subscriber<FastEntrance.Subject>() {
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
                        public void onNext(FastEntrance.Subject subject) {
                            handleSubject(subject);
                        }

                        // FastEntranceActivity opens only after the subject arrives, so a failed
                        // request opens nothing.
                        public void handleSubject(FastEntrance.Subject subject) {
                            Intent intent = FastEntranceActivity.newIntent(MsgActivity.this, subject, "");
                            startActivity(intent);
                        }
                    };
                    Api.getInstance().getSubject(subscriber, id);
                }
            }
            break;
        }
    }

    /**
     * Intent that other screens use to open this one; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MsgActivity.class);
    }

    private void setupToolbar() {
        tvTitle.setText("消息中心");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden because tvTitle shows the screen name, and the home
            // arrow is handled in onOptionsItemSelected.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow finishes the screen. Because true is returned for every item, the
        // base class never handles a menu item here.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging at page 1 before loading, so the next load-more asks for page 2.
        page = 1;
        loadMsgs(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The work is posted to the list's message queue and runs after a 1000 ms delay.
        rvMsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetUtil.isNetworkAvailable()) {
                    MsgActivity.this.showErrorToast(getString(R.string.networkError));
                    adapter.loadMoreFail();
                    return;
                }
                // The last page number comes from the latest first-page load. With lastPage 3,
                // later calls request pages 2 and 3, and the call after that ends paging.
                if (page < response.getLastPage()) {
                    // page is advanced before the request and rolled back if it fails.
                    page++;
                    Api.getInstance().getMyMsgs(new Subscriber<MyMsg>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            page--;
                            adapter.loadMoreFail();
                            LogUtil.log("上拉加载更多消息出错：" + e.getMessage());
                        }

                        @Override
                        public void onNext(MyMsg myMsg) {
                            handleMoreMsgs(myMsg);
                        }


                        public void handleMoreMsgs(MyMsg myMsg) {
                            // addData appends the new page's rows, and loadMoreComplete lets the
                            // adapter ask for the next page.
                            adapter.addData(myMsg.getMsgs());
                            adapter.loadMoreComplete();
                        }
                    }, 10, page);
                } else {
                    MsgActivity.this.showSuccessToast("没有更多数据了");
                    // Marks the end of paging for the adapter after the no-more-data toast.
                    adapter.loadMoreEnd(false);
                }
            }
        }, 1000);
    }
}
