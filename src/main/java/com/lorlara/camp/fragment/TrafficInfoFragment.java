/*
 * Shows the outbound and return travel entries for an order, plus a row for adding whichever one
 * is missing. onCreateView binds the views, reads orderId and termId from the arguments, starts
 * the asynchronous fetch and builds the list. When the response arrives, handleResult stores it,
 * rebuilds the list and derives trafficState. It then updates the add row and writes the matching
 * page into the static TrafficInfoActivity.lastPage and tabIndex. Tapping the row builds a
 * TraficInfoQueryFragment from lastPage and posts it in a page-change event on the default
 * EventBus.
 */
package com.lorlara.camp.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.R;
import com.lorlara.camp.activity.TrafficInfoActivity;
import com.lorlara.camp.adapter.TrafficInfoAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.response.TrafficInfos;
import com.lorlara.camp.event.TrafficInfoChangePageEvent;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 交通信息的Fragment
 */

public class TrafficInfoFragment extends BaseFragment {
    private View rootView;
    private String orderId;
    private String termId;

    @BindView(R.id.rv_traffic_info)
    RecyclerView rvTrafficInfo;
    @BindView(R.id.ll_traffic_info_add)
    LinearLayout llTraffictAdd;
    @BindView(R.id.tv_traffic_info_add)
    TextView tvTrafficAdd;

    private TrafficInfos trafficInfos;

