/*
 * Builds one day's booking grid. initView2 picks the day from the launch time, loadPlaces fetches
 * that day's places, buildGrid sizes the columns and headers from their opening hours, and
 * fillCells derives every cell's state. A tap goes to onCellClicked, which either opens a booking
 * or grows, moves or clears the single picked run and redraws; booking passes that run on to
 * PlaceDetailActivity. Cells sit row-major in one list, with the GridLayoutManager span equal to
 * columns, so position = row * columns + col throughout.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.request.PlaceListRequest;
import com.lorlara.module_teacher_placebooking.api.result.PlaceListResult;
import com.lorlara.module_teacher_placebooking.api.result.PlaceTypeResult;
import com.lorlara.module_teacher_placebooking.bean.PlaceNameBean;
import com.lorlara.module_teacher_placebooking.bean.TableBean;
import com.lorlara.module_teacher_placebooking.bean.WeekDateBean;
import com.lorlara.module_teacher_placebooking.bean.event.MeetingRoomSelectEvent;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshPlaceListEvent;
import com.lorlara.module_teacher_placebooking.timeslot.TimeSlotUtils;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.PlaceNameAdapter;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.PlaceTableAdapter;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.PlaceTimeAdapter;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.WeekDateAdapter;
import com.lorlara.module_teacher_placebooking.ui.popup.RoomTypePopup;
import com.lorlara.module_teacher_placebooking.ui.widget.dialog.PlaceSelectExplainDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场地选择: the places of one day (of the next 30) as a grid of half hours, one row per place. Free cells are
 * picked as one run in one row, then booked on the place's detail; the teacher's own and others' bookings open
 * their details, lessons and past or closed times are locked.
 */
@Route(path = "/placebooking/PlaceSelectActivity")
public class PlaceSelectActivity extends BaseActivity {

    /**
     * Keys that start writes and initView2 reads back.
     */
    public static final String EXTRA_SELECT_MEETING = "EXTRA_SELECT_MEETING";
    public static final String EXTRA_SELECT_START_TIME = "EXTRA_SELECT_START_TIME";
    /**
     * One column is half an hour, 1800 seconds. All times in this class are epoch seconds, and now
     * is derived the same way.
     */
    private static final int SLOT = 30 * 60;

    /**
     * Package-private and never assigned in this class, so they must already be bound when
     * initView2 runs.
     */
    ImageView mBtnClose;
    RecyclerView mRvDate;
    RecyclerView mRvTimeTitle;
    RecyclerView mRvPlaceName;
    RecyclerView mRvPlaceTable;
    TextView mTvMeetingRoom;
    TextView mTvSelectTime;
    TextView mTvTotalTime;
    LinearLayout mLnBookTime;
    LinearLayout mLnRoomType;
    TextView mTvBooking;
    TextView mTvRoomType;
    View mMaskView;
    TextView mTvManagerBooking;
    LinearLayout mLnSelectTip;
    StatusView mStatusView;

    /**
     * Read once from the intent and forwarded unchanged to PlaceDetailActivity.
     */
    private boolean selectMeeting;
    private final List<WeekDateBean> dates = new ArrayList<>();
    private final List<String> timeTitles = new ArrayList<>();
    private final List<PlaceNameBean> placeNames = new ArrayList<>();
    /**
     * Holds places.size() * columns entries in row-major order; fillCells rebuilds it from
     * scratch.
     */
    private final List<TableBean> cells = new ArrayList<>();
    /**
     * Empty until type_list succeeds; while it is empty, showRoomTypes does nothing.
     */
    private final List<PlaceTypeResult> roomTypes = new ArrayList<>();
    private WeekDateAdapter dateAdapter;
    private PlaceTimeAdapter timeAdapter;
    private PlaceNameAdapter nameAdapter;
    private PlaceTableAdapter tableAdapter;
    private GridLayoutManager tableManager;
    /**
     * Replaced, not merged, on each successful load; grid row r is places.get(r).
     */
    private List<PlaceListResult.ListBean> places = new ArrayList<>();
    /**
     * Null until a room type is picked, and sent in the list request as it is.
     */
    private String groundTypeId;
    /**
     * Start of the chosen day in seconds, taken from TimeUtils.startOfDay.
     */
    private long selectedDay;
    // the grid's first half hour and its number of columns
    private long gridStart;
    private int columns;
    // the picked run: row and first/last column, -1 = nothing picked
    private int selRow = -1;
    /**
     * selBegin <= selEnd always holds: a new run starts with both equal, selEnd only grows to the
     * right and selBegin only grows to the left.
     */
    private int selBegin;
    private int selEnd;

