/*
 * A bottom sheet for a two-level option template. The left list holds parent options and the right
 * list holds the children of the highlighted parent. showParent moves the highlight and refills
 * the shared children list. onChildClick toggles a child according to selectMode, and in multi
 * mode it also adjusts the parent's selected count. Confirm closes the sheet and passes back the
 * same options list, whose beans now carry the choices. Edits go straight into the caller's beans,
 * so cancelling does not undo them.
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

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackOptionLeftAdapter;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackOptionRightAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：显示二级选项列表，左侧一级选项（当前项高亮，多选时显示已选数），右侧当前一级选项下的二级选项
 */
public class TeachingFeedbackTwoLevelOptionDialog extends AppCompatDialog {

    private final Context context;
    /**
     * 1 单选：整个列表只能选中一个二级选项；其他值为多选，一级选项记录已选二级数
     */
    private final int selectMode;
    private final List<TeachingFeedbackTemplateResult.OptionBean> options;
    /**
     * This is the same list object rightAdapter was built with. It is cleared and refilled in
     * place and never reassigned.
     */
    private final List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> children = new ArrayList<>();
    private OnOptionConfirmListener confirmListener;
    private TeachingFeedbackOptionLeftAdapter leftAdapter;
    private TeachingFeedbackOptionRightAdapter rightAdapter;
    private RecyclerView mRvRight;
    /**
     * parentPosition is the parent that is highlighted now. Both values are set by
     * showWithSelection and read when the sheet is created.
     */
    private int parentPosition, childPosition;

    public TeachingFeedbackTwoLevelOptionDialog(Context context, List<TeachingFeedbackTemplateResult.OptionBean> options, int selectMode, boolean lastChild) {
        super(context);
        this.context = context;
        // A null options list becomes an empty one. showParent then returns early and both lists
        // stay empty.
        this.options = options == null ? new ArrayList<>() : options;
        this.selectMode = selectMode;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = ScreenUtils.getScreenWidth();
        // The height is fixed at 420 dp, unlike the other bottom sheets in this package.
        lp.height = SizeUtils.dp2px(420);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_feedback_dialog_option_two_level);
        RecyclerView rvLeft = findViewById(R.id.rv_left);
        mRvRight = findViewById(R.id.rv_right);
        leftAdapter = new TeachingFeedbackOptionLeftAdapter(options, selectMode);
        rvLeft.setLayoutManager(new LinearLayoutManager(context));
        rvLeft.setAdapter(leftAdapter);
        rightAdapter = new TeachingFeedbackOptionRightAdapter(children, selectMode);
        rightAdapter.setIconStyle(context.getResources().getColor(R.color.blue_FF4787FF));
        mRvRight.setLayoutManager(new LinearLayoutManager(context));
        mRvRight.setAdapter(rightAdapter);
        leftAdapter.setOnItemClickListener((adapter, view, position) -> showParent(position));
        rightAdapter.setOnItemClickListener((adapter, view, position) -> onChildClick(position));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // ClickUtils.isFastClick flags repeat taps, which are ignored. Otherwise the sheet closes
        // before the listener gets the options.
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm(options);
            }
        });
        // Dialog.onCreate runs on the first show, so the positions given to showWithSelection are
        // applied then. The right list scrolls to childPosition only after the children are
        // filled.
        showParent(parentPosition);
        mRvRight.scrollToPosition(childPosition);
    }

    /**
     * 左侧切换一级选项：高亮该项，右侧换成它的二级选项
     */
    private void showParent(int position) {
        // An out-of-range position leaves the current highlight and children unchanged.
        if (position < 0 || position >= options.size()) {
            return;
        }
        // Exactly one parent is left highlighted. For example, with three options and position 1,
        // the flags become false, true, false.
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setSelect(i == position);
        }
        children.clear();
        // A parent with a null child list just shows an empty right list.
        if (options.get(position).getChildList() != null) {
            children.addAll(options.get(position).getChildList());
        }
        parentPosition = position;
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    private void onChildClick(int position) {
        // The click position indexes children, which belong to options.get(parentPosition), so
        // both must refer to the same parent.
        TeachingFeedbackTemplateResult.OptionBean parent = options.get(parentPosition);
        TeachingFeedbackTemplateResult.OptionBean.ChildListBean child = children.get(position);
        // Single mode clears every child under every parent. For example, if A is selected under
        // parent 0 and the user taps B under parent 1, A becomes unselected and B selected.
        // Tapping B again leaves nothing selected.
        if (selectMode == 1) {
            // 单选：清掉所有一级选项下的选中，再选中点击项（再次点击已选项则取消）
            boolean wasSelected = child.isSelect();
            for (TeachingFeedbackTemplateResult.OptionBean option : options) {
                if (option.getChildList() != null) {
                    for (TeachingFeedbackTemplateResult.OptionBean.ChildListBean c : option.getChildList()) {
                        c.setSelect(false);
                    }
                }
                // In single mode every parent's count is reset to 0 and none is raised again.
                option.setHasSelectCount(0);
            }
            child.setSelect(!wasSelected);
        } else {
            // Multi mode: the parent's count follows each toggle. For example, a count of 2
            // becomes 3 when an unselected child is tapped, and goes back to 2 when it is tapped
            // again.
            child.setSelect(!child.isSelect());
            parent.setHasSelectCount(parent.getHasSelectCount() + (child.isSelect() ? 1 : -1));
        }
        // Both lists refresh, so the left side shows the new count.
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 打开弹窗并定位到给定的一级、二级选项
     */
    public void showWithSelection(int parentPosition, int childPosition) {
        // Stored before show(). They take effect only if this show() creates the dialog, since
        // showParent runs from onCreate.
        this.parentPosition = parentPosition;
        this.childPosition = childPosition;
        show();
    }

    public void setOnOptionConfirmListener(OnOptionConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnOptionConfirmListener {
        void onConfirm(List<TeachingFeedbackTemplateResult.OptionBean> options);
    }
}
