/*
 * Pages through the approval list, using currentPage as the shared cursor: loadReviews sends the
 * current page, and each successful load advances it by one. A pull-to-refresh, or an OK return
 * from the detail screen opened by tapping an item, resets the cursor to 1, so the next success
 * clears the adapter before adding rows. Load-more and the status view's retry continue from the
 * current page. A reply with fewer than pageSize items marks the end of the list.
 */
package com.lorlara.module_teacher_placebooking.ui.fragment.placebooking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyPageRequest;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.MyReviewListResult;
import com.lorlara.module_teacher_placebooking.ui.activity.placebooking.PlaceReviewDetailActivity;
import com.lorlara.module_teacher_placebooking.ui.activity.placebooking.PlaceReviewHistoryActivity;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.MyReviewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

/**
 * The bookings waiting for this teacher's review, page by page; a review done on the detail reloads the list.
 */
public class PlaceMyReviewFragment extends BaseFragment {
    /**
     * Request code for the detail screen; onActivityResult matches it.
     */
    private static final int REQUEST_REVIEW = 1;

    private RecyclerView reviewRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private StatusView statusView;
    private MyReviewAdapter reviewAdapter;
    /**
     * The next page to request. It starts at 1 and advances only on success, so after a failure
     * the same page is requested again.
     */
    private int currentPage = 1;
    private final int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_fragment_place_my_review;
    }

    @Override
    protected void initData() {
        reviewRecyclerView = rootView.findViewById(R.id.mRvMyReview);
        refreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        statusView = rootView.findViewById(R.id.statusView);
        statusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        // Retry does not reset the cursor; after a failure on the first page that cursor is still
        // 1.
        statusView.setOnRetryClickListener(v -> loadReviews(false));
        refreshLayout.setOnRefreshListener(layout -> loadReviews(true));
        rootView.findViewById(R.id.tv_review_history).setOnClickListener(v -> PlaceReviewHistoryActivity.Companion.start(getActivity()));

        reviewAdapter = new MyReviewAdapter(new ArrayList<>());
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reviewRecyclerView.setAdapter(reviewAdapter);
        reviewAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), PlaceReviewDetailActivity.class);
            // The detail screen receives the tapped row's id under EXTRA_PLACE_ID.
            intent.putExtra("EXTRA_PLACE_ID", reviewAdapter.getItem(position).getId());
            startActivityForResult(intent, REQUEST_REVIEW);
        });
        // Load-more waits 500 ms before requesting the next page.
        reviewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> reviewRecyclerView.postDelayed(() -> loadReviews(false), 500));
        loadReviews(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REVIEW && resultCode == Activity.RESULT_OK) {
            loadReviews(true);
        }
    }

    private void loadReviews(boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        OnlyPageRequest request = new OnlyPageRequest();
        request.setCurrentPage(currentPage);
        request.setPerPage(pageSize);
        addDisposable(EasyHttp.post("app/teacher/v1/booking/approval_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MyReviewListResult>() {
                    @Override
                    public void onSuccess(MyReviewListResult result) {
                        refreshLayout.finishRefresh();
                        // Page 1 means a fresh list, so the old rows are dropped first. The check
                        // still sees the page that was just sent, because the increment comes
                        // after it.
                        if (currentPage == 1) {
                            reviewAdapter.getData().clear();
                        }
                        currentPage++;
                        reviewAdapter.addData(result.getList());
                        // A short page ends paging: with pageSize 10, a reply of 7 rows ends it. A
                        // reply of exactly 10 allows another call, and if that call returns 0
                        // rows, paging ends there.
                        if (result.getList().size() < pageSize) {
                            reviewAdapter.getLoadMoreModule().loadMoreEnd(false);
                        } else {
                            reviewAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // Status 4 is shown when the adapter holds no rows after adding, and 5
                        // otherwise.
                        statusView.showStatus(reviewAdapter.getData().isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        reviewAdapter.getLoadMoreModule().loadMoreFail();
                        refreshLayout.finishRefresh(false);
                        // Only a failure on the first page replaces the list with an error status
                        // (3 for network errors, 2 for others). A failure on a later page keeps
                        // the rows already shown and only marks load-more as failed.
                        if (currentPage == 1) {
                            statusView.showStatus(e.isNetworkError() ? 3 : 2);
                        }
                    }
                }));
    }
}
