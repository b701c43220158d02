/*
 * Bottom sheet dialog that lists one level of template options and lets the user mark them, either
 * one at a time or several. The constructor sizes and places the window, and onCreate then
 * inflates the layout, binds the views and calls initView, which wires the RecyclerView adapter to
 * the options list. Taps write the select flag straight into that list, and on confirm the same
 * list is handed to OnOptionConfirmListener, so the caller reads the result from each option's
 * isSelect. Cancel and outside taps only dismiss.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackOneLevelOptionAdapter;

import java.util.List;

/**
 * 描述：显示一级选项列表
 */
public class TeachingFeedbackOneLevelOptionDialog extends AppCompatDialog {
    private Context context;
    /**
     * A value of 1 makes the list single-choice; any other value lets each option toggle on its
     * own.
     */
    private int selectMode;
    /**
     * Not copied: the caller's list object is changed by taps and returned through onConfirm.
     */
    private List<TeachingFeedbackTemplateResult.OptionBean> options;
    private OnOptionConfirmListener confirmListener;
    private TeachingFeedbackOneLevelOptionAdapter optionAdapter;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.rv_option)
    RecyclerView mRvOption;

    public TeachingFeedbackOneLevelOptionDialog(Context context, List<TeachingFeedbackTemplateResult.OptionBean> options, int selectMode, boolean lastChild) {
        super(context);
        this.context = context;
        this.options = options;
        this.selectMode = selectMode;
        initWindow();
    }


    /**
     * Runs from the constructor, before onCreate, so the attributes are in place when the dialog
     * first shows. A transparent background and zero decor padding let the content span the full
     * screen width at the bottom, at a fixed 420dp height, with the rest of the screen dimmed to
     * 0.7.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        lp.height = SizeUtils.dp2px(420);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        // With six or fewer options the list keeps a minimum height of 324dp, while longer lists
        // size by content; a null list skips this check.
        if (options != null && options.size() <= 6) {
            mRvOption.setMinimumHeight(SizeUtils.dp2px(324));
        }
        mRvOption.setLayoutManager(new LinearLayoutManager(context));
        optionAdapter = new TeachingFeedbackOneLevelOptionAdapter(options, selectMode);
        optionAdapter.setIconStyle(context.getResources().getColor(R.color.blue_FF4787FF));
        ((SimpleItemAnimator)mRvOption.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvOption.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single-choice: tapping the selected option clears every option, while tapping
                // another selects it and clears the rest. For example, with A selected, tapping C
                // leaves only C selected, and tapping C again leaves none; since several rows can
                // change, the whole list is refreshed.
                if (selectMode == 1) {
                    boolean currentStatus = options.get(position).isSelect();
                    if (currentStatus) {
                        for (int i = 0; i < options.size(); i++) {
                            options.get(i).setSelect(false);
                        }
                    }else {
                        for (int i = 0; i < options.size(); i++) {
                            if (i == position) {
                                options.get(i).setSelect(true);
                            }else {
                                options.get(i).setSelect(false);
                            }
                        }
                    }
                    optionAdapter.notifyDataSetChanged();
                }else {
                    // Multi-choice: only the tapped option flips, so only its row is redrawn.
                    boolean currentStatus = options.get(position).isSelect();
                    options.get(position).setSelect(!currentStatus);
                    optionAdapter.notifyItemChanged(position);
                }

            }
        });
    }


    public void setOnOptionConfirmListener(OnOptionConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.teacher_feedback_dialog_option_one_level, null);
        setContentView(view);
        // Binding has to come before initView, which reads mRvOption.
        ButterKnife.bind(this, view);
        initView();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Taps that ClickUtils.isFastClick flags are dropped, on top of the debouncing the binding
        // applies.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            dismiss();
        } else if (viewId == R.id.tv_sure) {
            // The dialog closes before the listener runs. Cancel does not revert flags, because
            // taps already changed them in the list.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm(options);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Receives the same list passed to the constructor, with its select flags as the user left
     * them.
     */
    public interface OnOptionConfirmListener {
        void onConfirm(List<TeachingFeedbackTemplateResult.OptionBean> options);
    }

}
