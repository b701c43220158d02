/*
 * Shows one chosen train leg for confirmation and submits it as traffic info. newInstance packs
 * the train number, company and the departure and arrival Station objects into arguments.
 * onCreateView inflates the layout, binds the views, reads the arguments back and fills the views,
 * prefilling the contact fields from MyApplication.user. The add button validates the contact
 * fields, builds an AddTrafficInfo from static TrafficInfoActivity state plus the stations, and
 * shows a confirmation dialog whose submit calls the API. A successful response, or a tap on the
 * re-add button, posts a TrafficInfoChangePageEvent to switch pages.
 */
package com.lorlara.camp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.TrafficInfoActivity;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.request.AddTrafficInfo;
import com.lorlara.camp.bean.response.Trains;
import com.lorlara.camp.event.TrafficInfoChangePageEvent;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class TrainAddFragment extends BaseFragment {
    /**
     * Kept so bindAndLoad can bind against the view that onCreateView just inflated.
     */
    private View rootView;
    @BindView(R.id.tv_flight_company_fno)
    TextView tvNo;
    @BindView(R.id.tv_traffic_add_departure_date_day)
    TextView tvDepartureDateDay;
    @BindView(R.id.tv_traffic_add_departure_time)
    TextView tvDepartureTime;
    @BindView(R.id.tv_flight_from_station_terminal_city)
    TextView tvFromStation;
    @BindView(R.id.tv_traffic_add_arrival_date_day)
    TextView tvArrivalDateDay;
    @BindView(R.id.tv_traffic_add_arrival_time)
    TextView tvArrivalTime;
    @BindView(R.id.tv_flight_to_station_terminal_city)
    TextView tvToStation;
    @BindView(R.id.tv_flight_duration)
    TextView tvDuration;
    @BindView(R.id.et_flight_contact_name)
    EditText etContactName;
    @BindView(R.id.et_flight_contact_mobile)
    EditText etContactMobile;
    @BindView(R.id.tv_train_service_mobile)
    TextView tvServiceMobile;

    /**
     * Filled by readArguments and read by fillViews and confirmAdd, so these fields are only
     * usable after onCreateView has run.
     */
    private String trainNo;
    private String company;
    private Trains.Train.Station fromStation, toStation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_train_add, container, false);
        bindAndLoad();
        return rootView;
    }

    /**
     * Order matters: views must be bound before fillViews writes to them, and the arguments must
     * be read before fillViews dereferences fromStation and toStation.
     */
    private void bindAndLoad() {
        ButterKnife.bind(this, rootView);
        readArguments();
        fillViews();
    }

    private void fillViews() {
        // Each time string is split on a space into a date part at index 0 and a time-of-day part
        // at index 1, and both parts are shown separately.
        String[] departure = fromStation.getDepartureTime().split(" ");
        String[] arrival = toStation.getArrivalTime().split(" ");
        // The weekday label comes from DateUtil applied to the full, unsplit time string.
        String departureWeek = DateUtil.getWeekdayName(fromStation.getDepartureTime());
        String arrivalWeek = DateUtil.getWeekdayName(toStation.getArrivalTime());
        tvNo.setText(trainNo);
        tvDepartureDateDay.setText(departure[0] + " " + departureWeek);
        // drop the trailing ":ss" of the time
        tvDepartureTime.setText(departure[1].subSequence(0, departure[1].length() - 3));
        tvFromStation.setText(fromStation.getName());
        tvArrivalDateDay.setText(arrival[0] + " " + arrivalWeek);
        // The same trim as for departure: a time part such as "08:30:00" has length 8, so
        // subSequence(0, 5) yields "08:30".
        tvArrivalTime.setText(arrival[1].subSequence(0, arrival[1].length() - 3));
        tvToStation.setText(toStation.getName());
        // Elapsed time is computed from the two timestamps, with the arrival timestamp passed
        // first.
        tvDuration.setText(DateUtil.formatElapsedTime(toStation.getArrivalTimestamp(), fromStation.getDepartureTimestamp()));

        // Only a prefill; confirmAdd reads whatever the edit texts hold at click time.
        etContactName.setText(MyApplication.user.getName());
        etContactMobile.setText(MyApplication.user.getMobile());
        // The service number shown here comes from a static field on TrafficInfoActivity.
        tvServiceMobile.setText("客服电话：" + TrafficInfoActivity.serviceMobile);
    }

    private void readArguments() {
        // These keys must match the ones newInstance writes.
        trainNo = getArguments().getString("tno");
        company = getArguments().getString("company");
        fromStation = (Trains.Train.Station) getArguments().getSerializable("fromStation");
        toStation = (Trains.Train.Station) getArguments().getSerializable("toStation");
    }

    /**
     * The values go into the arguments Bundle rather than fields, so readArguments can read them
     * back in onCreateView. The Station objects go in through putSerializable.
     */
    public static TrainAddFragment newInstance(String trainNo, String company, Trains.Train.Station fromStation, Trains.Train.Station toStation) {
        TrainAddFragment fragment = new TrainAddFragment();
        Bundle args = new Bundle();
        args.putString("tno", trainNo);
        args.putString("company", company);
        args.putSerializable("fromStation", fromStation);
        args.putSerializable("toStation", toStation);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.btn_train_add, R.id.btn_train_readd})
    public void clickProcess(View view) {
        switch (view.getId()) {
            case R.id.btn_train_add:
                confirmAdd();
                break;
            case R.id.btn_train_readd:
                // Re-add replaces this page with a new query fragment built for
                // TrafficInfoActivity.tabIndex, with page argument 1.
                EventBus.getDefault().post(new TrafficInfoChangePageEvent(
                        TraficInfoQueryFragment.newInstance(TrafficInfoActivity.tabIndex), 1

                ));
                break;
            default:
                break;
        }
    }

    private void confirmAdd() {
        // Both values are trimmed, so input made only of whitespace counts as empty.
        String name = etContactName.getText().toString().trim();
        String mobile = etContactMobile.getText().toString().trim();
        // The name is checked before the mobile, so only the first missing field is reported.
        if (TextUtils.isEmpty(name)) {
            showErrorToast("请输入联系人姓名");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            showErrorToast("请输入联系人手机号");
            return;
        }

        // Final because the dialog callback captures it; the request is sent only when the user
        // submits the dialog.
        final AddTrafficInfo info = new AddTrafficInfo();
        info.setOrderId(TrafficInfoActivity.orderId);
        info.setTermId(TrafficInfoActivity.termId);
        info.setVehicleType(2);
        info.setTrafficInfoType(TrafficInfoActivity.lastPage);
        info.setNo(trainNo);
        info.setFromStation(fromStation.getName());
        info.setToStation(toStation.getName());
        info.setDepartureTime(fromStation.getDepartureTime());
        info.setArrivalTime(toStation.getArrivalTime());
        info.setContactName(name);
        info.setContactPhoneNo(mobile);
        // cancel does nothing, so dismissing the dialog leaves the form as it was.
        DialogUtil.showAddTrafficDialog(getActivity(), info, company, new IDialogCallBack() {
            @Override
            public void submit() {
                requestAddTraffic(info);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void requestAddTraffic(AddTrafficInfo info) {
        // Only result code 0 counts as success: it shows a toast and posts an event switching to a
        // TrafficInfoFragment for the activity's orderId and termId, with page argument 0. Any
        // other code shows the server's message. onError hides the loading state and shows the
        // exception message.
        Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                handleResult(httpResult);
            }

            @Override
            public void onCompleted() {
                closeLoading2();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                showErrorToast(e.getMessage());
            }

            public void handleResult(HttpResult httpResult) {
                if (httpResult.getCode() == 0) {
                    showSuccessToast("添加成功");
                    EventBus.getDefault().post(new TrafficInfoChangePageEvent(
                            TrafficInfoFragment.newInstance(TrafficInfoActivity.orderId, TrafficInfoActivity.termId),
                            0
                    ));
                } else {
                    showErrorToast(httpResult.getMsg());
                }
            }
        };
        // The loading state is shown before the request starts, and the subscriber's terminal
        // callbacks hide it again.
        showLoading();
        Api.getInstance().addTrafficInfo(subscriber, info);
    }
}
