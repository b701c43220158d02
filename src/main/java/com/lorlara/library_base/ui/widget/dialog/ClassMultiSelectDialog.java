/*
 * Shows a bottom sheet of classes with checkboxes, working on a private copy of the given list so
 * that toggles change only the copies. Tapping a row flips its checked flag, and the check-all
 * icon sets or clears every flag. After each change the check-all state and the sure button label
 * are recomputed; the label shows the summed student count of the checked classes. Confirming
 * hands the listener the whole copied list plus the checked subset, then closes the dialog.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.ui.adapter.ClassMultiSelectAdapter;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_common.widget.button.StateButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级多选对话框
 */
public class ClassMultiSelectDialog extends AppCompatDialog {

    private Context context;
    private OnMultiSelectListener listener;
    /**
     * Replaced by the deserialized copy in the list constructor; the empty default remains only
     * when the context-only constructor is used.
     */
    private List<ClassListIncludeStudentResult> classList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ClassMultiSelectAdapter adapter;
    private StateButton sureButton;
    private ImageView checkAllView;

    public interface OnMultiSelectListener {
        void onConfirm(List<ClassListIncludeStudentResult> allClassList, List<ClassListIncludeStudentResult> checkList);
    }

    public ClassMultiSelectDialog(@NonNull Context context, List<ClassListIncludeStudentResult> classList) {
        // Runs super and initWindow first; the views are built later, in onCreate.
        this(context);
        this.context = context;
        // 经序列化后重新解析，得到与传入列表互不影响的副本
        SPUtils.getInstance().put("all_class_list", GsonUtils.toJson(classList));
        this.classList = GsonUtils.fromJson(
                SPUtils.getInstance().getString("all_class_list", ""),
                new TypeToken<List<ClassListIncludeStudentResult>>() {
                }.getType()
        );
    }


    /**
     * Flips one row, then rederives the check-all icon and the button label from the whole list.
     */
    private void toggleItem(int position) {
        boolean isChecked = classList.get(position).isChecked();
        classList.get(position).setChecked(!isChecked);
        adapter.notifyDataSetChanged();
        updateCheckAllState();
    }

    /**
     * 更新全选按钮状态及确定按钮状态
     */
    private void updateCheckAllState() {
        // Starts true, so an empty list shows the check-all icon as selected.
        boolean allChecked = true;
        for (int i = 0; i < classList.size(); i++) {
            if (!classList.get(i).isChecked()) {
                allChecked = false;
                break;
            }
        }
        checkAllView.setSelected(allChecked);
        updateSureButton();
    }

    /**
     * 初始化窗口设置
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        params.width = (int) (1.0f * ScreenUtils.getScreenWidth());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.timedialog_style);
    }

    /**
     * 初始化班级列表RecyclerView及适配器
     */
    private void initRecyclerView() {
        adapter = new ClassMultiSelectAdapter(classList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // 点击整行切换选中状态
                toggleItem(i);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        checkAllView = findViewById(R.id.iv_check_all);
        sureButton = findViewById(R.id.btn_sure);
        recyclerView = findViewById(R.id.rv_class);
        initRecyclerView();

        // 确定按钮点击事件：收集选中的班级并回调
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        checkAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCheckAll();
            }
        });

        checkAllView.setBackground(DrawableFactory
                .checkboxSelector(context.getResources().getColor(R.color.blue_FF4787FF)));

        // 初始化全选按钮状态
        updateCheckAllState();
    }

    /**
     * 确认选择，收集选中的班级并回调
     */
    private void confirmSelection() {
        // checkList holds the same objects as classList, so the checked flags agree between the
        // two lists.
        List<ClassListIncludeStudentResult> checkList = new ArrayList<>();
        for (int i = 0; i < classList.size(); i++) {
            if (classList.get(i).isChecked()) {
                checkList.add(classList.get(i));
            }
        }
        // Both lists are built from the copy, so the caller gets new objects rather than the ones
        // it passed in; an empty checkList is still reported.
        if (listener != null) {
            listener.onConfirm(classList, checkList);
        }
        dismiss();
    }

    /**
     * 切换全选/全不选状态
     */
    private void toggleCheckAll() {
        // Decides from the icon's own selected state, which updateCheckAllState keeps equal to
        // "every row checked", so a partial selection becomes select-all.
        if (checkAllView.isSelected()) {
            // 当前全部选中，执行全不选
            checkAllView.setSelected(false);
            for (int i = 0; i < classList.size(); i++) {
                classList.get(i).setChecked(false);
            }
            adapter.notifyDataSetChanged();
            updateSureButton();
        } else {
            // 当前未全部选中，执行全选
            checkAllView.setSelected(true);
            for (int i = 0; i < classList.size(); i++) {
                classList.get(i).setChecked(true);
            }
            adapter.notifyDataSetChanged();
            updateSureButton();
        }
    }

    /**
     * 更新确定按钮显示，包含已选班级的总人数
     */
    private void updateSureButton() {
        // For example, checked classes with 30 and 25 students give the sure text followed by
        // (55). If nothing is checked, or the checked classes have zero students, the plain sure
        // text is shown.
        int totalStudents = 0;
        for (int i = 0; i < classList.size(); i++) {
            if (classList.get(i).isChecked()) {
                totalStudents += classList.get(i).getStudentCount();
            }
        }
        if (totalStudents == 0) {
            sureButton.setText(getContext().getString(R.string.sure_text));
        } else {
            sureButton.setText(getContext().getString(R.string.sure_text) + "(" + totalStudents + ")");
        }
    }

    /**
     * 设置多选监听器
     */
    public void setOnMultiSelectListener(OnMultiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews looks up the views.
        setContentView(R.layout.dialog_class_multi_select);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Sets window placement before any content exists: bottom-aligned, full screen width, and
     * height wrapping the content.
     */
    public ClassMultiSelectDialog(Context context) {
        super(context);
        initWindow();
    }
}
