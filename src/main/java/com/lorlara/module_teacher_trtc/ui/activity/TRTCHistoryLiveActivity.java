/*
 * Lists the teacher's past lives 10 to a page, with pull-to-refresh, a status view for failed or
 * empty first loads, and load-more at the end of the list. loadHistory(true) resets to page 1 and
 * replaces the rows, while loadHistory(false) appends the next page. currentPage advances only
 * after a successful response, so a failed request is retried with the same page number. The item
 * buttons open playback, only when the item's needPlayback is 1, or the detail screen.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyPageRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.TRTCHistoryLiveListResult;
import com.lorlara.module_teacher_trtc.ui.adapter.TRTCHistoryLiveAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's ended lives, 10 a page: playback (where the live kept one) and detail of each.
 */
@Route(path = "/teacher_trtc/TRTCHistoryLiveActivity")
public class TRTCHistoryLiveActivity extends BaseActivity {
    private StatusView mStatusView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvHistoryVideo;
    private final List<TRTCHistoryLiveListResult.ListBean> historyList = new ArrayList<>();
    private TRTCHistoryLiveAdapter adapter;
    private final int pageSize = 10;
    /**
     * The next page to request. It starts at 1 and goes up by one after each successful load.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_trtc_activity_trtc_history_live;
    }

    @Override
    protected void initView2() {
        mStatusView = findViewById(R.id.statusView);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRvHistoryVideo = findViewById(R.id.rv_history_video);
        // Retry and pull-to-refresh both restart from page 1 and replace the list.
        mStatusView.setOnRetryClickListener(v -> loadHistory(true));
        mSmartRefreshLayout.setOnRefreshListener(layout -> loadHistory(true));
        adapter = new TRTCHistoryLiveAdapter(historyList);
        mRvHistoryVideo.setLayoutManager(new LinearLayoutManager(this));
        mRvHistoryVideo.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (ClickUtils.isFastClick(view)) return;
            // The position indexes historyList, the list given to the adapter, to which addData
            // appends.
            TRTCHistoryLiveListResult.ListBean item = historyList.get(position);
            if (view.getId() == R.id.tv_play_back) {
                if (item.getNeedPlayback() == 1) TRTCPlayBackActivity.start(this, item.getId());
            } else if (view.getId() == R.id.tv_play_detail) {
                TRTCDetailActivity.start(this, item.getId());
            }
        });
        // Load-more waits 500 ms before requesting the next page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> mRvHistoryVideo.postDelayed(() -> loadHistory(false), 500));
        loadHistory(true);
    }

    private void loadHistory(boolean isRefresh) {
        // Only a refresh resets the page. A load-more request keeps the page counter advanced by
        // the previous success.
        if (isRefresh) currentPage = 1;
        OnlyPageRequest request = new OnlyPageRequest();
        request.setCurrentPage(currentPage);
        request.setPerPage(pageSize);
        PostRequest call = EasyHttp.post("app/teacher/v1/live/history_list");
        call.baseUrl(AppConfig.vschoolBaseUrl);
        call.params("data", GsonUtils.toJson(request));
        addDisposable(call.execute(new SimpleCallBack<TRTCHistoryLiveListResult>() {
            @Override
            public void onSuccess(TRTCHistoryLiveListResult result) {
                // On refresh, the old rows are cleared only once the new page has arrived, so a
                // failed refresh leaves the current rows in place.
                if (isRefresh) adapter.getData().clear();
                mStatusView.showStatus(5);
                mSmartRefreshLayout.finishRefresh();
                // For example, after page 1 succeeds currentPage becomes 2, which the next
                // load-more requests.
                currentPage++;
                adapter.addData(result.getList());
                // A page shorter than 10 ends load-more, for example a page of 7 items. Exactly 10
                // items keeps load-more open, so one more request is made even if that page comes
                // back empty.
                if (result.getList().size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Overrides the status 5 set above with status 4 only when the adapter holds no
                // rows after this page was added.
                if (adapter.getData().isEmpty()) mStatusView.showStatus(4);
            }

            @Override
            public void onError(ApiException e) {
                mSmartRefreshLayout.finishRefresh();
                // A failed refresh switches the whole status view to 3 for network errors or 2
                // otherwise. A failed load-more only marks the footer as failed and keeps the
                // rows.
                if (isRefresh) {
                    mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TRTCHistoryLiveActivity.class));
    }
}
