/*
 * Shows the teacher's paged list of live sessions, with pull-to-refresh, load-more, and an empty
 * view that offers to create a session. Start-up in initView2 registers for events, wires retry
 * and refresh, builds the list, and then requests page 1. requestLiveList posts a page request and
 * handleLiveList applies the result, so pageNumber and pageSize are the paging state they share.
 * Each success also updates whether creation is allowed, which drives the toolbar button, a tip
 * and a mask over the empty view. A refresh event, a retry tap or a pull all restart at page 1.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyPageRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.R2;
import com.lorlara.module_teacher_trtc.api.result.TRTCLiveListResult;
import com.lorlara.module_teacher_trtc.bean.event.RefreshCourseLiveListEvent;
import com.lorlara.module_teacher_trtc.ui.adapter.TRTCLiveAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc TRTC主页面
 */
@Route(path = "/teacher_trtc/TRTCMainActivity")
public class TRTCMainActivity extends BaseActivity {

    /**
     * The generated binding class fills these fields. It fails at bind time if any id is missing,
     * so they are set before initView2 runs.
     */
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.tv_unable_create_video)
    TextView mTvUnableCreateVideoTip;
    @BindView(R2.id.tv_history_video)
    StateButton mTvHistoryVideo;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.rv_video)
    RecyclerView mRvVideo;
    private TRTCLiveAdapter adapter;
    private View emptyView;
    private RoundRelativeLayout createVideoButton;
    private View maskView;
    /**
     * This list is handed to the adapter at construction. Item clicks read the tapped entry from
     * it by position.
     */
    private List<TRTCLiveListResult.ListBean> liveList = new ArrayList<>();
    /**
     * pageNumber is the next page to ask for, and it advances only after a successful response. A
     * failed load-more therefore retries the same page.
     */
    private int pageSize = 20;
    private int pageNumber = 1;
    /**
     * Updated from every successful list response. It starts false, so creation controls stay
     * hidden until the server allows them.
     */
    private boolean canCreateLive = false;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_trtc_activity_trtc_main;
    }

    @Override
    protected void initView2() {
        // Registered here and unregistered in onDestroy, so the refresh-event subscriber only
        // fires while the activity exists.
        EventBus.getDefault().register(this);
        parseIntent();
        initRetryListener();
        initRefresh();
        initRecyclerView();
        // This runs last because handleLiveList touches adapter and maskView, which
        // initRecyclerView creates.
        requestLiveList(true);
    }

    @Override
    protected void initIntentData() {
        // The right toolbar button opens the create page. Its visibility is set later from
        // canCreateLive.
        mCommonToolbar.setOnRightButtonClickListener(v -> TRTCCreateActivity.start(this));
    }

    /**
     * 请求直播列表
     *
     * @param isRefresh
     */
    private void requestLiveList(boolean isRefresh) {
        // A refresh resets to page 1 with 20 items per page and discards the load-more position.
        if (isRefresh) {
            pageSize = 20;
            pageNumber = 1;
        }
        OnlyPageRequest request = new OnlyPageRequest();
        request.setCurrentPage(pageNumber);
        request.setPerPage(pageSize);
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/live/list");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        // The paging request is sent as a JSON string in a single "data" form field.
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(
                postRequest.execute(new SimpleCallBack<TRTCLiveListResult>() {
                    @Override
                    public void onSuccess(TRTCLiveListResult response) {
                        handleLiveList(isRefresh, response);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException err) {
                        // Every error stops the refresh spinner. A failed load-more marks the
                        // footer as failed. A failed refresh replaces the screen with an error
                        // status only when nothing is listed (status 3 for network errors, 2
                        // otherwise), so rows already shown stay visible.
                        mSmartRefreshLayout.finishRefresh();
                        if (!isRefresh) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        } else if (adapter.getData().isEmpty()) {
                            mStatusView.showStatus(err.isNetworkError() ? 3 : 2);
                        }
                    }
                })
        );
    }

    /**
     * 处理直播列表数据
     *
     * @param result
     */
    private void handleLiveList(boolean isRefresh, TRTCLiveListResult result) {
        // Creation is allowed only when canCreate equals 1. Any other value hides the toolbar
        // button and shows the tip and the mask.
        canCreateLive = result.getCanCreate() == 1 ? true : false;
        mCommonToolbar.setRightButtonVisible(canCreateLive);
        mTvUnableCreateVideoTip.setVisibility(canCreateLive ? View.GONE : View.VISIBLE);
        maskView.setVisibility(canCreateLive ? View.GONE : View.VISIBLE);
        // A refresh clears old rows before adding, while a load-more appends to them.
        if (isRefresh) {
            adapter.getData().clear();
        }
        mStatusView.showStatus(5);
        mSmartRefreshLayout.finishRefresh();
        // The cursor advances after each success, so once page 1 is loaded the next load-more asks
        // for page 2.
        pageNumber++;
        adapter.addData(result.getList());
        // A full page of 20 items means more may exist, so load-more stays on. A short page, such
        // as 7 items, ends loading. A page longer than pageSize matches neither branch and leaves
        // the footer state unchanged.
        if (result.getList().size() == pageSize) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (result.getList().size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        // Pull-to-refresh is allowed only when the list has rows. With no rows, the empty view is
        // what the user sees.
        mSmartRefreshLayout.setEnableRefresh(adapter.getData() != null && adapter.getData().size() != 0 ? true : false);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new TRTCLiveAdapter(liveList);
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        // Adds 18dp of spacing between rows.
        mRvVideo.addItemDecoration(new SpacesItemDecoration(this, 1, SizeUtils.dp2px(18.0F), 0));
        // Inflated without a parent and given to the adapter as its empty view. maskView and
        // createVideoButton are taken from it, so they exist only after this method runs.
        emptyView = LayoutInflater.from(this).inflate(R.layout.teacher_trtc_empty_trtc_create_video, null);
        createVideoButton = emptyView.findViewById(R.id.ln_create_video);
        maskView = emptyView.findViewById(R.id.mask_create_live);
        // The mask consumes taps with an empty handler. While it is visible (creation not
        // allowed), taps on it go no further.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截事件
            }
        });
        createVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TRTCCreateActivity.start(TRTCMainActivity.this);
            }
        });
        adapter.setEmptyView(emptyView);
        mRvVideo.setAdapter(adapter);
        //设置加载更多监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more waits 500 ms before requesting the next page.
                mRvVideo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestLiveList(false);
                    }
                }, 500);
            }
        });
        adapter.setOnItemClickListener((adapter, view, pos) -> {
            // Repeated fast taps are dropped by ClickUtils.
            if (ClickUtils.isFastClick(view)) return;
            String id = liveList.get(pos).getId();
            int status = liveList.get(pos).getStatus();
            // Status 0 opens the detail page and status 1 opens the video room. Any other status
            // does nothing.
            switch (status) {
                case 0:
                    TRTCDetailActivity.start(this, id);
                    break;
                case 1:
                    TRTCVideoRoomActivity.start(this, id);
                    break;
            }
        });
    }

    /**
     * RefreshLayout的监听
     */
    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                //设置请求数据
                requestLiveList(true);
            }
        });
    }

    /**
     * 点击重试的监听
     */
    private void initRetryListener() {
        // Retry always reloads from page 1.
        mStatusView.setOnRetryClickListener(v -> requestLiveList(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
    }

    /**
     * Delivered on the main thread, so requestLiveList may touch views. Any
     * RefreshCourseLiveListEvent reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseLiveListEvent(RefreshCourseLiveListEvent eventBean) {
        requestLiveList(true);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, TRTCMainActivity.class);
        context.startActivity(starter);
    }

    /**
     * The generated binding already routes this through a debouncing listener. ClickUtils adds a
     * second fast-click check.
     */
    @OnClick({R2.id.tv_history_video})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        if (view.getId() == R.id.tv_history_video) {
            TRTCHistoryLiveActivity.start(this);
        }
    }
}
