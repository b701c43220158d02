/*
 * Shows the user's camp orders in one RecyclerView under a five-tab indicator that filters them by
 * status. Each onResume fetches the full list through Api and stores it in orders. It then
 * rebuilds the tab titles so the unpaid badge is current, re-filters for currentTab and opens any
 * order named by the launching intent. Tab clicks and row child clicks both key off currentTab,
 * which decides which derived list backs the adapter, so adapter positions are looked up in that
 * same list. Row actions start detail, camper, cancel or delete requests through the shared
 * subscriber field, and the cancel and delete requests reload the list when they succeed. Payment
 * results from Pingpp arrive in onActivityResult.
 */
package com.lorlara.camp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.OrderListAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.OrderId;
import com.lorlara.camp.bean.Orders;
import com.lorlara.camp.bean.response.CreateOrderResponse;
import com.lorlara.camp.bean.response.OrderDetail;
import com.lorlara.camp.event.GotoLoginEvent;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.OrderUtil;
import com.lorlara.camp.util.RemindStatusUtil;
import com.lorlara.camp.util.UmengEventUtil;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 订单列表界面
 */

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.bottomsheet_orderlist)
    BottomSheetLayout bottomSheet;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_my_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.indicator_order_category)
    MagicIndicator indicator;
    /**
     * The order of these titles fixes the tab indices 0 to 4 used by showOrdersForTab,
     * getCurrentTabOrders, onDeleteClick and the row click switches, so reordering them changes
     * which list each tab shows and clicks into.
     */
    private List<String> tabTitles = Arrays.asList(
            "全部",
            "待付款",
            "报名成功",
            "已完成",
            "已退款"
    );
    /**
     * Drives the indicator by hand, because there is no ViewPager: handlePageSelected moves the
     * selected title and line to an index.
     */
    private FragmentContainerHelper fragmentHelper;
    /**
     * Holds the full server list from the last successful load, and stays null until the first
     * load delivers. Every per-tab list below is derived from it.
     */
    private List<Orders.Order> orders;  //全部
    /**
     * This and the three lists below are rebuilt from orders only when their tab is shown, so only
     * the list for currentTab is sure to match what the adapter is displaying.
     */
    private List<Orders.Order> unpaidOrders;  //未付款的订单
    private List<Orders.Order> registeredOrders;    //已报名的订单
    private List<Orders.Order> completedOrders;    //已完成的订单
    private List<Orders.Order> refundedOrders;    //已退款的订单
    /**
     * Index into tabTitles. It picks both the adapter data and the list that row-click positions
     * are resolved against, so it must change together with setNewData, as showOrdersForTab does.
     */
    private int currentTab = 0; //当前第几项订单
    /**
     * 订单列表Adapter
     */
    private OrderListAdapter adapter;
    /**
     * Shared by every request in this screen, so starting a new request replaces the reference to
     * the previous subscriber.
     */
    private Subscriber subscriber;
    /**
     * Order number from the launching intent. openPushedOrder clears it once that order is opened,
     * so later reloads do not open it again.
     */
    private String pushOrderId;
    /**
     * Supplies the tab titles and the underline. notifyDataSetChanged after each load makes
     * getTitleView run again, which is how the unpaid badge picks up a new count.
     */
    private CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // The plain title is wrapped in a badge container so a count view can be attached
            // beside its text.
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
            titleView.setNormalColor(Color.parseColor("#505761"));
            titleView.setSelectedColor(Color.parseColor("#00d4d3"));
            titleView.setText(tabTitles.get(index));
            titleView.setTextSize(13);
            // With no pager behind the indicator, a tab click must both move the indicator and
            // swap the list itself.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentHelper.handlePageSelected(index);
                    showOrdersForTab(index);
                }
            });
            badgePagerTitleView.setInnerPagerTitleView(titleView);
            // Only tab 1 ("待付款") can carry a badge, and only when the app-wide remind status has
            // been loaded and reports more than zero unpaid orders. For example, a count of 3
            // shows "3".
            if (index == 1) {
                if (MyApplication.remindStatus != null && MyApplication.remindStatus.getUnpaidOrder() > 0) {
                    LinearLayout customBadgeView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.badge_layout, null);
                    TextView tvBadge = customBadgeView.findViewById(R.id.tv_badge);
                    int unpaid = MyApplication.remindStatus.getUnpaidOrder();
                    // The count is concatenated into a String first, because TextView.setText with
                    // a bare int treats the number as a string resource id.
                    tvBadge.setText("" + unpaid);
                    badgePagerTitleView.setBadgeView(customBadgeView);
                }
            }
            // The badge is anchored to the title text's right and top edges, shifted by -3dp and
            // -5dp converted to pixels for the current screen density.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -DensityUtil.dip2px(context, 3)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -DensityUtil.dip2px(context, 5)));
            // Keeps the badge visible when its tab is selected, so the unpaid count stays shown
            // until a reload rebuilds the titles.
            badgePagerTitleView.setAutoCancelBadge(false);
            return badgePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setMode(1);
            linePagerIndicator.setColors(Color.parseColor("#00d4d3"));
            // The underline colour matches the selected title colour, and its 4dp height is
            // converted to pixels.
            linePagerIndicator.setLineHeight(DensityUtil.dip2px(getApplicationContext(), 4));
            return linePagerIndicator;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view bindings must exist before the init methods touch the toolbar, indicator and
        // list. Orders are not loaded here but in onResume, which follows onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        initToolbar();
        initIndicator();
        initRecyclerView();
        readPushOrderId();
    }

    /**
     * Records the tab and then rebuilds that tab's list from orders with its OrderUtil filter
     * before handing it to the adapter, so switching tabs always reflects the latest load. Only
     * the "全部" tab passes true to showEmptyTip. An index outside 0 to 4 changes nothing, including
     * currentTab.
     */
    private void showOrdersForTab(int index) {
        switch (index) {
            case 0:
                currentTab = 0;
                adapter.setNewData(orders);
                OrderUtil.showEmptyTip(adapter.getEmptyView(), "你还没有订单", true);
                break;
            case 1:
                currentTab = 1;
                unpaidOrders = OrderUtil.filterUnpaidOrders(orders);
                adapter.setNewData(unpaidOrders);
                OrderUtil.showEmptyTip(adapter.getEmptyView(), "你没有未付款的订单", false);
                break;
            case 2:
                currentTab = 2;
                registeredOrders = OrderUtil.filterOrdersStatus2(orders);
                adapter.setNewData(registeredOrders);
                OrderUtil.showEmptyTip(adapter.getEmptyView(), "你没有报名成功的订单", false);
                break;
            case 3:
                currentTab = 3;
                completedOrders = OrderUtil.filterOrdersStatus10(orders);
                adapter.setNewData(completedOrders);
                OrderUtil.showEmptyTip(adapter.getEmptyView(), "你没有已完成的订单", false);
                break;
            case 4:
                currentTab = 4;
                refundedOrders = OrderUtil.filterOrdersStatus6(orders);
                adapter.setNewData(refundedOrders);
                OrderUtil.showEmptyTip(adapter.getEmptyView(), "你没有已退款的订单", false);
                break;
            default:
                break;
        }
    }

    /**
     * Adjust mode lays the five titles across the full width. Selecting currentTab here makes tab
     * 0 appear selected before any data arrives.
     */
    private void initIndicator() {
        fragmentHelper = new FragmentContainerHelper();

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);

        indicator.setNavigator(commonNavigator);
        fragmentHelper.attachMagicIndicator(indicator);
        fragmentHelper.handlePageSelected(currentTab);
    }

    /**
     * A missing extra leaves pushOrderId null, and openPushedOrder then does nothing.
     */
    private void readPushOrderId() {
        pushOrderId = getIntent().getStringExtra("pushOrderId");
    }

    /**
     * Reacts only to the Pingpp payment request. With RESULT_OK the "pay_result" extra decides the
     * outcome: "success" waits 3000 ms, then refreshes the remind status, hides loading and opens
     * the completion screen for payOrderNo. "fail", "cancel" and "invalid" each show their own
     * toast, and any other non-empty value does nothing. Every other result code is reported as a
     * failed payment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 其他信息
                LogUtil.logDebug("支付结果: " + result + ",错误信息: " + errorMsg + ",其他信息: " + extraMsg);
                if (TextUtils.isEmpty(result))
                    showErrorToast("支付结果返回异常");
                else if (result.equals("success")) {
                    // 支付成功，延时3秒
                    Handler handler = new Handler();
                    // The Handler is created on the main thread, where onActivityResult runs, so
                    // the delayed Runnable can touch the UI and start an activity.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RemindStatusUtil.refresh();
                            closeLoading();
                            startActivity(OrderBuyCompleteActivity.createIntent(OrderListActivity.this, payOrderNo));
                        }
                    }, 3000);
                } else if (result.equals("fail"))
                    showErrorToast("支付失败");
                else if (result.equals("cancel"))
                    showErrorToast("支付取消");
                else if (result.equals("invalid"))
                    showErrorToast("支付插件未安装");
            } else
                showErrorToast("支付失败");
        }
    }

    /**
     * Order number that the delayed payment-success callback passes to OrderBuyCompleteActivity.
     */
    private String payOrderNo;//支付成功后跳转的订单编号

    @Override
    protected void onResume() {
        // The list is reloaded on every resume, not once in onCreate, so returning from the
        // detail, payment, invoice or camper screens shows current statuses.
        super.onResume();
        MobclickAgent.onPageStart("OrderListScreen");
        MobclickAgent.onResume(this);
        loadOrders();
    }

    /**
     * Shows loading and fetches every order. On error the network state picks the toast. A message
     * containing "未登录" also posts GotoLoginEvent and closes this screen. Success goes to
     * handleOrders.
     */
    private void loadOrders() {
        showLoading();
        subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                // The raw Subscriber delivers Object, so the result is cast to the order list type
                // this request returns.
                List<Orders.Order> orderList = (List<Orders.Order>) o;
                handleOrders(orderList);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                if (!NetUtil.isNetworkAvailable())
                    showErrorToast(getString(R.string.networkError));
                else {
                    showErrorToast(e.getMessage());
                    if (e.getMessage() != null && e.getMessage().contains("未登录")) {//更新用户登录状态
                        EventBus.getDefault().post(new GotoLoginEvent());
                        finish();
                    }
                }
            }

            // Creates the empty view only on the first delivery, then replaces orders. It rebuilds
            // the tab titles, re-shows the user's current tab rather than resetting to tab 0, and
            // finally tries the pushed order, which needs orders to be set first.
            public void handleOrders(List<Orders.Order> orderList) {
                closeLoading();
                /**
                 * 订单为空时显示自定义的layout
                 */
                if (adapter.getEmptyView() == null) {
                    // 当没有匹配的订单
                    View emptyView = getLayoutInflater().inflate(R.layout.my_order_null, (ViewGroup) rvOrderList.getParent(), false);
                    // The button in the empty view opens MainTabActivity via getStartIntent with
                    // true, taking the user away from this empty list.
                    emptyView.findViewById(R.id.btn_empty_look).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(MainTabActivity.getStartIntent(OrderListActivity.this, true));
                        }
                    });
                    adapter.setEmptyView(emptyView);
                }
                orders = orderList;
                // Rebuilds the title views, which re-reads MyApplication.remindStatus for the
                // unpaid badge.
                navigatorAdapter.notifyDataSetChanged();
                showOrdersForTab(currentTab);
                openPushedOrder();
            }

        };
        Api.getInstance().getOrders(subscriber);
    }

    /**
     * 查看指定订单号的订单内容
     */
    private void openPushedOrder() {
        // Scans the full list, not the current tab's list, for an order number equal to
        // pushOrderId. The field is cleared before opening, so the onResume reload after returning
        // does not open the same order again. If no order matches, the id is kept and the scan
        // repeats on the next load.
        if (!TextUtils.isEmpty(pushOrderId)) {
            for (int i = 0; i < orders.size(); i++) {
                if (pushOrderId.equals(orders.get(i).getOrderNo())) {
                    pushOrderId = null;  //防止多次自动打开推送中的订单
                    openOrderDetail(orders.get(i));
                    return;
                }
            }
        }
    }

    private void initRecyclerView() {
        rvOrderList.setLayoutManager(new LinearLayoutManager(this));
        // Gives every row a 10dp top gap, converted to pixels.
        rvOrderList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = DensityUtil.dip2px(getApplicationContext(), 10);
            }
        });
        // orders is still null at this point; the real data arrives later through setNewData in
        // showOrdersForTab.
        adapter = new OrderListAdapter(orders);
        rvOrderList.setAdapter(adapter);
        // Every child click first checks the network, then resolves position against the list for
        // currentTab. That is the same list showOrdersForTab gave the adapter, so the position
        // points at the tapped order.
        rvOrderList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetUtil.isNetworkAvailable())
                    showErrorToast(getString(R.string.networkError));
                else {
                    switch (view.getId()) {
                        // A tap on the row body opens the order, and openOrderDetail chooses the
                        // screen from the order's status.
                        case R.id.ripple_my_order_content:
                            switch (currentTab) {
                                case 0:
                                    openOrderDetail(orders.get(position));
                                    break;
                                case 1:
                                    openOrderDetail(unpaidOrders.get(position));
                                    break;
                                case 2:
                                    openOrderDetail(registeredOrders.get(position));
                                    break;
                                case 3:
                                    openOrderDetail(completedOrders.get(position));
                                    break;
                                case 4:
                                    openOrderDetail(refundedOrders.get(position));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // The delete/cancel button is handled by its label text in onDeleteClick.
                        case R.id.ll_my_order_del:
                            onDeleteClick(view, position);
                            break;
                        // The pay / complete-profile button delegates to payOrderAtPosition, which
                        // branches on the order's status.
                        case R.id.ll_my_order_completeprofile_gopay:
                            switch (currentTab) {
                                case 0:
                                    payOrderAtPosition(orders, position);
                                    break;
                                case 1:
                                    payOrderAtPosition(unpaidOrders, position);
                                    break;
                                case 2:
                                    payOrderAtPosition(registeredOrders, position);
                                    break;
                                case 3:
                                    payOrderAtPosition(completedOrders, position);
                                    break;
                                case 4:
                                    payOrderAtPosition(refundedOrders, position);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // Invoice actions are handled only on the "全部" and "已完成" tabs. Status -1
                        // or 0 opens EditInvoiceActivity and status 1 or 2 opens
                        // InvoiceDetailActivity, both with the order number; any other status
                        // opens nothing. For example, a status-0 order on tab 3 goes to the edit
                        // screen.
                        case R.id.ll_my_order_invoice:
                            switch (currentTab) {
                                case 0:
                                    switch (orders.get(position).getInvoiceStatus()) {
                                        case -1:
                                        case 0:
                                            startActivity(EditInvoiceActivity.newIntent(OrderListActivity.this, orders.get(position).getOrderNo()));
                                            break;
                                        case 1:
                                        case 2:
                                            startActivity(InvoiceDetailActivity.newIntent(OrderListActivity.this, orders.get(position).getOrderNo()));
                                            break;
                                        default:
                                            break;
                                    }
                                    // The status is logged even when no screen was opened.
                                    LogUtil.logDebug("发票状态：" + orders.get(position).getInvoiceStatus());
                                    break;
                                case 3:
                                    switch (completedOrders.get(position).getInvoiceStatus()) {
                                        case -1:
                                        case 0:
                                            startActivity(EditInvoiceActivity.newIntent(OrderListActivity.this, completedOrders.get(position).getOrderNo()));
                                            break;
                                        case 1:
                                        case 2:
                                            startActivity(InvoiceDetailActivity.newIntent(OrderListActivity.this, completedOrders.get(position).getOrderNo()));
                                            break;
                                        default:
                                            break;
                                    }
                                    LogUtil.logDebug("发票状态：" + completedOrders.get(position).getInvoiceStatus());
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Status 0 loads the detail with action 0, which leads to the unpaid payment screens. Status 2
     * records the "myOrderCompleteCamper" event and opens camper editing. Every other status loads
     * the detail with that status as the action, but handleDetail only starts a screen for action
     * 0 or 1, so status 5, for example, fetches the detail and opens nothing.
     */
    private void payOrderAtPosition(List<Orders.Order> orderList, int position) {
        if (orderList.get(position).getOrderStatus() == 0) {
            loadOrderDetail(orderList.get(position).getOrderNo(), orderList.get(position).getOrderStatus());
        } else {
            Orders.Order order = orderList.get(position);
            if (orderList.get(position).getOrderStatus() == 2) {//补全资料
                UmengEventUtil.onEvent(OrderListActivity.this, "myOrderCompleteCamper");
                editCampersForOrder(order.getOrderNo());
            } else
                loadOrderDetail(order.getOrderNo(), order.getOrderStatus());
        }
    }

    /**
     * The default action-bar title is hidden because the custom tvTitle shows "我的订单". The up arrow
     * it enables arrives as android.R.id.home in onOptionsItemSelected.
     */
    private void initToolbar() {
        tvTitle.setText("我的订单");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, just like the back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * pushOrderId may be null for a plain launch; openPushedOrder then opens nothing.
     */
    public static Intent newIntent(Context context, String pushOrderId) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("pushOrderId", pushOrderId);
        return intent;
    }

    /**
     * Chooses between cancel and delete from the clicked button's label: text containing "取消"
     * cancels the order, and anything else asks to confirm a delete. Cancelling acts only on tabs
     * 0 and 1 and does nothing on the other tabs.
     */
    private void onDeleteClick(View view, int position) {
        String type = ((TextView) view.findViewById(R.id.tv_my_order_cancel_del)).getText().toString();
        if (type.contains("取消")) {
            switch (currentTab) {
                case 0:
                    cancelOrder(orders.get(position).getOrderNo());
                    break;
                case 1:
                    cancelOrder(unpaidOrders.get(position).getOrderNo());
                    break;
                default:
                    break;
            }
        } else
            confirmDeleteOrder(position);
    }

    /**
     * 当前选中项所显示的订单列表
     */
    private List<Orders.Order> getCurrentTabOrders() {
        // The default branch covers tab 0 and any out-of-range value, returning the full list.
        switch (currentTab) {
            case 1:
                return unpaidOrders;
            case 2:
                return registeredOrders;
            case 3:
                return completedOrders;
            case 4:
                return refundedOrders;
            default:
                return orders;
        }
    }

    /**
     * Sends the order id through Api.deleteOrder. A result code of 0 refreshes the remind status,
     * so the next title rebuild shows the new unpaid count, then toasts and reloads the list. Any
     * other code shows the server's message. Errors close loading and may send the user to login,
     * the same way as in loadOrders.
     */
    private void cancelOrder(String orderId) {
        subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                HttpResult result = (HttpResult) o;
                handleResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                if (!NetUtil.isNetworkAvailable())
                    showErrorToast(getString(R.string.networkError));
                else {
                    showErrorToast(e.getMessage());
                    if (e.getMessage() != null && e.getMessage().contains("未登录")) {//更新用户登录状态
                        EventBus.getDefault().post(new GotoLoginEvent());
                        finish();
                    }
                }
            }

            public void handleResult(HttpResult result) {
                closeLoading();
                if (result.getCode() == 0) {
                    RemindStatusUtil.refresh();
                    showSuccessToast("取消成功");
                    loadOrders();
                } else showErrorToast(result.getMsg());
            }
        };
        OrderId id = new OrderId();
        id.setId(orderId);
        showLoading(false);
        Api.getInstance().deleteOrder(subscriber, id);
    }

    /**
     * 获取订单对应的用户，并进入修改用户的页面
     */
    private void editCampersForOrder(final String orderId) {
        // Fetches the campers attached to the order, then opens OrderEditCamperActivity with the
        // order id, that list and the flag true. Unlike the list and cancel requests, an error
        // here only shows a toast and never redirects to login.
        subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                List<CamperDetail> campers = (List<CamperDetail>) o;
                handleCampers(campers);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                if (!NetUtil.isNetworkAvailable())
                    showErrorToast(getString(R.string.networkError));
                else
                    showErrorToast(e.getMessage());
            }

            public void handleCampers(List<CamperDetail> campers) {
                closeLoading();
                startActivity(OrderEditCamperActivity.newIntent(OrderListActivity.this, orderId, campers, true));
            }
        };
        showLoading();
        OrderId id = new OrderId();
        id.setId(orderId);
        Api.getInstance().getCampersInOrder(subscriber, id);
    }

    /**
     * 进入订单详细界面
     */
    private void openOrderDetail(Orders.Order order) {
        // Records the "myOrderDetail" event with the order's state text, then routes on status.
        // Statuses 0 and 1 fetch the detail first. Statuses 2 to 6 and 8 to 10 go straight to
        // OrderBuyCompleteActivity, and status 7 or any other value opens nothing.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderState", CampUtil.getOrderStateText(order.getOrderStatus()));
        UmengEventUtil.onEventWithParams(this, "myOrderDetail", map);
        switch (order.getOrderStatus()) {
            case 0:
            case 1:
                loadOrderDetail(order.getOrderNo(), order.getOrderStatus());
                break;
            case 9:
            case 10:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                startActivity(OrderBuyCompleteActivity.createIntent(this, order.getOrderNo()));
                break;
            default:
                break;
        }
    }

    /**
     * action is the order status that chose this path, and it decides which screen the fetched
     * detail opens. The detail's fields are copied into a fresh CreateOrderResponse that the inner
     * subscriber captures, so each call builds its own object.
     */
    private void loadOrderDetail(String orderId, int action) {
        final CreateOrderResponse response = new CreateOrderResponse();
        subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                OrderDetail detail = (OrderDetail) o;
                handleDetail(detail);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                if (!NetUtil.isNetworkAvailable())
                    showErrorToast(getString(R.string.networkError));
                else
                    showErrorToast(e.getMessage());
            }

            public void handleDetail(OrderDetail detail) {
                closeLoading();
                // Most fields come from the detail's camp base data, while the order id, expire
                // time and balances come from the detail itself.
                OrderDetail.CampBaseData baseData = detail.getCampBaseData();
                response.setOrderId(detail.getOrderId());
                response.setCampName(baseData.getCampName());
                response.setCourseName(baseData.getCourseName());
                response.setStartDate(baseData.getBeginDate());
                response.setEndDate(baseData.getEndDate());
                response.setCampPeroidPrice(baseData.getPeroidPrice());
                response.setCampTimeType(baseData.getCampTimeType());
                response.setCampGuardType(baseData.getCampGuardType());
                response.setCamperCount(baseData.getCamperCount());
                response.setParentalPriceType(baseData.getParentalPriceType());
                response.setCouponPrice(baseData.getCouponPrice());
                response.setCouponCount(baseData.getCouponCount());
                response.setActualPrice(baseData.getActualPrice());
                response.setExpireTime(detail.getExpireTime());
                response.setUserBalance(detail.getUserBalance());
                response.setUserLockedBalance(detail.getUserLockedBalance());
                response.setChangePrice(baseData.getChangePrice());
                response.setBalancePrice(baseData.getBalancePrice());

                // For an unpaid order (action 0), a camper list with at least one entry opens
                // OrderUnpayBeforePayActivity with those campers. A null or empty list opens
                // OrderUnpayActivity. Action 1 opens OrderAddCamperActivity, and any other action
                // opens nothing.
                switch (action) {
                    case 0: //待支付
                        if (detail.getCamperList() != null && detail.getCamperList().size() >= 1) {
                            startActivity(OrderUnpayBeforePayActivity.createIntent(OrderListActivity.this, response, detail.getCamperList()));
                        } else
                            startActivity(OrderUnpayActivity.newIntent(OrderListActivity.this, response));
                        break;
                    case 1:
                        startActivity(OrderAddCamperActivity.createIntent(OrderListActivity.this, response));
                        break;
                    default:
                        break;
                }
            }
        };
        showLoading();
        OrderId id = new OrderId();
        id.setId(orderId);
        Api.getInstance().getOrderDetail(subscriber, id);
    }

    /**
     * 显示一个确认删除的对话框，对话框里面有两个选项
     */
    private void confirmDeleteOrder(final int position) {
        // The order is resolved and captured before the dialog appears, so a reload that replaces
        // the lists while the dialog is open does not change which order gets deleted.
        final Orders.Order order = getCurrentTabOrders().get(position);
        //友盟统计
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNO", order.getOrderNo());
        map.put("campName", order.getCampName());
        UmengEventUtil.onEventWithParams(this, "myOrderDelete", map);

        DialogUtil.showDeleteOrderDialog(this, new IDialogCallBack() {
            @Override
            public void submit() {
                // Only the dialog's confirm path sends the request; cancelling the dialog leaves
                // the order alone.
                deleteOrder(order.getOrderNo());
                //调用接口删除订单
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderId) {
        // Sends the order id through Api.refundOrder. A result code of 0 toasts and reloads the
        // list. Unlike cancelOrder, it does not refresh the remind status first.
        subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                HttpResult result = (HttpResult) o;
                handleResult(result);
            }

            @Override
            public void onCompleted() {
                // Loading closes in onCompleted and in onError; the other requests here close it
                // in onError and in their result handlers.
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                if (!NetUtil.isNetworkAvailable())
                    showErrorToast(getString(R.string.networkError));
                else {
                    showErrorToast(e.getMessage());
                    if (e.getMessage() != null && e.getMessage().contains("未登录")) {//更新用户登录状态
                        EventBus.getDefault().post(new GotoLoginEvent());
                        finish();
                    }
                }
            }

            public void handleResult(HttpResult result) {
                if (result.getCode() == 0) {
                    showSuccessToast("删除成功");
                    loadOrders();
                } else showErrorToast(result.getMsg());
            }
        };
        OrderId id = new OrderId();
        id.setId(orderId);
        showLoading(false);
        Api.getInstance().refundOrder(subscriber, id);
    }

    @Override
    public void onPause() {
        // Ends the same "OrderListScreen" page that onResume starts, keeping the analytics page
        // start and end calls paired.
        super.onPause();
        MobclickAgent.onPageEnd("OrderListScreen");// 保证 onPageEnd 在onPause之前调用
        MobclickAgent.onPause(this);
    }
}
