/*
 * Shows the details of one place booking fetched by id and lets the user cancel it or turn it into
 * a schedule entry. initView2 reads the launch extras, wires the retry, close, cancel and
 * add-meeting actions, prepares the equipment list and then starts loadDetail. A successful load
 * stores the response in bookingDetail and hands it to bindDetail, which sets the status banner,
 * equipment, room, time, applicant and approver views and may open the success dialog. Cancelling
 * posts the revoke request, reloads the detail and broadcasts list-refresh events. openSchedule
 * reads bookingDetail, so it does nothing until a load has succeeded.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.ui.widget.dialog.ChooseDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.MyBookingDetailResult;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshBookingListEvent;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshPlaceListEvent;
import com.lorlara.module_teacher_placebooking.ui.activity.schedule.AddNewScheduleActivity;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.PlaceDeviceAdapter;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The route path lets the screen be opened through ARouter as well as through start; a routed
 * caller has to supply its own extras under the keys below.
 */
@Route(path = "/placebooking/PlaceBookingDetailActivity")
public final class PlaceBookingDetailActivity extends BaseActivity {
    /**
     * Bundle keys read in parseIntent. start writes only the place id and the dialog flag, so
     * EXTRA_PLACE_NEED_READ takes effect only when the launching intent adds it itself.
     */
    public static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";
    public static final String EXTRA_PLACE_SHOW_DIALOG = "EXTRA_PLACE_SHOW_DIALOG";
    public static final String EXTRA_PLACE_NEED_READ = "EXTRA_PLACE_NEED_READ";
    /**
     * Single shared instance whose start builds the launch intent; the static start below forwards
     * to it.
     */
    public static final Companion Companion = new Companion();

    /**
     * Booking id sent with both the detail and revoke requests and passed to markRead; it stays
     * null when the intent carries no extras.
     */
    private String placeId;
    /**
     * Set once from the extras and never reset, so bindDetail checks it again on every successful
     * load, including reloads after a retry.
     */
    private boolean showDialog;
    private boolean needRead;

    /**
     * deviceList is the list handed to the adapter, so bindDetail refreshes the equipment items by
     * refilling it in place rather than replacing it.
     */
    private PlaceDeviceAdapter deviceAdapter;
    private List<String> deviceList;

