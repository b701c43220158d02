/*
 * Shows, for one selected day, the list of classes with attendance data, fetched by a POST request
 * and drawn by AttendanceClassListAdapter in a RecyclerView. The day lives in selectedDate as
 * epoch seconds. The previous and next buttons shift it by one day, a calendar popup sets it to a
 * picked day, and a RefreshAttendanceListEvent can replace it; each change updates the label and
 * reloads through loadClassList. classList is shared with the adapter, so each successful response
 * refills it in place. Tapping a row opens a detail or lesson-list screen according to attendance
 * type, while the question icon and the progress view show a rate tip that either closes after two
 * seconds or stays until the finger lifts.
 */
package com.lorlara.module_attendance.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.haibin.calendarview.CalendarView;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.db.DbManager;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_attendance.R;
import com.lorlara.module_attendance.R2;
import com.lorlara.module_attendance.api.request.AttendanceClassListRequest;
import com.lorlara.module_attendance.api.result.AttendanceClassListResult;
import com.lorlara.module_attendance.bean.event.RefreshAttendanceListEvent;
import com.lorlara.module_attendance.ui.adapter.AttendanceClassListAdapter;
import com.lorlara.module_attendance.ui.widget.popup.AttendanceRateTipPopup;
import com.lorlara.module_attendance.ui.widget.popup.CalendarPopup;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path so other modules can open the screen by path; callers pass
 * the starting day in the EXTRA_DATE long extra.
 */
@Route(path = "/attendance/AttendanceClassListActivity")
public class AttendanceClassListActivity extends BaseActivity {

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;

    @BindView(R2.id.ln_previous_day)
    LinearLayout mLnPreviousDay;
    @BindView(R2.id.tv_date)
    TextView mTvDate;
    @BindView(R2.id.iv_down_arrow)
    ImageView mIvDownArrow;
    @BindView(R2.id.ln_date_select)
    LinearLayout mLnDateSelect;
    @BindView(R2.id.ln_last_day)
    LinearLayout mLnLastDay;
    @BindView(R2.id.rv_class_list)
    RecyclerView mRvClassList;
    @BindView(R2.id.top_divider)
    View mTopDivider;
    @BindView(R2.id.statusView)
    StatusView mStatusView;

