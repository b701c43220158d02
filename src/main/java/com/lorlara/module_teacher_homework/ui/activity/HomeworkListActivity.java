/*
 * Opens the teacher's homework list, which other modules can reach by its route path. initView2
 * reads an optional class id into classIds. It then passes that same list object to the search
 * screen, the create popup and the list fragment, and adds the fragment into its container.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FragmentUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.fragment.HomeworkListFragment;
import com.lorlara.module_teacher_homework.ui.widget.popup.HomeworkCreatePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师端作业列表页：搜索、布置作业（新建或草稿箱），列表见 HomeworkListFragment
 */
@Route(path = "/teacher_homework/HomeworkListActivity")
public class HomeworkListActivity extends BaseActivity {

    public static final String EXTRA_SELECTED_CLASS_ID = "EXTRA_SELECTED_CLASS_ID";
    /**
     * Holds at most one class id, added in initView2 before any click handler can read it. It
     * stays empty when the extra is absent or empty.
     */
    private final List<String> classIds = new ArrayList<>();

    /**
     * Back to the list after publishing or saving a draft: the screens above it are closed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeworkListActivity.class);
        // With both flags, an existing instance in the task is brought to the front and the
        // screens above it are finished. That instance gets the intent through onNewIntent instead
        // of being recreated. No class id extra is sent here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_list;
    }

    @Override
    protected void initView2() {
        String classId = getIntent().getStringExtra(EXTRA_SELECTED_CLASS_ID);
        if (!TextUtils.isEmpty(classId)) {
            classIds.add(classId);
        }
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        toolbar.setOnRightButtonClickListener(v -> HomeworkSearchActivity.start(this, classIds));
        findViewById(R.id.tv_create).setOnClickListener(v -> {
            // Ignores rapid repeat taps, so one press opens one popup.
            if (ClickUtils.isFastClick(v)) return;
            new HomeworkCreatePopup(this, classIds).showAtBottom(v);
        });
        FragmentUtils.add(getSupportFragmentManager(), new HomeworkListFragment(classIds), R.id.fl_fragment_container, false);
    }
}
