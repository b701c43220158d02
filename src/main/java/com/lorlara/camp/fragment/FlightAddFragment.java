/*
 * Shows one chosen flight leg together with contact and optional pickup-person details, and
 * submits them as traffic info for the current order. onCreateView inflates the layout, and
 * initViews then runs in a fixed order: bind views, read the fno, company and line arguments, fill
 * the flight text, wire the checkbox that expands the receiver panel, then fetch receivers
 * asynchronously. Order id, term id, tab, page and service phone come from static fields on
 * TrafficInfoActivity. The selected receiver index changes through EventBus while the fragment is
 * started. Submission passes through a confirmation dialog before the API call, and navigation is
 * handed off by posting TrafficInfoChangePageEvent.
 */
package com.lorlara.camp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.TrafficInfoActivity;
import com.lorlara.camp.adapter.GridReceiversAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.request.AddTrafficInfo;
import com.lorlara.camp.bean.response.Flights;
import com.lorlara.camp.bean.response.ReceiverList;
import com.lorlara.camp.event.ChangeReceiverEvent;
import com.lorlara.camp.event.TrafficInfoChangePageEvent;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.IdentityTypeUtil;
import com.lorlara.camp.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.functions.Action1;

public class FlightAddFragment extends BaseFragment {
    /**
     * The inflated layout; every bound view field below is looked up inside it.
     */
    private View rootView;

    /**
     * fno, company and line are filled by readArguments; line supplies every station, terminal and
     * time value that is shown and sent.
     */
    private String fno;
    private String company;
    private Flights.Flight.Line line;
    /**
     * Stays null until loadReceivers delivers a list; showReceiver expects it non-null and holding
     * an entry at receiverIndex.
     */
    List<ReceiverList.Receiver> receivers;


    @BindView(R.id.tv_flight_company_fno)
    TextView tvCompanyFno;
    @BindView(R.id.tv_traffic_add_departure_date_day)
    TextView tvDepartureDateDay;
    @BindView(R.id.tv_traffic_add_departure_time)
    TextView tvDepartureTime;
    @BindView(R.id.tv_flight_from_station_terminal_city)
    TextView tvFromStationTerminalCity;
    @BindView(R.id.tv_traffic_add_arrival_date_day)
    TextView tvArrivalDateDay;
    @BindView(R.id.tv_traffic_add_arrival_time)
    TextView tvArrivalTime;
    @BindView(R.id.tv_flight_to_station_terminal_city)
    TextView tvToStationTerminalCity;
    @BindView(R.id.tv_flight_duration)
    TextView tvDuration;

    @BindView(R.id.cb_flight_add)
    CheckBox cbFlightAlone;
    @BindView(R.id.expandlayout_flight)
    RelativeLayout expandLayout;
    @BindView(R.id.gv_flight_alone)
    GridView gvFlightAlone;
    @BindView(R.id.et_flight_contact_name)
    EditText etContactName;
    @BindView(R.id.et_flight_contact_mobile)
    EditText etContactMobile;
    @BindView(R.id.sv_flight_add)
    ScrollView sv;

    @BindView(R.id.tv_flight_add_receiver_mobile)
    TextView tvReceiverMobile;
    @BindView(R.id.tv_flight_add_receiver_idno)
    TextView tvReceiverIdNo;
    @BindView(R.id.tv_flight_add_receiver_id_type)
    TextView tvIdType;
    @BindView(R.id.tv_flight_service_mobile)
    TextView tvServiceMobile;

