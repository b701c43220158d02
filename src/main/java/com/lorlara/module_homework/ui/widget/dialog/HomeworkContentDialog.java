/*
 * Dialog pinned to the bottom of the screen that shows the homework's content while the child
 * writes the answer. The constructor stores the detail and sizes the window. initView hands the
 * stored detail to the content container and makes the close icon dismiss the dialog.
 */
package com.lorlara.module_homework.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.ui.widget.dialog.BaseDialog;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.ui.widget.view.HomeworkDetailContentContainer;

/**
 * 写作业时查看作业内容的底部弹窗
 */
public class HomeworkContentDialog extends BaseDialog {

    private final HomeworkDetailResult homeworkDetail;

    public HomeworkContentDialog(Context context, HomeworkDetailResult homeworkDetail) {
        super(context);
        this.homeworkDetail = homeworkDetail;
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        // Integer math multiplies before dividing, so a screen 1920 px tall gives 1920 * 3 / 4 =
        // 1440 px. The width is the full screen width.
        params.height = ScreenUtils.getScreenHeight() * 3 / 4;
        getWindow().setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homework_dialog_homework_content;
    }

    @Override
    protected void initView() {
        HomeworkDetailContentContainer container = findViewById(R.id.homework_detail_content_container);
        container.setData(homeworkDetail);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
