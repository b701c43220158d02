/*
 * Shows a list of preset reminder choices for a schedule or meeting, preselects the one matching
 * the incoming reminder, and returns the chosen time and its label to the caller as a RESULT_OK
 * result. initView2 builds the titles, reads the extras and then builds the list. A tap either
 * submits at once or, in schedule-lesson mode, first asks through a dialog whether the change
 * applies to one lesson or to all. Only when isResetTime is set does submitRemindTime post the
 * change to a schedule or meeting endpoint, finishing on success. A remind time of 0 stands for no
 * reminder and shows the separate "none" check.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.api.request.ScheduleRemindChangeRequest;
import com.lorlara.module_teacher_placebooking.bean.MeetingRemindTimeBean;
import com.lorlara.module_teacher_placebooking.ui.adapter.schedule.MetetingRemindTimeAdapter;
import com.lorlara.module_teacher_placebooking.ui.widget.dialog.TimetableChangeRemindDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

public class RemindTimeActivity extends BaseActivity {
  private static final String EXTRA_START_TIME = "extra_start_time";
  /**
   * Public because callers read the chosen time back from the result intent under this key;
   * EXTRA_REMIND_TIME_TIP carries its label the same way.
   */
  public static final String EXTRA_REMIND_TIME = "remind_time";
  private static final String EXTRA_IS_RESET_TIME = "EXTRA_IS_RESET_TIME";
  private static final String EXTRA_SCHEDULE_ID = "EXTRA_SCHEDULE_ID";
  private static final String EXTRA_IS_SCHEDULE = "EXTRA_IS_SCHEDULE";
  private static final String EXTRA_IS_SCHEDULE_LESSON = "EXTRA_IS_SCHEDULE_LESSON";
  public static final String EXTRA_REMIND_TIME_TIP = "remind_time_tip";
  @BindView(R2.id.btn_close)
  ImageView mBtnClose;
  @BindView(R2.id.rl_none)
  FrameLayout mRlNone;
  @BindView(R2.id.rv_remind_time)
  RecyclerView mRvRemindTime;
  @BindView(R2.id.iv_select_status)
  ImageView mIvSelectStatus;
  private MetetingRemindTimeAdapter remindTimeAdapter;
  private ArrayList<MeetingRemindTimeBean> remindTimeList;
  private long startTime;
  private long remindTime;
  private String[] remindTitles;
  private TimetableChangeRemindDialog changeRemindDialog;
  private boolean isResetTime;
  private String scheduleId;
  private boolean isSchedule = false;
  private String selectedTimeTip = "";
  private boolean isScheduleLesson = false;
  /**
   * Row of the preset that matched the incoming reminder; it stays 0 when none matched, and
   * refreshSelectionState selects it again after a cancelled dialog.
   */
  private int selectedIndex = 0;
  /**
   * Cleared once a schedule change request has been sent, so cancelling the dialog after that no
   * longer reverts the list.
   */
  private boolean restoreSelectionOnCancel = true;

  /**
   * Leaves EXTRA_IS_SCHEDULE_LESSON unset, so processIntent reads false and taps submit directly
   * without the one-or-all dialog.
   */
  public static Intent getIntent(Context context, long start, long remindTime, boolean isResetTime, boolean isSchedule,
                                 String id) {
    Intent intent = new Intent(context, RemindTimeActivity.class);
    intent.putExtra(EXTRA_START_TIME, start);
    intent.putExtra(EXTRA_REMIND_TIME, remindTime);
    intent.putExtra(EXTRA_IS_RESET_TIME, isResetTime);
    intent.putExtra(EXTRA_SCHEDULE_ID, id);
    intent.putExtra(EXTRA_IS_SCHEDULE, isSchedule);
    return intent;
  }
  public static Intent getIntent(Context context, long start, long remindTime, boolean isResetTime, boolean isSchedule,
                                 String id,boolean isScheduleLesson) {
    Intent intent = new Intent(context, RemindTimeActivity.class);
    intent.putExtra(EXTRA_START_TIME, start);
    intent.putExtra(EXTRA_REMIND_TIME, remindTime);
    intent.putExtra(EXTRA_IS_RESET_TIME, isResetTime);
    intent.putExtra(EXTRA_SCHEDULE_ID, id);
    intent.putExtra(EXTRA_IS_SCHEDULE, isSchedule);
    intent.putExtra(EXTRA_IS_SCHEDULE_LESSON, isScheduleLesson);
    return intent;
  }
  /**
   * Restores the list to the state given by the extras: with remindTime 0 only the "none" check
   * shows, otherwise exactly the row at selectedIndex is selected. It undoes the tentative
   * selection made on tap when the dialog is cancelled.
   */
  private void refreshSelectionState() {
    if (remindTime == 0) {
      mIvSelectStatus.setVisibility(View.VISIBLE);
      for (int i = 0; i < remindTimeList.size(); i++) {
        remindTimeList.get(i).setSelected(false);
      }
      remindTimeAdapter.notifyDataSetChanged();
    } else {
      mIvSelectStatus.setVisibility(View.INVISIBLE);
      for (int i = 0; i < remindTimeList.size(); i++) {
        if (i == selectedIndex) {
          remindTimeList.get(i).setSelected(true);
        } else {
          remindTimeList.get(i).setSelected(false);
        }
      }
      remindTimeAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Turns a preset row into an absolute remind time by subtracting its lead from startTime. The
   * leads are seconds-based: rows 1 to 6 give 300, 900, 1800, 3600, 86400 and 604800, and row 0 or
   * any other index gives 0, which means remind at the start. For example, row 2 with startTime
   * 1,000,000 submits 999,100 with remindTitles[2] as its label.
   */
  private void applyRemindOffset(int index, boolean isBatch) {
    long offset = 0L;
    switch (index) {
      case 1:
        offset = 5 * 60;
        break;
      case 2:
        offset = 15 * 60;
        break;
      case 3:
        offset = 30 * 60;
        break;
      case 4:
        offset = 60 * 60;
        break;
      case 5:
        offset = 24 * 60 * 60;
        break;
      case 6:
        offset = 7 * 24 * 60 * 60;
        break;
      default:
        break;
    }
    submitRemindTime(startTime - offset, remindTitles[index], isBatch);
  }

  /**
   * 数据初始化
   */
  private void initRemindTimeList() {
    // Equal times match the zero-lead preset, so its title is used directly; any other pair is
    // turned into text by ReminderUtils and then matched against the titles.
    if (startTime == remindTime) {
      selectedTimeTip = getResources().getString(R.string.remind_title0);
    } else {
      selectedTimeTip = ReminderUtils.getReminderText(startTime, remindTime);
    }
    remindTimeList = new ArrayList<>();
    for (int i = 0; i < remindTitles.length; i++) {
      String title = remindTitles[i];
      MeetingRemindTimeBean meetingRemindTimeBean = new MeetingRemindTimeBean();
      meetingRemindTimeBean.setTime(title);
      // Spaces are stripped on both sides, so a label that differs only in spacing still selects
      // its row. If nothing matches, no row is selected and selectedIndex keeps 0.
      if (selectedTimeTip.replace(" ", "").equals(title.replace(" ", ""))) {
        meetingRemindTimeBean.setSelected(true);
        selectedIndex = i;
      } else {
        meetingRemindTimeBean.setSelected(false);
      }
      remindTimeList.add(meetingRemindTimeBean);
    }

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mRvRemindTime.setLayoutManager(linearLayoutManager);
    mRvRemindTime.setHasFixedSize(true);
    remindTimeAdapter = new MetetingRemindTimeAdapter(remindTimeList);
    // Outside schedule-lesson mode a tap submits at once. In that mode the row is only marked as
    // selected, and the dialog decides the scope.
    remindTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (ClickUtils.isFastClick(view)) {
        return;
      }
      if(!isScheduleLesson){ //非排课课程设置
        applyRemindOffset(position, false);
        return;
      }
      mIvSelectStatus.setVisibility(View.INVISIBLE);
      for (int i = 0; i < remindTimeList.size(); i++) {
        if (i == position) {
          remindTimeList.get(i).setSelected(true);
        } else {
          remindTimeList.get(i).setSelected(false);
        }
      }
      remindTimeAdapter.notifyDataSetChanged();
      showChangeRemindDialog(position);
    });
    mRvRemindTime.setAdapter(remindTimeAdapter);
  }

  /**
   * 获取布局
   */
  @Override
  protected int getLayoutId() {
    return R.layout.teacher_placebooking_activity_schedule_remind_time;
  }

  /**
   * 初始化视图
   */
  @Override
  protected void initView2() {
    // Built first because list rows and submitted labels are read from this array by index, and
    // its order must line up with the leads in applyRemindOffset.
    remindTitles = new String[]{getResources().getString(R.string.remind_title0),
        getResources().getString(R.string.remind_title1), getResources().getString(R.string.remind_title2),
        getResources().getString(R.string.remind_title3), getResources().getString(R.string.remind_title4),
        getResources().getString(R.string.remind_title5), getResources().getString(R.string.remind_title6), };

    // The extras must be read before the list is built, because the preselection compares
    // startTime with remindTime.
    processIntent();

    initRemindTimeList();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @OnClick({R2.id.btn_close, R2.id.rl_none})
  public void onViewClicked(View view) {
    // 点击过快
    if (ClickUtils.isFastClick(view)) {
      return;
    }
    int id = view.getId();
    if (id == R.id.btn_close) {
      finish();
    }
    else if (id == R.id.rl_none) {//取消提醒
      if(isScheduleLesson){
        for (int i = 0; i < remindTimeList.size(); i++) {
          remindTimeList.get(i).setSelected(false);
        }
        remindTimeAdapter.notifyDataSetChanged();
        mIvSelectStatus.setVisibility(View.VISIBLE);
        showChangeRemindDialog(-1);
      }else{

        submitRemindTime(0L, getResources().getString(R.string.none_text), false);
      }
    }
  }

  /**
   * 提交
   */
  private void submitRemindTime(final long newRemindTime, final String newRemindTimeTip, boolean isBatch) {
    // Without isResetTime nothing is sent and the value goes straight back to the caller. With it,
    // the result is set only in onSuccess.
    if (isResetTime) {
      if (isSchedule) {
        restoreSelectionOnCancel = false;
        ScheduleRemindChangeRequest scheduleRemindChangeRequest = new ScheduleRemindChangeRequest();
        scheduleRemindChangeRequest.setId(scheduleId);
        // The remind time is narrowed to int for the request body.
        scheduleRemindChangeRequest.setRemindTime((int) newRemindTime);
        if (isScheduleLesson) {
          // allLesson is sent only in schedule-lesson mode: 1 when the dialog answer covers all
          // lessons, 0 when it covers just this one.
          scheduleRemindChangeRequest.setAllLesson(isBatch ? 1 : 0);
        }

        PostRequest changeRemindRequest = EasyHttp.post("app/teacher/v1/schedule/change_remind_time");
        changeRemindRequest.baseUrl(AppConfig.vschoolBaseUrl);


        // The request object is serialised with Gson and sent as a single "data" form parameter.
        changeRemindRequest.params("data", GsonUtils.toJson(scheduleRemindChangeRequest));
        addDisposable(changeRemindRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber
            (this)) {
          @Override
          public void onError(com.zhouyou.http.exception.ApiException apiException) {
            // On error only the default callback handling runs; finish is not called, so the
            // activity stays open for another choice.
            super.onError(apiException);
          }

          @Override
          public void onSuccess(Object scheduleRemindResponse) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_REMIND_TIME, newRemindTime);
            intent.putExtra(EXTRA_REMIND_TIME_TIP, newRemindTimeTip);
            setResult(RESULT_OK, intent);
            finish();
          }
        }));
      } else {
        ScheduleRemindChangeRequest scheduleRemindChangeRequest = new ScheduleRemindChangeRequest();
        scheduleRemindChangeRequest.setId(scheduleId);
        scheduleRemindChangeRequest.setRemindTime((int) newRemindTime);
        // Meeting path: the same body without allLesson, posted to the meeting endpoint.
        PostRequest changeRemindRequest = EasyHttp.post("app/teacher/v1/meeting/change_remind_time");
        changeRemindRequest.baseUrl(AppConfig.vschoolBaseUrl);
        changeRemindRequest.params("data", GsonUtils.toJson(scheduleRemindChangeRequest));
        addDisposable(changeRemindRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber
            (this)) {
          @Override
          public void onError(com.zhouyou.http.exception.ApiException apiException) {
            super.onError(apiException);
          }

          @Override
          public void onSuccess(Object result) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_REMIND_TIME, newRemindTime);
            intent.putExtra(EXTRA_REMIND_TIME_TIP, newRemindTimeTip);
            setResult(RESULT_OK, intent);
            finish();
          }
        }));
      }
    }else{
      Intent intent = new Intent();
      intent.putExtra(EXTRA_REMIND_TIME, newRemindTime);
      intent.putExtra(EXTRA_REMIND_TIME_TIP, newRemindTimeTip);
      setResult(RESULT_OK, intent);
      finish();
    }

  }

  /**
   * 显示排课修改提醒dialog
   */
  private void showChangeRemindDialog(final int index) {
    // One dialog instance is reused, and setListener replaces the listener on each call so the
    // answer applies to the latest index.
    if (changeRemindDialog == null) {
      changeRemindDialog = new TimetableChangeRemindDialog(this);
    }
    //更改提醒
    changeRemindDialog.setListener(new TimetableChangeRemindDialog.RemindListener() {

      @Override
      public void onResult(boolean isOne) {
        // isOne means only this lesson, so isBatch is its negation; index -1 marks the "none"
        // choice.
        if(index == -1){
          submitRemindTime(0L, getResources().getString(R.string.none_text), !isOne);
        }else{
          applyRemindOffset(index, !isOne);
        }
      }

      @Override
      public void onCancel() {
        if (restoreSelectionOnCancel) {
          refreshSelectionState();
        }
      }
    });
    changeRemindDialog.show();
  }

  /**
   * Missing extras default to 0, false or null. The method also touches mIvSelectStatus, so the
   * views must already be bound when it runs.
   */
  public void processIntent() {
    startTime = getIntent().getLongExtra(EXTRA_START_TIME, 0l);
    remindTime = getIntent().getLongExtra(EXTRA_REMIND_TIME, 0l);
    isResetTime = getIntent().getBooleanExtra(EXTRA_IS_RESET_TIME, false);
    scheduleId = getIntent().getStringExtra(EXTRA_SCHEDULE_ID);
    isSchedule = getIntent().getBooleanExtra(EXTRA_IS_SCHEDULE, false);
    isScheduleLesson = getIntent().getBooleanExtra(EXTRA_IS_SCHEDULE_LESSON, false);
    if (remindTime == 0) {
      mIvSelectStatus.setVisibility(View.VISIBLE);
    }
  }
}
