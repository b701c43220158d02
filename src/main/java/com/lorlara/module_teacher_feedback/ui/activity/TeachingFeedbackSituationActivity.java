/*
 * Shows a single feedback's read status for one class. start passes the feedback id to the screen
 * as an extra. initView2 then posts that id to the read_situation endpoint and fills a title, the
 * grade plus class name, and two four-column student grids. Those grids are a read list and an
 * unread list, each headed by its count. The StatusView switches state as the request starts,
 * succeeds or fails.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackSituationResult;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackStudentReadAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

/**
 * 教学反馈阅读情况：班级里哪些学生的家长已读、哪些未读
 */
public class TeachingFeedbackSituationActivity extends BaseActivity {

    /**
     * The extra key must match the one that initView2 reads back. Otherwise the request is sent
     * with a null id.
     */
    public static void start(Context context, String feedbackId) {
        Intent intent = new Intent(context, TeachingFeedbackSituationActivity.class);
        intent.putExtra("EXTRA_FEEDBACK_ID", feedbackId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_activity_teachingfeedback_situation;
    }

    @Override
    protected void initView2() {
        StatusView statusView = findViewById(R.id.statusView);
        statusView.showStatus(1);
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(getIntent().getStringExtra("EXTRA_FEEDBACK_ID"));
        // The id is sent as JSON in a single "data" form parameter, with AppConfig.vschoolBaseUrl
        // as the base URL. The call is handed to addDisposable.
        addDisposable(EasyHttp.post("app/teacher/v1/teaching_feedback/read_situation").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request)).execute(new SimpleCallBack<TeachingFeedbackSituationResult>() {
                    @Override
                    public void onSuccess(TeachingFeedbackSituationResult result) {
                        ((TextView) findViewById(R.id.tv_feedback_title)).setText(result.getTitle());
                        ((TextView) findViewById(R.id.tv_class_name)).setText(result.getGradeName() + result.getClassName());
                        // Both lists go through the same helper, and only the view ids, heading
                        // string and student list change. For example, with 12 read students the
                        // read heading is teaching_feedback_read_num formatted with 12.
                        show(R.id.tv_read, R.id.rv_read, R.string.teaching_feedback_read_num, result.getReadStudents());
                        show(R.id.tv_unread, R.id.rv_unread, R.string.teaching_feedback_unread_num, result.getUnreadStudents());
                        statusView.showStatus(5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Network failures get status 3 and other API errors get status 2. On
                        // either error the title, class name and lists are left unfilled.
                        statusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    /**
     * The title resource must take one number argument, which receives students.size(). Each call
     * builds a fresh grid manager and adapter for its RecyclerView.
     */
    private void show(int titleId, int listId, int title, List<TeachingFeedbackSituationResult.UnreadStudentsBean> students) {
        ((TextView) findViewById(titleId)).setText(getString(title, students.size()));
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(new TeachingFeedbackStudentReadAdapter(students));
    }
}
