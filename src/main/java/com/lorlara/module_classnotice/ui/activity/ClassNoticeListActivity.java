/*
 * Shows a paged, pull-to-refresh list of class notices for the current student and opens each
 * tapped notice. loadNotices posts one page request; handleNotices appends the result, advances
 * currentPage and sets the load-more and status views. Pull-to-refresh, the status view's retry
 * and the first load all restart at page 1 and bump loadGeneration. Scrolling to the end schedules
 * the next page after a short delay. The request callbacks and the delayed load-more share the
 * generation counter, so work begun before a refresh never touches the refreshed list.
 */
package com.lorlara.module_classnotice.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_classnotice.R;
import com.lorlara.module_classnotice.api.request.ClassNoticeListRequest;
import com.lorlara.module_classnotice.api.result.ClassNoticeListResult;
import com.lorlara.module_classnotice.ui.adapter.ClassNoticeListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter finds this screen by this path.
 */
@Route(path = "/classnotice/ClassNoticeListActivity")
public class ClassNoticeListActivity extends BaseActivity {

    @BindView(R.id.rl_toolbar)
    CommonToolbar mRlToolBar;
    @BindView(R.id.statusView)
    StatusView mStatusView;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private ClassNoticeListAdapter mAdapter;
    /**
     * Read once when the activity is created, then sent with every page request and passed to the
     * face detail screens.
     */
    private String studentId = UserManager.getStudentId();
    /**
     * Handed to the adapter in setupRecyclerView; the click handler looks tapped items up here by
     * adapter position.
     */
    private List<ClassNoticeListResult.ListBean> notices = new ArrayList<>();

    private int currentPage = 1;
    private int perPage = 10;
    /**
     * Advances on every refresh. A response or delayed load-more started before the latest
     * refresh is discarded.
     */
    private int loadGeneration = 0;

