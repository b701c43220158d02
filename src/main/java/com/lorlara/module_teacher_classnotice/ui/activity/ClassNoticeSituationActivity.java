/*
 * Fetches, once on open, which students of one class have read a given notice and which have not,
 * and fills a four-column grid for each group. The notice id and class id come from the extras
 * that start puts into the intent. They go into a ClassNoticeDetailRequest posted as JSON, and on
 * success show fills each title and its grid.
 */
package com.lorlara.module_teacher_classnotice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_classnotice.R;
import com.lorlara.module_teacher_classnotice.api.request.ClassNoticeDetailRequest;
import com.lorlara.module_teacher_classnotice.api.result.ClassNoticeSituationResult;
import com.lorlara.module_teacher_classnotice.ui.adapter.ClassNoticeStudentReadAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Who of one class has read a notice and who has not yet.
 */
public class ClassNoticeSituationActivity extends BaseActivity {

    /**
     * Builds the intent with the notice and class ids under the extra keys that initView2 reads
     * back, then starts the screen from the given context.
     */
    public static void start(Context context, String noticeId, String classId, boolean removeFlag) {
        Intent intent = new Intent(context, ClassNoticeSituationActivity.class);
        intent.putExtra("EXTRA_MESSAGE_DETAIL_ID", noticeId);
        intent.putExtra("EXTRA_MESSAGE_CLASS_ID", classId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classnotice_activity_class_notice_situation;
    }

    @Override
    protected void initView2() {
        StatusView statusView = findViewById(R.id.statusView);
        // State 1 is shown until the request answers; success switches it to 5, and failure to 3
        // for network errors or 2 for any other error.
        statusView.showStatus(1);
        ClassNoticeDetailRequest request = new ClassNoticeDetailRequest();
        request.setId(getIntent().getStringExtra("EXTRA_MESSAGE_DETAIL_ID"));
        // Both ids may be null if the extras were never set; they go into the request as they are.
        request.setClassId(getIntent().getStringExtra("EXTRA_MESSAGE_CLASS_ID"));
        addDisposable(EasyHttp.post("app/teacher/v1/class_notice/read_situation").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request)).execute(new SimpleCallBack<ClassNoticeSituationResult>() {
                    @Override
                    public void onSuccess(ClassNoticeSituationResult result) {
                        show(R.id.tv_read, R.id.rv_read, R.string.class_notice_read, result.getReadStudents());
                        show(R.id.tv_unread, R.id.rv_unread, R.string.class_notice_unread, result.getUnreadStudents());
                        statusView.showStatus(5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        statusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    /**
     * The title text is a format string filled with the group's size, so 3 students put 3 into it.
     * A new adapter over the list is then set on a 4-column grid. A null list would throw at
     * students.size().
     */
    private void show(int titleId, int listId, int title, java.util.List<ClassNoticeSituationResult.UnreadStudentsBean> students) {
        ((TextView) findViewById(titleId)).setText(getString(title, students.size()));
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(new ClassNoticeStudentReadAdapter(students));
    }
}
