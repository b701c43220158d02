/*
 * Shows a bottom-anchored year and month wheel picker and reports the chosen pair. The constructor
 * configures the window, and onCreate inflates the layout and attaches the wheel adapters. show
 * then positions both wheels from selectedTime, after super.show has run onCreate. The sure button
 * reads the wheel positions back through the shared years and months lists, strips the localized
 * suffixes and passes integers to OnDateSelectListener. Cancel calls onCancel, and both buttons
 * dismiss the dialog.
 */
package com.lorlara.library_base.ui.widget.dialog;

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
import com.lorlara.library_base.R;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class TimeYearMonthDialog extends AppCompatDialog {

    private Context context;
    /**  取消时显示内容*/
    private String cancelText;
    /**  选中的日期*/
    private long selectedTime;


    private TextView cancelView, sureView;
    /**  年视图*/
    private PickerView yearPicker;
    /**  月视图*/
    private PickerView monthPicker;

    /**
     * These strings are both the wheel labels and the key for mapping to and from numbers, through
     * indexOf and suffix stripping. They must therefore match the TimeUtils.formatYear and
     * formatMonth output plus the same suffix.
     */
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();

    private OnDateSelectListener listener;


    public TimeYearMonthDialog(Context context) {
        super(context);
        this.context = context;

        initWindow();
    }

    /**
     * Fills each list only when it is empty, so repeated calls keep the existing entries. Years
     * run from 2000 up to the current year inclusive. Months are two-digit numbers, and the year
     * or month suffix is appended unless English mode is on.
     */
    private void initData() {
        if (years == null || years.size() == 0) {
            years.clear();
            int currentYear = TimeUtils.getCurrentYear();
            for (int i = 2000; i <= currentYear; i++) {
                if (LanguageUtils.isEnglishMode()){
                    years.add(i +"");
                }else{
                    years.add(i+context.getString(R.string.year_text));
                }
            }
        }
        if (months == null || months.size() == 0) {
            for (int i = 0; i < 12; i++) {
                if (LanguageUtils.isEnglishMode()){
                    // i from 0 to 8 gives "01" to "09"; i from 9 to 11 gives "10" to "12".
                    String itemString = (i < 9? "0" + (i+1): (i+1) +"");
                    months.add(itemString);
                }else{
                    String itemString = (i < 9? "0" + (i+1)+context.getString(R.string.month_text) : (i+1) + context.getString(R.string.month_text));
                    months.add(itemString);
                }
            }
        }
    }

    /**
     * Runs from the constructor, before any content view exists. It pins the window to the bottom
     * at full screen width and five 65dp rows tall, clears the window background and dims what
     * lies behind it to 0.7.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        lp.height = SizeUtils.dp2px(65) * 5;//五行
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }


    /**
     * The adapter reads the list live, so the list must not change while the wheel shows it.
     */
    private void setupWheel(PickerView pickerView, List<String>  items) {
        pickerView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public Object getItem(int index) {
                return items.get(index);
            }
        });

        pickerView.setCenterDecoration(new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(0.8f));
    }


    private void initViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        yearPicker = (PickerView) findViewById(R.id.pv_year);
        monthPicker = (PickerView) findViewById(R.id.pv_month);
        sureView = (TextView) findViewById(R.id.tv_sure);

        // The lists must be filled before the adapters are attached, because getItemCount reads
        // their size.
        initData();
        setupWheel(yearPicker,years);
        setupWheel(monthPicker, months);

        sureView.setOnClickListener(v -> {
            int yearIndex = yearPicker.getSelectedPosition();
            int monthIndex = monthPicker.getSelectedPosition();

            // Removing the suffix leaves the digits; for example, a month item "03" plus the
            // suffix becomes "03", which parses to 3.
            String year = years.get(yearIndex).replace(context.getString(R.string.year_text),"");//去掉汉字
            String month = months.get(monthIndex).replace(context.getString(R.string.month_text),"");//去掉汉字

            if (listener != null)
                listener.onDateSelected(Integer.parseInt(year),Integer.parseInt(month));

            dismiss();

        });

        // Falls back to the cancel_text string when no custom text is set.
        cancelView.setText(TextUtils.isEmpty(cancelText) ? context.getString(R.string.cancel_text) : cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancel();
                dismiss();
            }
        });
    }

    /**
     * Does nothing on selection; the wheels are only read when the sure button is tapped.
     */
    private BasePickerView.OnSelectedListener selectionListener = new BasePickerView.OnSelectedListener() {

        @Override
        public void onSelected(BasePickerView pickerView, int selected) {
        }
    };


    /**
     * Rebuilds the labels for selectedTime the same way initData does, so that indexOf can find
     * the matching rows. A year before 2000 or after the current year yields -1.
     */
    private void updateSelection() {

        String yearStr =  TimeUtils.formatYear(selectedTime);
        String monthStr = TimeUtils.formatMonth(selectedTime);

        if (!LanguageUtils.isEnglishMode()){
            yearStr = yearStr + context.getString(R.string.year_text);
            monthStr = monthStr + context.getString(R.string.month_text);
        }

        yearPicker.setSelectedPosition(years.indexOf(yearStr));
        monthPicker.setSelectedPosition(months.indexOf(monthStr));
        bindListeners();
    }


    private void bindListeners() {
        yearPicker.setOnSelectedListener(selectionListener);
        monthPicker.setOnSelectedListener(selectionListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker_year_month);
        initViews();
    }

    @Override
    public void show() {
        // The first super.show runs onCreate, so the pickers and lists exist before
        // updateSelection uses them.
        super.show();
        updateSelection();
    }


    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }


    public interface OnDateSelectListener {
        void onCancel();
        void onDateSelected(int year, int month);
    }


}
