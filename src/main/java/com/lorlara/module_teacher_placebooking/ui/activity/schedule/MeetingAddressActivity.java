/*
 * Edits a meeting address and returns it to the caller through setResult, or hands off to
 * PlaceSelectActivity to book a room. The caller passes the selected start time and any current
 * address as extras; the address prefills the field with the cursor at its end. Close and finish
 * both hide the keyboard and act 80 ms later through a handler that onDestroy clears. The activity
 * also listens on EventBus and finishes when a MeetingRoomSelectEvent arrives on the main thread,
 * so choosing a room in the booking flow closes this screen too.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.bean.event.MeetingRoomSelectEvent;
import com.lorlara.module_teacher_placebooking.timeslot.TimeSlotUtils;
import com.lorlara.module_teacher_placebooking.ui.activity.placebooking.PlaceSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingAddressActivity extends BaseActivity {
    /**
     * Extra keys: the start time as a long, and the address string; the address key is reused for
     * the returned result.
     */
    public static final String EXTRA_SELECT_START_TIME = "EXTRA_SELECT_START_TIME";
    public static final String EXTRA_MEETING_ADDRESS = "EXTRA_MEETING_ADDRESS";

    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.tv_finish)
    TextView mTvFinish;
    @BindView(R2.id.et_address)
    EditText mEtAddress;
    @BindView(R2.id.tv_booking)
    TextView mTvBooking;

    /**
     * Start time from the intent, 0 when absent; fed to the booking-window check and to
     * PlaceSelectActivity.
     */
    private long selectStartTime;
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_schedule_metting_address;
    }

    @Override
    protected void initView2() {
        // Registering before the null-intent return means onDestroy's unregister always has a
        // matching registration.
        EventBus.getDefault().register(this);

        if (getIntent() == null) {
            return;
        }

        selectStartTime = getIntent().getLongExtra(EXTRA_SELECT_START_TIME, 0);
        String address = getIntent().getStringExtra(EXTRA_MEETING_ADDRESS);
        mEtAddress.setText(address);
        if (!TextUtils.isEmpty(address)) {
            // The selection is set only for a non-empty address, placing the cursor after its last
            // character.
            mEtAddress.setSelection(address.length());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMeetingRoomSelectEvent(MeetingRoomSelectEvent event) {
        finish();
    }

    @OnClick({R2.id.btn_close, R2.id.tv_finish, R2.id.tv_booking})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.btn_close) {
            KeyboardUtils.hideSoftInput(mEtAddress);
            // Hides the keyboard first and finishes 80 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 80);
        } else if (id == R.id.tv_finish) {
            // An empty address shows address_can_not_empty and keeps the screen open.
            if (TextUtils.isEmpty(mEtAddress.getText())) {
                ToastUtils.showShort(getString(R.string.address_can_not_empty));
                return;
            }

            KeyboardUtils.hideSoftInput(mEtAddress);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the text when the delayed task runs, not at tap time, and returns it
                    // under EXTRA_MEETING_ADDRESS with RESULT_OK.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_MEETING_ADDRESS, mEtAddress.getText().toString());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 80);
        } else if (id == R.id.tv_booking) {
            // A start time that TimeSlotUtils.isBeyondBookingWindow rejects shows a short toast
            // and blocks booking; otherwise PlaceSelectActivity opens with true and the start
            // time.
            if (TimeSlotUtils.isBeyondBookingWindow(selectStartTime)) {
                ToastUtils.showShort("只能预订一个月之内的时间段哦！");
                return;
            }
            PlaceSelectActivity.start(this, true, selectStartTime);
        }
    }
}
