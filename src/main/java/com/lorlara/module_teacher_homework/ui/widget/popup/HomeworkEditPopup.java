/*
 * Shows a small dropdown menu with share, edit and revoke actions for one teacher homework detail.
 * initViews binds the three text views and wires their clicks, so showPopup relies on it having
 * run. showPopup then picks which actions appear and anchors the menu under a view. Every click
 * dismisses the menu, tells the listener if one is set, and then runs the built-in action. Share
 * opens a ShareDialog, edit opens HomeworkCreateActivity, and revoke confirms in a MessageDialog
 * before posting a recall request whose success broadcasts refresh events.
 */
package com.lorlara.module_teacher_homework.ui.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.bean.event.RefreshCourseHomeworkListEvent;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.request.HomeworkRevokeRequest;
import com.lorlara.module_homework.bean.event.RefreshHomeworkDetailEvent;
import com.lorlara.module_teacher_homework.bean.event.RefreshHomeworkListEvent;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkCreateActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 作业修改
 */
public class HomeworkEditPopup extends BasePopup {
    private TextView shareView;
    private TextView editView;
    private TextView revokeView;
    private HomeworkEditListener listener;
    /**
     * Each action returns early when this is null; sendRevokeRequest and showShareDialog are only
     * reached after such a check.
     */
    private TeacherHomeworkDetailResult homeworkDetail;

    public HomeworkEditPopup(Context context, TeacherHomeworkDetailResult homeworkDetail) {
        super(context, R.layout.teacher_homework_popup_homework_edit, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.homeworkDetail = homeworkDetail;
    }

    @Override
    protected void initAnimation() {
        // Turns off the inherited dimBackground flag; no animation is set up here.
        dimBackground = false;
    }

    @Override
    protected void initViews() {
        shareView = (TextView) findViewById(R.id.tv_homework_share);
        editView = (TextView) findViewById(R.id.tv_homework_edit);
        revokeView = (TextView) findViewById(R.id.tv_homework_revoke);

        // All three start selected; showPopup later overwrites only the revoke item's state with
        // its allocate argument.
        shareView.setSelected(true);
        editView.setSelected(true);
        revokeView.setSelected(true);

        setListeners();
    }

    /**
     * allocate sets the revoke item's selected state, and operable decides whether edit and revoke
     * show at all; share is always visible. For example, showPopup(anchor, false, false) shows
     * only share.
     */
    public void showPopup(View view, boolean allocate, boolean operable) {
        revokeView.setSelected(allocate);

        shareView.setVisibility(View.VISIBLE);
        editView.setVisibility(operable ? View.VISIBLE : View.GONE);
        revokeView.setVisibility(operable ? View.VISIBLE : View.GONE);

        // Drops down from the anchor but 20dp higher, converting dp to pixels so the shift matches
        // any screen density.
        showAsDropDownWithOffset(view, 0, -com.blankj.utilcode.util.SizeUtils.dp2px(20.0F));
    }

    private void startEdit() {
        if (homeworkDetail == null) {
            return;
        }

        // Only the teacher whose id matches the homework's teacherId may edit; anyone else gets a
        // toast and nothing opens.
        if (!UserManager.getUserInfo().getUserId().equals(homeworkDetail.getTeacherId())) {
            ToastUtils.showShort(R.string.homework_unable_edit_toast);
            return;
        }
        HomeworkCreateActivity.startWithHomeWorkId(context, homeworkDetail.getId());
    }

    private void setListeners() {
        // Dismisses before acting so the menu is gone when a dialog or activity appears; the
        // listener runs first, then the built-in share.
        shareView.setOnClickListener(view -> {
            dismiss();

            if (listener != null) {
                listener.onShareClick();
            }
            tryShare();
        });

        editView.setOnClickListener(view -> {
            dismiss();

            if (listener != null) {
                listener.onEditClick();
            }
            startEdit();
        });

        revokeView.setOnClickListener(view -> {
            dismiss();

            if (listener != null) {
                listener.onRevokeClick();
            }
            tryRevoke();
        });
    }

    private void tryRevoke() {
        if (homeworkDetail == null) {
            return;
        }

        if (!UserManager.getUserInfo().getUserId().equals(homeworkDetail.getTeacherId())) {
            ToastUtils.showShort(R.string.homework_unable_edit_toast);
            return;
        }

        // Homework with isOffline 0 cannot be revoked once anyone has submitted. With isOffline 0
        // and two submissions the error toast shows. With isOffline 1 and two submissions, or with
        // a null or empty list, the confirm dialog still opens.
        if (homeworkDetail.getIsOffline() == 0
                && homeworkDetail.getSubmitList() != null
                && homeworkDetail.getSubmitList().size() > 0) {
            ToastUtils.showShort(context.getString(R.string.homework_revoke_error_toast));
            return;
        }

        showRevokeDialog();
    }

    private void sendRevokeRequest() {
        HomeworkRevokeRequest request = new HomeworkRevokeRequest();
        request.setMerchantId(UserManager.getUserInfo().getMerchantId());
        request.setHomeworkId(homeworkDetail.getId());

        // The request is sent as JSON in a single data form parameter, posted to the recall path
        // under the vschool base URL.
        PostRequest post = EasyHttp.post("app/teacher/v2/homework/recall");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));

        // The callback wraps a subscriber that RequestHelper creates for this context; onError
        // only defers to the parent handler.
        post.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(context)) {

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object result) {

                // Success broadcasts three events so the homework detail, homework list and course
                // homework list each reload.
                EventBus.getDefault().post(new RefreshHomeworkDetailEvent());
                EventBus.getDefault().post(new RefreshHomeworkListEvent());
                EventBus.getDefault().post(new RefreshCourseHomeworkListEvent(true));
            }
        });
    }

    private void tryShare() {
        if (homeworkDetail == null) {
            return;
        }

        // A homework with status 3 is never shared; the click is silently ignored.
        if (homeworkDetail.getHomeworkStatus() == 3) {
            return;
        }

        showShareDialog();
    }

    /**
     * Both buttons close the dialog, and only confirm sends the recall request.
     */
    private void showRevokeDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage(context.getString(R.string.homework_revoke_message_dilaog));
        builder.setConfirmButton(context.getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {

            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();

                sendRevokeRequest();
            }
        });
        builder.setCancelButton(context.getString(R.string.cancel), new MessageDialog.MessageDialogClickListener() {

            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showShareDialog() {
        // The title uses the current time in seconds. Outside English mode, month and day go into
        // a Chinese pattern; in English mode it is Assignments followed by a short date.
        long timestamp = TimeUtils.currentTimeSeconds();

        String topic = "";
        if (!LanguageUtils.isEnglishMode()) {
            topic = TimeUtils.formatMonth(timestamp) + "月"
                    + TimeUtils.formatDayOfMonth(timestamp) + "日作业";
        } else {
            topic = "Assignments " + TimeUtils.formatShortDate(timestamp);
        }
        String description = homeworkDetail.getTitle();

        ShareDialog.Builder builder = new ShareDialog.Builder(context);
        builder.setShareTip(context.getString(R.string.homework_share_tip));
        builder.setTitle(topic);
        builder.setDescription(description);
        builder.setShareUrl(UrlUtils.appendParams(homeworkDetail.getShareUrl(), false));
        builder.setResourceId(R.mipmap.ic_share_homework);
        builder.build().show();
    }

    /**
     * Callbacks fire after the menu is dismissed and before the built-in action runs.
     */
    public interface HomeworkEditListener {

        void onRevokeClick();

        void onShareClick();

        void onEditClick();
    }
}
