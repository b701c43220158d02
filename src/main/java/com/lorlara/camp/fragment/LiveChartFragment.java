/*
 * Runs the chat tab of the live screen: it shows the chat history, sends comments, takes pushed
 * messages and pages in older ones. A Live event delivered by EventBus fills chatList with the
 * initial history, reverses it, and builds the adapter, header and empty view on the UI thread.
 * Comments go out over the WsManager socket and the echoed message is appended. appendMessage adds
 * messages pushed from outside, and a pull on the swipe layout asks for the next older page and
 * inserts it at the front. chatList, adapter and layoutManager are shared by all of these paths,
 * and the adapter and layout manager exist only once the Live event has been handled. The EventBus
 * registration in onCreate is paired with the unregister in onDestroy.
 */
package com.lorlara.camp.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorlara.camp.R;
import com.lorlara.camp.activity.LiveActivity;
import com.lorlara.camp.activity.LoginActivity;
import com.lorlara.camp.adapter.LiveChartAdapter;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.normal.LiveInfo;
import com.lorlara.camp.bean.response.Live;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.KeyBoardUtils;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.ToastUtil;
import com.lorlara.camp.websocket.WsManager;
import com.lorlara.camp.websocket.common.ICallback;
import com.lorlara.camp.websocket.request.Action;
import com.lorlara.camp.websocket.request.CommentRequest;
import com.lorlara.camp.websocket.request.History;
import com.lorlara.camp.websocket.request.LiveHistory;
import com.lorlara.camp.websocket.response.MessageResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播页面聊天页面的Fragment
 */