    /**
     * A refresh resets paging to page 1 of 10 before the request is built, so the request always
     * reflects the counters at call time; the generation is captured after any bump.
     */
    private void loadNotices(final boolean isRefresh) {
        if (isRefresh) {
            loadGeneration++;
            currentPage = 1;
            perPage = 10;
        }
        final int generation = loadGeneration;
        ClassNoticeListRequest request = new ClassNoticeListRequest();
        request.setNoticeType(1);
        request.setCurrentPage(currentPage);
        request.setPerPage(perPage);
        request.setStudentId(this.studentId);
        BaseRequest httpRequest = com.zhouyou.http.EasyHttp.post("v1/notice/list");
        // The whole request goes as JSON in one form field named "data", e.g.
        // {"currentPage":1,"noticeType":1,"perPage":10,"studentId":...}.
        httpRequest.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) httpRequest).execute(new SimpleCallBack<ClassNoticeListResult>() {
            @Override
            public void onSuccess(ClassNoticeListResult mNoticeListResult) {
                // If a refresh ran while this request was in flight, loadGeneration has moved on
                // (say from 1 to 2), so the old page is dropped instead of being appended after
                // the refreshed page 1.
                if (generation != loadGeneration) {
                    return;
                }
                handleNotices(isRefresh, mNoticeListResult);
            }

            @Override
            public void onError(ApiException e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Either a refresh or a load-more may be pending, so both indicators are stopped.
                mSmartRefreshLayout.finishRefresh(false);
                mAdapter.getLoadMoreModule().loadMoreFail();
                // currentPage stays 1 until a first page succeeds, so the full-screen status only
                // shows when nothing has loaded; failures on later pages rely on the load-more
                // fail state.
                if (currentPage == 1) {
                    mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    private void handleNotices(final boolean isRefresh, ClassNoticeListResult result) {
        if (isRefresh) {
            // Old rows are cleared only when the new first page arrives, so a failed refresh keeps
            // the previous list on screen.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        mSmartRefreshLayout.finishRefresh();
        // Incremented before the checks below, so after the first page currentPage is 2, which the
        // status check tests.
        currentPage++;

        mAdapter.addData(result.getList());
        // With perPage 10, a page of 10 keeps load-more enabled and a page of 7 marks the end; a
        // size above perPage takes neither branch.
        if (result.getList().size() == perPage) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else if (result.getList().size() < perPage) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }

        // first page loaded: show the empty view or the content
        if (currentPage == 2) {
            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                mStatusView.showStatus(4);
            } else {
                mStatusView.showStatus(5);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classnotice_activity_class_notice_list;
    }

    /**
     * The views and adapter must be set up before the first load, because the load callbacks use
     * mAdapter and the bound views.
     */
    @Override
    protected void initView2() {
        setupStatusView();
        setupRefresh();
        setupRecyclerView();
        loadNotices(true);
    }

    private void setupRecyclerView() {
        mAdapter = new ClassNoticeListAdapter(this.notices);
        mRvMessage.setLayoutManager(new LinearLayoutManager(this));
        mRvMessage.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load waits 500 ms; if a refresh happens in that time, the generation no
                // longer matches and the stale page request is never sent.
                final int generation = loadGeneration;
                mRvMessage.postDelayed(() -> {
                    if (generation == loadGeneration) {
                        loadNotices(false);
                    }
                }, 500);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Only noticeType 1 with type 1 opens the web page; 14 and 16 go to the face
                // detail screen with the ID taken from the notice URL, and anything else is
                // ignored.
                switch (notices.get(position).getNoticeType()) {
                    case 1:
                        if (notices.get(position).getType() == 1) {
                            // replace removes every occurrence of the prefix; a URL without it is
                            // used unchanged.
                            String url = notices.get(position).getNoticeUrl().replace("camps://webpage?url=", "");
                            String title = notices.get(position).getTitle();

                            WebViewBean webViewBean = new WebViewBean();
                            webViewBean.setTitle(title);
                            webViewBean.setCanSeeBigImage(true);
                            webViewBean.setUrl(url);


                            WebViewBean.ShareDialogBean shareDialogBean =
                                    new WebViewBean.ShareDialogBean();
                            shareDialogBean.setShareTip(getString(R.string.school_message_share_title));
                            shareDialogBean.setShareTitle("通知：" + title);
                            shareDialogBean.setShareContent(notices.get(position).getNeedSign() == 1 ? "需签名回执" : "点击查看通知详情");
                            shareDialogBean.setShareUrl(url);
                            shareDialogBean.setShareLogo(R.mipmap.ic_class_notice_share);

                            webViewBean.setShareDialogBean(shareDialogBean);

                            WebViewActivity.start(ClassNoticeListActivity.this, webViewBean);
                        }
                        break;
                    case 14:
                        // getQueryParameter gives null when the key is absent, and that null is
                        // put into the bundle as the message ID.
                        String faceApprovalDetailID = Uri.parse(notices.get(position).getNoticeUrl()).getQueryParameter("faceApprovalDetailID");
                        Bundle result_bundle = new Bundle();
                        result_bundle.putString("EXTRA_MESSAGE_ID", faceApprovalDetailID);
                        result_bundle.putInt("EXTRA_MESSAGE_TYPE", 14);
                        result_bundle.putString("EXTRA_STUDENT_ID", studentId);
                        Router.navigateWithBundle("/message/MessageFaceDetailActivity", result_bundle);
                        break;
                    case 16:
                        String faceAvailabilityDetailID = Uri.parse(notices.get(position).getNoticeUrl()).getQueryParameter("faceAvailabilityDetailID");
                        Bundle change_bundle = new Bundle();
                        change_bundle.putString("EXTRA_MESSAGE_ID", faceAvailabilityDetailID);
                        change_bundle.putInt("EXTRA_MESSAGE_TYPE", 16);
                        change_bundle.putString("EXTRA_STUDENT_ID", studentId);
                        Router.navigateWithBundle("/message/MessageFaceDetailActivity", change_bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setupStatusView() {
        mStatusView.setEmptyBackgroundResource(R.mipmap.bg_empty_see_book);
        mStatusView.setEmptyMessage("暂无班级通知");
        // Status 1 stays until the first load succeeds or fails.
        mStatusView.showStatus(1);
        mStatusView.setOnRetryClickListener(v -> loadNotices(true));
    }

    private void setupRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadNotices(true));
    }
}
