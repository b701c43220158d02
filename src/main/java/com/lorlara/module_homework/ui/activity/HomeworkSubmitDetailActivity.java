/*
 * Shows classmates' submitted answers in a vertical list and opens on a chosen child. start()
 * packs the student list and the chosen id into the intent. initView2 reads both back, attaches
 * the adapter, then searches the list for that id and scrolls to it.
 */
package com.lorlara.module_homework.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.ui.adapter.HomeworkSubmitAnswerListAdapter;
import com.lorlara.module_teacher_homework.api.result.HomeworkSubmitListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 同学的作答：已提交同学的答案列表，打开时定位到点击的同学
 */
public class HomeworkSubmitDetailActivity extends BaseActivity {

    public static final String EXTRA_STUDENT_LIST = "EXTRA_STUDENT_LIST";
    public static final String EXTRA_STUDENT_ID = "EXTRA_STUDENT_ID";

    public static void start(Context context, List<HomeworkSubmitListResult.StudentListBean> list, String studentId) {
        Intent intent = new Intent(context, HomeworkSubmitDetailActivity.class);
        // The list is copied into an ArrayList because putExtra needs a Serializable, and an
        // arbitrary List implementation may not be one.
        intent.putExtra(EXTRA_STUDENT_LIST, new ArrayList<>(list));
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homework_activity_homework_submit_detail;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView2() {
        List<HomeworkSubmitListResult.StudentListBean> list =
                (List<HomeworkSubmitListResult.StudentListBean>) getIntent().getSerializableExtra(EXTRA_STUDENT_LIST);
        // A missing extra becomes an empty list, so the adapter and the search loop below still
        // run and simply show nothing.
        if (list == null) list = new ArrayList<>();
        String studentId = getIntent().getStringExtra(EXTRA_STUDENT_ID);
        RecyclerView recyclerView = findViewById(R.id.rv_answer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the search, so scrollToPosition has items to reach.
        recyclerView.setAdapter(new HomeworkSubmitAnswerListAdapter(list));
        // A linear search stops at the first matching id. For ids [a, b, c] and studentId b it
        // scrolls to position 1; with no match the list stays at the top.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStudentId().equals(studentId)) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }
}
