/*
 * A bottom sheet where the teacher picks students for a partial revoke. Tapping a student who is
 * not yet revoked toggles that student's select flag in place. Confirm collects the ids of
 * students who are selected and not revoked, closes the dialog, and passes the ids to the
 * listener. The dialog works on the caller's own StudentListResult objects, so the select flags
 * stay set after it closes.
 */
package com.lorlara.module_teacher_feedback.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackSelectStudentRevokeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择要撤回反馈的学生，已撤回的学生不能再选
 */
public class TeachingFeedbackSelectStudentRevokeDialog extends AppCompatDialog {

    private final Context context;
    /**
     * The caller's list, stored without copying. Taps change the select flag on these same
     * objects.
     */
    private final List<StudentListResult> students;
    private OnStudentSelectListener selectListener;

    /**
     * The window is set up in the constructor: it sits at the bottom, spans the full screen width
     * with no padding, has a transparent background and 0.7 dim, and closes on an outside touch.
     */
    public TeachingFeedbackSelectStudentRevokeDialog(Context context, List<StudentListResult> students) {
        super(context);
        this.context = context;
        this.students = students;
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
        setContentView(R.layout.teacher_feedback_dialog_teachingfeedback_select_student_revoke);
        RecyclerView rvStudent = findViewById(R.id.rv_student);
        rvStudent.setLayoutManager(new GridLayoutManager(context, 4));
        rvStudent.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(16)));
        TeachingFeedbackSelectStudentRevokeAdapter adapter = new TeachingFeedbackSelectStudentRevokeAdapter(students);
        adapter.setIconStyle(context.getResources().getColor(R.color.blue_FF4787FF));
        rvStudent.setAdapter(adapter);
        // Adapter positions index straight into students, because the adapter was built from the
        // same list.
        adapter.setOnItemClickListener((a, view, position) -> {
            StudentListResult student = students.get(position);
            // Revoked students ignore taps, so their select flag can't be changed here.
            if (!student.isRevoke()) {
                student.setSelect(!student.isSelect());
                adapter.notifyItemChanged(position);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // When ClickUtils.isFastClick flags a repeat tap, nothing happens, which keeps the
            // listener from getting two submissions.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // Revoked students are filtered out again here, so a select flag left over from
            // earlier can't add them. If no student is chosen, the listener still gets an empty
            // list.
            List<String> ids = new ArrayList<>();
            for (StudentListResult student : students) {
                if (student.isSelect() && !student.isRevoke()) {
                    ids.add(student.getId());
                }
            }
            // The dialog closes before the listener runs, so the listener can open other UI right
            // away.
            dismiss();
            if (selectListener != null) {
                selectListener.onSelect(ids);
            }
        });
    }

    public void setOnStudentSelectListener(OnStudentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnStudentSelectListener {
        void onSelect(List<String> selectedStudentIds);
    }
}
