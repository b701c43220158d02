/*
 * Shows the read-only content of a homework that has not been sent yet, with a toolbar button that
 * opens the create screen on it. initView2 reads the homework id from the launch intent, wires
 * retry and edit, and calls loadDetail, which posts the id and fills the title, send time,
 * deadline and content container on success. A RefreshHomeworkDetailEvent on the default EventBus
 * reloads the same id, so the screen stays registered from initView2 until onDestroy.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_homework.bean.event.RefreshHomeworkDetailEvent;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkDetailContentContainer;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未发布（定时发布）作业的内容页，可以去编辑
 */
@Route(path = "/teacher_homework/HomeworkContentDetailActivity")
public class HomeworkContentDetailActivity extends BaseActivity {

    /**
     * Set once from the intent extra in initView2; every request and the edit button use it as it
     * stands, including null when the extra is absent.
     */
    private String homeworkId;
    private StatusView mStatusView;

    /**
     * The extra key written here must match the literal read in initView2, since the two are not
     * shared through a constant.
     */
    public static void start(Context context, String homeworkId) {
        Intent intent = new Intent(context, HomeworkContentDetailActivity.class);
        intent.putExtra("EXTRA_HOMEWORK_ID", homeworkId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_content_detail;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        homeworkId = getIntent().getStringExtra("EXTRA_HOMEWORK_ID");
        mStatusView = findViewById(R.id.statusView);
        // Retry reruns the same request without resetting anything first, because the success path
        // overwrites every field it shows.
        mStatusView.setOnRetryClickListener(v -> loadDetail());
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        toolbar.setOnRightButtonClickListener(v -> HomeworkCreateActivity.startWithHomeWorkId(this, homeworkId));
        loadDetail();
    }

    private void loadDetail() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(homeworkId);
        // The body is the id wrapped in an OnlyIDRequest, serialised by Gson and sent as the
        // single form field named data, against the base URL from AppConfig.
        PostRequest post = EasyHttp.post("app/teacher/v2/homework/detail");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new SimpleCallBack<TeacherHomeworkDetailResult>() {
            @Override
            public void onSuccess(TeacherHomeworkDetailResult result) {
                // The views are looked up again on each load instead of being kept in fields; a
                // deadline of 0 is shown as the no-deadline text, while the send time is always
                // formatted.
                mStatusView.showStatus(5);
                ((TextView) findViewById(R.id.tv_homework_title)).setText(result.getTitle());
                ((TextView) findViewById(R.id.tv_sendTime)).setText(getString(R.string.homework_wait_status_tip,
                        TimeUtils.formatDateWeekTimeIso(result.getSendTime())));
                ((TextView) findViewById(R.id.tv_deadlineTime)).setText(getString(R.string.homework_deadline_text) + "："
                        + (result.getDeadline() == 0 ? getString(R.string.homework_unneed_time) : TimeUtils.formatDateWeekTimeIso(result.getDeadline())));
                ((HomeworkDetailContentContainer) findViewById(R.id.homework_content_container)).setHomework(result);
            }

            @Override
            public void onError(ApiException e) {
                // A network error shows status 3 and any other API error status 2; the retry
                // listener set in initView2 reloads from either.
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * Runs on the main thread; it reloads by id and does not read the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkDetail(RefreshHomeworkDetailEvent event) {
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops refresh events from reaching a screen that is
        // going away.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
