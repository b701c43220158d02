/*
 * Runnable that fills a ScrollEditText with given content, updates the paired character counter,
 * and only then attaches a ContentWatcher. Because the watcher is added last, loading the initial
 * text does not count as an edit. The watcher keeps a reference to this runnable so that it can
 * reach the same counter view and activity later.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_teacher_feedback.R;

class ContentFillRunnable implements Runnable {
    final String content; //要填充的内容
    final ScrollEditText editText; //内容输入框
    final TextView counterView; //字数统计
    final TeachingFeedbackCommonActivity activity;

    ContentFillRunnable(TeachingFeedbackCommonActivity activity, String content, ScrollEditText editText, TextView counterView) {
        this.activity = activity;
        this.content = content;
        this.editText = editText;
        this.counterView = counterView;
    }

    @Override
    public void run() {
        // An empty or null content takes the else branch and shows a count of 0. For example, 120
        // characters show a count of 120 in gray, while exactly 5000 characters turn the counter
        // red.
        if (content != null && !TextUtils.isEmpty(content)) {
            editText.setText(content);  //设置内容
            counterView.setText(activity.getString(R.string.teaching_feedback_max_length, content.length()));
            // Only an exact length of 5000 turns red; 4999 stays gray.
            if (content.length() == 5000) {
                counterView.setTextColor(activity.getResources().getColor(R.color.red_FFFA9998));
            } else {
                counterView.setTextColor(activity.getResources().getColor(R.color.gray_33333333));
            }
        } else {
            editText.setText("");
            counterView.setText(activity.getString(R.string.teaching_feedback_max_length, 0));
            counterView.setTextColor(activity.getResources().getColor(R.color.gray_33333333));
        }

        //内容设置完成之后，设置监听事件
        ContentWatcher watcher = new ContentWatcher(this);//传入当前对象，监听器内部可访问输入框、字数统计和页面
        editText.addTextChangedListener(watcher);
    }
}
