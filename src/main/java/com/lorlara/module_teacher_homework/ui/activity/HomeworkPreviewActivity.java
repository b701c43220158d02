/*
 * Shows the homework being created as a preview, built from the request held in the shared create
 * state. It fills the header views (title, classes, deadline, submission type and scheduled-send
 * tip). A detail container receives a detail object built from the request's content fields. Both
 * buttons pass the same request to the submit manager, as a draft when the draft button was
 * clicked and as a publish otherwise. onResume asks the manager to close its share dialog.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.request.HomeworkCreateRequest;
import com.lorlara.module_teacher_homework.create.HomeworkCreateState;
import com.lorlara.module_teacher_homework.create.HomeworkSubmitManager;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkDetailContentContainer;

/**
 * 作业预览：发布前按学生看到的样子显示作业，存为草稿或发布
 */
public class HomeworkPreviewActivity extends BaseActivity {

    CommonToolbar mCommonToolbar;
    TextView mTvHomeworkTitle;
    TextView mTvHomeworkDeadline;
    TextView mTvHomeworkSource;
    TextView mTvHomeworkContent;
    StateButton mTvDraft;
    StateButton mTvSend;
    TextView mTvHomeworkClass;
    TextView mTvHomeworkPushTip;
    HomeworkDetailContentContainer mHomeworkDetailContentContainer;

    /**
     * Read once in initView2 and passed unchanged to the submit manager on every click.
     */
    private HomeworkCreateRequest request;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeworkPreviewActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_preview;
    }

    @Override
    protected void initView2() {
        // The create screen leaves the request in the shared create state before opening this one.
        request = HomeworkCreateState.getInstance().getRequest();
        mTvHomeworkTitle.setText(request.getTitle());
        mTvHomeworkClass.setText(request.getClassNameList());
        // A deadline of 0 means no deadline and shows the "no time needed" text. Any other value
        // is formatted with date, weekday and time.
        mTvHomeworkDeadline.setText(getString(R.string.homework_deadline_text) + "："
                + (request.getDeadline() == 0 ? getString(R.string.homework_unneed_time) : TimeUtils.formatDateWeekTimeIso(request.getDeadline())));
        // Offline takes precedence: isOffline 1 shows the offline title even when homeworkType is
        // 2. Otherwise homeworkType 2 shows online submission, and any other type shows read-only.
        mTvHomeworkSource.setText(getString(request.getIsOffline() == 1 ? R.string.homework_offline_title
                : request.getHomeworkType() == 2 ? R.string.homework_online_title : R.string.homework_read_title));
        // The plain content text stays hidden because the content is rendered by the detail
        // container below.
        mTvHomeworkContent.setVisibility(View.GONE);
        // A sendTime of 0 publishes immediately. Any nonzero value shows the tip with the
        // scheduled send time.
        mTvHomeworkPushTip.setVisibility(request.getSendTime() != 0 ? View.VISIBLE : View.GONE);
        if (request.getSendTime() != 0) {
            mTvHomeworkPushTip.setText(getString(R.string.homework_wait_status_tip, TimeUtils.formatDateWeekTimeIso(request.getSendTime())));
        }
        // Only title, content, audio, audio duration and resources are copied into a fresh detail
        // object. The container then renders them as it would a real homework, and all other
        // detail fields stay at their defaults.
        TeacherHomeworkDetailResult preview = new TeacherHomeworkDetailResult();
        preview.setTitle(request.getTitle());
        preview.setContent(request.getContent());
        preview.setAudio(request.getAudio());
        preview.setAudioDuration(request.getAudioDuration());
        preview.setResourceList(request.getResourceList());
        mHomeworkDetailContentContainer.setHomework(preview);
        // The draft button appears only when the request has no id, for example null or empty.
        // When the request carries an id, the button is hidden.
        mTvDraft.setVisibility(TextUtils.isEmpty(request.getId()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Back from sharing the published homework: the share dialog closes and the list opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HomeworkSubmitManager.getInstance().dismissShareDialog();
    }

    public void onViewClicked(View view) {
        // Drops rapid repeat taps so that one press cannot submit twice.
        if (ClickUtils.isFastClick(view)) return;
        // Draft and send both go through the submit manager, which uploads local media first.
        HomeworkSubmitManager.getInstance().startSubmit(view.getId() == R.id.tv_draft, request);
    }
}
