/*
 * Lets a teacher pick a repeat pattern, a time of day and a start date for batch homework sending,
 * and hands the result to a listener on confirm. The state lives in repeatMode, sendTimeOffset
 * (time of day as an offset from midnight), startDate and the shared repeatWeeks list. onCreate
 * restores or defaults that state in initData, then pushes it into the views through the setters.
 * Each popup callback goes through the same setters, and every setter ends in updateTip, so the
 * summary line follows the chosen values. Confirming passes the state out and closes the dialog.
 */
package com.lorlara.module_teacher_homework.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.create.RepeatWeekFactory;
import com.lorlara.module_teacher_homework.bean.RepeatWeekBean;
import com.lorlara.module_teacher_homework.ui.widget.popup.HomeworkDateSelectPopup;
import com.lorlara.module_teacher_homework.ui.widget.popup.HomeworkHMSelectPopup;
import com.lorlara.module_teacher_homework.ui.widget.popup.HomeworkRepeatTimeSelectPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量设置发送时间弹窗
 */
public class HomeworkBatchSettingTimeDialog extends AppCompatDialog {

    private Context                     context;
    private OnTimeConfirmedListener     listener;
    private HomeworkRepeatTimeSelectPopup repeatPopup;
    private HomeworkHMSelectPopup         hmPopup;
    private HomeworkDateSelectPopup       datePopup;

    /**
     * 0 means every day; any other value makes the label list the selected weekdays from
     * repeatWeeks.
     */
    private       int                     repeatMode;
    // 发送时间相对当天零点的偏移
    private       long                    sendTimeOffset;
    /**
     * First sending day; initData stores it as a day start, and the date popup may replace it with
     * the timestamp it reports.
     */
    private       long                    startDate;
    @BindView(R.id.ln_regular_send)
    LinearLayout                          mLnRegularSend;
    @BindView(R.id.tv_repeat_type)
    TextView                              mTvRepeatType;
    @BindView(R.id.tv_start_hm)
    TextView                              mTvStartHM;
    @BindView(R.id.tv_start_date)
    TextView                              mTvStartDate;
    @BindView(R.id.tv_sure)
    StateButton                           mTvSure;
    @BindView(R.id.tv_tip)
    TextView                              mTvTip;

    /**
     * Weekday entries with their selected flags; initData fills it, and the repeat popup replaces
     * its contents in place. The same list object is handed to that popup and to the listener.
     */
    private List<RepeatWeekBean> repeatWeeks               = new ArrayList<>();

    public HomeworkBatchSettingTimeDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow();
    }

    /**
     * Shows the dialog as a full-width, 455dp-high bottom sheet on a transparent background with a
     * 70% dim, closing on an outside touch; it runs in the constructor, before any content view
     * exists.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        params.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        params.height = SizeUtils.dp2px(455f);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Stores the picked day and shows it with its weekday, then refreshes the tip.
     */
    private void setStartDate(long date) {
        startDate = date;
        String text = TimeUtils.formatDateWithWeekday(date);
        mTvStartDate.setText(text);
        updateTip();
    }

    private void setStartTime(long time) {
        mTvStartHM.setText(TimeUtils.formatTime(time));
        // Subtracting today's midnight turns the picked clock time into an offset that can be
        // added to any start date; for example 18:00 today minus 00:00 today gives 18 hours, which
        // is 64800 if the timestamps are in seconds.
        sendTimeOffset = time - TimeUtils.timestampOfTime(0, 0);
        updateTip();
    }

    /**
     * Builds the repeat label from the mode and the selected weeks; updateTip copies this label,
     * so it has to be set before the tip is trusted.
     */
    private void setRepeatType(int type) {
        this.repeatMode = type;
        if (type == 0) {
            mTvRepeatType.setText(context.getString(R.string.homework_every_day_title));
        } else {
            String repeatText = "";
            for (int i = 0; i < repeatWeeks.size(); i++) {
                if (repeatWeeks.get(i).isSelected()) {
                    // Each selected weekday loses its 每周 prefix and gains a 、 separator, so
                    // selected entries 每周一 and 每周三 build 一、三、.
                    String tip = repeatWeeks.get(i)
                            .getWeekday()
                            .replace("每周", "") + "、";
                    repeatText = repeatText + tip;
                }
            }
            // Cuts off the trailing separator (一、三、 becomes 一、三) before one language-dependent
            // prefix is added in front.
            repeatText = repeatText.substring(0, repeatText.lastIndexOf("、"));
            if (LanguageUtils.isEnglishMode()) {
                repeatText = "Every " + repeatText;
            } else {
                repeatText = "每周" + repeatText;
            }
            mTvRepeatType.setText(repeatText);
        }
        updateTip();
    }

    /**
     * The listener receives the dialog's own repeatWeeks list, not a copy, and the dialog closes
     * whether or not a listener is set.
     */
    private void confirm() {
        if (listener != null) {
            listener.onTimeConfirmed(repeatMode, sendTimeOffset, startDate, repeatWeeks);
        }
        dismiss();
    }

    /**
     * With a saved repeat type, restores mode, start time and weekdays through SPUtils; otherwise
     * it defaults to every day at 18:00 starting today with the factory week list.
     */
    private void initData() {
        if (SPUtils.getInstance()
                .contains("BATCH_CREATE_REPEAT_TYPE")) {
            repeatMode = SPUtils.getInstance()
                    .getInt("BATCH_CREATE_REPEAT_TYPE");
            long timeStamp = SPUtils.getInstance()
                    .getLong("BATCH_CREATE_START_TIME");
            // A saved start time in the past is moved up to now, so the start date becomes today
            // and the send time becomes the current time of day.
            if (timeStamp < TimeUtils.currentTimeSeconds()) {
                timeStamp = TimeUtils.currentTimeSeconds();
            }
            startDate = TimeUtils.startOfDay(timeStamp);
            // Splits the saved timestamp into its day start and the offset within that day.
            sendTimeOffset = timeStamp - startDate;
            String weekDayJson = SPUtils.getInstance()
                    .getString("BATCH_CREATE_REPEAT_WEEK_DAY");
            // An empty saved week JSON falls back to the factory list; otherwise Gson rebuilds the
            // list, with a TypeToken supplying the generic element type.
            if (TextUtils.isEmpty(weekDayJson)) {
                repeatWeeks.addAll(RepeatWeekFactory.getRepeatWeeks());
            } else {
                List<RepeatWeekBean> data = (List<RepeatWeekBean>) GsonUtils.fromJson(weekDayJson,
                        new TypeToken<List<RepeatWeekBean>>() {}.getType());
                repeatWeeks.addAll(data);
            }
        } else {
            // Defaults are filled only while the list is still empty, so the factory weeks are not
            // added twice.
            if (repeatWeeks == null || repeatWeeks.size() == 0) {
                repeatMode = 0;
                startDate = TimeUtils.timestampOfTime(0, 0);
                // 18:00 today minus today's midnight gives the default 18-hour offset.
                sendTimeOffset = TimeUtils.timestampOfTime(18, 0) - startDate;
                repeatWeeks.addAll(RepeatWeekFactory.getRepeatWeeks());
            }
        }
    }

    /**
     * Rebuilds the summary tip from alternating gray and dark runs: lead text, start date, second
     * text, repeat label with send time, closing text. It reads mTvRepeatType, so it relies on
     * setRepeatType having filled that view.
     */
    private void updateTip() {
        // Start day plus offset gives the first send moment; only its time of day is shown.
        long date = startDate + sendTimeOffset;
        String days = TimeUtils.formatDate(startDate);
        // The repeat label is reused with the words 发布 and Publish removed.
        String repeat = mTvRepeatType.getText()
                .toString()
                .replaceAll("发布", "")
                .replaceAll("Publish ", "");
        String time = TimeUtils.formatTime(date);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(StringUtils.getString(R.string.homework_dialog_select_tip))
                .setForegroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.gray_ff858585))
                .append(" " + days + " ")
                .setForegroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.black_FF333333))
                .append(StringUtils.getString(R.string.homework_dialog_select_tip2))
                .setForegroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.gray_ff858585))
                .append(" " + repeat + " " + time + " ")
                .setForegroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.black_FF333333))
                .append(StringUtils.getString(R.string.homework_dialog_select_tip3))
                .setForegroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.gray_ff858585));
        mTvTip.setText(spanUtils.create());
    }

    public interface OnTimeConfirmedListener {
        /**
         * @param type      类别
         * @param time      发送时间（相对当天零点）
         * @param startDate 开始日期
         * @param repeat    重复的时间
         */
        void onTimeConfirmed(int type,
                             long time,
                             long startDate,
                             List<RepeatWeekBean> repeat);
    }

    /**
     * With no listener set, confirm only dismisses.
     */
    public void setOnTimeConfirmedListener(OnTimeConfirmedListener listener) {
        this.listener = listener;
    }

    /**
     * Each popup is created anew per click and anchored to the dialog's decor view, opening at the
     * current value; its selection flows back through the matching setter.
     */
    public void showDatePopup() {
        datePopup = new HomeworkDateSelectPopup(context);
        datePopup.setOnDateSelectListener(new HomeworkDateSelectPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timeStamp) {
                setStartDate(timeStamp);
            }
        });
        datePopup.showAtDate(getWindow().getDecorView(), startDate);
    }

    public void showTimePopup() {
        hmPopup = new HomeworkHMSelectPopup(context);
        hmPopup.setOnTimeSelectListener(new HomeworkHMSelectPopup.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long timeStamp) {
                setStartTime(timeStamp);
            }
        });
        // The popup starts from the offset, not from an absolute timestamp.
        hmPopup.showAtTime(getWindow().getDecorView(), sendTimeOffset);
    }

    public void showRepeatPopup() {
        repeatPopup = new HomeworkRepeatTimeSelectPopup(context);
        // Copies the popup's weeks into the field list in place, so the list object later given to
        // the listener stays the same, then relabels with the new mode.
        repeatPopup.setOnRepeatSelectListener((type, repeatWeeks) -> {
            this.repeatWeeks.clear();
            this.repeatWeeks.addAll(repeatWeeks);
            setRepeatType(type);
        });
        repeatPopup.showWithData(getWindow().getDecorView(), repeatMode, repeatWeeks);
    }

    public void showDialog() {
        show();
    }

    /**
     * Binding has to come before initData and the setters, because the setters write to the bound
     * views. setRepeatType runs first so the label exists before each later setter rebuilds the
     * tip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.teacher_homework_dialog_homework_batch_setting_time, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        initData();
        setRepeatType(repeatMode);
        // Passes the time of day placed on today's date; setStartTime turns it back into an offset
        // from today's midnight.
        setStartTime(TimeUtils.timestampOfTime(0, 0) + sendTimeOffset);
        setStartDate(startDate);
        updateTip();
    }

    @OnClick({R.id.ln_regular_send,
            R.id.ln_send_time,
            R.id.ln_start_send_time,
            R.id.tv_sure})
    public void onViewClicked(View view) {
        // Taps that ClickUtils reports as too fast are ignored, so one tap opens one popup or
        // confirms once.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ln_regular_send) {
            showRepeatPopup();
        } else if (id == R.id.ln_send_time) {
            showTimePopup();
        } else if (id == R.id.ln_start_send_time) {
            showDatePopup();
        } else if (id == R.id.tv_sure) {
            confirm();
        }
    }
}
