/*
 * Pages through the parent-circle notices. Each request is built by newRequest and starts at
 * offset, and a footer view loads the next page on tap. The first successful load adds the footer
 * and restarts the notice count service. Later loads only append. The toolbar's right button asks
 * for confirmation, then clears all notices on the server and empties the list.
 */
package com.lorlara.module_moment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.service.GetMomentNoticeNumberService;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.request.MomentMessageListRequest;
import com.lorlara.module_moment.api.result.MomentMessageListResult;
import com.lorlara.module_moment.ui.adapter.MomentMessageListAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长圈-动态-消息列表
 */
public class MomentMessageListActivity extends BaseActivity {

    private StatusView mStatusView;
    /**
     * The adapter shares this list, so every change to it is followed by notifyDataSetChanged.
     */
    private final List<MomentMessageListResult.ListBean> messages = new ArrayList<>();
    private MomentMessageListAdapter adapter;
    /**
     * Created on the first successful load. Later loads are started only from its own click
     * listener, so it is set whenever a later page arrives.
     */
    private TextView footerTextView;
    // 下一次请求的 startIndex；第一页条数来自 EXTRA_PER_PAGE_COUNT，之后每页 20 条
    private int offset = 0;
    /**
     * Filled from EXTRA_PER_PAGE_COUNT, or 10 when the extra is absent. For example, with 10: the
     * first request asks for 10 items at index 0, and the next asks for 20 at index 10, then at
     * 30.
     */
    private int firstPageSize = 0;
    private final int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_moment_message_list;
    }

    @Override
    protected void initView2() {
        firstPageSize = getIntent().getIntExtra("EXTRA_PER_PAGE_COUNT", 10);
        mStatusView = findViewById(R.id.statusView);
        // Retry runs while offset is still 0, so it repeats the first-page request.
        mStatusView.setOnRetryClickListener(view -> loadNotices());
        ((CommonToolbar) findViewById(R.id.rl_toolbar)).setOnRightButtonClickListener(v -> showClearDialog());
        adapter = new MomentMessageListAdapter(messages);
        RecyclerView recyclerView = findViewById(R.id.rv_dynamic_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A tap opens the detail screen for that notice's moment id.
        adapter.setOnItemClickListener((a, view, position) -> MomentDetailActivity.start(this, messages.get(position).getMomentId()));
        loadNotices();
    }

    private MomentMessageListRequest newRequest() {
        MomentMessageListRequest request = new MomentMessageListRequest();
        request.setStudentId(UserManager.getStudentId());
        // The same student id and moment type go into both the list request and the clear-all
        // request.
        request.setMomentType(-1);
        return request;
    }

    private void showClearDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.dynamic_message_clear));
        builder.setNegativeButton(getString(R.string.cancel_text), (dialog, view) -> dialog.dismiss());
        builder.setPositiveTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton(getString(R.string.sure_text), (dialog, view) -> {
            dialog.dismiss();
            // Runs only after the user confirms, and the dialog is dismissed first.
            clearAllNotices();
        });
        builder.create().show();
    }

    private void clearAllNotices() {
        addDisposable(EasyHttp.post("v1/moments/cancel_notice_list")
                .params("data", GsonUtils.toJson(newRequest()))
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // The local list is emptied only after the server reports success. On
                        // error the notices stay on screen.
                        messages.clear();
                        adapter.notifyDataSetChanged();
                        // Shows the same status as an empty first page.
                        mStatusView.showStatus(4);
                    }

                    @Override
                    public void onError(ApiException exception) {
                    }
                }));
    }

    private void loadNotices() {
        MomentMessageListRequest request = newRequest();
        request.setStartIndex(offset);
        // The first page uses the size passed in by the caller, and every later page asks for 20.
        request.setPerPageCount(offset == 0 ? firstPageSize : pageSize);
        addDisposable(EasyHttp.post("v1/moments/notice_list")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MomentMessageListResult>() {
                    @Override
                    public void onSuccess(MomentMessageListResult result) {
                        onNoticesLoaded(result);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // Only a failed first page changes the status view, to 3 for a network
                        // error and 2 otherwise. Later page errors leave the list as it is, and
                        // the user can tap the footer again.
                        if (offset == 0) {
                            mStatusView.showStatus(exception.isNetworkError() ? 3 : 2);
                        }
                    }
                }));
    }

    private void onNoticesLoaded(MomentMessageListResult result) {
        if (offset == 0) {
            // 只在第一次添加尾巴，并重新获取通知条数（已读后清零）
            View footerView = LayoutInflater.from(this).inflate(R.layout.moment_footer_message_list, null);
            footerTextView = footerView.findViewById(R.id.tv_footer);
            adapter.setFooterView(footerView);
            footerTextView.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick(v)) {
                    loadNotices();
                }
            });
            startService(new Intent(this, GetMomentNoticeNumberService.class));
            // offset grows by the requested size, not by the number of items returned, so a short
            // page still moves the next request forward by a full page.
            offset += firstPageSize;
            // The status depends on whether the first page is empty.
            mStatusView.showStatus(result.getList().size() == 0 ? 4 : 5);
        } else {
            offset += pageSize;
        }
        messages.addAll(result.getList());
        adapter.notifyDataSetChanged();
        // An empty page changes the footer text, but the footer stays clickable and the offset
        // keeps growing.
        if (result.getList().size() == 0) {
            footerTextView.setText(R.string.dynamic_message_load_all);
        }
    }

    /**
     * perPageCount becomes the size of the first page only. Later pages always ask for 20.
     */
    public static void start(Context context, int perPageCount) {
        Intent intent = new Intent(context, MomentMessageListActivity.class);
        intent.putExtra("EXTRA_PER_PAGE_COUNT", perPageCount);
        context.startActivity(intent);
    }
}