    /**
     * Backing list handed to the adapter in setupAdapter; loadClassList clears and refills this
     * same instance instead of replacing it, so the adapter keeps seeing the current rows.
     */
    private List<AttendanceClassListResult.ClassListBean> classList = new ArrayList<>();
    private AttendanceClassListAdapter adapter;
    /**
     * Both popups are created on first use and reused, so listeners set at creation keep applying
     * on later shows.
     */
    private AttendanceRateTipPopup rateTipPopup;
    private CalendarPopup calendarPopup;
    /**
     * The selected day as epoch seconds, the same unit as TimeUtils.currentTimeSeconds; it stays 0
     * until parseIntent or setDate assigns it.
     */
    private long selectedDate = 0;
    /**
     * Holds the delayed auto-dismiss of the rate tip; it is cleared whenever the tip is dismissed
     * and again in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * True when a long press showed the tip, which makes the adapter's touch callback close it on
     * finger lift or cancel instead of leaving it to the timer.
     */
    private boolean tipShownByTouch = false;
    /**
     * Set by the event subscriber and consumed in onResume, so a refresh requested while another
     * screen is on top runs once when this screen comes back.
     */
    private boolean needRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_activity_attendance_class_list;
    }

    @Override
    protected void initView2() {
        // Registered before any request starts so that a refresh event posted by a screen opened
        // from here is received; onDestroy unregisters.
        EventBus.getDefault().register(this);

        parseIntent();
        setupRetryListener();
        // Order matters: parseIntent fixes selectedDate before the first request, and setupAdapter
        // must run before loadClassList because the success callback calls
        // adapter.notifyDataSetChanged.
        setupAdapter();
        loadClassList();
    }

    /**
     * Key of the long extra carrying the starting day in seconds; a missing key reads as 0.
     */
    public static final String EXTRA_DATE = "EXTRA_DATE";

    private void parseIntent() {
        // Without an intent, selectedDate stays 0 and neither the date label nor the stored date
        // is set.
        if (getIntent() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedDate = extras.getLong(EXTRA_DATE, 0);
        }

        // Splits the seconds into year, month and day text and parses each as an int, so setDate
        // can rebuild the seconds from these parts.
        int year = Integer.parseInt(TimeUtils.formatYear(selectedDate));
        int month = Integer.parseInt(TimeUtils.formatMonth(selectedDate));
        int day = Integer.parseInt(TimeUtils.formatDayOfMonth(selectedDate));
        setDate(year, month, day);

        // Recomputes the same seconds that setDate just stored and saves them as decimal text,
        // e.g. 1700000000 is saved as "1700000000".
        long date = com.lorlara.library_base.utils.ReminderUtils.parseDateToEpochSeconds( year + "-" + month + "-" + day);
        DbManager.getInstance().saveDate(date+"");
    }

    /**
     * Hides the next-day control when the selected day is today, so that button cannot step past
     * today; INVISIBLE keeps its space, so the date label does not shift.
     */
    private void updateLastDayVisibility() {
        mLnLastDay.setVisibility(TimeUtils.isSameDay(selectedDate, TimeUtils.currentTimeSeconds()) ? View.INVISIBLE : View.VISIBLE);
    }

    private void loadClassList() {
        // Status codes used here: 1 while loading, 4 when the list is empty, 5 when it has rows;
        // onError sets 3 or 2 depending on e.isNetworkError().
        mStatusView.showStatus(1);
        AttendanceClassListRequest request = new AttendanceClassListRequest();
        // The day is sent as seconds narrowed to int, and the whole request object travels as JSON
        // text in the single form field "data".
        request.setDate((int) selectedDate);

        PostRequest inst = EasyHttp.post("app/teacher/v1/student_attendance/class_list")
                .baseUrl(AppConfig.vschoolBaseUrl);
        inst.params("data", GsonUtils.toJson(request));
        addDisposable(inst.execute(new SimpleCallBack<AttendanceClassListResult>() {
            @Override
            public void onSuccess(AttendanceClassListResult response) {
                // A null response changes neither the rows nor the status view, so the loading
                // state stays shown.
                if (response != null) {
                    // Refilling the shared list and then calling notifyDataSetChanged is what
                    // updates the RecyclerView; the size check that follows picks between the
                    // empty and filled statuses.
                    classList.clear();
                    classList.addAll(response.getClassList());
                    adapter.notifyDataSetChanged();
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        mStatusView.showStatus(4);
                    } else {
                        mStatusView.showStatus(5);
                    }
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * Binds the shared list to the adapter and installs four handlers: row click, child click,
     * child long-click, and a raw touch callback that closes tips opened by a long press.
     */
    private void setupAdapter() {
        adapter = new AttendanceClassListAdapter(classList);
        mRvClassList.setLayoutManager(new LinearLayoutManager(this));
        mRvClassList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) { //过快点击
                    return;
                }
                // The attendance type picks the next screen: 1 opens AttendanceDetailActivity, 2
                // opens AttendanceLessonListActivity, and any other value does nothing; both
                // screens get the class id, the grade name joined directly to the class name, and
                // selectedDate.
                int type = classList.get(position).getAttendanceType();
                String classId = classList.get(position).getClassId();
                String className = classList.get(position).getGradeName() + classList.get(position).getClassName();

                switch (type) {
                    case 1:
                        AttendanceDetailActivity.start(AttendanceClassListActivity.this, classId, className, selectedDate);
                        break;
                    case 2:
                        AttendanceLessonListActivity.start(AttendanceClassListActivity.this, classId, className, selectedDate);
                        break;
                }
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A tap on the question icon shows the tip with a two-second auto-dismiss; a tap
                // on the progress view navigates as a row click does, except that the class name
                // gets a space between grade and class.
                int id = view.getId();
                if (id == R.id.ln_question) {
                    showRateTip(view, true, true);
                } else if (id == R.id.mCircleProgressView2) {
                    int type = classList.get(position).getAttendanceType();
                    String classId = classList.get(position).getClassId();
                    String className = classList.get(position).getGradeName() + " " + classList.get(position).getClassName();
                    switch (type) {
                        case 1:
                            AttendanceDetailActivity.start(AttendanceClassListActivity.this, classId, className, selectedDate);
                            break;
                        case 2:
                            AttendanceLessonListActivity.start(AttendanceClassListActivity.this, classId, className, selectedDate);
                            break;
                    }
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Long presses show the tip without auto-dismiss and mark it as touch-bound. The
                // progress view uses the larger offset and the question icon the pie offset.
                int id = view.getId();
                if (id == R.id.mCircleProgressView2) {
                    showRateTip(view, false, false);
                } else if (id == R.id.ln_question) {
                    showRateTip(view, false, true);
                }
                // Returns true so the long press is consumed and lifting the finger fires no click.
                return true;
            }
        });

        adapter.setTouchCallback(new AttendanceClassListAdapter.TouchCallback() {
            @Override
            public void onTouch(View v, MotionEvent event) {
                // Only ACTION_UP and ACTION_CANCEL matter: both close a tip that a long press
                // opened, while tips from a short tap are left to their timer.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (tipShownByTouch && rateTipPopup != null && rateTipPopup.isShowing()) {
                            rateTipPopup.dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (tipShownByTouch && rateTipPopup != null && rateTipPopup.isShowing()) {
                            rateTipPopup.dismiss();
                        }
                        break;
                }
            }
        });
    }

    private void setupRetryListener() {
        // Retry re-runs the request for whatever day selectedDate holds at that moment.
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClassList();
            }
        });
    }

    /**
     * 显示/更新提示PopUp
     *
     * @param autoDismiss 是否自动消失
     * @param isPie       为 true 时按问号图标的位置偏移
     */
    private void showRateTip(View anchor, boolean autoDismiss, boolean isPie) {
        // Recorded before showing so the touch callback knows whether lifting the finger should
        // close this tip.
        tipShownByTouch = !autoDismiss;
        // The popup and its text are built once; later calls only re-show it at the new anchor.
        if (rateTipPopup == null) {
            rateTipPopup = new AttendanceRateTipPopup(this);
            rateTipPopup.setTipText(getString(R.string.attendance_rate_toast1));
        }
        if (isPie) {
            // The offsets are in dp, turned into pixels by SizeUtils.dp2px, and are negative so the popup
            // sits above and to the left of the anchor.
            rateTipPopup.showAsDropDownWithOffset(anchor, -SizeUtils.dp2px(170f), -SizeUtils.dp2px(57f));
        } else {
            // For the progress view, the tip is offset 130 dp left and 130 dp up.
            rateTipPopup.showAsDropDownWithOffset(anchor, -SizeUtils.dp2px(130f), -SizeUtils.dp2px(130f));
        }
        // Set again on each call. Any dismissal clears the handler, which drops a pending
        // auto-dismiss so that it cannot close a tip opened later.
        rateTipPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.removeCallbacksAndMessages(null);
            }
        });
        if (autoDismiss) {
            // Closes the tip after 2000 ms unless the dismiss listener has already cleared the
            // handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rateTipPopup.dismiss();
                }
            }, 2000);
        }
    }

    /**
     * Creates the calendar popup once. A picked date is wired to setDate plus a reload, and
     * dismissal is wired to rotating the arrow back. Each call preselects the current day, drops
     * the popup below the date label and turns the arrow from 0 to 180 degrees.
     */
    private void showCalendarPopup() {
        if (calendarPopup == null) {
            calendarPopup = new CalendarPopup(this);
            calendarPopup.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                    // Only user clicks change the day; selections reported with isClick false do
                    // not reload.
                    if (isClick) {
                        int year = calendar.getYear();
                        int month = calendar.getMonth();
                        int day = calendar.getDay();
                        setDate(year, month, day);
                        loadClassList();
                    }
                }

                @Override
                public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

                }
            });
            calendarPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Rotating from 180 to 360 degrees finishes a full turn, so the arrow ends
                    // pointing as it did before opening.
                    ObjectAnimator noticeAnimator = ObjectAnimator.ofFloat(mIvDownArrow,
                            "rotation", 180f, 360f);
                    noticeAnimator.setDuration(400);
                    noticeAnimator.start();
                }
            });
        }

        // Synced on every open so the calendar shows changes made by the day buttons or by a
        // refresh event.
        calendarPopup.setSelectedDate(selectedDate);
        calendarPopup.showAsDropDown(mTvDate);

        ObjectAnimator noticeAnimator = ObjectAnimator.ofFloat(mIvDownArrow,
                "rotation", 0f, 180f);
        noticeAnimator.setDuration(400);
        noticeAnimator.start();
    }

    /**
     * Turns year, month and day into seconds by joining them as year-month-day text without zero
     * padding, e.g. month 3 and day 7 end in "-3-7". It then shows the formatted date with the
     * weekday name and stores the seconds.
     */
    private void setDate(int year, int month, int day) {
        long firstDate = com.lorlara.library_base.utils.ReminderUtils.parseDateToEpochSeconds( year + "-" + month + "-" + day);
        String formatDate = TimeUtils.formatDate(firstDate);
        String week = TimeUtils.getWeekdayName(firstDate);
        mTvDate.setText(formatDate + " " + week);
        selectedDate = firstDate;
        // Runs after selectedDate is assigned, because it compares that value with today.
        updateLastDayVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending auto-dismiss so that it cannot reach the popup after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshAttendanceListEvent event) {
        // The event only marks a refresh, and the reload waits for onResume. A nonzero day
        // replaces selectedDate, while 0 keeps the current day but still forces a reload.
        if (event != null) {
            needRefresh = true;
            long selectDate = event.getCurrentSelectDate();
            if (selectDate != 0) {
                selectedDate = selectDate;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes selectedDate through setDate so the label and the next-day control match a day
        // set by the event, then reloads.
        if (needRefresh) {
            needRefresh = false;
            //刷新日历显示的年、月、日
            int year = Integer.parseInt(TimeUtils.formatYear(selectedDate));
            int month = Integer.parseInt(TimeUtils.formatMonth(selectedDate));
            int day = Integer.parseInt(TimeUtils.formatDayOfMonth(selectedDate));
            setDate(year, month, day);

            loadClassList();
        }
    }

    @OnClick({R2.id.ln_previous_day, R2.id.ln_date_select, R2.id.ln_last_day})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) { //过快点击
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.ln_previous_day) {
            // Steps back one day as 86400 seconds, e.g. 1700000000 becomes 1699913600. The label
            // is rebuilt here directly rather than through setDate.
            selectedDate -= 86400L;
            mTvDate.setText(TimeUtils.formatDate(selectedDate) + " " + TimeUtils.getWeekdayName(selectedDate));

            updateLastDayVisibility();
            loadClassList();
        } else if (id == R.id.ln_date_select) {
            showCalendarPopup();
        } else if (id == R.id.ln_last_day) {
            // Steps forward 86400 seconds; updateLastDayVisibility then hides this control once
            // the new day is today.
            selectedDate += 86400L;
            mTvDate.setText(TimeUtils.formatDate(selectedDate) + " " + TimeUtils.getWeekdayName(selectedDate));

            updateLastDayVisibility();
            loadClassList();
        }
    }
}
