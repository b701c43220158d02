/*
 * TextWatcher that, once attached by ContentFillRunnable, treats every text change as a user edit.
 * It flags the shared DraftStateManager and the activity's modified field, then refreshes the
 * counter the same way the runnable does. It reaches the counter and the activity through the
 * runnable reference it holds.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.template.DraftStateManager;

class ContentWatcher implements TextWatcher {
    final ContentFillRunnable runnable; //外层ContentFillRunnable的引用

    ContentWatcher(ContentFillRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 通过这个回调的参数Editable s 可以直接获取到变化后的文本
        if (s != null) {
            // Both the singleton flag and the activity field are set on every change, even if the
            // text ends up the same as the original.
            DraftStateManager.getInstance().setDraftChanged(true);//拥有状态改变
            runnable.activity.modified = true;
            runnable.counterView.setText(runnable.activity.getString(R.string.teaching_feedback_max_length, s.length()));
            // This mirrors ContentFillRunnable's rule, so red appears only at exactly 5000
            // characters; changing the limit means editing both classes.
            if (s.length() == 5000) {
                runnable.counterView.setTextColor(runnable.activity.getResources().getColor(R.color.red_FFFA9998));
            } else {
                runnable.counterView.setTextColor(runnable.activity.getResources().getColor(R.color.gray_33333333));
            }
        }
    }
}
