/*
 * Loads one live lesson by the id in EXTRA_LIVE_ID from the teacher live detail endpoint and fills
 * in the name, date range, room type and invited classes. The lesson's status decides whether the
 * edit and enter buttons show. The activity stays registered with EventBus from initView2 to
 * onDestroy, and every RefreshCourseLiveDetailEvent in that time reloads the details.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.TRTCLiveDetailResult;
import com.lorlara.module_teacher_trtc.bean.event.RefreshCourseLiveDetailEvent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A live lesson not yet begun (or ended): its name, time, type, invited classes; edit it while waiting, or enter the
 * room to host it.
 */
public class TRTCDetailActivity extends BaseActivity {
    public static final String EXTRA_LIVE_ID = "EXTRA_LIVE_ID";
    private String liveId;
    private StatusView mStatusView;
    private TextView mTvName, mTvTime, mTvType, mTvClasses, mTvEdit, mTvEnter;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_trtc_activity_trtc_detail;
    }

    @Override
    protected void initView2() {
        // Registered before the first load so a refresh event posted while the screen is open is
        // not missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        mStatusView = findViewById(R.id.statusView);
        mTvName = findViewById(R.id.tv_live_name);
        mTvTime = findViewById(R.id.tv_live_time);
        mTvType = findViewById(R.id.tv_room_type);
        mTvClasses = findViewById(R.id.tv_invite_classes);
        mTvEdit = findViewById(R.id.tv_edit_live);
        mTvEnter = findViewById(R.id.tv_enter_room);
        // Retry repeats the same request.
        mStatusView.setOnRetryClickListener(v -> loadDetail());
        mTvEdit.setOnClickListener(v -> {
            // Taps that isFastClick reports are ignored; edit opens the create screen with true
            // and this live's id.
            if (!ClickUtils.isFastClick(v)) TRTCCreateActivity.start(this, true, liveId);
        });
        mTvEnter.setOnClickListener(v -> {
            if (!ClickUtils.isFastClick(v)) TRTCVideoRoomActivity.start(this, liveId);
        });
        loadDetail();
    }

    private void loadDetail() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(liveId);
        // The id travels as JSON in a form field named data, sent to the vschool base URL.
        PostRequest call = EasyHttp.post("app/teacher/v1/live/detail");
        call.baseUrl(AppConfig.vschoolBaseUrl);
        call.params("data", GsonUtils.toJson(request));
        addDisposable(call.execute(new SimpleCallBack<TRTCLiveDetailResult>() {
            @Override
            public void onSuccess(TRTCLiveDetailResult result) {
                // showStatus(5) on success; onError uses 3 for a network failure and 2 for any
                // other error.
                mStatusView.showStatus(5);
                mTvName.setText(result.getName());
                mTvTime.setText(TimeUtils.formatDateRange(result.getStartTime(), result.getEndTime()));
                // Type 2 shows the public title; every other type, not only 1, shows the private
                // one.
                mTvType.setText(result.getType() == 2 ? R.string.trtc_room_type_public_title : R.string.trtc_room_type_private_title);
                StringBuilder classes = new StringBuilder();
                if (result.getClassList() != null) {
                    for (ClassListIncludeStudentResult c : result.getClassList()) {
                        // Each name is grade plus class, joined by 、: two classes give
                        // "Grade1Class1、Grade1Class2"; a null list leaves the text empty.
                        classes.append(classes.length() == 0 ? "" : "、").append(c.getGradeName()).append(c.getClassName());
                    }
                }
                mTvClasses.setText(classes);
                // only a live that has not begun is edited; an ended one is only shown
                mTvEdit.setVisibility(result.getStatus() == 0 ? View.VISIBLE : View.GONE);
                // Enter shows for status 0 and 1, so status 1 offers enter without edit; status 2
                // or above hides both buttons.
                mTvEnter.setVisibility(result.getStatus() <= 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(ApiException e) {
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseLiveDetailEvent(RefreshCourseLiveDetailEvent event) {
        // Runs on the main thread as the subscription asks, so the reload may touch views.
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the live id under EXTRA_LIVE_ID, which initView2 reads.
     */
    public static void start(Context context, String liveId) {
        Intent intent = new Intent(context, TRTCDetailActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        context.startActivity(intent);
    }
}
