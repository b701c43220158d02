/*
 * Dialog showing the submission rules. The layout carries all the text, the only wiring is the
 * confirm button closing it, and it keeps no state.
 */
package com.lorlara.module_homework.ui.widget.dialog;

import android.content.Context;

import com.lorlara.library_base.ui.widget.dialog.BaseDialog;
import com.lorlara.module_homework.R;

/**
 * 提交名单的规则说明
 */
public class HomeworkSubmitRuleDialog extends BaseDialog {

    public HomeworkSubmitRuleDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homework_dialog_homework_submit_rule;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
