/*
 * Shows one meeting room's details for a time slot chosen on an earlier screen, and lets the user
 * book that slot. On creation it reads the room id, start and end timestamps, total-hours text and
 * a meeting-request flag from the launch extras. It then sets up the status view, banner and
 * equipment list, and posts the id to the detail endpoint. The response is kept in placeDetail and
 * drawn by setData. The booking button posts the stored slot and the remark to the create
 * endpoint; on success it broadcasts refresh events over EventBus, then either hands the room back
 * to the meeting flow or opens the new booking's detail screen. readArguments must run before
 * loadDetail and booking, since both read the fields it fills.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.api.request.PlaceBookingRequest;
import com.lorlara.module_teacher_placebooking.api.result.PlaceDetailResult;
import com.lorlara.module_teacher_placebooking.bean.event.MeetingRoomSelectEvent;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshPlaceListEvent;
import com.lorlara.module_teacher_placebooking.bean.event.RefreshScheduleListEvent;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.PlaceDeviceAdapter;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 会议室详情页面
 */
public class PlaceDetailActivity extends BaseActivity {

    // 会议室ID
    public static final String EXTRA_PLACE_ID = "EXTRA_PLACE_ID";

    // 预约开始时间戳
    public static final String EXTRA_PLACE_START_TIME = "EXTRA_PLACE_START_TIME";

    // 预约结束时间戳
    public static final String EXTRA_PLACE_END_TIME = "EXTRA_PLACE_END_TIME";

    // 预约总时长
    public static final String EXTRA_TOTAL_HOURS = "EXTRA_TOTAL_HOURS";

    // 是否选中会议申请
    public static final String EXTRA_SELECT_MEETING = "EXTRA_SELECT_MEETING";

    /**
     * The view fields below are assigned by the PlaceDetailActivity_ViewBinding constructor and
     * set back to null by its unbind, so they can be used only between those two calls.
     */
    @BindView(R2.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R2.id.banner)
    Banner mBanner;

    @BindView(R2.id.btn_close)
    ImageView mBtnClose;

    @BindView(R2.id.tv_banner_indicator)
    TextView mTvBannerIndicator;

    @BindView(R2.id.tv_room_name)
    TextView mTvRoomName;

    @BindView(R2.id.tv_room_address)
    TextView mTvRoomAddress;

    @BindView(R2.id.rv_device)
    RecyclerView mRvDevice;

    @BindView(R2.id.tv_select_date)
    TextView mTvSelectDate;

    @BindView(R2.id.tv_select_time)
    TextView mTvSelectTime;

    @BindView(R2.id.btn_booking)
    Button mBtnBooking;

    @BindView(R2.id.ln_select_date)
    LinearLayout mSelectDate;

    @BindView(R2.id.ln_select_time)
    LinearLayout mSelectTime;

    @BindView(R2.id.rl_toolbar)
    FrameLayout mFlToolbar;

    @BindView(R2.id.et_remark)
    EditText mEtRemark;

    @BindView(R2.id.iv_lack)
    ImageView mIvLack;

    @BindView(R2.id.tv_lack_tip)
    TextView mTvLackTip;

    @BindView(R2.id.mStatusView)
    StatusView mStatusView;

    // 设备适配器
    private PlaceDeviceAdapter deviceAdapter;

    // 会议室ID
    private String placeId;

    // 开始时间
    private long startTime;

    // 结束时间
    private long endTime;

    // 会议室详情
    private PlaceDetailResult placeDetail;

    // 设备名称
    private List<String> deviceNames = new ArrayList<>();

    // 会议室图片
    private List<String> imageUrls = new ArrayList<>();

    // 总时长
    private String totalHours;

