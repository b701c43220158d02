/*
 * Provides a centred dialog for entering a new name, prefilled with the given name or a default
 * one and fully selected. The soft keyboard is raised once the dialog is on screen. Confirm
 * rejects input that is empty after whitespace removal, showing a toast; otherwise it passes the
 * raw text to the listener and closes. The clear button is visible only while the field holds
 * text.
 */
package com.lorlara.module_teacher_classspace.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.config.Dimens;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.module_teacher_classspace.R;

/**
 * 班级空间-重命名文件夹（文件）弹窗
 */
public class ClassSpaceRenameFolderDialog extends AppCompatDialog {

    private Context context;
    private TextView cancelButton, confirmButton, titleView;
    private ImageView clearButton;
    private EditText inputEditText;
    private String title;
    private String initialName;
    /**
     * Optional. If it is null, confirm still closes the dialog after a valid name.
     */
    private OnRenameListener renameListener;

    /**
     * 构造方法
     *
     * @param context     上下文对象
     * @param title       标题
     * @param initialName 初始名称
     */
    public ClassSpaceRenameFolderDialog(Context context, String title, String initialName) {
        super(context);
        this.context = context;
        this.title = title;
        this.initialName = initialName;
        // The window is configured here, while the views are bound later, in onCreate.
        setupWindow();
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 确定
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the emptiness check strips whitespace; the listener receives the text as
                // typed. For example, "  " is rejected, while " a " is passed on unchanged.
                String inputContent = inputEditText.getText().toString();
                // 空文件夹名称提示
                if (TextUtils.isEmpty(StringByteUtils.removeWhitespace(inputContent))) {
                    ToastUtils.showShort(context.getString(R.string.class_space_create_empty_folder));
                    return;
                }
                if (renameListener != null) {
                    renameListener.onRename(inputContent);
                }
                dismiss();
            }
        });
        // 清除
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides the clear button.
                inputEditText.setText("");
            }
        });

        // 文本变化监听
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This listener is added after initViews has set the initial text, so the clear
                // button keeps its layout-defined visibility until the first edit.
                if (editable == null || editable.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 设置窗口
     */
    private void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dims the screen behind the dialog to 70% and uses the shared dialog width.
        lp.dimAmount = 0.7f; // 背景遮盖程度
        lp.width = Dimens.dialogWidth; // 宽度
        dialogWindow.setAttributes(lp);
        // 点击外部自动取消
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        inputEditText = (EditText) findViewById(R.id.et_input);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_sure);
        titleView.setText(title);
        // 默认文件夹名称
        inputEditText.setText(TextUtils.isEmpty(initialName) ? context.getString(R.string.class_space_create_floder) : initialName);
        // 文本全选
        Selection.selectAll(inputEditText.getText());
        setListeners();
    }

    private void showKeyboard() {
        inputEditText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputEditText, 0);
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so inputEditText exists by the next line; posting
        // the keyboard request delays it until the field is attached to the shown window.
        super.show();
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_classspace_dialog_class_space_rename_folder);
        initViews();
    }

    public interface OnRenameListener {
        void onRename(String name);
    }

    public void setRenameListener(OnRenameListener renameListener) {
        // Read at click time, so it can be set before or after the dialog is shown.
        this.renameListener = renameListener;
    }
}
