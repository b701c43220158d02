/*
 * Lists the flight legs of one Flights result and opens the add screen for the tapped leg.
 * onCreateView binds views, reads the Flights argument and builds a vertical RecyclerView whose
 * adapter holds the lines of the single flight, with an empty view shown when there are none. A
 * tap posts TrafficInfoChangePageEvent carrying a FlightAddFragment built from the flight's
 * number, its company and the tapped line.
 */
package com.lorlara.camp.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.FlightResultAdapter;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.response.Flights;
import com.lorlara.camp.event.TrafficInfoChangePageEvent;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class FlightQueryResultFragment extends BaseFragment {

    private View rootView;
    /**
     * Set from arguments before setupRecyclerView reads it, so the fragment must be created
     * through newInstance.
     */
    private Flights flights;

    @BindView(R.id.rv_traffic_flight_result)
    RecyclerView rvResult;
    private FlightResultAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flight_query_result, container, false);
        ButterKnife.bind(this,rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        readArguments();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        rvResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvResult.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row except the first gets a 14dp top gap, so spacing sits only between
                // items.
                if (parent.getChildLayoutPosition(view) != 0)
                    outRect.top = DensityUtil.dp2px(getContext(),14.0F);
            }
        });
        adapter = new FlightResultAdapter(flights.getFlight().getLines());
        // Inflated against the RecyclerView's parent for layout params but not attached, so the
        // adapter can show it when the line list is empty.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) rvResult.getParent(),false);
        adapter.setEmptyView(emptyView);
        rvResult.setAdapter(adapter);
        rvResult.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.logDebug("点击第" + position + "项");
                // position indexes the same getLines list that was given to the adapter, so the
                // chosen line matches the tapped row; the event carries page code 3.
                EventBus.getDefault().post(new TrafficInfoChangePageEvent(FlightAddFragment.newInstance(
                        flights.getFlight().getFno(),
                        flights.getFlight().getCompany(),
                        flights.getFlight().getLines().get(position)
                ), 3));
            }
        });
    }

    private void readArguments() {
        // The key "flight" must match the one used in newInstance.
        flights = (Flights) getArguments().getSerializable("flight");
    }

    public static FlightQueryResultFragment newInstance(Flights flights) {
        FlightQueryResultFragment fragment = new FlightQueryResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("flight", flights);
        fragment.setArguments(args);
        return fragment;
    }

}
