// Stand-in for WheelPicker (not served): year-month(-day) picker.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * The mode picks the wheels. Only YEAR_MONTH_DAY adds a day wheel; YEAR_MONTH and MONTH_DAY both
 * get only year and month.
 */
public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;

    /**
     * Marker type. onSubmit checks which sub-interface the listener implements to choose the
     * callback form.
     */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    protected final int mode;
    /**
     * Years default to 2000 through 2050. The selection defaults to today, with Calendar's
     * zero-based month shifted by one.
     */
    private int startYear = 2000, endYear = 2050;
    private int year, month, day;
    private OnDatePickListener listener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Must be called before show(), because the wheels are built from these fields when the view
     * is made. A startYear above endYear makes range() fail with a negative array size.
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * The values are only stored here. They become wheel indexes when the view is built, and
     * wheel() clamps any that are out of range.
     */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setSelectedItem(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    /**
     * Values below 10 are zero-padded: range(1, 12) gives "01".."12", and range(2000, 2002) gives
     * "2000", "2001", "2002".
     */
    private static String[] range(int from, int to) {
        String[] r = new String[to - from + 1];
        for (int i = 0; i < r.length; i++) {
            r[i] = (from + i < 10 ? "0" : "") + (from + i);
        }
        return r;
    }

    @Override
    protected LinearLayout makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        // The wheel index is the offset from startYear: year 2024 with a start of 2000 selects
        // index 24.
        yearWheel = wheel(activity, row, range(startYear, endYear), year - startYear);
        monthWheel = wheel(activity, row, range(1, 12), month - 1);
        if (mode == YEAR_MONTH_DAY) {
            dayWheel = wheel(activity, row, range(1, 31), day - 1);
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        // Values are read back by the same offsets: year index 24 gives "2024", and month index 0
        // gives "01".
        String y = String.valueOf(startYear + yearWheel.getValue());
        String m = range(1, 12)[monthWheel.getValue()];
        // A day listener in a mode without a day wheel receives "01" as the day.
        if (listener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(y, m, dayWheel == null ? "01" : range(1, 31)[dayWheel.getValue()]);
        } else if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(y, m);
        }
    }
}
