/*
 * Lets the user pick outbound or return, plane or train, a departure date and a flight or train
 * number, then looks up the trip and posts a result page. readArguments copies the trafficInfoType
 * argument into a static field and into TrafficInfoActivity.lastPage. setupIndicator then selects
 * the tab from lastPage and blocks the tab for a trip already recorded. queryType follows the
 * radio group and chooses between the flight and train requests in queryTrip, which needs a number
 * and a departure text and sends the stored year, month and day. A non-empty result is wrapped in
 * FlightQueryResultFragment or TrainQueryResultFragment and posted as a page-change event.
 */
package com.lorlara.camp.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.lorlara.camp.R;
import com.lorlara.camp.activity.TrafficInfoActivity;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.response.Flights;
import com.lorlara.camp.bean.response.Trains;
import com.lorlara.camp.custom.CustomDatePicker;
import com.lorlara.camp.event.TrafficInfoChangePageEvent;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.LogUtil;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 交通信息查询的界面
 */

public class TraficInfoQueryFragment extends BaseFragment {
    private View rootView;

    @BindView(R.id.indicator_traffic_query)
    MagicIndicator indicator;
    @BindView(R.id.rg_traffic_info)
    RadioGroup rgTrafficType;
    @BindView(R.id.tv_traffic_info_tip_type)
    TextView tvTip;
    @BindView(R.id.tv_traffic_info_departure)
    TextView tvDeparture;
    @BindView(R.id.et_traffic_info_no)
    EditText etNo;

    /**
     * Static, so every instance shares it; readArguments overwrites it each time a view is
     * created, and the tab click guard reads it.
     */
    private static int trafficInfoType = -1;
    /**
     * Tab order matters: index 0 is outbound (routeType 1) and index 1 is return (routeType 2).
     */
    private List<String> tabTitles = Arrays.asList("去程", "返程");
    private FragmentContainerHelper fragmentHelper;
    /**
     * Set by tab clicks to 1 for outbound or 2 for return, and mirrored into
     * TrafficInfoActivity.lastPage.
     */
    private int routeType = 1;
    /**
     * 查询的类型：
     * 1：飞机
     * 2：火车
     */
    private int queryType = 1;

