/*
 * Shows and changes the do-not-disturb flag for one notice type of one student. On open it fetches
 * the student's aggregation list, sets the switch from the entry whose notice type matches, and
 * only then attaches the change listener, so restoring the server state never triggers a save.
 * Each later toggle posts the new flag. Success broadcasts an unread-refresh event, and failure
 * flips the switch back without posting again.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.request.MessageStudentSettingRequest;
import com.lorlara.module_message.api.result.AllAggregationResult;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息设置: do not disturb for one notice type (its unread count then stays off the badge).
 */
public class MessageSettingActivity extends BaseActivity {

    private CompoundButton mSwitch;
    /**
     * Read from EXTRA_NOTICE_TYPE in initView2, defaulting to 0. It both selects the list entry
     * and keys every save.
     */
    private int noticeType;

    /**
     * Both extras are read back in initView2 under these same keys.
     */
    public static void start(Context context, String studentId, String title, int noticeType) {
        context.startActivity(new Intent(context, MessageSettingActivity.class)
                .putExtra("EXTRA_STUDENT_ID", studentId).putExtra("EXTRA_NOTICE_TYPE", noticeType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message_setting;
    }

    @Override
    protected void initView2() {
        mSwitch = findViewById(R.id.sw_not_disturb);
        noticeType = getIntent().getIntExtra("EXTRA_NOTICE_TYPE", 0);
        OnlyStudentIDRequest request = new OnlyStudentIDRequest();
        request.setStudentId(getIntent().getStringExtra("EXTRA_STUDENT_ID"));
        addDisposable(EasyHttp.post("app/ms_tech/v1/parents/notice/aggregation_list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<List<AllAggregationResult.AggregationListBean>>() {
                    @Override
                    public void onSuccess(List<AllAggregationResult.AggregationListBean> result) {
                        // When several entries share the notice type, the last one decides the
                        // switch. When none does, the switch keeps its layout state.
                        for (AllAggregationResult.AggregationListBean bean : result) {
                            if (bean.getNoticeType() == noticeType) {
                                // Only isDisable 1 checks the switch; any other value leaves it
                                // unchecked.
                                mSwitch.setChecked(bean.getIsDisable() == 1);
                            }
                        }
                        // Attached after the loop so that the setChecked calls above do not reach
                        // save.
                        mSwitch.setOnCheckedChangeListener((button, checked) -> save(checked));
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The listener is never attached on this path, so the switch stays
                        // disabled until the screen is opened again.
                        mSwitch.setEnabled(false);
                        ToastUtils.showShort(e.getMessage());
                    }
                }));
    }

    private void save(boolean notDisturb) {
        MessageStudentSettingRequest request = new MessageStudentSettingRequest();
        request.setNoticeType(noticeType);
        // Checked maps to 1 and unchecked to 0, the same encoding the load reads back.
        request.setIsDisable(notDisturb ? 1 : 0);
        addDisposable(EasyHttp.post("v1/notice/set_disable")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Detaching first keeps the revert from calling save, which would post the
                        // opposite value and could loop on repeated failures.
                        mSwitch.setOnCheckedChangeListener(null);
                        mSwitch.setChecked(!notDisturb);
                        mSwitch.setOnCheckedChangeListener((button, checked) -> save(checked));
                    }
                }));
    }
}