public class LiveChartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The one list the adapter displays: new messages go at the end, and older pages are inserted
     * at index 0.
     */
    List<Live.DataBean.HistoryBean> chatList = new ArrayList<>();
    @BindView(R.id.rv_chart)
    RecyclerView rvChart;
    Unbinder unbinder;
    private View rootView;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.et_camp_info_consult)
    EditText etCampInfoConsult;
    @BindView(R.id.bt_submit_comment)
    ImageView btSubmitComment;
    private String liveId;
    @BindView(R.id.rl_camp_info_consult)
    RelativeLayout rlCampInfoConsult;
    @BindView(R.id.swipelayout_collect)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Set only when a Live event is handled; appendMessage treats null as "initial history not
     * received yet" and drops messages until then.
     */
    private List<Live.DataBean.HistoryBean> historyList;
    private LiveChartAdapter adapter;
    private LiveActivity liveActivity;
    private LinearLayoutManager layoutManager;
    /**
     * loadHistory increments before sending, so the first pull requests page 2, the next pull page
     * 3, and so on.
     */
    private int pageIndex = 1;/*每次加载历史消息时，加载的页码数*/
    private TextView historyHintView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_live_chart, null);
        // Binding must come before initSwipeLayout and bindConsultTouchListener, because both use
        // bound fields.
        unbinder = ButterKnife.bind(this, rootView);

        // The cast ties this fragment to LiveActivity; hosting it elsewhere throws
        // ClassCastException here.
        liveActivity = ((LiveActivity) getActivity());

        initSwipeLayout();/*初始化SwipeRefreshLayout*/
        bindConsultTouchListener();/*绑定咨询框的触摸事件*/
        return rootView;
    }

    /**
     * 绑定咨询框的触摸事件
     */
    private void bindConsultTouchListener() {
        etCampInfoConsult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event the box receives. Returning false leaves the event to
                // the EditText, so it still takes focus.
                if (!LoginUtil.isLogin()) {/*未登录*/
                    startActivity(LoginActivity.newIntent(getActivity(), null, 0));
                }

                return false;
            }
        });
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    private void initSwipeLayout() {
        mSwipeLayout.setOnRefreshListener(this);//设置下拉刷新
        // The pull distance that triggers a refresh is 15dp, converted to pixels for the current
        // screen density.
        mSwipeLayout.setDistanceToTriggerSync(DensityUtil.dp2px(getActivity(), 15.0F));
        mSwipeLayout.setColorSchemeResources(R.color.campInfoBuyNormal);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Subscribe
    public void getLiveData(Live live) {/*获取到直播详情页面解析到的数据*/
        // When the activity reports its data as already loaded, the event is ignored and the
        // current list is kept.
        if (!liveActivity.dataLoaded) {
            historyList = live.data.history;
            chatList.addAll(historyList);
            // EventBus delivers a plain @Subscribe on the poster's thread, so all view work is
            // posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutManager = new LinearLayoutManager(getActivity());
                    rvChart.setLayoutManager(layoutManager);

                    // The reversal is done in place on the shared list, so messages appended later
                    // land after the reversed history.
                    Collections.reverse(chatList);
                    adapter = new LiveChartAdapter(chatList);

                    /*添加HeaderView*/
                    View headerView = View.inflate(getActivity(), R.layout.header_live_chart, null);
                    historyHintView = headerView.findViewById(R.id.tv_live_history);
                    if (adapter.getHeaderLayout() == null) {
                        adapter.addHeaderView(headerView);
                    }

                    View emptyView = getActivity().getLayoutInflater().inflate(
                            R.layout.empty_view, (ViewGroup) rvChart.getParent(), false);

                    /*设置空数据时的View*/
                    ImageView emptyImageView = emptyView.findViewById(R.id.iv_empty);
                    TextView emptyTextView = emptyView.findViewById(R.id.tv_empty_tips);
                    emptyImageView.setImageResource(R.drawable.icon_image_none);
                    emptyTextView.setText(liveActivity.isLiveEnded() ? "直播已结束，还没有留下评论" : "还没有人在聊天，快来发表你的想法吧~");
                    adapter.setEmptyView(emptyView);

                    // The count includes the header, so with a header and five messages the count
                    // is 6 and position 5 is the last message. The scroll is kept as pending and
                    // applied at the first layout after the adapter is set.
                    rvChart.scrollToPosition(adapter.getItemCount() - 1);
                    rvChart.setAdapter(adapter);
                }
            });
        }
    }

    @Subscribe
    public void getLiveInfoData(LiveInfo liveInfo){
        liveId = liveInfo.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events keep arriving between onDestroyView
        // and onDestroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Checks run in order: login, then network, then non-empty text. Each failure returns before
     * anything is sent.
     */
    @OnClick(R.id.bt_submit_comment)
    public void onViewClicked() {
        if (!LoginUtil.isLogin()) {/*未登录*/
            startActivity(LoginActivity.newIntent(getActivity(), null, 0));
            return;
        }

        if (!NetUtil.isNetworkAvailable()) {
            showErrorToast(getString(R.string.networkError));
            return;
        }

        String content = etCampInfoConsult.getText().toString();
        if (TextUtils.isEmpty(content)) {/*评论框为空*/
            ToastUtil.showToast("你还没有输入任何内容哦~", false);
            return;
        }

        // An empty string is sent when no token is stored.
        String authToken = SPFUtil.getString("authToken", "");
        CommentRequest request = new CommentRequest("Message", new CommentRequest.DataBean(liveActivity.getLiveId(),
                content, "auth", authToken), 3);

        WsManager.getInstance().sendReq(Action.Message, request, new ICallback() {
            @Override
            public void onSuccess(Object data) {

                // The socket callback can arrive off the UI thread, so the edit box and list are
                // updated on it. The live screen is held in liveActivity, as getActivity() is null
                // once the user has left.
                liveActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KeyBoardUtils.closeKeyboard(liveActivity);
                        etCampInfoConsult.setText("");

                        // A null adapter means the initial history never arrived. The box is still
                        // cleared, but the echoed message is not added.
                        if (adapter != null) {
                            // The callback's data is cast to String and parsed as JSON; a null
                            // result or missing data ends the update.
                            MessageResponse response = JSONUtil.fromJson((String) data, MessageResponse.class);
                            if (response == null || response.data == null) {/*没有获取到返回数据*/
                                return;
                            }
                            Live.DataBean.HistoryBean item = new Live.DataBean.HistoryBean(response.data.userName, response.data.headPic, response.data.msg);
                            chatList.add(item);
                            rvChart.setLayoutManager(layoutManager);
                            // The Handler is created inside the UI runnable, so it posts to the
                            // main looper. The scroll and refresh run 200 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rvChart.scrollToPosition(adapter.getItemCount() - 1);
                                    adapter.notifyDataSetChanged();
                                }
                            }, 200);

                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                LogUtil.logInfo("Message失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Each pull triggers one page request; both the success and failure paths stop the
        // spinner.
        loadHistory();
    }

    /**
     * Takes a message pushed from outside and appends it. Like the send path, it builds a
     * HistoryBean from the response's userName, headPic and msg.
     */
    public void appendMessage(final MessageResponse response) {/*添加新的聊天消息到列表中*/

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response == null || response.data == null || historyList == null) {
                    return;
                }
                if (adapter == null) {
                    adapter = new LiveChartAdapter(chatList);
                }

                Live.DataBean.HistoryBean item = new Live.DataBean.HistoryBean(response.data.userName, response.data.headPic, response.data.msg);
                chatList.add(item);
                rvChart.setLayoutManager(layoutManager);

                // The scroll uses getItemCount, which counts the header, so the last position is
                // the newly added message.
                rvChart.scrollToPosition(adapter.getItemCount() - 1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载历史消息
     */
    private void loadHistory() {
        // The page number advances before the request is sent, whatever the result.
        pageIndex += 1;
        LogUtil.logInfo("pageIndex:" + pageIndex);
        History id = new History("History", new History.DataBean(liveActivity.getLiveId(), "30", pageIndex), 1, 4);
        WsManager.getInstance().sendReq(Action.History, id, new ICallback() {
            @Override
            public void onSuccess(final Object data) {
                liveActivity.runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(false);
                        LogUtil.logInfo("History成功");

                        String msg = (String) data;
                        // The same callback can get different replies, so the text is matched by
                        // substring. A "History" reply carries messages, and a reply with "Total"
                        // instead only refreshes the viewer count.
                        if (msg.contains("History")) {
                            LiveHistory liveHistory = JSONUtil.fromJson((String) data, LiveHistory.class);
                            // An empty page means no older messages are left, and the header text
                            // says so.
                            if (liveHistory != null && liveHistory.data != null && liveHistory.data.size() == 0 && historyHintView != null) {/*没有更多*/
                                historyHintView.setText("已显示全部聊天记录");
                            }
                            if (adapter == null) {
                                adapter = new LiveChartAdapter(chatList);
                            }
                            if (liveHistory != null && liveHistory.data != null && liveHistory.data.size() >= 1) {

                                // The scroll target equals the page size, so with 30 messages
                                // fetched the list is asked for position 30, counted from the
                                // header at position 0.
                                rvChart.scrollToPosition(liveHistory.data.size());
                                for (LiveHistory.DataBean bean : liveHistory.data) {
                                    // Inserting each bean at index 0 reverses the page: beans A,
                                    // B, C end up as C, B, A ahead of the existing messages.
                                    chatList.add(0, new Live.DataBean.HistoryBean(bean.userName, bean.headPic, bean.msg));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if (msg.contains("Total")) {
                            liveActivity.refreshViewerCount();/*刷新观看人数*/
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                liveActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logInfo("History失败");
                        mSwipeLayout.setRefreshing(false);
                        closeLoading2();
                    }
                });
            }
        });
    }

    /**
     * Hides the input bar and its divider, and zeroes the swipe layout's margins so the list takes
     * the freed space. The cast assumes the swipe layout sits in a RelativeLayout.
     */
    public void hideConsultBar() {
        viewLine.setVisibility(View.GONE);
        rlCampInfoConsult.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSwipeLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mSwipeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Hides the soft keyboard, using the edit box and the current activity.
     */
    public void hideSoftInput() {
        KeyBoardUtils.hideKeyboard(etCampInfoConsult, getActivity());
    }
}
