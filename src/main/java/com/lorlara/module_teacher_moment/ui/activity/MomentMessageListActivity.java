/*
 * Shows a paged list of moment notices fetched by POST from the noticelist endpoint. initView2
 * reads the first-page size from the intent. loadNotices then sends offset as startIndex together
 * with a per-page count, and onNoticesLoaded appends the returned entries to messages, the same
 * list the adapter was built over, and advances offset. The first successful page also adds a
 * footer whose tap requests the next page, and it starts a service. Tapping an entry opens its
 * moment detail, and the toolbar's right button offers to clear all notices on the server.
 */
package com.lorlara.module_teacher_moment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.service.GetTeacherMomentNoticeNumberService;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.R2;
import com.lorlara.module_teacher_moment.api.request.MomentMessageListRequest;
import com.lorlara.module_teacher_moment.api.result.MomentMessageListResult;
import com.lorlara.module_teacher_moment.ui.adapter.MomentMessageListAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长圈-动态-消息列表
 */
public class MomentMessageListActivity extends BaseActivity {

    @BindView(R2.id.rv_dynamic_message)
    RecyclerView mRvDynamicMessage;
    @BindView(R2.id.statusView)
    StatusView mStatusView;

    private List<MomentMessageListResult.ListBean> messages = new ArrayList<>();
    private MomentMessageListAdapter adapter;

    private View footerView;
    private TextView footerTextView;

    /**
     * offset is the startIndex of the next request; it grows by the requested page size, not by
     * the number of entries returned.
     */
    private int offset = 0;
    /**
     * Comes from the intent and applies only to the request made while offset is 0.
     */
    private int firstPageSize = 0;
    private int pageSize = 20;


    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;


    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_moment_message_list_teacher;
    }

    @Override
    protected void initIntentData() {
        mCommonToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }

    @Override
    protected void initView2() {
        if (getIntent() != null) {
            // Defaults to 10 when the extra is absent; start always puts it, so the default covers
            // only launches made some other way.
            firstPageSize = getIntent().getIntExtra("EXTRA_PER_PAGE_COUNT", 10);
        }
        initRetry();
        initList();
        loadNotices();
    }

    /**
     * 初始化重试控件
     */
    private void initRetry() {
        // Retry reissues the request with the current offset, which is still 0 when the first page
        // failed.
        mStatusView.setOnRetryClickListener(view -> loadNotices());
    }

    /**
     * 显示清空消息提醒对话框
     */
    private void showClearDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.dynamic_message_clear));
        builder.setNegativeButton(getString(R.string.cancel_text), (dialog, view) -> dialog.dismiss());
        builder.setPositiveTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton(getString(R.string.sure_text), (dialog, view) -> {
            dialog.dismiss();
            clearAllNotices();
        });
        builder.create().show();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        adapter = new MomentMessageListAdapter(messages);
        mRvDynamicMessage.setLayoutManager(new LinearLayoutManager(this));
        mRvDynamicMessage.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes messages directly because the adapter was built over that same
                // list.
                String momentId = messages.get(position).getMomentId();
                MomentDetailActivity.start(MomentMessageListActivity.this, momentId);
            }
        });
    }

    /**
     * 清除所有消息
     */
    private void clearAllNotices() {
        // The data parameter is the JSON form of an empty string. On success the local list is
        // emptied to match, and on failure nothing happens, so the list stays as it was.
        PostRequest postRequest = EasyHttp.post("wx/teachercenter/moments/cancelnoticelist").baseUrl(AppConfig.vschoolBaseUrl).params("data", GsonUtils.toJson(""));

        addDisposable(postRequest.execute(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                messages.clear();
                adapter.notifyDataSetChanged();
                mStatusView.showStatus(4);
            }

            @Override
            public void onError(ApiException exception) {}
        }));
    }

    /**
     * 获取消息列表
     */
    private void loadNotices() {
        MomentMessageListRequest request = new MomentMessageListRequest();
        request.setStartIndex(offset);

        request.setMomentType(-1);
        // Worked example: launched with 10, the first call asks from index 0 for 10 entries and
        // leaves offset at 10; a footer tap then asks from 10 for 20, and the next from 30.
        if (offset == 0) {
            request.setPerPageCount(firstPageSize);
        } else {
            request.setPerPageCount(pageSize);
        }

        PostRequest postRequest = EasyHttp.post("wx/teachercenter/moments/noticelist")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request));

        addDisposable(postRequest.execute(new SimpleCallBack<MomentMessageListResult>() {
            @Override
            public void onSuccess(MomentMessageListResult result) {
              onNoticesLoaded(result);

            }

            @Override
            public void onError(ApiException exception) {
                // An error shows a status only for the first page, 3 for a network error and 2
                // otherwise; a failed later page leaves the list and footer unchanged.
                if (offset == 0) {
                    mStatusView.showStatus(exception.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    /**
     * 列表加载完成
     */
    private void onNoticesLoaded(MomentMessageListResult result) {
        // The footer is inflated with a null parent and attached through the adapter, and taps on
        // it are throttled by ClickUtils.isFastClick before the next page is requested.
        if (offset == 0) {
            // 只在第一次添加尾巴
            footerView = LayoutInflater.from(this).inflate(R.layout.moment_footer_message_list_teacher, null);
            footerTextView = footerView.findViewById(R.id.tv_footer);
            adapter.setFooterView(footerView);
            footerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    loadNotices();
                }
            });
            // 重新获取通知条数
            Intent intent = new Intent(MomentMessageListActivity.this, GetTeacherMomentNoticeNumberService.class);
            startService(intent);
        }
        // Status 4 is shown for an empty first page and 5 otherwise; later pages leave the status
        // view alone.
        if (offset == 0) {
            offset += firstPageSize;
            if (result.getList().size() == 0) {
                mStatusView.showStatus(4);
            } else {
                mStatusView.showStatus(5);
            }
        } else {
            offset += pageSize;
        }

        messages.addAll(result.getList());

        adapter.notifyDataSetChanged();

        // footerTextView is set by the first-page branch, so it exists by now; an empty page
        // switches the footer to the all-loaded text.
        if (result.getList().size() == 0) {
            footerTextView.setText(R.string.dynamic_message_load_all);
        }

    }

    /**
     * perPageCount becomes the size of the first page only.
     */
    public static void start(Context activity, int perPageCount) {
        Intent intent = new Intent(activity, MomentMessageListActivity.class);
        intent.putExtra("EXTRA_PER_PAGE_COUNT", perPageCount);
        activity.startActivity(intent);
    }
}
