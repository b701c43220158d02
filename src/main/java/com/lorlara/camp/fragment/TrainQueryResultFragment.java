/*
 * Lets the user pick a departure stop and an arrival stop along one train's station list, then
 * moves on to the add screen. The Trains object arrives through the arguments. Two bottom-sheet
 * dialogs, built from the same layout, each show the shared station list through their own
 * adapter. Picks are tracked as indexes into that list, checked against each other so departure
 * stays before arrival, and mirrored as selection flags on the Station objects. After each pick
 * both sheets are rebuilt, and each adapter is given the other end's index.
 */
package com.lorlara.camp.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.FromTrainStationBottomSheetAdapter;
import com.lorlara.camp.adapter.ToTrainStationBottomSheetAdapter;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.response.Trains;
import com.lorlara.camp.event.TrafficInfoChangePageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrainQueryResultFragment extends BaseFragment {
    private View rootView;
    @BindView(R.id.tv_train_from_station)
    TextView tvFromStation;
    @BindView(R.id.tv_train_to_station)
    TextView tvToStation;

    /**
     * Read from the arguments by readArguments; it must be set before the sheets are built,
     * because the first setup pulls the station list from it.
     */
    private Trains trains;

    private View fromStationSheetView, toStationSheetView;
    private BottomSheetDialog fromStationDialog, toStationDialog;
    private FromTrainStationBottomSheetAdapter fromStationAdapter;
    private ToTrainStationBottomSheetAdapter toStationAdapter;
    // 车站列表
    private List<Trains.Train.Station> stations;

    /**
     * -1 means no pick yet. fromIndex and toIndex hold the current picks. The last indexes name
     * the station whose flags were set last, so those flags can be reset when the pick changes.
     */
    private int lastFromIndex = -1;
    private int lastToIndex = -1;
    private int fromIndex = -1;
    private int toIndex = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_train_query_result, container, false);
        setupViews();
        return rootView;
    }

    /**
     * Order matters: views must be bound and trains read before the sheets are built from its
     * station list.
     */
    private void setupViews() {
        ButterKnife.bind(this, rootView);
        readArguments();
        initFromStationSheet();
        initToStationSheet();
    }

    /**
     * Inflates a fresh view, adapter and dialog on every call, replacing the previous
     * toStationDialog and toStationAdapter.
     */
    private void initToStationSheet() {
        toStationSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottomsheet_list, null, false);

        TextView tvTitle = toStationSheetView.findViewById(R.id.tv_bottomsheet_list_title);
        // The confirm button is hidden because tapping an item selects it at once.
        toStationSheetView.findViewById(R.id.btn_bottomsheet_list_confirm).setVisibility(View.GONE);
        RecyclerView recyclerView = toStationSheetView.findViewById(R.id.rv_bottomsheet_list);

        tvTitle.setText("车站列表");
        setupToStationList(recyclerView);

        toStationDialog = new BottomSheetDialog(getActivity());
        toStationDialog.setContentView(toStationSheetView);
    }

    private void setupToStationList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // stations is assigned only once. From then on, both adapters and trains share the same
        // list object, so flag changes are seen everywhere.
        if (null == stations) {
            stations = trains.getTrain().getStationList();
        }
        toStationAdapter = new ToTrainStationBottomSheetAdapter(stations);

        recyclerView.setAdapter(toStationAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {

                // Arrival must come strictly after departure. For example, with fromIndex 2,
                // positions 0 to 2 are rejected and 3 is accepted. The check applies only once a
                // departure has been picked.
                if (fromIndex != -1 && position <= fromIndex) {
                    showErrorToast("抵达车站不能选择出发车站前面的哦~");
                    return;
                }

                // On the first arrival pick, lastToIndex equals position, so the reset branch
                // below is skipped.
                if (lastToIndex == -1) {
                    lastToIndex = position;
                }

                // 数据实时变化
                toIndex = position;
                // For example, picking 5 and then 7 clears the selected flag on station 5, sets
                // its from-station flag to true, and moves lastToIndex to 7.
                if (lastToIndex != toIndex) {
                    stations.get(lastToIndex).setSelected(false);
                    stations.get(lastToIndex).setFromStation(true);
                    lastToIndex = toIndex;
                }

                // Deferred with post, so the dialog is dismissed and both sheets are rebuilt after
                // the current touch dispatch returns.
                tvToStation.post(new Runnable() {
                    @Override
                    public void run() {
                        // 数据实时变化
                        Trains.Train.Station station = stations.get(position);
                        station.setSelected(true);
                        station.setFromStation(false);
                        stations.set(position, station);
                        toStationDialog.dismiss();

                        // Both sheets are rebuilt so each new adapter starts from the updated
                        // flags. The cutoff and dim calls then pass each adapter the other end's
                        // index, which is -1 if that end is still unpicked.
                        initFromStationSheet();
                        initToStationSheet();

                        fromStationAdapter.setCutoffPosition(toIndex);
                        toStationAdapter.setDimUpToPosition(fromIndex);
                        // After the first setup this reads the same list as stations.
                        tvToStation.setText(trains.getTrain().getStationList().get(position).getName());
                    }
                });
            }
        });
    }

    @OnClick({R.id.tv_train_from_station, R.id.tv_train_to_station, R.id.btn_train_next})
    public void clickProcess(View view) {
        switch (view.getId()) {
            case R.id.tv_train_from_station:
                showFromStationSheet();
                break;
            case R.id.tv_train_to_station:
                // The arrival sheet is refused until a departure name is shown.
                if (TextUtils.isEmpty(tvFromStation.getText().toString())) {
                    showErrorToast("请先选择出发车站");
                    return;
                }
                showToStationSheet();
                break;
            case R.id.btn_train_next:
                goToAddTraffic();
                break;
            default:
                break;
        }

    }

    private void goToAddTraffic() {
        // Validation uses the shown text, while stations.get below uses fromIndex and toIndex; the
        // pick handlers set those indexes before they write the text.
        String fromStation = tvFromStation.getText().toString().trim();
        String toStation = tvToStation.getText().toString().trim();

        if (TextUtils.isEmpty(fromStation)) {
            showErrorToast("请选择出发车站");
            return;
        } else if (TextUtils.isEmpty(toStation)) {
            showErrorToast("请选择抵达车站");
            return;
        } else {
            // Moves on with a TrainAddFragment for the chosen pair, using page argument 3.
            EventBus.getDefault().post(new TrafficInfoChangePageEvent(
                            TrainAddFragment.newInstance(
                                    trains.getTrain().getTrainNo(),
                                    trains.getTrain().getCompany(),
                                    stations.get(fromIndex), stations.get(toIndex)
                            ),
                            3
                    )
            );
        }
    }

    private void showToStationSheet() {
        // After setContentView, the sheet view sits inside the dialog's bottom-sheet container,
        // which is what BottomSheetBehavior controls. Collapsing it makes each opening start at
        // the peek height.
        View bottomSheet = (View) toStationSheetView.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        toStationDialog.show();
    }

    private void showFromStationSheet() {
        View bottomSheet = (View) fromStationSheetView.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        fromStationDialog.show();
    }

    /**
     * Mirrors initToStationSheet, replacing fromStationDialog and fromStationAdapter on every
     * call.
     */
    private void initFromStationSheet() {
        fromStationSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottomsheet_list, null, false);

        TextView tvTitle = fromStationSheetView.findViewById(R.id.tv_bottomsheet_list_title);
        fromStationSheetView.findViewById(R.id.btn_bottomsheet_list_confirm).setVisibility(View.GONE);
        RecyclerView rvRecyclerView = fromStationSheetView.findViewById(R.id.rv_bottomsheet_list);


        tvTitle.setText("车站列表");
        setupFromStationList(rvRecyclerView);

        fromStationDialog = new BottomSheetDialog(getActivity());
        fromStationDialog.setContentView(fromStationSheetView);
    }



    private void setupFromStationList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (null == stations) {
            stations = trains.getTrain().getStationList();
        }
        fromStationAdapter = new FromTrainStationBottomSheetAdapter(stations);

        recyclerView.setAdapter(fromStationAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // The last station cannot be a departure, since no stop follows it.
                if (position == stations.size() - 1) {
                    showErrorToast("出发车站不能选最后一个哦~");
                    return;
                }
                // Departure must come strictly before arrival. For example, with toIndex 4,
                // positions 4 and later are rejected.
                if (toIndex != -1 && position >= toIndex) {
                    showErrorToast("出发车站不能选择抵达车站后面的哦~");
                    return;
                }

                // On the first departure pick, the reset branch below is skipped.
                if (lastFromIndex == -1) {
                    lastFromIndex = position;
                }

                // 数据实时变化
                fromIndex = position;
                // When the pick changes, the previous departure station loses both its selected
                // flag and its from-station flag.
                if (lastFromIndex != fromIndex) {
                    stations.get(lastFromIndex).setSelected(false);
                    stations.get(lastFromIndex).setFromStation(false);
                    lastFromIndex = fromIndex;
                }

                tvFromStation.post(new Runnable() {
                    @Override
                    public void run() {
                        // 数据实时变化
                        Trains.Train.Station station = stations.get(position);
                        // The newly picked station is flagged as both selected and a departure, in
                        // the shared list.
                        station.setSelected(true);
                        station.setFromStation(true);
                        stations.set(position, station);

                        fromStationDialog.dismiss();


                        initFromStationSheet();
                        initToStationSheet();

                        fromStationAdapter.setCutoffPosition(toIndex);
                        toStationAdapter.setDimUpToPosition(fromIndex);
                        tvFromStation.setText(trains.getTrain().getStationList().get(position).getName());
                    }
                });
            }
        });
    }

    /**
     * The key must match the one newInstance writes.
     */
    public void readArguments() {
        trains = (Trains) getArguments().getSerializable("trains");
    }

    /**
     * putSerializable requires Trains to be Serializable, and readArguments casts it back.
     */
    public static TrainQueryResultFragment newInstance(Trains trains) {
        TrainQueryResultFragment fragment = new TrainQueryResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("trains", trains);
        fragment.setArguments(args);
        return fragment;
    }
}