    /**
     * The date queryTrip sends; it starts at the current date and is replaced when a date is
     * picked.
     */
    private int queryYear = DateUtil.getCurrentYear();
    private int queryMonth = DateUtil.getCurrentMonth();
    private int queryDay = DateUtil.getCurrentDay();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_traafic_info_query, container, false);
        ButterKnife.bind(this, rootView);
        // Must run before setupViews, because setupIndicator picks the starting tab from the
        // lastPage value set here.
        readArguments();
        setupViews();

        return rootView;
    }


    private void setupViews() {
        // Created before setupIndicator, which attaches the indicator to it and selects tabs
        // through it.
        fragmentHelper = new FragmentContainerHelper();

        setupIndicator();
        setupTypeListener();
    }

    private void setupTypeListener() {
        rgTrafficType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int itemId) {
                // queryType decides which request queryTrip sends and which empty-number message
                // it shows.
                switch (itemId) {
                    case R.id.rb_traffic_info_plane:
                        queryType = 1;
                        tvTip.setText("航班号");
                        etNo.setHint("请输入航班号");
                        break;
                    case R.id.rb_traffic_info_train:
                        queryType = 2;
                        tvTip.setText("车次号");
                        etNo.setHint("请输入车次号");
                        break;
                }
                // Clears the number on every switch, so a value typed for one type is not sent as
                // the other.
                etNo.setText("");
            }
        });
    }


    @OnClick({R.id.tv_traffic_info_departure, R.id.btn_traffic_info_query})
    public void clickProcess(View view) {
        // Both bound views share this handler; the view id decides whether to open the picker or
        // run the query.
        switch (view.getId()) {
            case R.id.tv_traffic_info_departure:
                showDatePicker();
                break;
            case R.id.btn_traffic_info_query:
                queryTrip();
                break;
        }
    }

    private void queryTrip() {
        // Trimmed before the check, so a number of only spaces counts as empty.
        String no = etNo.getText().toString().trim();
        // Only checks that the field shows some date; the request itself uses queryYear,
        // queryMonth and queryDay.
        String departure = tvDeparture.getText().toString().trim();
        if (TextUtils.isEmpty(no)) {
            switch (queryType) {
                case 1:
                    showErrorToast("请输入航班号");
                    break;
                case 2:
                    showErrorToast("请输入车次号");
                    break;
            }
            return;
        }

        if (TextUtils.isEmpty(departure)) {
            showErrorToast("请选择出发日期");
            return;
        }

        Subscriber<Flights> getFlights = new Subscriber<Flights>() {
            @Override
            public void onNext(Flights flights) {
                handleFlights(flights);
            }

            @Override
            public void onCompleted() {
                closeLoading2();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                // A message containing "timeout" gets a fixed retry message; any other message is
                // shown as it is.
                if (e.getMessage() != null && e.getMessage().contains("timeout")) {
                    showErrorToast("查询超时，请稍后再试");
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            public void handleFlights(Flights flights) {
                // A missing flight, a missing line list or an empty one counts as no result and
                // shows a toast instead of posting a page.
                if (flights.getFlight() == null || flights.getFlight().getLines() == null || flights.getFlight().getLines().size()< 1) {
                    showErrorToast("没查询到任何结果");
                    return;
                }

                // Result pages go out with page index 2, while the list screen's add row posts 1.
                EventBus.getDefault().post(new TrafficInfoChangePageEvent(FlightQueryResultFragment.newInstance(flights), 2));
                LogUtil.logDebug("查询成功:" + flights.getFlight().getFno() + ", compay: " + flights.getFlight().getCompany());
            }
        };


        Subscriber<Trains> getTrains = new Subscriber<Trains>() {
            @Override
            public void onNext(Trains trains) {
                handleTrains(trains);
            }

            @Override
            public void onCompleted() {
                closeLoading2();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                showErrorToast(e.getMessage());
                LogUtil.logDebug("错误信息： " + e.getMessage());
            }

            public void handleTrains(Trains trains) {
                // Same rule for trains: a missing train or an empty station list means no result.
                if (trains.getTrain() == null || trains.getTrain().getStationList() == null || trains.getTrain().getStationList().size() < 1) {
                    showErrorToast("没查询到任何结果");
                    return;
                }
                EventBus.getDefault().post(new TrafficInfoChangePageEvent(TrainQueryResultFragment.newInstance(trains), 2));
                LogUtil.logDebug("查询火车结果成功：" + trains.getTrain().getCompany() + ", NO: " + trains.getTrain().getTrainNo());
            }
        };

        // Closed by the chosen subscriber's onCompleted or onError.
        showLoading();
        switch (queryType) {
            case 1:
                // The parts are ints joined with hyphens, so they have no zero padding: a month of
                // 3 is sent as 3, not 03.
                Api.getInstance().getFlights(getFlights, no, queryYear + "-" + queryMonth + "-" + queryDay);
                break;
            case 2:
                Api.getInstance().getTrains(getTrains, no, queryYear + "-" + queryMonth + "-" + queryDay);
                break;
        }

    }

    private void showDatePicker() {
        CustomDatePicker datePicker = new CustomDatePicker(getActivity(), 0, false, true);
        // Allows only the current year and the next one.
        datePicker.setRange(DateUtil.getCurrentYear(), DateUtil.getCurrentYear() + 1);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // parseInt drops any leading zero, so the label and the request carry plain
                // numbers.
                queryYear = Integer.parseInt(year);
                queryMonth = Integer.parseInt(month);
                queryDay = Integer.parseInt(day);
                tvDeparture.setText(queryYear + "年" + queryMonth + "月" + queryDay + "日");
            }
        });
        datePicker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        datePicker.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Reopening the picker starts from the last picked date, or from today if none was picked.
        datePicker.setSelectedItem(queryYear, queryMonth, queryDay);
        datePicker.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);
        datePicker.show();
    }

    private void setupIndicator() {
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.parseColor("#00d4d3"));
                titleView.setText(tabTitles.get(index));
                titleView.setTextSize(17);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blocks the tab for a trip that already exists. Type 1 (outbound missing)
                        // rejects the return tab and type 2 rejects the outbound tab; -1 or any
                        // other value allows both.
                        switch (trafficInfoType) {
                            case 1:
                                if (index == 1) {
                                    showErrorToast("已经添加过返程信息了");
                                    return;
                                }
                                break;
                            case 2:
                                if (index == 0) {
                                    showErrorToast("已经添加过去程信息了");
                                    return;
                                }
                                break;
                        }
                        // Goes through fragmentHelper, which moves the attached indicator to the
                        // tapped tab.
                        fragmentHelper.handlePageSelected(index);
                        if (index == 0) {
                            routeType = 1;
                        } else {
                            routeType = 2;
                        }
                        LogUtil.logDebug("当前行程为： " + routeType);
                        // Stored in the activity's static field, so the choice outlives this
                        // fragment; TrafficInfoFragment.addTrafficInfo reads it when opening a new
                        // query screen.
                        TrafficInfoActivity.lastPage = routeType;
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                indicator.setColors(Color.parseColor("#00d4d3"));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        fragmentHelper.attachMagicIndicator(indicator);

        // lastPage 1 selects outbound and 2 selects return; any other value leaves the indicator's
        // default selection.
        switch (TrafficInfoActivity.lastPage) {
            case 1:
                fragmentHelper.handlePageSelected(0);
                break;
            case 2:
                fragmentHelper.handlePageSelected(1);
                break;
        }
    }


    private void readArguments() {
        Bundle bundle = getArguments();
        // getInt yields 0 when the key is absent, which is neither -1 nor a page value, so no tab
        // is preselected and neither tab is blocked.
        trafficInfoType = bundle.getInt("trafficInfoType");
        // -1 (neither trip recorded) starts on outbound, and 1 or 2 is used directly as the page.
        if (trafficInfoType == -1) {
            TrafficInfoActivity.lastPage = 1;
        } else {
            TrafficInfoActivity.lastPage = trafficInfoType;
        }
    }

    /**
     * 已添加返程信息、需补充去程信息时，传进来的是1
     * 已添加去程信息、需补充返程信息时，传进来的是2
     * 两者都没有时，传进来的是-1
     */
    public static TraficInfoQueryFragment newInstance(int trafficInfoType) {
        TraficInfoQueryFragment fragment = new TraficInfoQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trafficInfoType", trafficInfoType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
