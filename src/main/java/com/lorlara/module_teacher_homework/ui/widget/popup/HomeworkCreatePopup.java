/*
 * Offers two entries in a wrap-content popup: one opens HomeworkCreateActivity with the items
 * picked before the popup was built, and the other opens HomeworkDraftListActivity. Either tap
 * starts its activity and then dismisses the popup. The constructor keeps its own copy of the
 * picked list, and the click listeners wired in initViews read that copy when tapped.
 */
package com.lorlara.module_teacher_homework.ui.widget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkCreateActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkDraftListActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeworkCreatePopup extends BasePopup {


    private LinearLayout createLayout, draftLayout;

    /**
     * Java runs this initializer only after the super constructor returns. The create listener
     * reads the field at click time, so it sees the copy filled in below.
     */
    private List<String> pickedItems = new ArrayList<>();

    public HomeworkCreatePopup(Context context, List<String> pickedItems) {
        super(context, R.layout.teacher_homework_popup_homework_create, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // copy the list through a JSON round trip
        String selectStr = GsonUtils.toJson(pickedItems);
        // The round trip produces a new list, so later changes to the caller's list do not reach
        // the activity started from this popup.
        this.pickedItems.clear();
        this.pickedItems.addAll((List<String>) GsonUtils.fromJson(selectStr, new TypeToken<List<String>>() {
        }.getType()));
    }

    private void setClickListeners() {
        createLayout.setOnClickListener(v -> {
            HomeworkCreateActivity.start(context, pickedItems);
            dismiss();
        });
        draftLayout.setOnClickListener(v -> {
            HomeworkDraftListActivity.start(context);
            dismiss();
        });
    }

    @Override
    protected void initAnimation() {
        this.outsideTouchable = false;
    }

    @Override
    protected void initViews() {
        createLayout = (LinearLayout) findViewById(R.id.ln_homework_create);
        draftLayout = (LinearLayout) findViewById(R.id.ln_homework_draft);

        setClickListeners();
    }
}
