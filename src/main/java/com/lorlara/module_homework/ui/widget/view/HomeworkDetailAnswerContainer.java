/*
 * Shows a submitted homework answer: the inflated layout holds a submit-time label and two
 * rich-text views, and setData fills them from one HomeworkDetailResult. Each call first clears
 * both rich-text views. It then builds a new AnswerRenderer for that result and renders the same
 * answer twice, once into the answer view and once into the study-resource view.
 */
package com.lorlara.module_homework.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.answer.AnswerRenderer;
import com.lorlara.module_homework.ui.widget.richtext.RichTextView;

public class HomeworkDetailAnswerContainer extends FrameLayout {

    private TextView tvSubmitTime;

    private View divider;
    private RichTextView answerView;
    private RichTextView studyResourceView;

    private HomeworkDetailResult result;
    private AnswerRenderer answerRenderer;


    public HomeworkDetailAnswerContainer(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeworkDetailAnswerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void bindViews(View rootView) {
        divider = rootView.findViewById(R.id.divider);
        tvSubmitTime = rootView.findViewById(R.id.tv_submitTime);

        answerView = rootView.findViewById(R.id.tv_answer);
        studyResourceView = rootView.findViewById(R.id.tv_answer_study_resource);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.homework_include_homework_detail_answer, null);

        // The inflated root is attached to this FrameLayout before bindViews looks up its
        // children, so all later lookups and updates act on views inside this container.
        addView(view);
        bindViews(view);
    }


    //绑定提交时间及答案数据到视图
    public void setData(HomeworkDetailResult result) {

        //清空数据
        answerView.removeAllViews();
        // Both views are cleared of child views left from an earlier call before the new render.
        studyResourceView.removeAllViews();

        this.result = result;
        answerRenderer = new AnswerRenderer(this.result);

        // The label is the localized prefix, a full-width colon and the submit time formatted by
        // TimeUtils. The result must be non-null or this line throws.
        tvSubmitTime.setText(getContext().getString(R.string.homework_submitTime_text) + "：" + TimeUtils.formatDateWeekTimeIso(this.result.getSubmitTime()));

        //设置答案圆角及阴影
        answerView.setRadius(AdaptScreenUtils.pt2Px(16.0F));
        // Radius and elevation pass through AdaptScreenUtils.pt2Px before use, and the same 16 and 6 values are
        // applied on every call.
        answerView.setShadowElevation(AdaptScreenUtils.pt2Px(6.0F));
        answerView.setShadowAlpha(0.35f);

        //渲染答案
        answerRenderer.render(result.getAnswer(), answerView, false);
        // The same answer object is rendered into both views. The only difference is the last
        // argument: false for the answer view, true for the study-resource view.
        answerRenderer.render(result.getAnswer(), studyResourceView, true);
    }
}