    /**
     * A startTime of 0, or one on none of the offered days, leaves the first day selected.
     */
    public static void start(Context context, boolean selectMeeting, long startTime) {
        Intent intent = new Intent(context, PlaceSelectActivity.class);
        intent.putExtra(EXTRA_SELECT_MEETING, selectMeeting);
        intent.putExtra(EXTRA_SELECT_START_TIME, startTime);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_place_select;
    }

    @Override
    protected void initView2() {
        // Needed by the two @Subscribe methods and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        selectMeeting = getIntent().getBooleanExtra(EXTRA_SELECT_MEETING, false);
        long startTime = getIntent().getLongExtra(EXTRA_SELECT_START_TIME, 0);
        dates.addAll(TimeSlotUtils.buildWeekDates());
        int day = 0;
        // If several dates matched, the last one would win; with no match, day stays 0.
        for (int i = 0; i < dates.size(); i++) {
            if (startTime > 0 && TimeUtils.isSameDay(dates.get(i).getTimestamp(), startTime)) {
                day = i;
            }
        }
        for (int i = 0; i < dates.size(); i++) {
            dates.get(i).setSelected(i == day);
        }
        // dates must not be empty here, because get(day) with day 0 would throw otherwise.
        selectedDay = TimeUtils.startOfDay(dates.get(day).getTimestamp());

        dateAdapter = new WeekDateAdapter(dates);
        mRvDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvDate.setAdapter(dateAdapter);
        // Marks only the tapped date and reloads. The old pick is dropped in the reload's
        // onSuccess, not here.
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < dates.size(); i++) {
                dates.get(i).setSelected(i == position);
            }
            dateAdapter.notifyDataSetChanged();
            selectedDay = TimeUtils.startOfDay(dates.get(position).getTimestamp());
            loadPlaces();
        });
        timeAdapter = new PlaceTimeAdapter(timeTitles);
        mRvTimeTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTimeTitle.setAdapter(timeAdapter);
        nameAdapter = new PlaceNameAdapter(placeNames);
        mRvPlaceName.setLayoutManager(new LinearLayoutManager(this));
        mRvPlaceName.setAdapter(nameAdapter);
        tableAdapter = new PlaceTableAdapter(cells);
        // Span 1 only until buildGrid sets it to columns.
        tableManager = new GridLayoutManager(this, 1);
        mRvPlaceTable.setLayoutManager(tableManager);
        mRvPlaceTable.setAdapter(tableAdapter);
        tableAdapter.setOnItemClickListener((adapter, view, position) -> onCellClicked(position));
        mStatusView.setOnRetryClickListener(v -> loadPlaces());
        // Runs before any load, with selRow at -1, so the summary bar starts hidden and the book
        // button disabled.
        showSelection();
        loadRoomTypes();
        loadPlaces();
    }

    /**
     * Shared click handler for the screen's buttons; ClickUtils drops a tap that comes too soon
     * after the last one.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.ln_room_type) {
            showRoomTypes();
        } else if (id == R.id.tv_booking) {
            booking();
        } else if (id == R.id.tv_manager_booking) {
            PlaceManageActivity.Companion.start(this);
        } else if (id == R.id.ln_selector_tip) {
            new PlaceSelectExplainDialog(this).show();
        }
    }

    private void showRoomTypes() {
        // Nothing to offer until loadRoomTypes has filled the list.
        if (roomTypes.isEmpty()) {
            return;
        }
        // Picking a type stores its id and name and reloads; the current pick is then dropped when
        // that load succeeds.
        RoomTypePopup popup = new RoomTypePopup(this, roomTypes, position -> {
            groundTypeId = roomTypes.get(position).getId();
            mTvRoomType.setText(roomTypes.get(position).getName());
            loadPlaces();
        });
        // The mask is shown with the popup and hidden in its dismiss listener, so every way of
        // closing the popup also hides the mask.
        mMaskView.setVisibility(View.VISIBLE);
        popup.showAsDropDown(mLnRoomType);
        popup.getPopupWindow().setOnDismissListener(() -> mMaskView.setVisibility(View.GONE));
    }

    private void loadRoomTypes() {
        addDisposable(EasyHttp.post("app/teacher/v1/ground/type_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .execute(new SimpleCallBack<List<PlaceTypeResult>>() {
                    // Replaces the types wholesale; a null answer leaves the list empty.
                    @Override
                    public void onSuccess(List<PlaceTypeResult> types) {
                        roomTypes.clear();
                        if (types != null) {
                            roomTypes.addAll(types);
                        }
                    }

                    // Errors are swallowed, and the type filter then simply does not open.
                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }

    private void loadPlaces() {
        PlaceListRequest request = new PlaceListRequest();
        request.setCurrentPage(1);
        // Only the first page of 50 is asked for, so a day's grid holds at most 50 places.
        request.setPerPage(50);
        request.setDate(TimeUtils.formatIsoDate(selectedDay));
        request.setGroundTypeId(groundTypeId);
        addDisposable(EasyHttp.post("app/teacher/v1/ground/list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<PlaceListResult>() {
                    @Override
                    public void onSuccess(PlaceListResult result) {
                        // A null list becomes empty so that buildGrid and fillCells can iterate
                        // without checks.
                        places = result.getList() == null ? new ArrayList<>() : result.getList();
                        // The old pick points at rows and columns of the previous grid, so it is
                        // cleared before rebuilding.
                        selRow = -1;
                        buildGrid();
                        showSelection();
                        mStatusView.showStatus(places.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    /** Columns from the earliest opening to the latest closing of the day's places, one row per place. */
    private void buildGrid() {
        // Starting at Long.MAX_VALUE and 0 lets the first place set both bounds.
        long begin = Long.MAX_VALUE;
        long end = 0;
        for (PlaceListResult.ListBean place : places) {
            begin = Math.min(begin, place.getStartTime());
            end = Math.max(end, place.getEndTime());
        }
        gridStart = places.isEmpty() ? selectedDay : begin;
        // Integer division drops a trailing part of a half hour. Example: places open 8:00-18:00
        // and 9:00-17:30 give begin 8:00 and end 18:00, so 36000 / 1800 = 20 columns. With no
        // places, one column at selectedDay keeps the span count at least 1, which
        // GridLayoutManager requires.
        columns = places.isEmpty() ? 1 : (int) Math.max(1, (end - begin) / SLOT);
        timeTitles.clear();
        // One label per hour (two columns), with the grid's end included: 20 columns give 11
        // labels, 8:00 through 18:00. An empty day gets no labels.
        for (long t = gridStart; !places.isEmpty() && t <= gridStart + (long) columns * SLOT; t += 2 * SLOT) {
            timeTitles.add(TimeUtils.formatTime(t));
        }
        placeNames.clear();
        for (PlaceListResult.ListBean place : places) {
            placeNames.add(new PlaceNameBean(place.getName(), place.getCapacity()));
        }
        // The span must match columns before the cells are drawn, so that each grid row lines up
        // with one place.
        tableManager.setSpanCount(columns);
        fillCells();
        timeAdapter.notifyDataSetChanged();
        nameAdapter.notifyDataSetChanged();
    }

    /** Each cell's state from its place's bookings, lessons, opening time and the pick. */
    private void fillCells() {
        cells.clear();
        // Current time in seconds, to compare with the slot bounds.
        long now = System.currentTimeMillis() / 1000;
        for (int row = 0; row < places.size(); row++) {
            PlaceListResult.ListBean place = places.get(row);
            for (int col = 0; col < columns; col++) {
                long from = gridStart + (long) col * SLOT;
                long to = from + SLOT;
                // A booking takes precedence over every other state, including past and closed
                // slots.
                PlaceListResult.ListBean.BookBean booking = bookingAt(place, from, to);
                TableBean cell = new TableBean();
                if (booking != null) {
                    // A booking that began before the grid's first column is treated as beginning
                    // at col 0, so its label still shows. Cells that are not the beginning get
                    // empty text, so the name appears once per booking.
                    boolean begin = booking.getStartTime() >= from;
                    cell = new TableBean(booking.isIsSelf() ? TableBean.SELECTED_BY_SELT : TableBean.SELECTED_BY_OTHER,
                            begin || col == 0, booking.getEndTime() <= to, booking.getUsername(), booking.getBookingId());
                    if (!cell.isBegin()) {
                        cell.setText("");
                    }
                } else if (place.getIsDisable() == 1 || to <= now || from < place.getStartTime() || to > place.getEndTime()
                        || lessonAt(place, from, to)) {
                    cell.setSelectedType(TableBean.UNABLE_SELECTED);
                } else if (row == selRow && col >= selBegin && col <= selEnd) {
                    cell = new TableBean(TableBean.HAS_SELECTED, col == selBegin, col == selEnd,
                            col == selEnd && col != selBegin ? TimeUtils.formatTime(to) : TimeUtils.formatTime(from));
                }
                cells.add(cell);
            }
        }
        tableAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first booking overlapping the half-open slot [from, to), so one that ends
     * exactly at from does not count. Returns null when nothing overlaps or there is no booked
     * list.
     */
    private PlaceListResult.ListBean.BookBean bookingAt(PlaceListResult.ListBean place, long from, long to) {
        if (place.getBooked() != null) {
            for (PlaceListResult.ListBean.BookBean b : place.getBooked()) {
                if (b.getStartTime() < to && b.getEndTime() > from) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same half-open overlap test as bookingAt.
     */
    private boolean lessonAt(PlaceListResult.ListBean place, long from, long to) {
        if (place.getLessonTimes() != null) {
            for (PlaceListResult.ListBean.LessonBean l : place.getLessonTimes()) {
                if (l.getStartTime() < to && l.getEndTime() > from) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onCellClicked(int position) {
        // Undoes the row-major layout: with 20 columns, position 45 is row 2, column 5.
        int row = position / columns;
        int col = position % columns;
        TableBean cell = cells.get(position);
        PlaceListResult.ListBean place = places.get(row);
        long from = gridStart + (long) col * SLOT;
        if (cell.getSelectedType() == TableBean.SELECTED_BY_SELT) {
            // Uses the same slot bounds as fillCells, so it finds the same booking that marked
            // this cell.
            PlaceBookingDetailActivity.Companion.start(this, bookingAt(place, from, from + SLOT).getBookingId(), false);
            return;
        }
        if (cell.getSelectedType() == TableBean.SELECTED_BY_OTHER) {
            PlaceBookingDetailOtherActivity.Companion.start(this, bookingAt(place, from, from + SLOT).getBookingId());
            return;
        }
        if (cell.getSelectedType() == TableBean.UNABLE_SELECTED) {
            return;
        }
        if (cell.getSelectedType() == TableBean.HAS_SELECTED) {
            // Tapping any picked cell clears the whole pick.
            selRow = -1;
        } else if (selRow == row && col > selEnd && free(row, selEnd + 1, col)) {
            selEnd = col;
        } else if (selRow == row && col < selBegin && free(row, col, selBegin - 1)) {
            selBegin = col;
        } else {
            selRow = row;
            selBegin = col;
            selEnd = col;
        }
        fillCells();
        showSelection();
    }

    /**
     * Reads the states from the last fillCells, so picked cells do not count as free; callers only
     * pass columns outside the current run.
     */
    private boolean free(int row, int fromCol, int toCol) {
        for (int c = fromCol; c <= toCol; c++) {
            if (cells.get(row * columns + c).getSelectedType() != TableBean.ABLE_SELECTED) {
                return false;
            }
        }
        return true;
    }

    private long selectedStart() {
        return gridStart + (long) selBegin * SLOT;
    }

    private long selectedEnd() {
        // The end is the far edge of the last cell, hence selEnd + 1.
        return gridStart + (long) (selEnd + 1) * SLOT;
    }

    private String totalHours() {
        // Each column is half an hour: 3 columns give 1.5 and 4 give 2, so an even count prints
        // without a decimal.
        int halves = selEnd - selBegin + 1;
        return halves % 2 == 0 ? String.valueOf(halves / 2) : String.valueOf(halves / 2.0);
    }

    private void showSelection() {
        boolean picked = selRow >= 0;
        mLnBookTime.setVisibility(picked ? View.VISIBLE : View.GONE);
        mTvBooking.setEnabled(picked);
        if (picked) {
            // Safe to index because every reload resets selRow before places changes.
            mTvMeetingRoom.setText(places.get(selRow).getName());
            mTvSelectTime.setText(TimeUtils.formatTime(selectedStart()) + "-" + TimeUtils.formatTime(selectedEnd()));
            mTvTotalTime.setText(getString(R.string.total) + " " + totalHours() + " " + getString(R.string.hour_text2));
        }
    }

    private void booking() {
        // The button is disabled without a pick; this check still catches a call that comes
        // without one.
        if (selRow < 0) {
            ToastUtils.showShort(getString(R.string.place_select_time_tip));
            return;
        }
        Bundle bundle = new Bundle();
        // Hands over the place id, the start and end in epoch seconds, the same hour text shown in
        // the bar, and the meeting flag from the launch.
        bundle.putString(PlaceDetailActivity.EXTRA_PLACE_ID, places.get(selRow).getId());
        bundle.putLong(PlaceDetailActivity.EXTRA_PLACE_START_TIME, selectedStart());
        bundle.putLong(PlaceDetailActivity.EXTRA_PLACE_END_TIME, selectedEnd());
        bundle.putString(PlaceDetailActivity.EXTRA_TOTAL_HOURS, totalHours());
        bundle.putBoolean(PlaceDetailActivity.EXTRA_SELECT_MEETING, selectMeeting);
        PlaceDetailActivity.start(this, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPlaceList(RefreshPlaceListEvent event) {
        // The reload also drops any current pick.
        loadPlaces();
    }

    /** A place booked for a meeting goes back to the meeting. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingRoomSelected(MeetingRoomSelectEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Ends the registration made in initView2.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
