/*
 * Lets the user pick which saved campers go on an order that arrives in the intent as a
 * CreateOrderResponse. onCreate fills in the order's title, prices and coupon, and every onResume
 * reloads the camper list from the Api and re-marks campers chosen before the reload. Row taps
 * toggle selection through checkCanSelect, which caps adults and children by the family size type
 * or caps the total by the order's camper count, and updateSelection mirrors each toggle into the
 * adult and child lists. The confirm button runs validateSelection, hands the selected campers to
 * OrderEditCamperActivity and closes this screen; the other button opens EditCamperActivity to add
 * a new camper.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.OrderBottomSheetCamperAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.response.CreateOrderResponse;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;

/**
 * 订单设置营员界面
 */

public class OrderAddCamperActivity extends BaseActivity {


    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.tv_order_unpay_camp_type_name)
    TextView tvCampTimeTypeAndName;
    @BindView(R.id.tv_order_unpay_detail)
    TextView tvOrderDetail;
    @BindView(R.id.tv_order_unpay_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_unpay_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_order_unpay_actual_price)
    TextView tvActualPrice;
    @BindView(R.id.rv_order_add_camper)
    RecyclerView rvCamper;
    @BindView(R.id.tv_order_unpay_coupon_name)
    TextView tvCouponName;

    /**
     * Read from the "orderInfo" extra in onCreate. Every price label, the selection caps and the
     * final hand-off use it, so the extra has to be present.
     */
    private CreateOrderResponse orderResponse;
    /**
     * Replaced on each camper load. The adapter, row taps, markSelected and the confirm button all
     * read this list, and tap positions index straight into it.
     */
    private List<CamperDetail> camperList;
    private OrderBottomSheetCamperAdapter camperAdapter;
    /**
     * Set true in bindOrderDetail only for the family guard type; validateSelection branches on
     * it.
     */
    private boolean isParentalMode = false;
    /**
     * Selected campers, split by type. Their sizes drive the caps and the validation, and they
     * outlive camper reloads so that the selection can be restored.
     */
    private List<CamperDetail> adultCampers = new ArrayList<>();
    private List<CamperDetail> childCampers = new ArrayList<>();

    /**
     * Order matters here: views must be bound before the toolbar and labels are filled, and the
     * intent must be read before bindOrderDetail uses orderResponse. The adapter is built here,
     * ahead of onResume, so that loadCampers has an adapter to give new data to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add_camper);
        ButterKnife.bind(this);

        initToolbar();
        readIntentExtras();
        bindOrderDetail();
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvCamper.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with whatever camperList holds at this point; the real rows arrive
        // later through setNewData.
        camperAdapter = new OrderBottomSheetCamperAdapter(camperList);

        rvCamper.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CamperDetail camper = camperList.get(position);
                // Deselecting is always allowed, while selecting must pass checkCanSelect, which
                // shows its own toast when it refuses. The flag flips first so that
                // updateSelection sees the new state.
                if (camper.isSelected() || checkCanSelect(camper)) {
                    camper.setSelected(!camper.isSelected());
                    updateSelection(camper);
                    camperAdapter.notifyDataSetChanged();
                }
            }
        });
        rvCamper.setAdapter(camperAdapter);
    }

    //检查是否还能继续选营员
    private boolean checkCanSelect(CamperDetail selectedCamper) {
        // canSelect is never set true, so every early return refuses the pick; only reaching the
        // end allows it.
        boolean canSelect = false;
        // Family camps cap adults and children separately by size type. For example, under 1 adult
        // 2 children with one adult already chosen, tapping another adult gets the adult warning,
        // while children stay allowed until two are chosen.
        if (orderResponse.getCampGuardType() == Camp.CAMP_GUARD_TYPE_FAMILY) {
            switch (orderResponse.getParentalPriceType()) {
                case Camp.CAMP_SIZE_1_ADULT_1_CHILD://1大1小
                    // A full party is checked first: once both caps are met, any further pick gets
                    // the general warning before the per-type checks run.
                    if (adultCampers.size() == 1 && childCampers.size() == 1) {
                        showWarningToast("不能再选营员啦~");
                        return canSelect;
                    }
                    // A camper whose type is neither child nor adult skips these checks and is
                    // allowed.
                    switch (selectedCamper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD://小学员
                            if (childCampers.size() == 1) {
                                showWarningToast("不能再选小孩啦~");
                                return canSelect;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT://大学员
                            if (adultCampers.size() == 1) {
                                showWarningToast("不能再选成人啦~");
                                return canSelect;
                            }
                            break;
                    }
                    break;
                case Camp.CAMP_SIZE_1_ADULT_2_CHILD://1大2小
                    if (adultCampers.size() == 1 && childCampers.size() == 2) {
                        showWarningToast("不能再选营员啦~");
                        return canSelect;
                    }
                    switch (selectedCamper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD://小学员
                            if (childCampers.size() == 2) {
                                showWarningToast("不能再选小孩啦~");
                                return canSelect;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT://大学员
                            if (adultCampers.size() == 1) {
                                showWarningToast("不能再选成人啦~");
                                return canSelect;
                            }
                            break;
                    }
                    break;
                case Camp.CAMP_SIZE_2_ADULT_1_CHILD://2大1小
                    if (adultCampers.size() == 2 && childCampers.size() == 1) {
                        showWarningToast("不能再选营员啦~");
                        return canSelect;
                    }
                    switch (selectedCamper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD://小学员
                            if (childCampers.size() == 1) {
                                showWarningToast("不能再选小孩啦~");
                                return canSelect;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT://大学员
                            if (adultCampers.size() == 2) {
                                showWarningToast("不能再选成人啦~");
                                return canSelect;
                            }
                            break;
                    }
                    break;
                case Camp.CAMP_SIZE_2_ADULT_2_CHILD://2大2小
                    if (adultCampers.size() == 2 && childCampers.size() == 2) {
                        showWarningToast("不能再选营员啦~");
                        return canSelect;
                    }
                    switch (selectedCamper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD://小学员
                            if (childCampers.size() == 2) {
                                showWarningToast("不能再选小孩啦~");
                                return canSelect;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT://大学员
                            if (adultCampers.size() == 2) {
                                showWarningToast("不能再选成人啦~");
                                return canSelect;
                            }
                            break;
                    }
                    break;
            }
        } else {//无陪营
            // Other guard types cap only the total. For example, with camperCount 3 and 2 adults
            // plus 1 child selected, a fourth pick is refused.
            if (adultCampers.size() + childCampers.size() >= orderResponse.getCamperCount()) {
                showWarningToast("不能再选营员啦~");
                return canSelect;
            }
        }

        return true;
    }

    /**
     * Adds the camper on select and removes it by id on deselect, keeping the lists in step with
     * the flags. A camper of any other type is not tracked, so it counts toward neither the caps
     * nor the validation.
     */
    private void updateSelection(CamperDetail selectedCamper) {
        switch (selectedCamper.getType()) {
            case Camp.CAMPER_TYPE_CHILD://小学员
                if (selectedCamper.isSelected()) {
                    childCampers.add(selectedCamper);
                } else {
                    removeCamper(selectedCamper.getCamperId(), childCampers);
                }
                break;
            case Camp.CAMPER_TYPE_ADULT://大学员
                if (selectedCamper.isSelected()) {
                    adultCampers.add(selectedCamper);
                } else {
                    removeCamper(selectedCamper.getCamperId(), adultCampers);
                }
                break;
        }
    }

    /**
     * Matches by camper id rather than by object, because after a reload camperList holds fresh
     * objects while these lists still hold the earlier ones. Removing through the iterator avoids
     * a ConcurrentModificationException and drops every entry with that id.
     */
    private void removeCamper(String camperId, List<CamperDetail> camperDetails) {
        Iterator<CamperDetail> iterator = camperDetails.iterator();
        while (iterator.hasNext()) {
            CamperDetail camperDetail = iterator.next();
            if (camperDetail.getCamperId().equals(camperId)) {
                iterator.remove();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up a camper just created in EditCamperActivity.
        loadCampers();
        // Starts page and duration tracking, which pairs with the page end and pause calls in
        // onPause under the same page name.
        MobclickAgent.onPageStart("OrderAddCamperActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    private void loadCampers() {
        Subscriber<List<CamperDetail>> subscriber = new Subscriber<List<CamperDetail>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Loading is closed on any error, but a toast appears only when the device is
                // offline.
                LogUtil.logDebug("获取营员出错: " + e.getMessage());
                closeLoading();
                if (!NetUtil.isNetworkConnected()) {
                    showErrorToast(getString(R.string.networkError));
                }
            }

            @Override
            public void onNext(List<CamperDetail> camperDetails) {
                handleCampers(camperDetails);
            }

            public void handleCampers(List<CamperDetail> camperDetails) {
                closeLoading();
                // The new list replaces the old one, and restoreSelection re-flags earlier picks
                // before the adapter receives it, so rows show their selection right away.
                camperList = camperDetails;
                restoreSelection();
                camperAdapter.setNewData(camperList);

                if (camperList != null && camperList.size() > 0) {
                    // Sizes the RecyclerView at 56dp per row so every camper shows at full height;
                    // for example, 3 campers give a height of 3 × dp2px(56).
                    rvCamper.getLayoutParams().height = camperList.size() * DensityUtil.dp2px(getApplicationContext(), 56f);

                }
            }
        };
        // Both onNext and onError close this loading indicator.
        showLoading();
        Api.getInstance().getCampersByCamp(subscriber, "");
    }

    //还原已经选择的营员
    private void restoreSelection() {
        // Only entries still flagged as selected are restored, and markSelected looks up each id
        // in the new camperList.
        if (adultCampers != null && adultCampers.size() > 0) {
            for (CamperDetail camperDetail : adultCampers) {
                if (camperDetail.isSelected()) {
                    markSelected(camperDetail.getCamperId());
                }
            }
        }
        if (childCampers != null && childCampers.size() > 0) {
            for (CamperDetail camperDetail : childCampers) {
                if (camperDetail.isSelected()) {
                    markSelected(camperDetail.getCamperId());
                }
            }
        }
    }

    /**
     * Stops at the first matching id. An id missing from the new list leaves nothing marked, but
     * it stays in the adult or child list.
     */
    private void markSelected(String camperId) {
        for (CamperDetail camperDetail : camperList) {
            if (camperDetail.getCamperId().equals(camperId)) {
                camperDetail.setSelected(true);
                break;
            }
        }
    }

    //绑定订单信息
    private void bindOrderDetail() {
        tvCampTimeTypeAndName.setText(CampUtil.formatCampTitle(orderResponse.getCampTimeType(), orderResponse.getCampName()));
        tvOrderDetail.setText(CampUtil.buildOrderSummaryDetail(orderResponse.getStartDate(), orderResponse.getEndDate(),
                orderResponse.getCourseName(), orderResponse.getCampPeroidPrice(),
                orderResponse.getCampGuardType(), orderResponse.getCamperCount(), orderResponse.getParentalPriceType()));
        // Per-person guard types multiply the period price by the camper count, while the family
        // type shows the period price once. Amounts are divided by 100: for example, 29900 for 2
        // campers shows "598.0元", and a family price of 29900 shows "299.0元".
        switch (orderResponse.getCampGuardType()) {
            case Camp.CAMP_GUARD_TYPE_ALONE:
            case Camp.CAMP_GUARD_TYPE_ADULT:
                tvPrice.setText(orderResponse.getCampPeroidPrice() * orderResponse.getCamperCount() / 100.0F + "元");
                break;
            case Camp.CAMP_GUARD_TYPE_FAMILY:
                tvPrice.setText((float)orderResponse.getCampPeroidPrice() / 100 + "元");
                break;
        }
        // A coupon price below 1 hides both coupon views. Otherwise the discount shown is the
        // price per coupon times the count; for example, 1000 and 2 show "20.0元".
        if (orderResponse.getCouponPrice() < 1){
            tvCoupon.setVisibility(View.GONE);
            tvCouponName.setVisibility(View.GONE);
        }else {
            tvCoupon.setText(((float)orderResponse.getCouponPrice()) / 100 * orderResponse.getCouponCount() + "元");
        }
        tvActualPrice.setText(orderResponse.getActualPrice() / 100 + "元");
        if (orderResponse.getCampGuardType() == Camp.CAMP_GUARD_TYPE_FAMILY) isParentalMode = true;
    }


    @OnClick({R.id.btn_order_add_camper_addnew, R.id.btn_order_add_camper})
    public void clickProcess(View view) {
        switch (view.getId()) {
            case R.id.btn_order_add_camper_addnew:
                // EditCamperActivity opens with null and empty arguments, and the new camper
                // appears here through the reload in onResume.
                startActivity(EditCamperActivity.newIntent(this, null, null, "", null));
                break;
            case R.id.btn_order_add_camper://填完营员详细信息
                // Selected campers are gathered from camperList in list order, not from the adult
                // and child lists. After handing them and the order id to OrderEditCamperActivity,
                // this screen finishes.
                if (validateSelection()) {
                    List<CamperDetail> camperDetailList = new ArrayList<>();
                    for (CamperDetail camperDetail : camperList) {
                        if (camperDetail.isSelected()) {
                            camperDetailList.add(camperDetail);
                        }
                    }
                    startActivity(OrderEditCamperActivity.newIntent(this, orderResponse.getOrderId(),
                            camperDetailList,false));
                    finish();
                }
                break;
        }
    }

    //验证营员是否已经选择完毕
    private boolean validateSelection() {
        // An empty selection is refused with a toast. Family mode compares the counts with the
        // size type and names what is still missing; for example, under 2 adults 1 child, choosing
        // 1 adult and 1 child asks for one more adult.
        int camperTotal;
        if (adultCampers.size() < 1 && childCampers.size() < 1) showWarningToast("请选择营员");
        else {
            if (isParentalMode) {
                switch (orderResponse.getParentalPriceType()) {
                    case Camp.CAMP_SIZE_1_ADULT_1_CHILD://1大1小
                        if (adultCampers.size() == 1 && childCampers.size() == 1) return true;
                        else if (adultCampers.size() == 1 && childCampers.size() == 0) {
                            showWarningToast("请再选择一个小孩营员");
                            return false;
                        } else if (childCampers.size() == 1 && adultCampers.size() == 0) {
                            showWarningToast("请再选择一个成人营员");
                            return false;
                        }
                        break;
                    case Camp.CAMP_SIZE_1_ADULT_2_CHILD://1大2小
                        if (adultCampers.size() == 1 && childCampers.size() == 2) return true;
                        else if (adultCampers.size() == 0 && childCampers.size() == 2) {
                            showWarningToast("请再选择一个成人营员");
                            return false;
                        } else if (adultCampers.size() == 0 && childCampers.size() == 1) {
                            showWarningToast("请再选择一个成人营员,一个小孩营员");
                            return false;
                        } else if (adultCampers.size() == 1 && childCampers.size() == 0) {
                            showWarningToast("请再选择两个小孩营员");
                            return false;
                        } else if (adultCampers.size() == 1 && childCampers.size() == 1) {
                            showWarningToast("请再选择一个小孩营员");
                            return false;
                        }
                        break;
                    case Camp.CAMP_SIZE_2_ADULT_1_CHILD://2大1小
                        if (adultCampers.size() == 2 && childCampers.size() == 1) return true;
                        else if (adultCampers.size() == 2 && childCampers.size() == 0) {
                            showWarningToast("请再选择一个小孩营员");
                            return false;
                        } else if (adultCampers.size() == 1 && childCampers.size() == 0) {
                            showWarningToast("请再选择一个成人营员,一个小孩营员");
                            return false;
                        } else if (adultCampers.size() == 1 && childCampers.size() == 1) {
                            showWarningToast("请再选择一个成人营员");
                            return false;
                        } else if (adultCampers.size() == 0 && childCampers.size() == 1) {
                            showWarningToast("请再选择两个成人营员");
                            return false;
                        }
                        break;
                    case Camp.CAMP_SIZE_2_ADULT_2_CHILD://2大2小
                        if (adultCampers.size() == 2 && childCampers.size() == 2) return true;
                        else if (adultCampers.size() == 2 && childCampers.size() == 0) {
                            showWarningToast("请再选择两个小孩营员");
                            return false;
                        } else if (adultCampers.size() == 1 && childCampers.size() == 0) {
                            showWarningToast("请再选择一个成人营员,两个小孩营员");
                            return false;
                        } else if (adultCampers.size() == 2 && childCampers.size() == 1) {
                            showWarningToast("请再选择一个小孩营员");
                            return false;
                        } else if (adultCampers.size() == 1 && childCampers.size() == 1) {
                            showWarningToast("请再选择一个成人营员,一个小孩营员");
                            return false;
                        } else if (adultCampers.size() == 0 && childCampers.size() == 1) {
                            showWarningToast("请再选择两个成人营员,一个小孩营员");
                            return false;
                        } else if (adultCampers.size() == 0 && childCampers.size() == 2) {
                            showWarningToast("请再选择两个成人营员");
                            return false;
                        } else if (adultCampers.size() == 1 && childCampers.size() == 2) {
                            showWarningToast("请再选择一个成人营员");
                            return false;
                        }
                        break;
                }

            } else {//自营
                // Other modes need at least camperCount campers; for example, with a count of 3
                // and 1 chosen, the toast asks for 2 more.
                camperTotal = adultCampers.size() + childCampers.size();
                if (camperTotal < orderResponse.getCamperCount()) {
                    showWarningToast("请再选择" + (orderResponse.getCamperCount() - camperTotal) + "个营员");
                    return false;
                } else return true;
            }
            return true;
        }
        return false;
    }


    private void initToolbar() {
        // The action bar's own title is hidden because tvTitle carries it. The up arrow enabled
        // here is handled in onOptionsItemSelected, which finishes the screen.
        tvTitle.setText("订单详情");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void readIntentExtras() {
        // This key has to match the one written in createIntent.
        orderResponse = (CreateOrderResponse) getIntent().getSerializableExtra("orderInfo");
    }

    /**
     * Starting this activity through this intent supplies the "orderInfo" extra that onCreate
     * reads.
     */
    public static Intent createIntent(Context context, CreateOrderResponse orderResponse) {
        Intent intent = new Intent(context, OrderAddCamperActivity.class);
        intent.putExtra("orderInfo", orderResponse);
        return intent;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page span begun in onResume, using the same page name.
        MobclickAgent.onPageEnd("OrderAddCamperActivity");
        MobclickAgent.onPause(this);

    }
}