    /**
     * Position in receivers of the pickup person shown and submitted; it starts at the first entry
     * and is replaced by ChangeReceiverEvent.
     */
    private int receiverIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flight_add, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Binding must come first because every later step writes to bound views, and
        // readArguments must precede fillFlightInfo, which dereferences line.
        ButterKnife.bind(this, rootView);
        readArguments();
        fillFlightInfo();
        setupCheckListener();
        loadReceivers();

    }

    /**
     * Fetches the receivers for the current term, fills the grid with them and shows the selected
     * one. showReceiver is skipped for an empty list, because it reads index receiverIndex.
     */
    private void loadReceivers() {
        // Raw Subscriber, so onNext receives Object and casts it itself.
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                // The loading indicator opened by showLoading is closed on both completion and
                // error.
                closeLoading2();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The cast only requires a List; the element type is not checked at this point.
                List<ReceiverList.Receiver> list= (List<ReceiverList.Receiver>) o;
                handleReceivers(list);
            }


            private void handleReceivers(List<ReceiverList.Receiver> o) {
                receivers=o;
                // The adapter is set even for a null or empty list, so the grid reflects whatever
                // arrived.
                gvFlightAlone.setAdapter(new GridReceiversAdapter(getContext(),receivers));
                if (receivers != null && !receivers.isEmpty()) {
                    showReceiver();
                }
            }
        };
        // showLoading opens before the request so that the subscriber's callbacks can close it.
        showLoading();
        Api.getInstance().getReceiverList2(subscriber, TrafficInfoActivity.termId);
    }

    private void setupCheckListener() {
        // checkedChanges emits the box's current state on subscribe and then each change, so the
        // panel's visibility matches the box from the start.
        RxCompoundButton.checkedChanges(cbFlightAlone).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleCheckChanged((Boolean) o);
            }
            private void handleCheckChanged(Boolean checked) {
                if (checked) {
                    LogUtil.logDebug("展开接机人信息");
                    expandLayout.setVisibility(View.VISIBLE);
                    LogUtil.logDebug("展开接机人信息成功");
                } else {
                    LogUtil.logDebug("收起接机人信息");
                    // GONE rather than INVISIBLE, so the collapsed panel takes no space in the
                    // scroll view.
                    expandLayout.setVisibility(View.GONE);
                    LogUtil.logDebug("收起接机人信息成功");

                }
            }
        });
    }

    @OnClick({R.id.btn_flight_add, R.id.btn_flight_readd})
    public void clickProcess(View view) {
        // Dispatches by view id because both buttons are bound to this one method.
        switch (view.getId()) {
            case R.id.btn_flight_readd:
                // Re-add swaps the page back to the query fragment for the activity's current tab,
                // posted with page code 1.
                EventBus.getDefault().post(new TrafficInfoChangePageEvent(TraficInfoQueryFragment.newInstance(TrafficInfoActivity.tabIndex), 1));
                break;
            case R.id.btn_flight_add:
                submitInfo();
                break;
        }
    }

    private void submitInfo() {

        LogUtil.logDebug("点击添加航线");
        // Inputs are trimmed, so whitespace-only entries count as empty and stop the submission
        // with a toast.
        String contactName = etContactName.getText().toString().trim();
        String contactMobile = etContactMobile.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            showErrorToast("请输入联系人姓名");
        } else if (TextUtils.isEmpty(contactMobile)) {
            showErrorToast("请输入联系人手机号");
        } else {
            // Values come from the fragment's arguments and TrafficInfoActivity statics, and the
            // vehicle type is fixed at 1 on this screen.
            final AddTrafficInfo info = new AddTrafficInfo();
            info.setOrderId(TrafficInfoActivity.orderId);
            info.setTermId(TrafficInfoActivity.termId);
            info.setVehicleType(1);
            info.setTrafficInfoType(TrafficInfoActivity.lastPage);
            info.setNo(fno);
            info.setFromCity(line.getFromCity());
            info.setFromStation(line.getFromStation());
            info.setFromTerminal(line.getFromTerminal());
            info.setToCity(line.getToCity());
            info.setToStation(line.getToStation());
            info.setToTerminal(line.getToTerminal());
            info.setDepartureTime(line.getDepartureTime());
            info.setArrivalTime(line.getArrivalTime());

            // Receiver fields are sent only when the box is ticked and receivers have been loaded
            // with at least one entry.
            if (cbFlightAlone.isChecked() && receivers != null && !receivers.isEmpty()) {
                // receiverIndex is used as is; it must lie within receivers, or get throws
                // IndexOutOfBoundsException.
                info.setReceiverName(receivers.get(receiverIndex).getName());
                info.setReceiverIdType(receivers.get(receiverIndex).getIdType());
                info.setReceiverIdNumber(receivers.get(receiverIndex).getIdNo());
                info.setReceiverPhoneNo(receivers.get(receiverIndex).getMobile());
            }
            info.setContactName(contactName);
            info.setContactPhoneNo(contactMobile);

            // Nothing is sent until the dialog's submit callback runs. info is final so the
            // callback can capture it, and cancel leaves the form as it is.
            DialogUtil.showAddTrafficDialog(getActivity(), info, company, new IDialogCallBack() {
                @Override
                public void submit() {
                    addTrafficInfo(info);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    private void addTrafficInfo(AddTrafficInfo info) {
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                closeLoading2();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                HttpResult result = (HttpResult) o;
                handleResult(result);
            }

            private void handleResult(HttpResult result) {
                // Only code 0 counts as success: it toasts and posts an event showing
                // TrafficInfoFragment for the same order and term with page code 0. Any other code
                // shows the server's message.
                if (result.getCode() == 0) {
                    showSuccessToast("添加成功");
                    EventBus.getDefault().post(new TrafficInfoChangePageEvent(TrafficInfoFragment.newInstance(TrafficInfoActivity.orderId,TrafficInfoActivity.termId),0));
                } else {
                    showErrorToast(result.getMsg());
                }
            }
        };
        showLoading();
        Api.getInstance().addTrafficInfo(subscriber,info);
    }

    private void fillFlightInfo() {
        // Times are split on a space into date and clock parts. A clock part such as "08:30:00"
        // loses its last three characters below and shows as "08:30". A value with no space, or
        // with a clock part shorter than three characters, throws.
        String[] departures = line.getDepartureTime().split(" ");
        String[] arrivals = line.getArrivalTime().split(" ");
        String departureDay = DateUtil.getWeekdayName(line.getDepartureTime());
        String arrivalDay = DateUtil.getWeekdayName(line.getArrivalTime());

        tvCompanyFno.setText(company + " " + fno);
        tvDepartureDateDay.setText(departures[0] + " " + departureDay);
        tvDepartureTime.setText(departures[1].subSequence(0, departures[1].length() - 3));
        tvFromStationTerminalCity.setText(line.getFromStation() + " " + line.getFromTerminal() + "\n" + line.getFromCity());
        tvArrivalDateDay.setText(arrivals[0] + " " + arrivalDay);
        tvArrivalTime.setText(arrivals[1].subSequence(0, arrivals[1].length() - 3));
        tvToStationTerminalCity.setText(line.getToStation() + " " + line.getToTerminal() + "\n" + line.getToCity());
        // Duration comes from the two timestamps, with arrival passed first.
        tvDuration.setText(DateUtil.formatElapsedTime(line.getArrivalTimestamp(), line.getDepartureTimestamp()));
        // Contact fields are prefilled from MyApplication.user and can be edited before
        // submitting.
        etContactName.setText(MyApplication.user.getName());
        etContactMobile.setText(MyApplication.user.getMobile());
        tvServiceMobile.setText("客服电话："+ TrafficInfoActivity.serviceMobile);
    }

    private void readArguments() {
        // Expects the bundle that newInstance creates; the keys must match the ones used there.
        Bundle arguments = getArguments();
        fno = arguments.getString("fno");
        company = arguments.getString("company");
        line = (Flights.Flight.Line) arguments.getSerializable("line");
    }

    /**
     * The keys "fno", "company" and "line" must stay in step with readArguments, and line is
     * stored as Serializable.
     */
    public static FlightAddFragment newInstance(String fno, String company, Flights.Flight.Line line) {
        FlightAddFragment fragment = new FlightAddFragment();
        Bundle args = new Bundle();
        args.putString("fno", fno);
        args.putString("company", company);
        args.putSerializable("line", line);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Delivered only between onStart and onStop, while registered, on the posting thread because
     * no threadMode is given. The event's receiver type is used directly as the list index.
     */
    @Subscribe
    public void changeReceiver(ChangeReceiverEvent event){
        receiverIndex=event.getReceiverType();
        LogUtil.logDebug("当前接机人索引： "+receiverIndex);
        showReceiver();

    }

    /**
     * Requires receivers to be loaded and receiverIndex to be in range.
     */
    private void showReceiver() {
        ReceiverList.Receiver receiver=receivers.get(receiverIndex);
        tvReceiverMobile.setText(receiver.getMobile());
        // An identity-type name containing "身份" is shown as "身份证", and any other name is shown
        // unchanged; the name lookup runs twice on this line.
        tvIdType.setText(IdentityTypeUtil.getIdentityTypeName(receiver.getIdType()).contains("身份")?"身份证":IdentityTypeUtil.getIdentityTypeName(receiver.getIdType()));
        tvReceiverIdNo.setText(receiver.getIdNo());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregistering in onStop, so events posted while stopped are
        // not delivered to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