    private TrafficInfoAdapter trafficAdapter;
    /**
     * Backing list handed to the adapter; it holds at most the outbound (pick) entry followed by
     * the return (send) entry.
     */
    private List<TrafficInfos.TrafficInfo> trafficInfoList = new ArrayList<>();
    /**
     * 交通信息的状态
     * -1：未知
     * 0：去程和返程都没有
     * 1：没有返程
     * 2：没有去程
     * 3：都有
     */
    private int trafficState = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_traffic_info,container,false);
        ButterKnife.bind(this, rootView);
        // Arguments must be read first, because the fetch below sends orderId and termId.
        readArguments();
        loadTrafficInfo();
        initRecyclerView();

        return rootView;
    }


    private void initRecyclerView() {
        rvTrafficInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTrafficInfo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 14dp above every item, including the first, converted to pixels for the
                // screen density.
                outRect.top = DensityUtil.dp2px(getActivity().getApplicationContext(), 14);//设置 item之间的距离
            }
        });

        trafficAdapter = new TrafficInfoAdapter(trafficInfoList);
        // Inflated against the list's parent for its layout params but not attached; it is handed
        // to the adapter as the empty view.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvTrafficInfo.getParent(), false);
        TextView emptyTips = emptyView.findViewById(R.id.tv_empty_tips);
        final TextView emptyCall = emptyView.findViewById(R.id.tv_service_mobile);
        emptyTips.setText("还没有填写交通信息");
        emptyCall.setVisibility(View.VISIBLE);
        // serviceMobile is read from the activity's static field when the view is built, so the
        // text does not follow later changes to it.
        emptyCall.setText("客服电话：" + TrafficInfoActivity.serviceMobile);
        trafficAdapter.setEmptyView(emptyView);
        trafficAdapter.addFooterView(createFooterView());
        rvTrafficInfo.setAdapter(trafficAdapter);
    }



    /**
     * 根据交通状态刷新 添加交通信息的结点
     */
    private void updateAddEntry() {
        // Maps each state to the page the query screen should open on. State 1 (return missing)
        // gives 2, state 2 (outbound missing) gives 1, and state 0 gives -1, which
        // TraficInfoQueryFragment turns into its outbound tab. State 3 hides the row, and -1 only
        // shows an error and leaves the row as it is.
        switch (trafficState) {
            case -1:
                showErrorToast("获取交通信息状态出错了");
                break;
            case 0://没有去程和返程计划
                TrafficInfoActivity.lastPage = -1;
                TrafficInfoActivity.tabIndex = -1;
                showAddTip("添加交通信息");
                break;
            case 1://没有返程计划
                TrafficInfoActivity.lastPage = 2;
                TrafficInfoActivity.tabIndex = 2;
                showAddTip("添加返程信息");
                break;
            case 2://没有去程计划
                TrafficInfoActivity.lastPage = 1;
                TrafficInfoActivity.tabIndex = 1;
                showAddTip("添加去程信息");
                break;
            case 3://都有了
                llTraffictAdd.setVisibility(View.GONE);
                break;
        }
    }

    private void showAddTip(String tip) {
        tvTrafficAdd.setText(tip);
        llTraffictAdd.setVisibility(View.VISIBLE);
    }

    /**
     * 点击添加交通信息的结点
     */
    @OnClick(R.id.ll_traffic_info_add)
    public void addTrafficInfo(View view) {

        // lastPage holds the value set by updateAddEntry, unless a query screen has since changed
        // it through a tab click.
        TraficInfoQueryFragment queryFragment = TraficInfoQueryFragment.newInstance(TrafficInfoActivity.lastPage);
        // Posts with page index 1, while TraficInfoQueryFragment posts its result pages with 2.
        EventBus.getDefault().post(new TrafficInfoChangePageEvent(queryFragment, 1));

    }


    private void updateTrafficState() {
        // A null response keeps the old state, so on a first load trafficState is still -1 and
        // updateAddEntry shows a second error toast.
        if (trafficInfos == null) {
            showErrorToast("解析出错了");
        } else if (trafficInfos.getPickInfo() == null && trafficInfos.getSendInfo() == null) {
            trafficState = 0;
        } else if (trafficInfos.getPickInfo() == null) {
            // pickInfo is the outbound trip and sendInfo is the return, matching the field
            // comment, so a missing pickInfo alone gives state 2.
            trafficState = 2;
        } else if (trafficInfos.getSendInfo() == null) {
            trafficState = 1;
        } else {
            trafficState = 3;
        }
        updateAddEntry();
    }

    /**
     * 获取交通信息
     */
    private void loadTrafficInfo() {
        // onNext does the work, and onCompleted and onError both close the loading indicator
        // opened below.
        Subscriber<TrafficInfos> getSubscriber = new Subscriber<TrafficInfos>() {
            @Override
            public void onNext(TrafficInfos info) {
                handleResult(info);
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

            // The list is refreshed before the state is computed, so the add entry reflects the
            // same data the list shows. The debug lines below read info, so they are skipped when
            // info is null.
            public void handleResult(TrafficInfos info) {
                trafficInfos = info;
                refreshTrafficList();
                updateTrafficState();
                LogUtil.logDebug("TrafficInfoFragment-getData-onNext-info: " + info);
                if (info == null) {
                    return;
                }
                LogUtil.logDebug("去程是否为空：" + (info.getPickInfo() == null));
                LogUtil.logDebug("返程是否为空：" + (info.getSendInfo() == null));
            }
        };

        // Shown before the request so that either callback can close it.
        showLoading();
        Api.getInstance().getTrafficInfos(getSubscriber, orderId, termId);
    }


    private void refreshTrafficList() {
        // A null response leaves the current entries untouched.
        if (trafficInfos != null) {
            trafficInfoList.clear();
            if (trafficInfos.getPickInfo() != null) {
                trafficInfoList.add(trafficInfos.getPickInfo());
            }
            if (trafficInfos.getSendInfo() != null) {
                trafficInfoList.add(trafficInfos.getSendInfo());
            }
            // setNewData receives the same list object the adapter was built with, after it has
            // been cleared and refilled.
            trafficAdapter.setNewData(trafficInfoList);
        }
    }


    private void readArguments() {
        Bundle bundle = getArguments();
        // Relies on the arguments set by newInstance; a missing key yields null, which is passed
        // to the API as it is.
        orderId = bundle.getString("orderId");
        termId = bundle.getString("termId");
    }

    public static TrafficInfoFragment newInstance(String orderId, String termId) {
        TrafficInfoFragment fragment = new TrafficInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("termId", termId);
        fragment.setArguments(bundle);

        return fragment;
    }


    public View createFooterView() {
        // Footer shown after the entries: one centred line with the service phone number.
        TextView tv = new TextView(getActivity());
        tv.setText("客服电话：" + TrafficInfoActivity.serviceMobile);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }


}
