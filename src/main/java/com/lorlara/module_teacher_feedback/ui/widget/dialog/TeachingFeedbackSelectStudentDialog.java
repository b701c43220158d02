/*
 * Bottom sheet dialog that shows a class's students in a four-column grid and lets the user pick
 * any of them, one by one or all at once, before saving. selectedCount tracks the number of
 * selected flags in the students list: it is counted once in initView and then adjusted by each
 * tap and by the check-all row, and both the title and the save check depend on it. Taps change
 * the caller's list in place. Save passes that list and the count to OnStudentSaveListener and
 * will not close while nothing is selected.
 */
package com.lorlara.module_teacher_feedback.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackSelectStudentAdapter;

import java.util.List;

/**
 * 描述：选择学生名单的弹窗
 */
public class TeachingFeedbackSelectStudentDialog extends AppCompatDialog {
    private Context context;
    private List<StudentListResult> students;
    private String className;
    /**
     * A value of 0 means no custom color, so the save text and the check-all box use the blue
     * resource color.
     */
    private int checkedColor = 0;
    private OnStudentSaveListener saveListener;
    private TeachingFeedbackSelectStudentAdapter studentAdapter;
    /**
     * Must equal the number of students whose isSelect is true; each path that changes flags also
     * updates it.
     */
    private int selectedCount = 0;

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rv_student)
    RecyclerView mRvStudent;
    @BindView(R.id.iv_check_all)
    ImageView mIvCheckAll;
    @BindView(R.id.ln_check_all)
    LinearLayout mLnCheckAll;

    public TeachingFeedbackSelectStudentDialog(Context context, List<StudentListResult> students, String className) {
        super(context);
        this.context = context;
        this.students = students;
        this.className = className;
        initWindow();
    }

    /**
     * Scans until the first unselected student. The icon shows selected only if no such student is
     * found, which is also the case for an empty list.
     */
    private void updateCheckAllState() {
        boolean allSelect = true;
        for (int i = 0; i < students.size(); i++) {
            if (!students.get(i).isSelect()) {
                allSelect = false;
                break;
            }
        }
        mIvCheckAll.setSelected(allSelect);
    }

    /**
     * Same placement as the option dialog but without a fixed height, so the window height follows
     * its content.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        mTvSave.setTextColor(checkedColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF) : checkedColor);
        mIvCheckAll.setBackground(DrawableFactory.checkboxSelector(checkedColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF) : checkedColor));
        // The count comes from flags already set in the list, so students the caller preselected
        // are included. The title reads className(selected/total), for example Class 3(5/20).
        selectedCount = getSelectedCount();
        mTvClassName.setText(className + "(" + selectedCount + "/" + students.size() + ")");
        // Up to 12 students, three rows of four, get a fixed height of 335dp; larger classes keep
        // the layout's own height.
        if (students != null && students.size() <= 12) {
            mRvStudent.getLayoutParams().height = SizeUtils.dp2px(335);
        }
        mRvStudent.setLayoutManager(new GridLayoutManager(context, 4));
        mRvStudent.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(16)));
        studentAdapter = new TeachingFeedbackSelectStudentAdapter(students);
        studentAdapter.setIconStyle(context.getResources().getColor(R.color.blue_FF4787FF));
        ((SimpleItemAnimator)mRvStudent.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvStudent.setAdapter(studentAdapter);
        updateCheckAllState();
        // Each tap flips one student and moves selectedCount by one instead of recounting; at
        // 5/20, tapping an unselected student gives 6/20. updateCheckAllState then rechecks the
        // icon, since the tap may complete or break a full selection.
        studentAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (students.get(position).isSelect()) {
                students.get(position).setSelect(false);
                selectedCount--;
            }else {
                students.get(position).setSelect(true);
                selectedCount++;
            }
            mTvClassName.setText(className + "(" + selectedCount + "/" + students.size() + ")");
            studentAdapter.notifyItemChanged(position);
            updateCheckAllState();

        });

        mLnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state decides the direction. If everyone is selected, all
                // flags are cleared and the count drops to 0; otherwise all are set and the count
                // becomes the list size, for example 20/20.
                boolean selected = mIvCheckAll.isSelected();
                if (selected) {
                    mIvCheckAll.setSelected(false);
                    for (int i = 0; i < students.size(); i++) {
                        students.get(i).setSelect(false);
                    }
                    selectedCount = 0;
                }else {
                    mIvCheckAll.setSelected(true);
                    for (int i = 0; i < students.size(); i++) {
                        students.get(i).setSelect(true);
                    }
                    selectedCount = students.size();
                }
                mTvClassName.setText(className + "(" + selectedCount + "/" + students.size() + ")");
                studentAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Counts the flags directly and returns 0 for a null list.
     */
    public int getSelectedCount() {
        if (students != null) {
            int count = 0;
            for (int i = 0; i < students.size(); i++) {
                if (students.get(i).isSelect()) {
                    count ++;
                }
            }
            return count;
        }
        return 0;
    }


    public void setOnStudentSaveListener(OnStudentSaveListener listener) {
        this.saveListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.teacher_feedback_dialog_teachingfeedback_select_student, null);
        setContentView(view);
        // Views must be bound before initView reads them.
        ButterKnife.bind(this, view);
        initView();
    }

    @OnClick({R.id.iv_close, R.id.tv_save})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.tv_save) {
            // Saving with nobody selected shows a toast and leaves the dialog open.
            if (selectedCount == 0) {
                ToastUtils.showShort(context.getString(R.string.teaching_feedback_has_select_zero));
                return;
            }
            // Dismisses first, then hands over the changed list together with the running count.
            dismiss();
            if (saveListener != null) {
                saveListener.onSave(students, selectedCount);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnStudentSaveListener {
        void onSave(List<StudentListResult> students, int selectedCount);
    }
}
