/*
 * Shows a bottom-anchored, full-width dialog where the user toggles a selected flag on each
 * homework item, selects or clears all at once, and sees how many are chosen. The selection lives
 * on the item objects in the list passed in, which the dialog neither copies nor owns, so the
 * caller sees every change. Item clicks and the select-all row both write those flags, then
 * refresh the select-all icon and the count text. The confirm button only fires the listener, and
 * any dismissal clears every flag.
 */
package com.lorlara.module_teacher_coursecenter.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.ui.adapter.CourseHomeworkBatchSelectAdapter;

import java.util.List;

public class CourseHomeworkBatchSelectDialog extends AppCompatDialog {
    private RecyclerView recyclerView;
    private CourseHomeworkBatchSelectAdapter adapter;
    //作业数据
    private List<TeacherHomeworkDetailResult> homeworkList;
    //全选布局
    private LinearLayout checkAllLayout;
    //全选图标
    private ImageView checkAllIcon;
    //确定
    private StateButton sureButton;
    //已选数量文本
    private TextView selectedNumText;
    private Context context;

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener confirmListener;

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The list reference is kept as given, so selection flags are written on the caller's objects.
     * The window is sized here, before onCreate sets the content view.
     */
    public CourseHomeworkBatchSelectDialog(@NonNull Context context, List<TeacherHomeworkDetailResult> homeworkList) {
        super(context);
        this.context = context;
        this.homeworkList = homeworkList;
        initWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_coursecenter_dialog_homework_batch_select);
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_homework);
        checkAllLayout = findViewById(R.id.ln_check_all);
        checkAllIcon = findViewById(R.id.iv_check_all);
        sureButton = findViewById(R.id.btn_sure);
        selectedNumText = findViewById(R.id.tv_has_select_num);

        // The icon's look follows its selected state, and toggleSelectAll reads that state to
        // decide between selecting and clearing all; it starts unselected.
        checkAllIcon.setBackground(DrawableFactory.checkboxSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
        checkAllIcon.setSelected(false);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets no arguments, so the chosen items can only be read from the
                // shared list's flags, and that read has to happen before dismissal, since the
                // dismiss listener clears them.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        checkAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelectAll();
            }
        });

        // This runs on any dismissal, including a cancel by back press or outside touch, so the
        // caller's items come back unselected. The adapter and the select-all icon are not reset
        // here.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //恢复每个item的选中状态
                for (int i = 0; i < homeworkList.size(); i++) {
                    homeworkList.get(i).setSelect(false);
                }
            }
        });
    }

    private void initWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;//遮罩透明度
        // 1.0f times the screen width makes the dialog span the full width; the height is a fixed
        // 531 pt converted to pixels.
        lp.width = (int) (1.0f * ScreenUtils.getScreenWidth());//宽度
        lp.height = AdaptScreenUtils.pt2Px(531);//高度
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCancelable(true);//可取消
        setCanceledOnTouchOutside(true);//设置为触摸对话框外部时关闭
    }

    private void initRecyclerView() {
        adapter = new CourseHomeworkBatchSelectAdapter(homeworkList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 1, SizeUtils.dp2px(12), getContext().getResources().getColor(R.color.gray_FFF5F5F5)));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Flips one item's flag and redraws only that row; change animations are turned off just
        // above, so the rebind does not cross-fade.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                boolean select = homeworkList.get(position).isSelect();
                homeworkList.get(position).setSelect(!select);
                adapter.notifyItemChanged(position);

                updateCheckAllState();
            }
        });
    }

    /**
     * The loop stops at the first unselected item, so selectedCount is the length of the selected
     * run from the start, not a total; it equals the size only when every item is selected.
     * Example: flags [true, false, true] give 1, not 3, so the icon is cleared. An empty list
     * gives 0 == 0 and marks the icon selected. The real total comes from updateSelectedCount.
     */
    private void updateCheckAllState() {
        int selectedCount = 0;
        for (int i = 0; i < homeworkList.size(); i++) {
            if (!homeworkList.get(i).isSelect()) {
                break;
            } else {
                selectedCount++;
            }
        }
        if (selectedCount == homeworkList.size()) { //全部选中
            checkAllIcon.setSelected(true);
        } else {
            checkAllIcon.setSelected(false);
        }
        updateSelectedCount();
    }

    private void toggleSelectAll() {
        for (int i = 0; i < homeworkList.size(); i++) {
            // The icon is read on each pass but flipped only after the loop, so every item gets
            // the same value: an unselected icon makes all items selected, a selected icon clears
            // them all. Flipping the icon first would invert the result.
            homeworkList.get(i).setSelect(!checkAllIcon.isSelected());
        }

        checkAllIcon.setSelected(!checkAllIcon.isSelected());
        // A full rebind, since every row may have changed.
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    /**
     * Counts all selected items and formats the count into the string resource; the text is hidden
     * at 0 and shown otherwise.
     */
    private void updateSelectedCount() {
        int count = 0;
        for (int i = 0; i < homeworkList.size(); i++) {
            if (homeworkList.get(i).isSelect()) {
                count++;
            }
        }
        selectedNumText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        selectedNumText.setText(context.getString(R.string.homework_has_select_title2, count));
    }
}