    // 是否选中会议申请
    private boolean selectMeeting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_placebooking_activity_place_detail;
    }

    /**
     * Order matters here. readArguments fills placeId and the slot before loadDetail sends the id,
     * and the banner and device adapter must exist before setData, run from the request callback,
     * fills them.
     */
    @Override
    protected void initView2() {
        readArguments();
        initStatusView();
        initBanner();
        initDeviceList();
        initHook();
        loadDetail();
    }

    private void initStatusView() {
        // Retry sends the same detail request again with the unchanged placeId.
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // On API 21 and above the status bar is made transparent and content is laid out under it.
        // Older versions use the translucent-status window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Wraps the room id as JSON in a single "data" form field and posts it to the detail endpoint
     * on AppConfig.vschoolBaseUrl.
     */
    private void loadDetail() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(this.placeId);
        PostRequest detailRequest = EasyHttp.post("app/teacher/v1/ground/detail");
        detailRequest.baseUrl(AppConfig.vschoolBaseUrl);
        detailRequest.params("data", GsonUtils.toJson(request));
        detailRequest.execute(new com.zhouyou.http.callback.SimpleCallBack<PlaceDetailResult>() {
            @Override
            public void onSuccess(PlaceDetailResult data) {
                // The result is stored before setData runs, because setData reads only the field.
                // Status 5 is shown after the views are filled.
                placeDetail = data;
                setData();
                mStatusView.showStatus(5);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                // Which of the two failure states is shown depends only on error.isNetworkError(); other error
                // details are not shown here.
                mStatusView.showStatus(error.isNetworkError() ? 3 : 2);
            }
        });
    }

    private void initBanner() {

        // Images are drawn by BannerImageLoader. Autoplay advances every 5000 ms and is stopped in
        // onPause.
        mBanner.setBannerStyle(0);
        // 设置内置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);

        // 点击图片查看大图
        mBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores clicks that arrive before setData has filled imageUrls, or at a position
                // past the list. Otherwise the full list and the tapped URL go to
                // WatchBigImageActivity.
                if (imageUrls != null && imageUrls.size() > 0 && position < imageUrls.size()) {
                    String url = imageUrls.get(position);
                    WatchBigImageActivity.start(PlaceDetailActivity.this, imageUrls, url);
                }
            }
        });
    }

    private void initDeviceList() {
        // The adapter receives deviceNames itself, so setData fills that same list in place and
        // only has to notify the adapter.
        deviceAdapter = new PlaceDeviceAdapter(deviceNames);

        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        manager.setJustifyContent(0);
        mRvDevice.setLayoutManager(manager);
        mRvDevice.setAdapter(deviceAdapter);
    }

    /**
     * Returns without touching any view when no detail has been loaded. The date and time lines
     * come from the launch extras; everything else comes from placeDetail.
     */
    private void setData() {

        if (placeDetail == null) {
            return;
        }

        // 填充时间
        mTvSelectDate.setText(TimeUtils.formatDate(startTime) + "  " + TimeUtils.getWeekdayName(startTime));
        // Builds the start time, " - ", the end time, the localized total label, totalHours
        // exactly as the caller passed it, and the hour label, separated by spaces.
        mTvSelectTime.setText(TimeUtils.formatTime(startTime) + " - " + TimeUtils.formatTime(endTime) + " " + getString(R.string.total) + " " + totalHours + " " + getString(R.string.hour_text2));

        // 填充banner
        if (placeDetail.getImages() == null || placeDetail.getImages().size() == 0) {
            mIvLack.setVisibility(View.VISIBLE);
            mTvLackTip.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.GONE);
            mTvBannerIndicator.setVisibility(View.GONE);
        } else {
            mIvLack.setVisibility(View.GONE);
            mTvLackTip.setVisibility(View.GONE);
            mBanner.setVisibility(View.VISIBLE);
            mTvBannerIndicator.setVisibility(View.VISIBLE);

            // Each image path is converted by ImageUrlUtils.toCdnUrl and appended to imageUrls,
            // the list that the click handler and the indicator both read.
            for (int i = 0; i < placeDetail.getImages().size(); i++) {
                imageUrls.add(ImageUrlUtils.toCdnUrl(placeDetail.getImages().get(i)));
            }
            mBanner.setImages(imageUrls);
            mBanner.start();
            // The indicator counts from 1. With three images it starts at "1/3", and
            // onPageSelected(2) shows "3/3".
            mTvBannerIndicator.setText(1 + "/" + imageUrls.size());
            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTvBannerIndicator.setText((position + 1) + "/" + imageUrls.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // 填充设施
        if (placeDetail.getEquipment() != null && placeDetail.getEquipment().size() != 0) {
            // Names are appended only when the list is non-empty; otherwise the adapter keeps what
            // it already shows.
            deviceNames.addAll(placeDetail.getEquipment());
            deviceAdapter.notifyDataSetChanged();
        }

        mTvRoomName.setText(placeDetail.getName());

        // Only needApproval == 1 selects the needs-review text; any other value selects the
        // no-review text.
        String needReview = placeDetail.getNeedApproval() == 1 ?
                getResources().getString(R.string.place_need_review_text)
                : getResources().getString(R.string.place_dont_need_review_text);
        // Company name and location are joined with no separator. Capacity with its unit and the
        // review text follow, each after " · ". A capacity of 12 yields "… · 12<people_text> · …".
        mTvRoomAddress.setText(placeDetail.getCompanyName() + placeDetail.getLocation() + " · " + placeDetail.getCapacity() + getString(R.string.people_text) + " · " + needReview);
    }

    @OnClick({R2.id.btn_close, R2.id.btn_booking, R2.id.ln_select_date, R2.id.ln_select_time})
    public void onViewClicked(View view) {

        // Rapid repeat taps are dropped before any branch runs. The close, date and time views all
        // just finish the activity; only the booking button sends a request.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.btn_booking) {
            booking();
        } else if (view.getId() == R.id.ln_select_date) {
            finish();
        } else if (view.getId() == R.id.ln_select_time) {
            finish();
        }
    }

    // 预约
    public void booking() {


        // The request carries placeId, the start and end from the extras cast to int, and the
        // remark as typed. It is sent as JSON in the "data" field.
        PlaceBookingRequest request = new PlaceBookingRequest();
        request.setGroundId(placeId);
        request.setStartTime((int) startTime);
        request.setEndTime((int) endTime);
        request.setRemark(mEtRemark.getText().toString());

        PostRequest bookingRequest = EasyHttp.post("app/teacher/v1/booking/create");
        bookingRequest.baseUrl(AppConfig.vschoolBaseUrl);
        bookingRequest.params("data", GsonUtils.toJson(request));
        // The progress callback is driven by a subscriber that RequestHelper creates for this
        // activity. The reply is parsed as OnlyIDRequest, and its id is later passed to
        // PlaceBookingDetailActivity.
        bookingRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<OnlyIDRequest>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(OnlyIDRequest idResult) {

                // The place list refresh is posted on every success, before either branch runs.
                EventBus.getDefault().post(new RefreshPlaceListEvent());

                // 如果是会议申请过来，预约成功刷新会议申请会议室列表并退出
                if (selectMeeting) {
                    // Sends the booked slot and the room name back to the meeting flow, then
                    // finishes.
                    MeetingRoomSelectEvent event = new MeetingRoomSelectEvent();
                    event.setStartTimeStamp(startTime);
                    event.setEndTimeStamp(endTime);
                    // The place name is left null when the detail has not loaded before booking.
                    event.setPlaceName(placeDetail != null ? placeDetail.getName() : null);
                    EventBus.getDefault().post(event);

                    // No toast is shown when the detail never loaded, since the approval flag is
                    // unknown. Otherwise needApproval == 1 selects the second message and any
                    // other value the first.
                    if (placeDetail != null) {
                        if (placeDetail.getNeedApproval() == 1) {
                            ToastUtils.showShort(getResources().getString(R.string.meeting_place_book_success2));
                        } else {
                            ToastUtils.showShort(getResources().getString(R.string.meeting_place_book_success1));
                        }
                    }

                    finish();
                } else {
                    // 如果不需要审核，通知刷新日程列表
                    if (placeDetail != null && placeDetail.getNeedApproval() == 0) {
                        // Only an explicit needApproval of 0 triggers the schedule refresh, and
                        // only when the detail has loaded.
                        EventBus.getDefault().post(new RefreshScheduleListEvent());
                    }
                    // Opens the booking detail with the returned id and the flag true, then closes
                    // this screen.
                    PlaceBookingDetailActivity.Companion.start(PlaceDetailActivity.this, idResult.getId(), true);
                    finish();
                }

                // The analytics event is recorded after either branch. Calling finish does not
                // stop the rest of this method from running.
                MobclickAgent.onEvent(PlaceDetailActivity.this, "SpaceBook_Book");
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException throwable) {
                // The parent callback's error handling runs first. The message is then shown in a
                // long toast, and the place list is refreshed even though nothing was booked.
                super.onError(throwable);
                Toast.makeText(PlaceDetailActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new RefreshPlaceListEvent()); // 成功或失败都刷新列表
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner autoplay stops whenever the activity leaves the foreground.
        mBanner.stopAutoPlay();
    }

    private void initHook() {

    }

    /**
     * Callers put the EXTRA_* keys in the bundle, and readArguments reads them back.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PlaceDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void readArguments() {
        // Without extras every field keeps its default: placeId and totalHours stay null, both
        // times stay 0, and selectMeeting stays false. Absent keys within a bundle give the same
        // defaults.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        Bundle bundle = getIntent().getExtras();
        placeId = bundle.getString(EXTRA_PLACE_ID);
        startTime = bundle.getLong(EXTRA_PLACE_START_TIME);
        endTime = bundle.getLong(EXTRA_PLACE_END_TIME);
        totalHours = bundle.getString(EXTRA_TOTAL_HOURS);
        selectMeeting = bundle.getBoolean(EXTRA_SELECT_MEETING, false);
    }

    private class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

        /**
         * Each banner item is converted with toString and loaded through
         * ImageLoaderManager.loadUrlCircle, with bg_default_image_horizontal passed as its default
         * image.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            loadImage(context, path.toString(), imageView);
        }

        private void loadImage(Context context, String path, ImageView imageView) {
            ImageLoaderManager.getInstance().loadUrlCircle(context, path, imageView, R.mipmap.bg_default_image_horizontal);
        }


    }
}
