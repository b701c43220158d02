/*
 * Shows a bottom-anchored dialog whose PickerView wheel lists grade-plus-class entries from the
 * supplied list and reports the confirmed entry to a listener. The window is configured in the
 * constructor and the views are built in onCreate. The field selectedPosition links the calls:
 * showAtPosition sets it, show() moves the wheel to it, and confirming overwrites it with the
 * wheel's position. Reopening the same instance with plain show() therefore lands on the last
 * confirmed row. Confirm passes the entry's grade name, class name and id to the listener and then
 * dismisses; cancel only dismisses.
 */
package com.lorlara.library_base.ui.widget.dialog;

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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.result.ClassListResult;

import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class ClassSelectDialog extends AppCompatDialog {

    public interface OnClassSelectListener{
        void onClassSelected(int selectPosition,String gradeName,String className,String classId);
    }
    private OnClassSelectListener listener;
    private Context context;
    private List<ClassListResult> classList;
    private TextView sureButton,cancelButton;
    private PickerView pickerView;

    public ClassSelectDialog(@NonNull Context context, List<ClassListResult>classList, boolean cancelable) {
        // Delegating first runs super and setWindowParam, before context and classList are
        // assigned; that order works only because setWindowParam uses neither field. The
        // cancelable argument is not read.
        this(context);
        this.context=context;
        this.classList=classList;

    }

    /**
     * Anchors the window to the bottom with no padding and a transparent background, so only the
     * dialog layout is drawn, and dims the content behind it to 0.7.
     */
    private void setWindowParam(){
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.7f;
        // Full screen width (the 1.0 factor leaves it unchanged); the height is five rows of 65
        // each, passed through SizeUtils.dp2px.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);//宽度
        lp.height =5* SizeUtils.dp2px(65);//高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.timedialog_style);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_class_select);
        initView();
    }
    /**
     * Shared by show(), showAtPosition and the confirm handler; it starts at 0, so a plain show()
     * on a new instance selects the first entry.
     */
    private  int selectedPosition=0;
    @Override
    public void show() {
        // On the first show, super.show() runs onCreate and so initView. The pickerView is only
        // non-null after that call, so the selection must be applied after it, not before.
        super.show();
        pickerView.setSelectedPosition(selectedPosition);
    }

    private void initView(){
        cancelButton = findViewById(R.id.tv_cancel);
        sureButton = findViewById(R.id.tv_sure);
        pickerView=findViewById(R.id.pv_class);
        WheelAdapter adapter = new WheelAdapter() {
            @Override public Object getItem(int index) {
                // The label joins grade name and class name with no separator, for example "Grade
                // 3" and "Class 2" give "Grade 3Class 2".
                return classList.get(index).getGradeName()+classList.get(index).getClassName();
            }
            @Override public int getItemCount() {
                return classList.size();
            }
        };
        pickerView.setAdapter(adapter);
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(0.8f);
        pickerView.setCenterDecoration(decoration);
        sureButton.setOnClickListener(v -> {
            // A null or empty list leaves the dialog open and calls no listener; getItemCount would
            // already have thrown on a null list.
            if (classList==null||classList.isEmpty()){
                return;
            }
            // Stored back into the field so that a later plain show() reopens the wheel on this
            // row. The same index is then used to read the id, grade and class from classList.
            selectedPosition=pickerView.getSelectedPosition();
            String classId=classList.get(selectedPosition).getClassId();
            String gradeName=classList.get(selectedPosition).getGradeName();
            String className=classList.get(selectedPosition).getClassName();
            if (listener!=null){
                listener.onClassSelected(selectedPosition,gradeName,className,classId);
            }
            dismiss();

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Only one listener is kept; a second call replaces the first, and with none set, confirming
     * just dismisses.
     */
    public void setOnClassSelectListener(OnClassSelectListener listener){
        this.listener=listener;
    }


    /**
     * Must be called instead of show() to choose the starting row. The position is not
     * range-checked here, and it is passed straight to the PickerView.
     */
    public void showAtPosition(int position){
        selectedPosition=position;
        show();
    }


    public ClassSelectDialog(@NonNull Context context) {
        super(context);
        setWindowParam();
    }
}
