/*
 * Shows one warning record: it reads a message id from the launching intent, posts it to the
 * warn_log detail endpoint, and fills labels, optional rows and a remark list from the reply. The
 * remark and solve actions each open an input dialog and post the entered text with the same id.
 * On success they call loadDetail again, so the screen reflects the server's updated record. The
 * remarks list is shared with the progress adapter, so a refresh changes that list in place and
 * notifies the adapter. The status view switches on each load outcome, and its retry button reruns
 * the same detail request.
 */
package com.lorlara.module_teacher_message.ui.activity.message.waring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.widget.dialog.InputDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.R2;
import com.lorlara.module_teacher_message.api.request.MessageWarningDetailRequest;
import com.lorlara.module_teacher_message.api.request.MessageWarningRemarkRequest;
import com.lorlara.module_teacher_message.api.result.MessageWarningDetailResult;
import com.lorlara.module_teacher_message.ui.adapter.message.warning.MessageWarningProgressAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/teacher_message/MessageWarningDetailActivity")
public class MessageWarningDetailActivity extends BaseActivity {
    /**
     * Bundle key that start() writes the id under and readIntentExtras() reads it back from; both
     * must use this constant.
     */
    public static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.rv_progress)
    RecyclerView mRvProgress;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    @BindView(R2.id.tv_solve)
    TextView mTvSolve;
    @BindView(R2.id.tv_warning_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_reason)
    TextView mTvReason;
    @BindView(R2.id.tv_location)
    TextView mTvLocation;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_device)
    TextView mTvDevice;
    @BindView(R2.id.tv_carnum)
    TextView mTvCarnum;
    @BindView(R2.id.tv_teacher)
    TextView mTvTeacher;
    @BindView(R2.id.ln_reason)
    LinearLayout mLnReason;
    @BindView(R2.id.ln_location)
    LinearLayout mLnLocation;
    @BindView(R2.id.ln_timecard)
    LinearLayout mLnTimecard;
    @BindView(R2.id.ln_device)
    LinearLayout mLnDevice;
    @BindView(R2.id.ln_cardnum)
    LinearLayout mLnCardnum;
    @BindView(R2.id.ln_teacher)
    LinearLayout mLnTeacher;
    @BindView(R2.id.statusView)
    StatusView mStatusView;

    /**
     * Id of the warning being shown; it stays null if the launching intent has no extras or no
     * such key, and the detail, remark and solve requests all send whatever is stored here.
     */
    private String messageId;
    private MessageWarningProgressAdapter progressAdapter;
    private View emptyView;
    /**
     * Backing list handed to the adapter by reference in initProgressList; showDetail clears and
     * refills this same instance, so reassigning the field would leave the adapter showing the old
     * list.
     */
    private List<MessageWarningDetailResult.RemarkBean> remarks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_message_warning_detail;
    }

    @Override
    protected void initView2() {
        // Order matters: messageId must be read before loadDetail builds its request, and
        // progressAdapter must exist before a detail reply reaches showDetail, which notifies it.
        readIntentExtras();
        initRetryListener();
        initProgressList();
        loadDetail();
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        MessageWarningDetailRequest request = new MessageWarningDetailRequest();
        request.setId(messageId);

        // The detail, add_remark and solve calls share one shape: a path relative to
        // AppConfig.vschoolBaseUrl, with the request object serialized into a single "data" parameter.
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/warn_log/detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));

        //正式请求
        addDisposable(postRequest.execute(new SimpleCallBack<MessageWarningDetailResult>() {
            @Override
            public void onSuccess(MessageWarningDetailResult response) {
                showDetail(response);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Any failure switches the page to a status code chosen by whether it was a
                // network error (3) or not (2); the retry listener from initRetryListener reloads
                // from that state.
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * 展示数据
     */
    private void showDetail(MessageWarningDetailResult result) {
        if (result != null) {
            // A status of 1 hides the solve button and any other value shows it, so the button
            // reappears if a later load reports a different status.
            mTvSolve.setVisibility(result.getStatus() == 1 ? View.GONE : View.VISIBLE);
            mTvTitle.setText(result.getTitle());

            // Each optional row is hidden when its text is null or empty, since TextUtils.isEmpty
            // covers both, but the text is assigned either way.
            mLnReason.setVisibility(TextUtils.isEmpty(result.getReason()) ? View.GONE : View.VISIBLE);
            mTvReason.setText(result.getReason());

            mLnLocation.setVisibility(TextUtils.isEmpty(result.getDevicePosition()) ? View.GONE : View.VISIBLE);
            mTvLocation.setText(result.getDevicePosition());

            // The time row has no visibility check; mLnTimecard keeps whatever state the layout
            // gives it.
            mTvTime.setText(TimeUtils.formatDateTimeShort(result.getClockTime()));

            mLnDevice.setVisibility(TextUtils.isEmpty(result.getDeviceName()) ? View.GONE : View.VISIBLE);
            mTvDevice.setText(result.getDeviceName());

            mLnCardnum.setVisibility(TextUtils.isEmpty(result.getCardNo()) ? View.GONE : View.VISIBLE);
            mTvCarnum.setText(result.getCardNo());

            //每位老师一行：姓名 + 电话
            if(result.getClassTeacher()==null || result.getClassTeacher().size()==0){
                mLnTeacher.setVisibility(View.GONE);
            }else{
                String teaSumText="";
                // Example: with teachers A (111) and B (222) the loop builds "A  111\nB  222",
                // with two spaces between name and phone and a newline after every entry except
                // the last.
                for (int i = 0; i <result.getClassTeacher().size() ; i++) {
                    if(i==result.getClassTeacher().size()-1) {
                        teaSumText = teaSumText +result.getClassTeacher().get(i).getUsername()+"  "+result.getClassTeacher().get(i).getPhoneNo() ;
                    }else{
                        teaSumText = teaSumText +result.getClassTeacher().get(i).getUsername()+"  "+result.getClassTeacher().get(i).getPhoneNo()+"\n" ;
                    }
                }
                mLnTeacher.setVisibility(TextUtils.isEmpty(teaSumText) ? View.GONE : View.VISIBLE);
                mTvTeacher.setText(teaSumText);
            }

            // Clearing first keeps repeated loads, after a retry, remark or solve, from appending
            // the same remarks again.
            remarks.clear();
            remarks.addAll(result.getRemark());
            progressAdapter.notifyDataSetChanged();

            // Status code 5 is shown only after every field is filled; a null result leaves the
            // status view unchanged.
            mStatusView.showStatus(5);
        }
    }

    /**
     * 功    能：事件回调：界面事件触发回调
     * 参    数：v
     */
    @OnClick({R2.id.tv_solve, R2.id.tv_remark})
    public void onViewClicked(View v) {
        // Drops a click that ClickUtils judges too soon after the previous one, on top of the
        // debouncing listener set by the binding class.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        int id = v.getId();
        // Compared against R.id rather than R2.id because getId returns the view's runtime
        // resource id.
        if (id == R.id.tv_remark) {
            //添加备注
            showRemarkDialog();
        } else if (id == R.id.tv_solve) {
            //标记已处理
            showSolveDialog();
        }
    }

    /**
     * 初始化进度列表
     */
    private void initProgressList() {
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent.
        mRvProgress.setNestedScrollingEnabled(false);
        //设置布局管理器
        mRvProgress.setLayoutManager(new LinearLayoutManager(this));
        mRvProgress.setHasFixedSize(true);
        //适配adapter
        progressAdapter = new MessageWarningProgressAdapter(remarks);
        //空视图
        emptyView = LayoutInflater.from(this).inflate(R.layout.teacher_message_empty_warning_progress,null);
        progressAdapter.setEmptyView(emptyView);
        mRvProgress.setAdapter(progressAdapter);
    }

    /**
     * 设置重试监听
     */
    private void initRetryListener() {
        // Retry reissues only the detail request; a failed remark or solve post is not resent from
        // here.
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重试加载
                loadDetail();
            }
        });
    }

    /**
     * 带参进入
     */
    public static void start(Context context, String messageId) {
        // Wraps the id in a bundle under EXTRA_MESSAGE_ID, the only key readIntentExtras looks at;
        // a caller using the route path must supply the same key.
        Intent intent = new Intent(context, MessageWarningDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MESSAGE_ID, messageId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 备注提交
     */
    private void submitRemark(String remark) {
        MessageWarningRemarkRequest request = new MessageWarningRemarkRequest();
        request.setId(messageId);
        request.setRemark(remark);

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/warn_log/add_remark");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));

        //正式请求
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Only delegates to the parent callback; no extra handling here.
                super.onError(e);
            }

            @Override
            public void onSuccess(Object response) {
                // After a remark is saved the whole detail is fetched again instead of adding the
                // remark locally, so the list matches the server's record.
                loadDetail();
            }
        }));
    }

    /**
     * 展示备注输入弹窗
     */
    private void showRemarkDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(this);
        builder.setTitle(getString(R.string.remark_text));
        builder.setHint(getString(R.string.remark_hint));
        builder.setEmptyMessage(getString(R.string.input_empty_tip));
        builder.setSubmitListener(new InputDialog.InputSubmitListener() {
            @Override
            public void onSubmit(String content) {
                // Empty input sends nothing and leaves the screen as it is.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // 提交到服务器
                submitRemark(content);
            }
        });
        builder.build().show();
    }

    /**
     * 展示处理输入弹窗
     */
    private void showSolveDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(this);
        builder.setTitle(getString(R.string.solve_text2));
        builder.setHint(getString(R.string.solve_hint));
        builder.setEmptyMessage(getString(R.string.input_empty_tip));
        builder.setSubmitListener(new InputDialog.InputSubmitListener() {
            @Override
            public void onSubmit(String content) {
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // 提交到服务器
                submitSolve(content);
            }
        });
        builder.build().show();
    }

    /**
     * 处理提交
     */
    private void submitSolve(String content) {
        // Solving reuses the remark request type: the entered text goes into its remark field, and
        // only the path differs from submitRemark.
        MessageWarningRemarkRequest request = new MessageWarningRemarkRequest();
        request.setId(messageId);
        request.setRemark(content);

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/warn_log/solve");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));

        //正式请求
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object response) {
                // The reload brings back the server's new status, so showDetail re-evaluates the
                // solve button's visibility.
                loadDetail();
            }
        }));
    }

    /**
     * 读取Intent数据
     */
    private void readIntentExtras() {
        // A null intent or missing extras leave messageId null without raising an error.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageId = bundle.getString(EXTRA_MESSAGE_ID);
        }
    }
}
