/*
 * Shows a read-only summary of one booking by id: place name, time range, a colored status badge,
 * remark, applicant and apply time. initView2 reads the id, wires retry and close, then loadDetail
 * posts the id to the booked_detail endpoint and bindDetail fills the views on success. Unlike
 * PlaceBookingDetailActivity it offers no cancel or schedule actions.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.OtherBookingDetailResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

public final class PlaceBookingDetailOtherActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public final void start(@NonNull Activity activity, @NonNull String placeId) {
            Intent intent = new Intent(activity, PlaceBookingDetailOtherActivity.class);
            // The key is written as a literal equal to the EXTRA_PLACE_ID constant of
            // PlaceBookingDetailActivity; parseIntent reads the same literal, so both must change
            // together.
            intent.putExtra("EXTRA_PLACE_ID", placeId);
            activity.startActivity(intent);
        }
    }

    /**
     * Booking id sent with each detail request, including retries; null when the intent lacks the
     * extra.
     */
    private String placeId;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_place_booking_detail_other;
    }

    @Override
    protected void initView2() {
        // Retry and close are bound before loadDetail, so both respond while the request is still
        // running.
        parseIntent();
        bindRetry();
        initCloseButton();
        loadDetail();
    }

    private void parseIntent() {
        if (getIntent() == null) return;
        placeId = getIntent().getStringExtra("EXTRA_PLACE_ID");
    }

    private void initCloseButton() {
        ((ImageView) findViewById(R.id.mBtnClose)).setOnClickListener(v -> finish());
    }

    private void bindRetry() {
        ((StatusView) findViewById(R.id.mStatusView)).setOnRetryClickListener(v -> loadDetail());
    }

    /**
     * Fills the views from one response; an empty name shows the none text in the title.
     */
    private void bindDetail(OtherBookingDetailResult result) {
        ((TextView) findViewById(R.id.mTvPlaceName)).setText(TextUtils.isEmpty(result.name) ? getString(R.string.none_text) : result.name);

        String startDate;
        // 判断年
        String startYear = TimeUtils.formatYear(result.startTime);
        // The range is shortened by comparing the formatted year, month and day strings of start
        // and end. The same day gives the start's short date-time and only the end time; the same
        // year with a different month or day gives short date-times on both sides; a different
        // year uses formatDateTimeShort on both.
        String endYear = TimeUtils.formatYear(result.endTime);
        boolean sameYear = TextUtils.equals(startYear, endYear);
        if (sameYear) {
            String startMonth = TimeUtils.formatMonth(result.startTime);
            String endMonth = TimeUtils.formatMonth(result.endTime);
            boolean sameMonth = TextUtils.equals(startMonth, endMonth);
            if (sameMonth) {
                String startDay = TimeUtils.formatDayOfMonth(result.startTime);
                String endDay = TimeUtils.formatDayOfMonth(result.endTime);
                boolean sameDay = TextUtils.equals(startDay, endDay);
                if (sameDay) startDate = TimeUtils.formatShortDateTime(result.startTime) + " ~ " + TimeUtils.formatTime(result.endTime);
                else startDate = TimeUtils.formatShortDateTime(result.startTime) + " ~ " + TimeUtils.formatShortDateTime(result.endTime);
            } else {
                startDate = TimeUtils.formatShortDateTime(result.startTime) + " ~ " + TimeUtils.formatShortDateTime(result.endTime);
            }
        } else {
            startDate = TimeUtils.formatDateTimeShort(result.startTime) + " ~ " + TimeUtils.formatDateTimeShort(result.endTime);
        }

        // startDate holds the whole range; the name is appended after a dot only when present,
        // e.g. range R and name N give "R·N".
        String desc = TextUtils.isEmpty(result.name) ? startDate : startDate + "·" + result.name;
        ((TextView) findViewById(R.id.mTvPlaceDesc)).setText(desc);

        ((StateButton) findViewById(R.id.mTvPlaceStatus)).setVisibility(View.VISIBLE);
        // The badge is made visible before the switch, so a status outside the four cases still
        // shows it with its layout text and color; each known status sets its own text and
        // background color.
        switch (result.status) {
            case -2:
                ((StateButton) findViewById(R.id.mTvPlaceStatus)).setText(getString(R.string.place_booking_revoke));
                ((StateButton) findViewById(R.id.mTvPlaceStatus)).setNormalBackgroundColor(getResources().getColor(R.color.black_585D67));
                break;
            case 2:
                ((StateButton) findViewById(R.id.mTvPlaceStatus)).setText(getString(R.string.place_booking_pass));
                ((StateButton) findViewById(R.id.mTvPlaceStatus)).setNormalBackgroundColor(getResources().getColor(R.color.blue_1866F5));
                break;
            case -1:
                ((StateButton) findViewById(R.id.mTvPlaceStatus)).setText(getString(R.string.place_booking_refuse2));
                ((StateButton) findViewById(R.id.mTvPlaceStatus)).setNormalBackgroundColor(getResources().getColor(R.color.red_FE4641));
                break;
            case 1:
                ((StateButton) findViewById(R.id.mTvPlaceStatus)).setText(getString(R.string.place_booking_reviewing));
                ((StateButton) findViewById(R.id.mTvPlaceStatus)).setNormalBackgroundColor(getResources().getColor(R.color.yellow_FEA232));
                break;
        }

        ((TextView) findViewById(R.id.mTvApplyRemark)).setText(TextUtils.isEmpty(result.remark) ? getString(R.string.none_text) : result.remark);
        ((TextView) findViewById(R.id.mTvApplyPeople)).setText(result.userInfo.username);
        ((TextView) findViewById(R.id.mTvApplyDate)).setText(TimeUtils.formatDateTimeShort(result.createTime));
    }


    /**
     * 获取详情
     */
    private void loadDetail() {
        // Same request shape as the other detail screen: placeId wrapped in a request object,
        // serialised to JSON and posted as the data field, but to the booked_detail path.
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(placeId);
        PostRequest req = com.zhouyou.http.EasyHttp.post("app/teacher/v1/booking/booked_detail");
        req.baseUrl(AppConfig.vschoolBaseUrl);
        req.params("data", GsonUtils.toJson(request));
        addDisposable(req.execute(new SimpleCallBack<OtherBookingDetailResult>() {
            @Override
            public void onSuccess(OtherBookingDetailResult result) {
                // Views are bound before the status view is switched to code 5.
                bindDetail(result);
                ((StatusView) findViewById(R.id.mStatusView)).showStatus(5);
            }

            // Network errors select status 3 and any other error 2; retrying from that view runs
            // loadDetail again with the same placeId.
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                ((StatusView) findViewById(R.id.mStatusView)).showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }
}
