/*
 * Shows a student's past live sessions as a paged list, fetched by POSTing a JSON-encoded request
 * to v1/live/history_list. initView2 wires the status-view retry, pull-to-refresh and load-more
 * callbacks before issuing the first refresh load. All three routes end in loadHistory, which
 * shares currentPage and pageSize with onHistoryLoaded. A refresh resets paging to page 1 and
 * clears the adapter's rows on success, while load-more appends the next page. Tapping a row opens
 * playback for that live id only when the row reports a playback.
 */
package com.lorlara.module_trtc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.R2;
import com.lorlara.module_trtc.api.request.TRTCHistoryLiveListRequest;
import com.lorlara.module_trtc.api.result.TRTCHistoryLiveListResult;
import com.lorlara.module_trtc.ui.adapter.TRTCHistoryLiveAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/trtc/TRTCHistoryLiveActivity")
public class TRTCHistoryLiveActivity extends BaseActivity {
    /**
     * Intent extra key shared by start, which writes the student id, and parseIntent, which reads
     * it.
     */
    private static final String EXTRA_STUDENT_ID = "EXTRA_STUDENT_ID";
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.rv_history_video)
    RecyclerView mRvHistoryVideo;
    private String studentId;
    /**
     * The adapter is built on this list, and the click handler reads rows from it by the clicked
     * position.
     */
    private List<TRTCHistoryLiveListResult.ListBean> historyList = new ArrayList<>();
    private TRTCHistoryLiveAdapter adapter;
    private int pageSize = 10;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced by one after each successful
     * load, so after the first page it is 2.
     */
    private int currentPage = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.trtc_activity_trtc_history_live;
    }

    @Override
    protected void initView2() {
        parseIntent();
        initStatusView();
        initRefresh();
        initRecyclerView();
        // Runs last so the listeners and adapter exist before any response can arrive.
        loadHistory(true);
    }

    private void initRecyclerView() {
        //历史房间
        adapter = new TRTCHistoryLiveAdapter(historyList);
        mRvHistoryVideo.setLayoutManager(new LinearLayoutManager(this));
        mRvHistoryVideo.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                //直播间结束后可查看直播回放,不可查看，表示没有回放
                if (historyList.get(position).getNeedPlayback() == 1) {
                    String liveId = historyList.get(position).getId();
                    TRTCPlayBackActivity.start(TRTCHistoryLiveActivity.this, liveId);
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // unbind sets this field to null, so a load-more callback that fires after that
            // returns without scheduling a request.
            if (mRvHistoryVideo == null) {
                return;
            }
            // The page request is posted on the RecyclerView to run 500 ms later, rather than
            // being issued inside the callback.
            mRvHistoryVideo.postDelayed(() -> {
                loadHistory(false);
            }, 500);
        });
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadHistory(true);
        });
    }

    private void initStatusView() {
        mStatusView.setOnRetryClickListener(view -> loadHistory(true));
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        studentId = getIntent().getStringExtra(EXTRA_STUDENT_ID);
    }

    private void loadHistory(boolean isRefresh) {
        if (isRefresh) {
            // Refresh resets paging: pageSize goes back to 10 and currentPage to 1, so a
            // pull-to-refresh after three pages asks for page 1 again.
            pageSize = 10;
            currentPage = 1;
        }
        //历史直播回放
        TRTCHistoryLiveListRequest request = new TRTCHistoryLiveListRequest();
        request.setCurrentPage(currentPage);
        request.setPerPage(pageSize);
        request.setStudentId(studentId);
        PostRequest call = com.zhouyou.http.EasyHttp.post("v1/live/history_list");
        // The whole request object is sent as one JSON string under the form field data.
        call.params("data", GsonUtils.toJson(request));
        addDisposable(call.execute(new SimpleCallBack<TRTCHistoryLiveListResult>() {
            @Override
            public void onSuccess(TRTCHistoryLiveListResult result) {
                onHistoryLoaded(isRefresh, result);
            }

            @Override
            public void onError(ApiException error) {
                // A failed refresh shows status 3 for network errors and 2 otherwise, and stops
                // the refresh spinner. A failed load-more only marks the load-more footer as
                // failed and leaves the list as it was.
                if (isRefresh) {
                    mStatusView.showStatus(error.isNetworkError() ? 3 : 2);
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }));
    }

    private void onHistoryLoaded(boolean isRefresh, TRTCHistoryLiveListResult result) {
        if (isRefresh) {
            // Rows are cleared only after a successful refresh, so a failed refresh keeps the old
            // rows on screen.
            adapter.getData().clear();
        }
        mStatusView.showStatus(5);
        mSmartRefreshLayout.finishRefresh();
        // The page counter advances on every success, even when the page comes back short.
        currentPage++;
        adapter.addData(result.getList());
        // A full page (10 of 10) means more may follow, and a shorter one (say 7) ends load-more.
        // A list longer than pageSize matches neither branch, so the load-more state is left as it
        // was.
        if (result.getList().size() == pageSize) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (result.getList().size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        // Status 4 replaces status 5 only when the adapter holds no rows at all, for example after
        // a refresh returns an empty list.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mStatusView.showStatus(4);
        }
    }

    /**
     * Launches this screen with the student id that every history request sends.
     */
    public static void start(Context context, String studentId) {
        Intent intent = new Intent(context, TRTCHistoryLiveActivity.class);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        context.startActivity(intent);
    }


}