    /**
     * Latest successful detail response; null until the first load succeeds, which makes
     * openSchedule a no-op before that.
     */
    private MyBookingDetailResult bookingDetail;


    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_place_booking_detail;
    }

    /**
     * setupDeviceList has to run before loadDetail because the success callback calls bindDetail,
     * which writes into deviceList and deviceAdapter.
     */
    @Override
    protected void initView2() {
        parseIntent();
        bindRetry();
        bindClickListeners();
        setupDeviceList();
        loadDetail();
    }

    private void parseIntent() {
        // Without an intent the method returns before the read marker and the analytics event,
        // leaving all three fields at their defaults.
        if (getIntent() == null) return;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            placeId = extras.getString(EXTRA_PLACE_ID);
            showDialog = extras.getBoolean(EXTRA_PLACE_SHOW_DIALOG, false);
            needRead = extras.getBoolean(EXTRA_PLACE_NEED_READ, false);
        }
        // Marks the entry keyed by the booking id as read in the message-status store before the
        // detail loads; placeId may still be null here if no extras arrived.
        if (needRead) {
            MessageStatusManager.getInstance().markRead(placeId);
        }
        AnalyticsUtils.trackEvent(this, "SpaceBook_Detail");
    }

    /**
     * 配置重试
     */
    private void bindRetry() {
        ((StatusView) findViewById(R.id.mStatusView)).setOnRetryClickListener(v -> loadDetail());
    }

    private void setupDeviceList() {
        deviceList = new ArrayList<>();
        deviceAdapter = new PlaceDeviceAdapter(deviceList);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        // These integers match the Flexbox library's FlexDirection.ROW, FlexWrap.WRAP and
        // JustifyContent.FLEX_START, so equipment items flow left to right and wrap onto new
        // lines.
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setJustifyContent(0);
        ((RecyclerView) findViewById(R.id.mRvDevice)).setLayoutManager(flexboxLayoutManager);
        ((RecyclerView) findViewById(R.id.mRvDevice)).setAdapter(deviceAdapter);
    }

    /**
     * Fills the detail views from one response and runs again after every successful load, such as
     * the reload that follows a cancel or a retry.
     */
    private void bindDetail(MyBookingDetailResult result) {
        // 审核状态
        switch (result.getStatus()) {
            // The status value picks the banner image, title, tip and whether the cancel bar is
            // shown; a value outside the four cases leaves those views as they were.
            case -2:
                ((FrameLayout) findViewById(R.id.mBanner)).setBackgroundResource(R.mipmap.bg_review_status_revoke);
                ((TextView) findViewById(R.id.mTvReviewStatus)).setText(getString(R.string.place_booking_revoke));
                ((TextView) findViewById(R.id.mTvReviewTip)).setText(getString(R.string.place_booking_revoke_tip));
                ((RelativeLayout) findViewById(R.id.mRlBottomCancel)).setVisibility(View.GONE);
                break;
            // For status 2 the cancel bar and the add-meeting button appear only while the booking
            // has not started. startTime is compared with the current time in whole seconds, e.g.
            // startTime 5000 and currentTimeMillis 4999999 give 4999, so the bar is visible; at
            // 5000000 it is hidden.
            case 2:
                ((FrameLayout) findViewById(R.id.mBanner)).setBackgroundResource(R.mipmap.bg_review_status_passed);
                ((TextView) findViewById(R.id.mTvReviewStatus)).setText(getString(R.string.place_booking_pass));
                ((TextView) findViewById(R.id.mTvReviewTip)).setText(getString(R.string.place_booking_pass_tip));
                // 当前时间已到预约开始时间则隐藏取消按钮
                if (System.currentTimeMillis() / 1000 >= result.getStartTime()) {
                    ((RelativeLayout) findViewById(R.id.mRlBottomCancel)).setVisibility(View.GONE);
                } else {
                    ((RelativeLayout) findViewById(R.id.mRlBottomCancel)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.mTvAddMeeting)).setVisibility(View.VISIBLE);
                }
                break;
            case -1:
                ((FrameLayout) findViewById(R.id.mBanner)).setBackgroundResource(R.mipmap.bg_review_status_refuse);
                ((TextView) findViewById(R.id.mTvReviewStatus)).setText(getString(R.string.place_booking_refuse2));
                ((TextView) findViewById(R.id.mTvReviewTip)).setText(getString(R.string.place_booking_refuse2_tip));
                ((RelativeLayout) findViewById(R.id.mRlBottomCancel)).setVisibility(View.GONE);
                break;
            // For status 1 the cancel bar follows the same start-time rule as status 2, but the
            // add-meeting button is always hidden.
            case 1:
                ((FrameLayout) findViewById(R.id.mBanner)).setBackgroundResource(R.mipmap.bg_review_status_reviewing);
                ((TextView) findViewById(R.id.mTvReviewStatus)).setText(getString(R.string.place_booking_reviewing));
                ((TextView) findViewById(R.id.mTvReviewTip)).setText(getString(R.string.place_booking_reviewing_tip));
                ((RelativeLayout) findViewById(R.id.mRlBottomCancel)).setVisibility(System.currentTimeMillis() / 1000 >= result.getStartTime() ? View.GONE : View.VISIBLE);
                ((TextView) findViewById(R.id.mTvAddMeeting)).setVisibility(View.GONE);
                break;
        }

        // Clearing first makes a reload replace the equipment instead of appending to it.
        deviceList.clear();
        deviceList.addAll(result.getEquipment());
        deviceAdapter.notifyDataSetChanged();

        ((TextView) findViewById(R.id.mTvRoomName)).setText(result.getName());

        // Builds the one-line location summary, e.g. company A, location B, capacity 12 and
        // needApproval 1 give "AB · 12" plus the people text, then " · " and the need-review text.
        String address = result.getCompanyName() + result.getLocation();
        // A capacity of 0 drops the capacity part entirely instead of showing zero people.
        String maxPeopleNumber = result.getCapacity() == 0 ? "" : " · " + result.getCapacity() + getString(R.string.people_text);
        String reviewTip;
        // needApproval also controls whether the reviewer and review-status rows are shown; any
        // other value leaves those rows unchanged and adds an empty review tip.
        switch (result.getNeedApproval()) {
            case 0:
                reviewTip = getString(R.string.place_dont_need_review_text);
                ((FrameLayout) findViewById(R.id.mRlReviewPeople)).setVisibility(View.GONE);
                ((FrameLayout) findViewById(R.id.mRlReviewStatus)).setVisibility(View.GONE);
                break;
            case 1:
                reviewTip = getString(R.string.place_need_review_text);
                ((FrameLayout) findViewById(R.id.mRlReviewPeople)).setVisibility(View.VISIBLE);
                ((FrameLayout) findViewById(R.id.mRlReviewStatus)).setVisibility(View.VISIBLE);
                break;
            default:
                reviewTip = "";
        }
        ((TextView) findViewById(R.id.mTvRoomAddress)).setText(address + maxPeopleNumber + " · " + reviewTip);

        ((TextView) findViewById(R.id.mTvStartDate)).setText(TimeUtils.formatDate(result.getStartTime()));
        ((TextView) findViewById(R.id.mTvStartTime)).setText(TimeUtils.formatTime(result.getStartTime()));
        ((TextView) findViewById(R.id.mTvEndDate)).setText(TimeUtils.formatDate(result.getEndTime()));
        ((TextView) findViewById(R.id.mTvEndTime)).setText(TimeUtils.formatTime(result.getEndTime()));

        // 预约人
        MyBookingDetailResult.UserInfoBean userInfo = result.getUserInfo();
        // Applicant name, apply time and remark are filled only when userInfo is present; an empty
        // remark shows the none text.
        if (userInfo != null) {
            // Phone code 86 is shown without a prefix; any other code gets a leading plus and a
            // trailing space, e.g. 852 gives "+852 " before the number.
            String countryCode = "86".equals(userInfo.getPhoneCode()) ? "" : "+" + userInfo.getPhoneCode() + " ";
            ((TextView) findViewById(R.id.mTvApplyPeople)).setText(userInfo.getUsername() + "(" + userInfo.getRoleName() + ") " + countryCode + userInfo.getPhoneNo());
            ((TextView) findViewById(R.id.mTvApplyDate)).setText(TimeUtils.formatDateTimeShort(result.getCreateTime()));
            ((TextView) findViewById(R.id.mTvApplyRemark)).setText(TextUtils.isEmpty(result.getRemark()) ? getString(R.string.none_text) : result.getRemark());
        }

        // 审核人
        List<MyBookingDetailResult.ApprovalInfoBean> approvalInfo = result.getApprovalInfo();
        // An empty approver list is treated like null, so the approver section keeps whatever text
        // it already had.
        approvalInfo = result.getApprovalInfo() != null && !result.getApprovalInfo().isEmpty() ? approvalInfo : null;
        if (approvalInfo != null) {
            // The review-status text comes from the first approver only; codes other than -1, 0
            // and 1 leave it unchanged.
            switch (approvalInfo.get(0).getStatus()) {
                case -1:
                    ((TextView) findViewById(R.id.mTvReviewStatus2)).setText(R.string.place_booking_refuse);
                    break;
                case 0:
                    ((TextView) findViewById(R.id.mTvReviewStatus2)).setText(R.string.place_booking_reviewing);
                    break;
                case 1:
                    ((TextView) findViewById(R.id.mTvReviewStatus2)).setText(R.string.place_booking_pass);
                    break;
            }
            // Joins approver usernames with commas and no trailing separator, e.g. users a and b
            // give "a,b".
            String approvers = "";
            for (int i = 0; i < approvalInfo.size(); i++) {
                MyBookingDetailResult.ApprovalInfoBean infoBean = approvalInfo.get(i);
                if (i == approvalInfo.size() - 1) {
                    approvers += infoBean.getUsername();
                } else {
                    approvers += infoBean.getUsername() + ",";
                }
            }
            ((TextView) findViewById(R.id.mTvReviewPeople)).setText(approvers);
        }

        // 弹窗是否显示
        if (showDialog && result.getStatus() == 2 && result.getNeedApproval() == 0) {
            // The success dialog opens only when the launcher asked for it and the booking has
            // status 2 without needing approval.
            showSuccessDialog();
        }
    }

    private void bindClickListeners() {
        ((ImageView) findViewById(R.id.mBtnClose)).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.mTvCancelBooking)).setOnClickListener(v -> {
            // Cancelling asks for confirmation first; only the confirm button calls cancelBooking,
            // after closing the dialog.
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setTitle(getString(R.string.alert_title));
            builder.setMessage(getString(R.string.alert_message_cancel_booking));
            builder.setCancelButton((dialog, which) -> dialog.dismiss());
            builder.setConfirmColor(getResources().getColor(R.color.blue_FF4787FF));
            builder.setConfirmButton((dialog, which) -> {
                dialog.dismiss();
                cancelBooking();
            });
            builder.create().show();
        });
        ((TextView) findViewById(R.id.mTvAddMeeting)).setOnClickListener(v -> openSchedule());
    }

    /**
     * 展示成功的
     */
    private void showSuccessDialog() {
        // setDismissible(false) keeps the dialog up until one of its two buttons is pressed;
        // confirm closes it and opens the schedule screen.
        ChooseDialog.Builder builder = new ChooseDialog.Builder(this);
        builder.setDismissible(false);
        builder.setLogo(R.mipmap.bg_dialog_place_book_success);
        builder.setTitle(getString(R.string.meeting_dialog_title));
        builder.setTip(getString(R.string.meeting_dialog_tip));
        builder.setConfirmButton(getString(R.string.booking_meeting_text), (dialog, which) -> {
            dialog.dismiss();
            openSchedule();
        });
        builder.setCancelButton(getString(R.string.meeting_dialog_cancel_text), (dialog, which) -> dialog.dismiss());
        builder.build().show();
    }

    /**
     * 用预约信息新建日程
     */
    private void openSchedule() {
        // Guards against a tap before any detail has loaded, since every schedule field comes from
        // bookingDetail.
        if (bookingDetail == null) {
            return;
        }
        AddNewScheduleActivity.start(this, bookingDetail.getStartTime(), bookingDetail.getEndTime(), bookingDetail.getName(), true,
                bookingDetail.getRemark());
    }

    /**
     * 获取详情
     */
    private void loadDetail() {
        // Wraps placeId in a request object, serialises it to JSON and sends it as the single form
        // field data against the base URL from AppConfig; cancelBooking builds its request the
        // same way. The returned subscription goes to addDisposable.
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(placeId);
        PostRequest req = com.zhouyou.http.EasyHttp.post("app/teacher/v1/booking/detail");
        req.baseUrl(AppConfig.vschoolBaseUrl);
        req.params("data", GsonUtils.toJson(request));
        addDisposable(req.execute(new SimpleCallBack<MyBookingDetailResult>() {
            @Override
            public void onSuccess(MyBookingDetailResult myBookingDetailResult) {
                // The response is stored before binding so openSchedule can use it, then the
                // status view is switched to code 5.
                bookingDetail = myBookingDetailResult;
                bindDetail(myBookingDetailResult);
                ((StatusView) findViewById(R.id.mStatusView)).showStatus(5);
            }

            // Network errors select status 3 and any other error 2; the retry listener on that
            // view calls loadDetail again.
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                ((StatusView) findViewById(R.id.mStatusView)).showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * Revokes the booking by id; the response body is not read.
     */
    private void cancelBooking() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(placeId);
        PostRequest req = com.zhouyou.http.EasyHttp.post("app/teacher/v1/booking/revoke");
        req.baseUrl(AppConfig.vschoolBaseUrl);
        req.params("data", GsonUtils.toJson(request));
        addDisposable(req.execute(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object baseHttpResult) {
                // A successful revoke reloads the detail so the banner and cancel bar reflect the
                // new status, then tells other screens through EventBus to refresh their place and
                // booking lists.
                loadDetail();
                ToastUtils.showShort(getResources().getString(R.string.toast_cancel_booking));
                EventBus.getDefault().post(new RefreshPlaceListEvent());
                EventBus.getDefault().post(new RefreshBookingListEvent());
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // A failure only shows the exception message; the page is not reloaded.
                ToastUtils.showShort(e.getMessage());
            }
        }));
    }

    /**
     * Static shortcut for Companion.start with the same arguments.
     */
    public static void start(@NonNull Activity activity, @NonNull String mPlaceId, boolean showDialog) {
        Companion.start(activity, mPlaceId, showDialog);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Puts the id and dialog flag in a Bundle and starts this screen from the given activity.
         */
        public final void start(@NonNull Activity activity, @NonNull String mPlaceId, boolean showDialog) {
            Intent intent = new Intent(activity, PlaceBookingDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_PLACE_ID, mPlaceId);
            bundle.putBoolean(EXTRA_PLACE_SHOW_DIALOG, showDialog);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
