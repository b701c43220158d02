/*
 * A bottom sheet with the class list on the personal feedback page. When created, it counts
 * students whose fill-in flag is set and shows that as filled/total in the title. It then lays the
 * students out in a four-column grid. Tapping a student closes the sheet and reports the position
 * to the listener. show(int) marks the current student before the sheet appears.
 */
package com.lorlara.module_teacher_feedback.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackStudentAdapter;

import java.util.List;

/**
 * 描述：个人评价页的学生名单，已填写的学生带标记，点选后跳到该学生
 */
public class TeachingFeedbackStudentDialog extends AppCompatDialog {

    private final Context context;
    private final List<StudentListResult> students;
    /**
     * Built in the constructor rather than in onCreate, so setThemeColor and show(int) can
     * configure it before the sheet is first shown.
     */
    private final TeachingFeedbackStudentAdapter studentAdapter;
    private AdapterItemClickListener itemClickListener;

    public TeachingFeedbackStudentDialog(Context context, List<StudentListResult> students) {
        super(context);
        this.context = context;
        this.students = students;
        this.studentAdapter = new TeachingFeedbackStudentAdapter(students);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_feedback_dialog_teachingfeedback_student);
        // The count and title are computed once, when the dialog is created. For example, 7 filled
        // out of 25 students gives the text argument "7/25". Flags changed later are not reflected
        // unless the dialog is rebuilt.
        int filled = 0;
        for (StudentListResult student : students) {
            if (student.isFillIn()) {
                filled++;
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText(context.getString(R.string.teaching_feedback_fill_text, filled + "/" + students.size()));
        RecyclerView rvStudent = findViewById(R.id.rv_student);
        rvStudent.setLayoutManager(new GridLayoutManager(context, 4));
        rvStudent.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(16)));
        rvStudent.setAdapter(studentAdapter);
        // The sheet closes first, then the position goes to the listener. The position indexes the
        // same students list given to the constructor.
        studentAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.itemClick(position);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Sends the color to the adapter only. It can be called before or after the sheet is shown.
     */
    public void setThemeColor(int themeColor) {
        studentAdapter.setThemeColor(themeColor);
    }

    public void setOnItemClickListener(AdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 打开名单，当前学生高亮
     */
    public void show(int currentPosition) {
        // The highlight is set on the adapter before show(), so the grid draws with the current
        // student already marked.
        studentAdapter.setSelectedPosition(currentPosition);
        show();
    }

    public interface AdapterItemClickListener {
        void itemClick(int position);
    }
}
