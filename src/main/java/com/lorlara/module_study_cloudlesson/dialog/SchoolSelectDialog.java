/*
 * Shows a bottom dialog with two wheel pickers: the left lists the school year names taken from
 * reportList, and the right lists the semester names of the chosen year. showAt stores the
 * starting indices and calls show. The first show runs onCreate, which builds the views, fills
 * schoolYearNames and semesterList using leftIndex, and attaches both adapters. show then moves
 * each wheel to its index. Settling the left wheel on a year refills the shared semesterList in
 * place and reattaches the right adapter. Confirm hands the two wheel positions to the listener,
 * cancel calls onCancel, and both dismiss.
 */
package com.lorlara.module_study_cloudlesson.dialog;

import android.content.Context;
import android.graphics.Color;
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
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.bean.CloudReportDataBean;
import com.lorlara.module_study_cloudlesson.bean.SemesterListBean;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class SchoolSelectDialog extends AppCompatDialog {

    private Context context;
    private PickerView pickerLeft, pickerRight;
    private TextView cancelView, sureView;
    private String cancelText;
    private SchoolSelectListener listener;
    /**
     * Set by showAt. leftIndex also decides which year's semesters initSchoolYears loads into the
     * right wheel.
     */
    int leftIndex = 0;
    int rightIndex = 0;
    /**
     * These list objects are the ones the adapters read, so they are cleared and refilled rather
     * than replaced.
     */
    private List<String> schoolYearNames = new ArrayList<>();
    private List<SemesterListBean> semesterList = new ArrayList<>();
    private List<CloudReportDataBean> reportList;
    /**
     * 0 means use the default colors. Colors are read when the views are built, so setThemeColor
     * must come before the first show.
     */
    private int themeColor = 0;

    public interface SchoolSelectListener {
        void onCancel();

        void onConfirm(int leftIndex, int rightIndex);
    }

    public SchoolSelectDialog(Context context, List<CloudReportDataBean> reportList) {
        super(context);
        this.context = context;
        this.reportList = reportList;

        //window配置
        Window window = getWindow();
        // Bottom-anchored, full screen width, height of five 65dp rows. At density 2, dp2px(65) is
        // 130, giving 650px.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = (int) (1.f * ScreenUtils.getScreenWidth());
        lp.height = SizeUtils.dp2px(65.f) * 5;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.timedialog_style);

        setCanceledOnTouchOutside(true);

    }

    /**
     * The adapter reads names on each request, so the left wheel shows whatever schoolYearNames
     * holds at that moment.
     */
    private void initYearPicker(PickerView pickerView, final List<String> names) {
        pickerView.setAdapter(new WheelAdapter() { //数据适配器
            @Override
            public Object getItem(int index) {
                return names.get(index);
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        });

        DefaultCenterDecoration decoration = new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(0.8f);
        pickerView.setCenterDecoration(decoration);

        pickerView.setColor(themeColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF) : themeColor,
                context.getResources().getColor(R.color.black_FF333333));

        pickerView.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView pickerView, int position) {
                // Callbacks that fire during fling auto-scrolling are ignored, so semesters reload
                // only for the position where the wheel stops.
                if (pickerView.isAutoScrolling()) {
                    //滑动结束后再执行更新
                } else {
                    //position返回当前左侧滚轮的下标，
                    if (position < reportList.size()) {
                        if (reportList.get(position) != null && reportList.get(position).getSemesterList() != null) {
                            List<SemesterListBean> mSemesterList = reportList.get(position).getSemesterList();
                            semesterList.clear();
                            semesterList.addAll(mSemesterList);
                            // Reattaching the adapter makes the right wheel reflect the refilled
                            // semesterList.
                            initSemesterPicker(pickerRight, semesterList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each row shows getSemesterNoName of a SemesterListBean. The list passed in is the shared
     * semesterList.
     */
    private void initSemesterPicker(PickerView pickerView, final List<SemesterListBean> names) {
        pickerView.setAdapter(new WheelAdapter() { //数据适配器
            @Override
            public Object getItem(int index) {
                return names.get(index).getSemesterNoName();
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        });
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))//分隔线颜色
                .setLineWidth(0.8f); //分隔线宽度
        pickerView.setColor(themeColor == 0 ? context.getResources().getColor(R.color.blue_FF4787FF) : themeColor,
                context.getResources().getColor(R.color.black_FF333333));
        pickerView.setCenterDecoration(decoration);
    }

    private void initViews() {
        cancelView = findViewById(R.id.tv_cancel);
        pickerLeft = findViewById(R.id.pv_grade_left);
        pickerRight = findViewById(R.id.pv_grade_right);
        sureView = findViewById(R.id.tv_sure);
        // The confirm text defaults to skin_theme, while the wheels default to blue_FF4787FF.
        sureView.setTextColor(themeColor == 0 ? context.getResources().getColor(R.color.skin_theme) : themeColor);
        // Fills both lists first, so the adapters start with the years and with the semesters of
        // the year at leftIndex.
        initSchoolYears();
        initYearPicker(pickerLeft, schoolYearNames);
        initSemesterPicker(pickerRight, semesterList);

        sureView.setOnClickListener(v -> {
            // Uses the wheels' current positions rather than the stored leftIndex/rightIndex, so
            // the listener gets the user's final choice.
            int yearIndex = pickerLeft.getSelectedPosition();
            int semesterIndex = pickerRight.getSelectedPosition();
            if (listener != null) {
                listener.onConfirm(yearIndex, semesterIndex);
            }
            dismiss();
        });

        // An empty or null cancelText falls back to the R.string.cancel resource.
        cancelView.setText(TextUtils.isEmpty(cancelText) ? context.getString(R.string.cancel) : cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }

    private void initSchoolYears() {
        // With a null reportList, both lists stay empty and the wheels have no items.
        if (reportList == null) return;
        List<SemesterListBean> semesters;
        for (int i = 0; i < reportList.size(); i++) {
            schoolYearNames.add(reportList.get(i).getSchoolYearName());
            // Only the year at leftIndex contributes semesters. showAt(2, 1) loads
            // reportList.get(2)'s semesters; if that list is null, semesterList keeps its current
            // content.
            if (i == leftIndex) {
                semesters = reportList.get(i).getSemesterList();
                if (semesters != null) {
                    semesterList.clear();
                    semesterList.addAll(semesters);
                }
            }
        }
    }

    public void setSelectListener(SchoolSelectListener listener) {
        this.listener = listener;
    }

    public void setThemeColor(int color) {
        themeColor = color;
    }

    /**
     * The indices must be stored before show, because onCreate during the first show reads
     * leftIndex and show then positions both wheels from these fields.
     */
    public void showAt(int leftIndex, int rightIndex) {
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        LogUtils.e("轮训出来的左右两边的下标地址==" + "leftIndex" + leftIndex + "======rightIndex" + rightIndex);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudlesson_dialog_school_select);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show so the pickers exist. rightIndex is a position within the
        // semesters currently in semesterList.
        pickerLeft.setSelectedPosition(leftIndex);
        pickerRight.setSelectedPosition(rightIndex);
    }
}
