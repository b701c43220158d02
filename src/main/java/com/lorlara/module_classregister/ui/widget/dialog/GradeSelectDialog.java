/*
 * Presents a bottom sheet with two linked wheel pickers. The left lists each GradeNameResult's
 * type name, and the right lists the GradeListBean names of the type selected on the left.
 * loadLeftItems fills both lists from gradeNames and seeds the right column with the first type's
 * grades; a left selection then swaps the right column's contents. Confirm hands both selected
 * positions to onSelected2 and cancel calls onCancel, each followed by dismiss. Views are built in
 * onCreate, so setThemeColor and setListener must come before the first show.
 */
package com.lorlara.module_classregister.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.result.GradeNameResult;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class GradeSelectDialog extends AppCompatDialog {
    private TextView cancelView;
    private TextView sureView;
    private PickerView leftPicker;
    private PickerView rightPicker;
    private List<String> leftItems = new ArrayList<>();
    private List<GradeNameResult.GradeListBean> rightItems = new ArrayList<>();
    private Context context;
    private OnGradeSelectListener listener;
    private List<GradeNameResult> gradeNames;
    private int themeColor = 0;
    private String cancelText;


    public interface OnGradeSelectListener{
        void onSelected2(int index1,int index2);
        void onCancel();
    }

    public GradeSelectDialog(Context context, List<GradeNameResult> gradeNames) {
        super(context);
        this.context = context;
        this.gradeNames = gradeNames;
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow(); // 得到对话框窗口
        window.setGravity(Gravity.BOTTOM);// 设置弹出位置

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.7f;
        // Full screen width from ScreenUtils.getScreenWidth(); height is five rows of SizeUtils.dp2px(65) each.
        wl.width = (int) (1.0f * ScreenUtils.getScreenWidth());
        // At density 3.0, dp2px(65) is 195 px, so the window is 975 px tall.
        wl.height = SizeUtils.dp2px(65) * 5;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.timedialog_style);
        //设置点击外部区域关闭弹窗
        setCanceledOnTouchOutside(true);
    }

    private void setupLeftPicker(PickerView pickerView,final List<String> items) {
        pickerView.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(0.8f);
        pickerView.setCenterDecoration(decoration);
        // A themeColor of 0 means unset and selects the default blue instead.
        pickerView.setColor(themeColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF):themeColor,
                context.getResources().getColor(R.color.black_FF333333));
        pickerView.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView picker, int position) {
                // Returns early while picker.isAutoScrolling() is true, so only selections
                // reported outside auto-scroll rebuild the right column.
                if (picker.isAutoScrolling()) {
                    return;
                }
                // leftItems was built from gradeNames in the same order, so position indexes the
                // matching type. An out-of-range position, a null entry or a null grade list
                // leaves the right column unchanged.
                if (position < gradeNames.size() && gradeNames.get(position) != null && gradeNames.get(position).getGradeList() != null) {

                    List<GradeNameResult.GradeListBean> gradeLists = gradeNames.get(position).getGradeList();
                    // rightItems is cleared and refilled in place rather than replaced.
                    // setupRightPicker then installs a fresh adapter over it so the new contents
                    // are shown.
                    rightItems.clear();
                    rightItems.addAll(gradeLists);
                    setupRightPicker(rightPicker, rightItems);
                }
            }
        });
    }

    private void setupRightPicker(PickerView pickerView, List<GradeNameResult.GradeListBean> items) {
        pickerView.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int position) {
                // Shows each grade's getName(). Positions come from the same list that
                // getItemCount sizes, so they stay in range.
                return items.get(position).getName();
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(0.8f);
        pickerView.setColor(themeColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF):themeColor,
                context.getResources().getColor(R.color.black_FF333333));
        pickerView.setCenterDecoration(decoration);
    }

    private void initViews(){
        cancelView = findViewById(R.id.tv_cancel);
        leftPicker = findViewById(R.id.pv_grade_left);
        rightPicker = findViewById(R.id.pv_grade_right);
        sureView = findViewById(R.id.tv_sure);

        // When themeColor is 0, the confirm text falls back to the skin_theme color, not the blue
        // the pickers use.
        sureView.setTextColor(themeColor == 0 ? context.getResources().getColor(R.color.skin_theme):themeColor);

        // Fills leftItems and seeds rightItems before the adapters are attached, so the first
        // layout already shows both columns.
        loadLeftItems();
        setupLeftPicker(leftPicker,leftItems);
        setupRightPicker(rightPicker,rightItems);

        sureView.setOnClickListener(v -> {
            // idx2 indexes the right column as last rebuilt. That is the grade list of the most
            // recent left selection the listener handled, or of the first type if there was none.
            int idx1 = leftPicker.getSelectedPosition();
            int idx2 = rightPicker.getSelectedPosition();
            if (listener != null){
                listener.onSelected2(idx1,idx2);
            }
            dismiss();
        });
        cancelView.setText(TextUtils.isEmpty(cancelText)? context.getString(R.string.cancel):cancelText);
        // Only this button calls onCancel. An outside touch, enabled in initWindow, dismisses
        // without notifying the listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    private void loadLeftItems(){
        // A null gradeNames leaves both columns empty. Only the first type's grades seed the right
        // column, and if that list is null the right column starts empty.
        if (gradeNames == null)return;
        for (int i = 0;i < gradeNames.size();i++){
            leftItems.add(gradeNames.get(i).getTypeName());
            if (i == 0){
                List<GradeNameResult.GradeListBean> gradeLists = gradeNames.get(i).getGradeList();
                if (gradeLists != null){
                    rightItems.clear();
                    rightItems.addAll(gradeLists);
                }
            }
        }
    }

    public void setListener(OnGradeSelectListener listener) {
        this.listener = listener;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classregister_dialog_grade_select);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }
}
