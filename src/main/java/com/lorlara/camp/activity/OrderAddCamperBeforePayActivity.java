/*
 * Lets the user choose campers for a camp course before paying, pick a coupon, see the final price
 * and submit the order. onCreate reads the course and required-camper info from the intent, then
 * requests coupons, fills the course text, builds the list and works out how many campers are
 * needed. Each onResume downloads the camper list again and copies earlier selections onto the new
 * objects by id. Checkbox taps pass through canSelectCamper and updateSelection, which keep the
 * adultCampers and childCampers lists in step. The confirm button runs isSelectionValid and then
 * createOrder, and a FinishPageEvent on the default EventBus closes the page.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.CreateOrder;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.UserSelectedCourse;
import com.lorlara.camp.bean.request.CampCouponCondition;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.event.FinishPageEvent;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.NetUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**
 * 订单下单前添加营员
 */

public class OrderAddCamperBeforePayActivity extends BaseActivity {

    @BindView(R.id.rv_order_add_camper)
    RecyclerView rvCamper;

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.tv_order_add_camper_count_selected)
    TextView tvSelectedCount;

    @BindView(R.id.tv_order_unpay_camp_type_name)
    TextView tvCampTimeTypeAndName;

    @BindView(R.id.tv_order_unpay_price_discount)
    TextView tvCouponTitle;   //优惠券标题

    @BindView(R.id.tv_order_add_camper_coupon_count)
    TextView tvCouponCount;  //优惠券数量

    @BindView(R.id.tv_order_unpay_price_discount_price)
    TextView tvCouponPrice;  //优惠券价钱

    @BindView(R.id.tv_order_unpay_detail)
    TextView tvOrderDetail;

    @BindView(R.id.tv_order_unpay_price)
    TextView tvPrice;

    @BindView(R.id.tv_order_unpay_real_price)
    TextView tvRealPrice; //实际付款价格


    /**
     * Read from the "courseInfo" extra in readIntentExtras; nearly every method dereferences it,
     * so it must be set before anything else in onCreate runs.
     */
    private UserSelectedCourse selectedCourse; //用户选择的课程
    private CampDetail.CamperRequired camperRequired; //营员必填信息
    /**
     * Used only as the denominator of the "(selected/required)" counter; canSelectCamper and
     * isSelectionValid apply their own limits from selectedCourse.
     */
    private int requiredCamperCount; //营员所需数量

    /** 营员列表 */
    private List<CamperDetail> camperList;

    /** 是否为家庭营 */
    private boolean familyCamp = false;


    /**
     * Built in onCreate while camperList is still null; loadCampers supplies the data later
     * through setNewData.
     */
    private OrderBottomSheetCamperAdapter camperAdapter;

    /**选中的营员：包括成人和小孩 */
    private List<CamperDetail> adultCampers = new ArrayList<>();
    /**
     * These two lists hold the CamperDetail instances that were selected, split by type. After a
     * reload they still hold instances from the earlier download, so removals match by camperId
     * rather than by reference.
     */
    private List<CamperDetail> childCampers = new ArrayList<>();

    /** 优惠券列表 */
    private List<Coupons.Coupon> coupons;

    /** 选中的优惠券下标 */
    private int selectedCouponIndex = -1;

    /** 是否有待自动选中新营员 */
    private boolean pendingAutoSelect = false;
    /**
     * List size after the previous download; loadCampers compares the new size with it to tell
     * whether a camper was added.
     */
    private int lastCamperCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_add_camper_before_pay);

        // Binding must come before setupToolbar and the other steps that touch the bound views.
        ButterKnife.bind(this);

        setupToolbar(); //设置导航栏
        readIntentExtras(); //读取上一个页面数据
        familyCamp = selectedCourse.isFamilyCamp();

        loadCoupons();
        showCourseInfo(); //显示课程信息
        // camperList is still null here; rows first appear when onResume calls loadCampers.
        initRecyclerView(); //设置营员列表
        // Runs before the first updateSelectedCount, which happens in the asynchronous camper
        // callback, so the counter never shows a stale denominator.
        computeRequiredCount();
    }

    /**
     * Family camps need adults plus children from the size constant, e.g.
     * CAMP_SIZE_2_ADULT_1_CHILD gives 2 + 1 = 3. An unmatched family type leaves the field
     * unchanged, which is 0 on the first call. Other camps use the course's camper count.
     */
    private void computeRequiredCount() {
        if (familyCamp) {
            switch (selectedCourse.getFamilyCampType()) {
                case Camp.CAMP_SIZE_1_ADULT_1_CHILD:
                    requiredCamperCount = 2;
                    break;
                case Camp.CAMP_SIZE_1_ADULT_2_CHILD:
                    requiredCamperCount = 3;
                    break;
                case Camp.CAMP_SIZE_2_ADULT_1_CHILD:
                    requiredCamperCount = 3;
                    break;
                case Camp.CAMP_SIZE_2_ADULT_2_CHILD:
                    requiredCamperCount = 4;
                    break;
                default:
                    break;
            }
        } else {
            requiredCamperCount = selectedCourse.getCamperCount();
        }
    }

    /**
     * Treats the entry at index 0 as the camper to auto-select after one was added. It does
     * nothing once the selection is full, and otherwise applies the same toggle and capacity check
     * as a checkbox tap.
     */
    private void selectFirstCamper() {
        if (adultCampers.size() + childCampers.size() == requiredCamperCount) {
            return;
        }

        CamperDetail firstCamper = camperList.get(0);
        if (firstCamper.isSelected() || canSelectCamper(firstCamper)) {
            boolean newSelected = !firstCamper.isSelected();
            firstCamper.setSelected(newSelected);
            updateSelection(firstCamper);
            // A full refresh is needed because this change does not come from a row click, so no
            // checkbox has redrawn itself.
            camperAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCamper.setLayoutManager(linearLayoutManager);
        camperAdapter = new OrderBottomSheetCamperAdapter(camperList);
        // Tapping anywhere on a row opens the edit page for that camper's id; the "campId" extra
        // is read from the intent each time.
        rvCamper.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击整个Item 进入编辑营员页面
                startActivity(EditCamperActivity.newIntent(
                        OrderAddCamperBeforePayActivity.this,
                       getIntent().getStringExtra("campId"),
                        camperList.get(position).getCamperId(),
                        "",
                        camperRequired));
            }
        });
        camperAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_selected:
                        LogUtil.debug("点击选择框");
                        CamperDetail clickCamper = camperList.get(position);
                        // By the time this callback runs the checkbox has already toggled itself,
                        // so an unfit camper (fitToCamp 0) is unchecked again by hand.
                        if (clickCamper.getFitToCamp() == 0) {
                            // 不适合该营地的营员，不可选择
                            ((AppCompatCheckBox) view).setChecked(false);
                            showErrorToast("请先完善该营员信息");
                            break;
                        }

                        // A selected camper short-circuits the check, so deselecting is always
                        // allowed and never shows a capacity toast. Selecting is allowed only when
                        // canSelectCamper finds room.
                        if (clickCamper.isSelected() || canSelectCamper(clickCamper)) {
                            boolean newSelected = !clickCamper.isSelected();
                            clickCamper.setSelected(newSelected);
                            updateSelection(clickCamper);
                        } else {
                            ((AppCompatCheckBox) view).setChecked(false);
                        }
                        break;
                    default:
                        LogUtil.debug("点击Item");
                        break;
                }
            }
        });
        // The footer is counted in the list height computed in loadCampers.
        camperAdapter.addFooterView(createFooterView());
        rvCamper.setAdapter(camperAdapter);
    }

    private View createFooterView() {
        View footer = View.inflate(this, R.layout.footer_add_camper, null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving the page so that the reload in onResume selects the camper
                // created on the edit page.
                pendingAutoSelect = true;

                startActivity(EditCamperActivity.newIntent(
                        OrderAddCamperBeforePayActivity.this,
                        getIntent().getStringExtra("campId"),
                        null,
                        "",
                        camperRequired));
            }
        });

        return footer;
    }

    /**
     * Returns whether one more camper of this type fits, and shows a warning toast when it does
     * not, so call it only when a selection is actually being attempted. For family camps it first
     * checks whether the whole group is full, then checks the cap for the camper's type. Example
     * for 2 adults 1 child, with 2 adults and 0 children chosen: a child passes, an adult is
     * refused. Types other than child or adult, and unmatched family types, pass.
     */
    private boolean canSelectCamper(CamperDetail camper) {
        if (selectedCourse.isFamilyCamp()) { //选择家庭 营 营员应该几大几小才可以 1大1小 1大2小 2大1小 2大2小
            switch (selectedCourse.getFamilyCampType()) {
                case Camp.CAMP_SIZE_1_ADULT_1_CHILD: //1大1小
                    if (adultCampers.size() == 1 && childCampers.size() == 1) {
                        showWarningToast("不能再选营员啦~");
                        return false;
                    }
                    switch (camper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD:
                            if (childCampers.size() == 1) {
                                showWarningToast("不能再选小孩啦~");
                                return false;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT:
                            if (adultCampers.size() == 1) {
                                showWarningToast("不能再选成人啦~");
                                return false;
                            }
                            break;
                    }
                    break;
                case Camp.CAMP_SIZE_1_ADULT_2_CHILD: //1大2小
                    if (adultCampers.size() == 1 && childCampers.size() == 2) {
                        showWarningToast("不能再选营员啦~");
                        return false;
                    }
                    switch (camper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD:
                            if (childCampers.size() == 2) {
                                showWarningToast("不能再选小孩啦~");
                                return false;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT:
                            if (adultCampers.size() == 1) {
                                showWarningToast("不能再选成人啦~");
                                return false;
                            }
                            break;
                    }
                    break;
                case Camp.CAMP_SIZE_2_ADULT_1_CHILD: //2大1小
                    if (adultCampers.size() == 2 && childCampers.size() == 1) {
                        showWarningToast("不能再选营员啦~");
                        return false;
                    }
                    switch (camper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD:
                            if (childCampers.size() == 1) {
                                showWarningToast("不能再选小孩啦~");
                                return false;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT:
                            if (adultCampers.size() == 2) {
                                showWarningToast("不能再选成人啦~");
                                return false;
                            }
                            break;
                    }
                    break;
                case Camp.CAMP_SIZE_2_ADULT_2_CHILD: //2大2小
                    if (adultCampers.size() == 2 && childCampers.size() == 2) {
                        showWarningToast("不能再选营员啦~");
                        return false;
                    }
                    switch (camper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD:
                            if (childCampers.size() == 2) {
                                showWarningToast("不能再选小孩啦~");
                                return false;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT:
                            if (adultCampers.size() == 2) {
                                showWarningToast("不能再选成人啦~");
                                return false;
                            }
                            break;
                    }
                    break;
            }
        } else { //选择单个营
            // For individual camps only the total matters, e.g. a camper count of 2 refuses a
            // third pick whatever its type.
            if (adultCampers.size() + childCampers.size() >= selectedCourse.getCamperCount()) {
                showWarningToast("不能再选营员啦~");
                return false;
            }
        }

        return true;
    }

    /**
     * Called after the camper's selected flag has already been flipped; the flag decides whether
     * the camper is added to or removed from its type list. Campers of any other type are not
     * tracked, but the counter is still refreshed.
     */
    private void updateSelection(CamperDetail camper) {
        switch (camper.getType()) {
            case Camp.CAMPER_TYPE_CHILD: //小孩
                if (camper.isSelected()) {
                    childCampers.add(camper);
                } else {
                    removeCamperById(camper.getCamperId(), childCampers);
                }
                break;
            case Camp.CAMPER_TYPE_ADULT: //成人
                if (camper.isSelected()) {
                    adultCampers.add(camper);
                } else {
                    removeCamperById(camper.getCamperId(), adultCampers);
                }
                break;
        }

        updateSelectedCount(adultCampers.size() + childCampers.size());
    }

    /**
     * Uses the iterator's own remove so that deleting during the loop does not throw
     * ConcurrentModificationException. Every entry with the id is removed, including duplicates.
     */
    private void removeCamperById(String camperId, List<CamperDetail> campers) {
        for (Iterator<CamperDetail> iterator = campers.iterator(); iterator.hasNext(); ) {
            CamperDetail cd = iterator.next();
            if (cd.getCamperId().equals(camperId)) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Downloading on each resume is what makes campers added or edited on EditCamperActivity
        // show up when the user comes back.
        loadCampers();

        // Paired with onPageEnd and onPause in onPause for Umeng page tracking.
        MobclickAgent.onPageStart("OrderAddCamperBeforePayActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 获取当前订单的优惠券列表
     */
    private void loadCoupons() {
        // The coupon query carries the term id plus either the family size type or the camper
        // quantity, the same split createOrder uses.
        CampCouponCondition condition = new CampCouponCondition();
        condition.setTermId(selectedCourse.getCampPeroidId());
        if (familyCamp) {
            condition.setParentalType(selectedCourse.getFamilyCampType());
        } else {
            condition.setQuantity(selectedCourse.getCamperCount());
        }

        LogUtil.debug("请求订单优惠券条件：" + condition);

        Api.getInstance().getCampCoupons(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure only a log line is written; coupons stays null, so openCouponSelector
                // reports that there are no coupons.
                LogUtil.debug("获取当前订单可用优惠券出错：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives Object, so the payload is cast to the coupon list
                // here.
                List<Coupons.Coupon> list = (List<Coupons.Coupon>) o;
                onCouponsLoaded(list);
            }

            private void onCouponsLoaded(List<Coupons.Coupon> couponsList) {
                LogUtil.debug("当前订单可用优惠券：" + (couponsList == null ? 0 : couponsList.size()));
                // When coupons exist the first one is applied automatically by setting index 0.
                // Otherwise the index stays as it was, -1 at first, and refreshPrice then rewrites
                // the count label and hides the coupon views.
                if (couponsList != null && couponsList.size() >= 1) {
                    coupons = couponsList;
                    tvCouponCount.setText("已选用1张优惠券");
                    selectedCouponIndex = 0;

                    tvCouponTitle.setVisibility(View.VISIBLE);
                    tvCouponPrice.setVisibility(View.VISIBLE);
                }else{
                    tvCouponCount.setText("无可用优惠券");
                    tvCouponPrice.setText("- ￥0");
                }

                refreshPrice();
            }
        }, condition);
    }

    /**
     * Works out the amount payable from the course order price and the selected coupon, and
     * updates the coupon labels to match. An index of -1 means no coupon and the full price.
     */
    private void refreshPrice() {
        double realPrice;
        if (selectedCouponIndex == -1) { // 没优惠券
            tvCouponCount.setText("没有使用优惠券");
            tvCouponTitle.setVisibility(View.GONE);
            tvCouponPrice.setVisibility(View.GONE);

            realPrice = selectedCourse.getOrderPrice();
        } else { //使用了优惠券
            Coupons.Coupon coupon = coupons.get(selectedCouponIndex);
            // A positive discount marks a percentage coupon, where the discount is the percent
            // still paid. Any other value is handled as a fixed-amount coupon.
            if(coupon.getDiscount() > 0){ //打折券
                tvCouponTitle.setVisibility(View.VISIBLE);
                tvCouponPrice.setVisibility(View.VISIBLE);
                tvCouponCount.setText("已选用1张优惠券");

                // Example: order price 500 with discount 80 gives 500 * 0.80 = 400 to pay and 100
                // saved. The casts make the division floating-point, so 85 becomes 0.85.
                double discountedPrice = selectedCourse.getOrderPrice() * ((double)coupon.getDiscount()/(double)100);

                double discountAmount = selectedCourse.getOrderPrice() - discountedPrice;


                // 优惠金额不超过券面金额
                if(coupon.getPrice() > 0) {
                    // A positive coupon price caps the saving. With the example above and a cap of
                    // 50, 100 > 50, so 50 is shown and 500 - 50 = 450 is payable.
                    if (discountAmount <= coupon.getPrice()) {
                        tvCouponPrice.setText("- ￥" + MoneyUtil.formatAmount("" + discountAmount));
                        realPrice = discountedPrice;
                    } else {
                        tvCouponPrice.setText("- ￥" + MoneyUtil.formatAmount("" + coupon.getPrice()));
                        realPrice = selectedCourse.getOrderPrice() - coupon.getPrice();
                    }
                }else {
                    tvCouponPrice.setText("- ￥" + MoneyUtil.formatAmount("" + discountAmount));
                    realPrice = discountedPrice;
                }
            } else { //抵金券
                tvCouponTitle.setVisibility(View.VISIBLE);
                tvCouponPrice.setVisibility(View.VISIBLE);
                tvCouponCount.setText("已选用1张优惠券");
                tvCouponPrice.setText("- ￥" + MoneyUtil.formatAmount("" + coupons.get(selectedCouponIndex).getPrice()));

                // Fixed-amount coupon, e.g. 500 - 120 = 380.
                realPrice = selectedCourse.getOrderPrice() - coupons.get(selectedCouponIndex).getPrice();
            }
        }

        // A coupon worth more than the order would give a negative price, so the amount is clamped
        // to 0.
        if (realPrice <= 0) {
            realPrice = 0F;
        }
        // Html.fromHtml is used only to colour the amount inside the label.
        tvRealPrice.setText(Html.fromHtml("实付款：<font color='#00d4d3'>￥" + MoneyUtil.formatAmount("" + realPrice) + "</font>"));
    }

    private void loadCampers() {
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.debug("获取营员出错: " + e.getMessage());
                closeLoading();
                if (!NetUtil.isNetworkConnected()) {
                    showErrorToast(getString(R.string.networkError));
                }
            }

            @Override
            public void onNext(Object o) {
                List<CamperDetail> list = (List<CamperDetail>) o;
                onCampersLoaded(list);

            }

            // The parameter shadows the camperList field, which is why the field is written with
            // the qualified this.
            private void onCampersLoaded(List<CamperDetail> camperList) {
                closeLoading();
                OrderAddCamperBeforePayActivity.this.camperList = camperList;
                // Selected flags are copied onto the new objects before the adapter gets them, so
                // the checkboxes draw already checked.
                restoreSelection();
                camperAdapter.setNewData(OrderAddCamperBeforePayActivity.this.camperList);
                camperAdapter.setCamperCount(OrderAddCamperBeforePayActivity.this.camperList == null ? 0 : OrderAddCamperBeforePayActivity.this.camperList.size());

                // 动态计算列表高度
                if(camperList != null && camperList.size() > 0) {
                    // Each row is 56dp and one row is added for the footer, e.g. 3 campers give 4
                    // * 56 = 224dp. An empty or null list keeps the layout's height.
                    rvCamper.getLayoutParams().height = (camperList.size() + 1) * DensityUtil.dp2px(getApplicationContext(), 56.0F);//每项 56dp，+1 为底部添加营员的 footer
                }

                updateSelectedCount(adultCampers.size() + childCampers.size());

                // 自动选中新增的营员
                if(pendingAutoSelect && camperList != null && camperList.size() > lastCamperCount) {
                    pendingAutoSelect = false;
                    selectFirstCamper();
                }
                // Updated after every successful load, whether or not auto-select ran.
                lastCamperCount = camperList == null ? 0 : camperList.size();
            }
        };

        showLoading();
        Api.getInstance().getCampersByCamp(subscriber, getIntent().getStringExtra("campId"));
    }

    private void updateSelectedCount(int camperSelectedCount) {
        // For example, 1 selected out of 3 required shows "(1/3)".
        tvSelectedCount.setText("(" + camperSelectedCount + "/" + requiredCamperCount + ")");
    }

    /**
     * 重新加载营员列表后，恢复之前的选择状态
     */
    private void restoreSelection() {
        // Only camperId and the old objects' flags are read here; adultCampers and childCampers
        // keep the old instances.
        if (adultCampers != null && adultCampers.size() > 0) {
            for (CamperDetail adult : adultCampers) {
                if (adult.isSelected()) {
                    selectCamperById(adult.getCamperId());
                }
            }
        }

        if (childCampers != null && childCampers.size() > 0) {
            for (CamperDetail child : childCampers) {
                if (child.isSelected()) {
                    selectCamperById(child.getCamperId());
                }
            }
        }
    }

    /**
     * 按营员 id 选中
     *
     * @param camperId 营员 id
     */
    private void selectCamperById(String camperId) {
        // Stops at the first matching id. An id that is no longer in the new list leaves nothing
        // selected.
        for (CamperDetail camper : camperList) {
            if (camper.getCamperId().equals(camperId)) {
                camper.setSelected(true);
                break;
            }
        }
    }

    /**
     * 显示课程信息
     */
    private void showCourseInfo() {
        // All text here comes from the course passed in the intent; nothing is recalculated on
        // this page.
        tvCampTimeTypeAndName.setText(CampUtil.formatCampTitle(selectedCourse.getCampTimeType(), selectedCourse.getCampName()));

        tvOrderDetail.setText("参营日期: " + selectedCourse.getPeroidDate() + "\n课程名称: " + selectedCourse.getCourseName() + "\n课程价格: "  + selectedCourse.getPrice() + "\n参营人员: " + selectedCourse.getJoinCamperCount());
        tvPrice.setText(selectedCourse.getTotalPrice());
    }



    @OnClick({R.id.btn_order_add_camper, R.id.btn_order_add_camper_addnew, R.id.rl_order_add_camper_coupon})
    public void clickProcess(View v) {
        switch (v.getId()) {
            case R.id.btn_order_add_camper_addnew: //点击新增营员
                // Unlike the list footer, this button does not set pendingAutoSelect, so a camper
                // created from here is not selected automatically on return.
                startActivity(EditCamperActivity.newIntent(
                        this,
                        getIntent().getStringExtra("campId"),
                        null,
                        "",
                        camperRequired));
                break;
            case R.id.btn_order_add_camper: //点击确定
                // Nothing is sent unless the counts pass validation; isSelectionValid shows its
                // own toast when they fail.
                if (isSelectionValid()) {
                    createOrder();
                }
                break;
            case R.id.rl_order_add_camper_coupon: //选择优惠券
                openCouponSelector();
                break;
        }
    }

    private void openCouponSelector() {
        if (coupons == null || coupons.size() < 1) {
            showErrorToast("无可用优惠券");
            return;
        }

        // The current index is passed so the selector can show the active choice. The result comes
        // back through onActivityResult.
        startActivityForResult(OrderSelectCouponActivity.newIntent(this, coupons, selectedCouponIndex), REQUEST_COUPON);
    }

    private static final int REQUEST_COUPON = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This page starts only one activity for a result, so any RESULT_OK result is read as the
        // coupon choice. A missing extra falls back to index 0, and -1 means the user chose no
        // coupon.
        if (resultCode == RESULT_OK) {
            //获取选中了哪张优惠券
            selectedCouponIndex = data.getIntExtra("resultCouponIndex", 0);
            LogUtil.debug("用户选择的优惠券下标：" + selectedCouponIndex);
            if (selectedCouponIndex == -1) {
                showErrorToast("亲，你有优惠券，但是没使用呢");
            }

            // Recalculates labels and price for the new index, including hiding the coupon rows
            // for -1.
            refreshPrice();
        }
    }


    /**
     * 创建订单
     */
    private void createOrder() {
        // Selected campers are collected from camperList's flags rather than the type lists, so
        // the ids follow list order and refer to the latest downloaded objects.
        List<String> selectedCamperIds = new ArrayList<>();
        final List<CamperDetail> selectedCampers = new ArrayList<>();

        for (CamperDetail camper : this.camperList) {
            if(camper.isSelected()) {
                selectedCamperIds.add(camper.getCamperId());
                selectedCampers.add(camper);
            }
        }

        final CreateOrder request = new CreateOrder();
        request.setCampPeroidId(selectedCourse.getCampPeroidId());
        request.setInviteCode(selectedCourse.getInviteCode());
        // Family orders send the size type and other orders send the camper count, matching the
        // coupon query in loadCoupons.
        if (familyCamp) {
            request.setFamilyCampType(selectedCourse.getFamilyCampType());
        } else {
            request.setCamperCount(selectedCourse.getCamperCount());
        }
        request.setCamperIds(selectedCamperIds);

        //设置选的优惠券id
        if (selectedCouponIndex != -1)
            request.setCouponIds(coupons.get(selectedCouponIndex).getId());

        // The request and selected campers are final so this anonymous subscriber can pass them to
        // AgreementActivity.
        Subscriber subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult createOrderResultHttpResult) {
                // A code of 0 means the order was accepted; the request and camper objects go to
                // the agreement page, and this page stays open until a FinishPageEvent arrives.
                if (createOrderResultHttpResult.getCode() == 0 /* 创建订单成功 */) {
                    startActivity(AgreementActivity.newIntent(OrderAddCamperBeforePayActivity.this, request, selectedCampers));
                } else /* 订单创建失败 */ {
                    showErrorToast(createOrderResultHttpResult.getMsg());
                }
            }
        };

        showLoading();
        Api.getInstance().createOrder(subscriber, request);
    }

    @Subscribe
    public void finishPage(FinishPageEvent event) {
        LogUtil.debug("结束添加营员页面");
        finish();
    }

    /**
     * 校验选择的营员数量是否正确
     *
     * @return 数量不足时提示并返回 false
     */
    private boolean isSelectionValid() {
        //成人和小孩都没选
        if (adultCampers.size() < 1 && childCampers.size() < 1) {
            showWarningToast("请选择营员");
            return false;
        }

        // Each family case accepts only the exact adult and child mix, and otherwise names what is
        // still missing, e.g. 1 adult and 1 child on a 1-adult-2-child camp asks for one more
        // child. Unknown family types and pairs that no branch matches reach the final return
        // true.
        if (familyCamp) {
            switch (selectedCourse.getFamilyCampType()) {
                case Camp.CAMP_SIZE_1_ADULT_1_CHILD: //1大1小
                    if (adultCampers.size() == 1 && childCampers.size() == 1) {
                        return true;
                    } else if (adultCampers.size() == 1 && childCampers.size() == 0) {
                        //只选了一个成人营员
                        showWarningToast("请再选择一个小孩营员");
                        return false;
                    } else if (childCampers.size() == 1 && adultCampers.size() == 0) {
                        //只选了一个小孩营员
                        showWarningToast("请再选择一个成人营员");
                        return false;
                    }
                    break;
                case Camp.CAMP_SIZE_1_ADULT_2_CHILD: //1大2小
                    if (adultCampers.size() == 1 && childCampers.size() == 2) {
                        return true;
                    } else if (adultCampers.size() == 0 && childCampers.size() == 2) {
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
                case Camp.CAMP_SIZE_2_ADULT_1_CHILD: //2大1小
                    if (adultCampers.size() == 2 && childCampers.size() == 1) {
                        return true;
                    } else if (adultCampers.size() == 2 && childCampers.size() == 0) {
                        showWarningToast("请再选择一个小孩营员");
                        return false;
                    } else if (adultCampers.size() == 1 && childCampers.size() == 0) {
                        showWarningToast("请再选择一个成人营员,一个小孩营员");
                        return false;
                    } else if (adultCampers.size() == 1 && childCampers.size() == 1) {
                        showWarningToast("请再选择一个成人营员");
                        return false;
                    }else if(adultCampers.size() == 0 && childCampers.size() == 1){
                        showWarningToast("请再选择两个成人营员");
                        return false;
                    }
                    break;
                case Camp.CAMP_SIZE_2_ADULT_2_CHILD: //2大2小
                    if (adultCampers.size() == 2 && childCampers.size() == 2) {
                        return true;
                    } else if (adultCampers.size() == 2 && childCampers.size() == 0) {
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
        } else {
            // Example: 3 required and 1 chosen gives "请再选择2个营员". Going over the count is blocked
            // earlier by canSelectCamper, not here.
            int totalSelectedCount = adultCampers.size() + childCampers.size();
            if (totalSelectedCount < selectedCourse.getCamperCount()) {
                showWarningToast("请再选择" + (selectedCourse.getCamperCount() - totalSelectedCount) + "个营员");
                return false;
            }

            return true;
        }

        return true;
    }

    /**
     * 设置导航栏
     */
    private void setupToolbar() {
        // The title is drawn in a custom TextView, so the action bar's own title is hidden. The up
        // arrow is handled in onOptionsItemSelected.
        tvTitle.setText("添加营员");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onStart so the bus does not keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The keys must match the ones written in createIntent; "campId" is not cached and is read
     * from the intent wherever it is needed.
     */
    private void readIntentExtras() {
        selectedCourse = (UserSelectedCourse) getIntent().getSerializableExtra("courseInfo");
        camperRequired = (CampDetail.CamperRequired) getIntent().getSerializableExtra("camperRequired");
    }

    /**
     * Builds the only intent this page expects. All three extras are read later, so callers need
     * to supply each one.
     */
    public static Intent createIntent(Context context, UserSelectedCourse courseInfo, CampDetail.CamperRequired camperRequired, String campId) {
        Intent intent = new Intent(context, OrderAddCamperBeforePayActivity.class);
        intent.putExtra("courseInfo", courseInfo);
        intent.putExtra("camperRequired", camperRequired);
        intent.putExtra("campId", campId);

        return intent;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the Umeng page session opened in onResume.
        MobclickAgent.onPageEnd("OrderAddCamperBeforePayActivity");
        MobclickAgent.onPause(this);
    }
}
