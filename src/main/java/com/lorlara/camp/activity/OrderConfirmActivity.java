/*
 * Shows the order confirmation screen for one camp: it reads a CampDetail from the launching
 * Intent, fills the summary views, and lets the user choose a period, a spot size or spot count,
 * campers and a payment channel before paying. Camper data is fetched again on every onResume and
 * feeds a bottom-sheet list. The camper selection is kept in three places that must stay in step:
 * each Camper's selected flag, selectedCamperIds, and the adult and child lists. A period must be
 * chosen first, because the count, size and camper pickers all check isCampPeriodSelected. Paying
 * runs createOrder, then applyPay with the returned order id, then hands the charge to Pingpp;
 * onActivityResult reads the outcome and, on success, asks the server for the pay result after a
 * 500 ms delay before opening the success page.
 */
package com.lorlara.camp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.OrderBottomSheetCamperAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.ApplyPay;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.bean.Camper;
import com.lorlara.camp.bean.Campers;
import com.lorlara.camp.bean.Charge;
import com.lorlara.camp.bean.CreateOrder;
import com.lorlara.camp.bean.OrderId;
import com.lorlara.camp.bean.PaySuccess;
import com.lorlara.camp.bean.request.PayResult;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.event.AddCamperEvent;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.NumberUtil;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 确认订单
 */

public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView    tvTitle;
    @BindView(R.id.main_toolbar)
    Toolbar     toolbar;

    // 营期
    @BindView(R.id.tv_order_camp_which)
    TextView    tvCampPeriod;
    // 营地照片
    @BindView(R.id.iv_order_img)
    ImageView   ivImg;
    // 营期类型时间
    @BindView(R.id.tv_order_camp_time_type)
    TextView    tvTimeType;
    // 营地名称
    @BindView(R.id.tv_order_camp_name)
    TextView    tvCampName;
    // 营地城市
    @BindView(R.id.tv_order_camp_location)
    TextView    tvLocation;
    // 营期天数及营地类型
    @BindView(R.id.tv_order_camp_duration_type)
    TextView    tvDurationAndType;
    // 价格
    @BindView(R.id.tv_order_price)
    TextView tvPrice;
    // 下单营地的基本信息
    private CampDetail campDetail = null;
    // 营地有效期
    @BindView(R.id.tv_order_camp_valid_date)
    TextView tvValidDate;

    // 人数
    @BindView(R.id.tv_order_camper_count)
    TextView tvCamperCount;
    // 营员
    @BindView(R.id.tv_order_camper)
    TextView tvCamper;

    // 营地规格
    @BindView(R.id.ll_order_camp_size)
    LinearLayout llCampSize;
    /**
     * Label for the size chosen in showCampSizeChooser's dialog; it shows the item text exactly as
     * it was tapped.
     */
    @BindView(R.id.tv_order_camp_size)
    TextView tvCampSize;

    // 支付方式
    @BindView(R.id.ll_order_pay_wechat)
    LinearLayout llPayWechat;
    /**
     * These rows change their selected state only through initPayModeSelected, which picks the row
     * that matches currentPayMode.
     */
    @BindView(R.id.ll_order_pay_alipay)
    LinearLayout llPayAli;
    @BindView(R.id.ll_order_pay_unionpay)
    LinearLayout llPayUnion;

    // 底部弹出设置
    @BindView(R.id.bottomsheet_order)
    BottomSheetLayout   bottomsheet;
    /**
     * Content view of the camper bottom sheet. initBottomSheetCamperChooserView inflates it again
     * whenever the camper list or the spot settings change, and showCamperChooser shows it.
     */
    private View        bottomSheetCamperChooser;

    /* 数据 */
    // 当前的营期Id
    private String currentCampPeroidId;
    // 是否是亲子营地
    private boolean isFamilyCamp = false;
    // 普通营地的当前营位数
    private int     currentCamperCount = 1;
    // 亲子营地当前的营地类型
    private int     currentCampSizeType;
    // 亲子营地营位对应的价格
    private float   currentCampSizePrice;
    // 营期列表
    private List<String>    campPeriods;
    // 营地规格列表
    private List<String>    campSizes;
    // 总价格
    private float           totalPrice;
    // 营地Id
    private String          campId;
    // 营期是否选中
    private boolean         isCampPeriodSelected = false;
    // 营员适配器
    private OrderBottomSheetCamperAdapter adapter;
    // 营员列表
    private List<Camper>    campers;
    /**
     * Display labels made of each name plus an adult or child tag. getCamper's onNext builds them
     * in the same order as campers.
     */
    private List<String>    camperList;
    // 当前营地剩余营位数
    private int currentCampSpareCapacity = 0;

    // 微信,支付宝,银联标识
    private static final int PAY_MODE_WECHAT = 102;
    /**
     * Channel codes sent as ApplyPay's channel. WeChat is the default, and onCreate calls
     * initPayModeSelected so the rows match that default from the start.
     */
    private static final int PAY_MODE_ALI    = 104;
    private static final int PAY_MODE_UNION  = 105;
    private int currentPayMode = PAY_MODE_WECHAT;

    private Integer[] camperSelected;

    // 营位数量布局
    @BindView(R.id.rl_order_camper_count)
    RelativeLayout rlCamperCount;
    // 影藏的左右分割线
    @BindView(R.id.iv_order_split_2)
    ImageView   ivSplit;
    @BindView(R.id.iv_order_split_3)
    ImageView   ivSplit3;

    /**
     * Extra keys that newIntent writes; processIntent reads back only the camp detail key.
     */
    private static final String EXTRA_CAMP_ID = "extraCampId";
    private static final String EXTRA_CAMP_DETAIL = "extraCampDetail";

    // 订单Id
    private String orderId;

    /**
     * Holds the subscriber of the latest request in the order flow; createOrderAndPay and applyPay
     * each replace it.
     */
    private Subscriber subscriber;

    // 选中的营员ID
    private List<String> selectedCamperIds = new ArrayList<>();

    /**
     * Chosen campers split by type. isSelectCamperValid and checkInput count these lists, and a
     * camper whose type is neither child nor adult goes into neither list.
     */
    private List<Camper> selectedAdultCampers = new ArrayList<>();
    private List<Camper> selectedChilcCampers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Binds the @BindView fields and the @OnClick handler. Every later call in onCreate
        // touches those views, so binding must come first.
        ButterKnife.bind(this);

        initToolbar();
        // 启动数据
        processIntent();
        // 设置支付方式
        initPayModeSelected();
        // 底部选择框视图
        initBottomSheetCamperChooserView();
    }

    /**
     * Selects the row for currentPayMode and clears the other two, so the three pay rows act like
     * a radio group. A value outside the three codes leaves every row as it was.
     */
    private void initPayModeSelected() {
        switch (currentPayMode) {
            case PAY_MODE_WECHAT:
                llPayWechat.setSelected(true);
                llPayAli.setSelected(false);
                llPayUnion.setSelected(false);
                break;
            case PAY_MODE_ALI:
                llPayWechat.setSelected(false);
                llPayAli.setSelected(true);
                llPayUnion.setSelected(false);
                break;
            case PAY_MODE_UNION:
                llPayWechat.setSelected(false);
                llPayAli.setSelected(false);
                llPayUnion.setSelected(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderConfirmScreen");
        MobclickAgent.onResume(this);

        // The loading shown here is closed by getCamper's onNext or onError. Because this runs on
        // every resume, coming back from the add-camper page reloads the list with any new
        // campers.
        showLoading();
        // 请求营员数据
        getCamper();
    }

    /**
     * 获取营员数据
     */
    private void getCamper() {
        // Handles the camper list request; onCompleted does nothing.
        Subscriber<Campers> subscriber = new Subscriber<Campers>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("获取营员出错: " + e.getMessage());
                closeLoading();
                // On failure campers becomes an empty list only when nothing was loaded before, so
                // later loops over campers still have a list to walk.
                if (campers == null) {
                    campers = new ArrayList<>();
                }
                // A toast appears only when the device is offline; any other error is only logged.
                if (!NetUtil.isConnected()) {
                    showErrorToast(getString(R.string.networkError));
                }
            }

            @Override
            public void onNext(Campers campersResult) {
                LogUtil.e("获取营员成功: " + campersResult.getCampers().size());
                closeLoading();

                // Replaces the list with the freshly fetched Camper objects, so selected flags set
                // on the old objects do not carry over; the rebuild below restores them from
                // selectedCamperIds.
                campers = campersResult.getCampers();

                // Sized to campers so that each label sits at the same index as its camper.
                camperList = new ArrayList<>(campers.size());
                for (Camper camper:campers) {
                    camperList.add(camper.getName() + (camper.getType() == Camp.CAMPER_TYPE_CHILD ? "(小孩)" : "(成人)"));
                }
                // Rebuilding the sheet after the fetch is what puts the new list on screen and
                // marks the campers chosen earlier.
                initBottomSheetCamperChooserView();
            }
        };

        Api.getInstance().getCampers(subscriber);
    }

    /**
     * 初始化底部营员选择视图
     */
    private void initBottomSheetCamperChooserView() {
        // Inflated with the sheet as the parent for layout params but not attached;
        // showWithSheetView attaches it later.
        bottomSheetCamperChooser = LayoutInflater.from(this).inflate(R.layout.bottomsheet_list, bottomsheet, false);
        RecyclerView rvCamper = bottomSheetCamperChooser.findViewById(R.id.rv_bottomsheet_list);
        Button btnSelectCamper = bottomSheetCamperChooser.findViewById(R.id.btn_bottomsheet_list_confirm);
        btnSelectCamper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the sheet, because each tap on an item already applies the
                // selection.
                bottomsheet.dismissSheet();
            }
        });
        rvCamper.setLayoutManager(new LinearLayoutManager(this));

        // The type lists are cleared and rebuilt from selectedCamperIds, which is the record of
        // the choice that outlives each rebuild, and each matching camper gets its flag set again.
        // Example: ids a and b, where a is an adult and b a child, give one entry in each list.
        selectedAdultCampers.clear();
        selectedChilcCampers.clear();
        for (String id:selectedCamperIds) {
            for (Camper camper:campers) {
                if (camper.getId().equals(id)) {
                    camper.setSelected(true);
                    switch (camper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD:
                            // 小孩
                            selectedChilcCampers.add(camper);
                            break;
                        case Camp.CAMPER_TYPE_ADULT:
                            // 成人
                            selectedAdultCampers.add(camper);
                            break;
                    }
                }
            }
        }

        // A new adapter is made on every rebuild over the current campers list. The click listener
        // reads campers by position, so the adapter order and the list order must match.
        adapter = new OrderBottomSheetCamperAdapter(campers);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an unselected camper must first pass isSelectCamperValid, which applies
                // the size or count limit. Tapping a selected camper takes the other branch and
                // deselects it with no check.
                Camper camper = campers.get(position);
                if (!camper.isSelected()) {
                    // 未选择
                    if (isSelectCamperValid(camper)) {
                        camper.setSelected(!camper.isSelected());
                        if (camper.isSelected()) {
                            // 该营员被选中
                            switch (camper.getType()) {
                                case Camp.CAMPER_TYPE_CHILD:
                                    // 小孩
                                    selectedChilcCampers.add(camper);
                                    break;
                                case Camp.CAMPER_TYPE_ADULT:
                                    // 成人
                                    selectedAdultCampers.add(camper);
                                    break;
                            }
                            // The id is recorded after the type list so that all three records
                            // change together.
                            selectedCamperIds.add(camper.getId());
                        }else {
                            // 从选择列表去掉该营员
                            switch (camper.getType()) {
                                case Camp.CAMPER_TYPE_CHILD:
                                    // 小孩
                                    selectedChilcCampers.remove(camper);
                                    break;
                                case Camp.CAMPER_TYPE_ADULT:
                                    // 成人
                                    selectedAdultCampers.remove(camper);
                                    break;
                            }
                            selectedCamperIds.remove(camper.getId());
                        }
                        // Redraws the check marks and rewrites the camper label from the flags.
                        adapter.notifyDataSetChanged();
                        setCamperNameToTextView();
                    }
                }else {
                    // A selected camper flips to unselected here and is removed from its type list
                    // and from selectedCamperIds; remove(Object) drops the first equal id.
                    camper.setSelected(!camper.isSelected());
                    if (camper.isSelected()) {
                        // 该营员被选中
                        switch (camper.getType()) {
                            case Camp.CAMPER_TYPE_CHILD:
                                // 小孩
                                selectedChilcCampers.add(camper);
                                break;
                            case Camp.CAMPER_TYPE_ADULT:
                                // 成人
                                selectedAdultCampers.add(camper);
                                break;
                        }
                        selectedCamperIds.add(camper.getId());
                    }else {
                        // 从选择列表去掉该营员
                        switch (camper.getType()) {
                            case Camp.CAMPER_TYPE_CHILD:
                                // 小孩
                                selectedChilcCampers.remove(camper);
                                break;
                            case Camp.CAMPER_TYPE_ADULT:
                                // 成人
                                selectedAdultCampers.remove(camper);
                                break;
                        }
                        selectedCamperIds.remove(camper.getId());
                    }
                    // Same refresh as the unselected branch, so the label always matches the flags
                    // after a tap.
                    adapter.notifyDataSetChanged();
                    setCamperNameToTextView();
                }
            }
        });
        // The footer row leads to the add-camper page. It is added once per adapter, so it always
        // sits below the campers.
        adapter.addFooterView(getFooterView());
        rvCamper.setAdapter(adapter);
    }

    /**
     * 更新显示的营员
     */
    private void setCamperNameToTextView() {
        // Joins the names of flagged campers in list order with commas, then drops the trailing
        // comma. Example: with A and C flagged among A, B and C, "A,C," becomes "A,C".
        String names = "";
        for (int i = 0; i < campers.size(); i++) {
            Camper camper = campers.get(i);
            if (camper.isSelected()) {
                names += camper.getName() + ",";
            }
        }
        if (!TextUtils.isEmpty(names)) {
            names = names.substring(0, names.length() - 1);
        }

        // With nothing flagged the label shows the placeholder prompt again. checkInput treats
        // that text as no camper chosen, because it contains 点击选择.
        if (TextUtils.isEmpty(names)) {
            tvCamper.setText("点击选择营员");
        }else {
            tvCamper.setText(names);
        }
    }

    /**
     * Decides whether one more camper may be added. For a family camp the limits come from
     * currentCampSizeType: the full adult-plus-child set is checked first, then the limit for the
     * tapped camper's type. Example: for size 1 adult + 2 children, with 1 adult and 1 child
     * already chosen, a child passes and an adult is refused. Other camps cap the total at
     * currentCamperCount.
     */
    private boolean isSelectCamperValid(Camper camper) {
        if (campDetail.getCampGuardType() == Camp.CAMP_GUARD_TYPE_FAMILY) {
            // 是亲子营地
            switch (currentCampSizeType) {
                case Camp.CAMP_SIZE_1_ADULT_1_CHILD:
                    // Once the full set is reached, any further camper is refused before its type
                    // is looked at.
                    if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 1) {
                        showWarningToast("不能再选营员啦~");
                        return false;
                    }

                    // Per-type limit: a child is refused once one child is chosen, and an adult
                    // once one adult is. A camper of any other type passes.
                    switch (camper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD:
                            if (selectedChilcCampers.size() == 1) {
                                showWarningToast("不能再选小孩啦~");
                                return false;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT:
                            if (selectedAdultCampers.size() == 1) {
                                showWarningToast("不能再选成人啦~");
                                return false;
                            }
                            break;
                    }
                    break;
                // Same pattern with limits of one adult and two children.
                case Camp.CAMP_SIZE_1_ADULT_2_CHILD:
                    if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 2) {
                        showWarningToast("不能再选营员啦~");
                        return false;
                    }

                    switch (camper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD:
                            if (selectedChilcCampers.size() == 2) {
                                showWarningToast("不能再选小孩啦~");
                                return false;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT:
                            if (selectedAdultCampers.size() == 1) {
                                showWarningToast("不能再选成人啦~");
                                return false;
                            }
                            break;
                    }
                    break;
                // Same pattern with limits of two adults and one child.
                case Camp.CAMP_SIZE_2_ADULT_1_CHILD:
                    if (selectedAdultCampers.size() == 2 && selectedChilcCampers.size() == 1) {
                        showWarningToast("不能再选营员啦~");
                        return false;
                    }

                    switch (camper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD:
                            if (selectedChilcCampers.size() == 1) {
                                showWarningToast("不能再选小孩啦~");
                                return false;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT:
                            if (selectedAdultCampers.size() == 2) {
                                showWarningToast("不能再选成人啦~");
                                return false;
                            }
                            break;
                    }
                    break;
                // Same pattern with limits of two adults and two children.
                case Camp.CAMP_SIZE_2_ADULT_2_CHILD:
                    if (selectedAdultCampers.size() == 2 && selectedChilcCampers.size() == 2) {
                        showWarningToast("不能再选营员啦~");
                        return false;
                    }

                    switch (camper.getType()) {
                        case Camp.CAMPER_TYPE_CHILD:
                            if (selectedChilcCampers.size() == 2) {
                                showWarningToast("不能再选小孩啦~");
                                return false;
                            }
                            break;
                        case Camp.CAMPER_TYPE_ADULT:
                            if (selectedAdultCampers.size() == 2) {
                                showWarningToast("不能再选成人啦~");
                                return false;
                            }
                            break;
                    }
                    break;
            }
        }else {
            // 不是亲子营地
            int selectedCount = selectedAdultCampers.size() + selectedChilcCampers.size();
            if (selectedCount >= currentCamperCount) {
                showWarningToast("不能再选营员啦~");
                return false;
            }else {
                return true;
            }
        }

        // Reached when a family camp passes every limit, and also for a size type not listed
        // above, which has no limit.
        return true;
    }

    private View getFooterView() {
        // The footer fills the list width and is as tall as its content.
        View view = View.inflate(this, R.layout.footer_add_camper, null);
        view.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出添加营员页面
                selectedAdultCampers.clear();
                selectedChilcCampers.clear();
                // showAddCamperPage handles this event on the main thread while the activity is
                // registered, which is between onStart and onStop.
                EventBus.getDefault().post(new AddCamperEvent());
                bottomsheet.dismissSheet();
            }
        });
        return view;
    }

    // 解析传入进来的数据
    private void processIntent() {
        // When the extra is absent, campDetail stays null and the summary views are not filled.
        campDetail = (CampDetail) getIntent().getSerializableExtra(EXTRA_CAMP_DETAIL);

        if (campDetail != null)
            showOrderData();
    }

    /**
     * Fills the summary from campDetail. A family camp swaps the spot-count row for the size row,
     * so only one of the two pricing inputs is visible, and isFamilyCamp records which one
     * applies.
     */
    private void showOrderData() {
        // 是亲子营地,显示按营地类型划分的营位
        if (campDetail.getCampGuardType() == Camp.CAMP_GUARD_TYPE_FAMILY) {
            isFamilyCamp = true;
            llCampSize.setVisibility(View.VISIBLE);
            ivSplit.setVisibility(View.VISIBLE);

            rlCamperCount.setVisibility(View.GONE);
            ivSplit3.setVisibility(View.GONE);

            // 设置营地类型
            setCampSizeData();
        }

        // Loads the first entry of imgUrls, so the list must hold at least one URL; the stored
        // path is prefixed with the image host.
        ImageViewUtil.loadImage(this, ivImg, "http://camp-images.example/" + campDetail.getImgUrls().get(0), R.drawable.image_placeholder);
        tvTimeType.setText(campDetail.getCampTimeTypeName());
        tvCampName.setText(CampUtil.getCampNameOrDefault(campDetail.getCampName()));
        // City and place are joined with no separator.
        tvLocation.setText(campDetail.getCampCity() + campDetail.getCampPlace());
        tvDurationAndType.setText(getDurationAndType());
        // The valid date is formatted as month and day, followed by a fixed suffix.
        tvValidDate.setText(DateUtil.formatMonthDay(campDetail.getValidData()) + "前有效");

        // 总价
        setTotalPrice();

        // 营期
        setCampPeriodData();
    }

    /**
     * Computes the total for the current mode. A family camp uses currentCampSizePrice as it is.
     * Other camps parse campDetail's price string and multiply it by the spot count: "199.5" with
     * 2 spots gives 399.0, shown as "399.0元". A price that is not a number makes Float.valueOf
     * throw.
     */
    private void setTotalPrice() {
        if (isFamilyCamp) {
            // 是亲子营地,直接加上营地对应的价格
            totalPrice = currentCampSizePrice;
        }else {
            // 不是亲子营地,营位 * 单价
            String priceStr = campDetail.getPrice();
            float price = Float.valueOf(priceStr);
            totalPrice = currentCamperCount * price;
        }

        // Float concatenation prints Java's default float text, with no rounding to two decimals.
        tvPrice.setText(totalPrice + "元");
    }

    /**
     * 初始化营地规格列表
     */
    private void setCampSizeData() {
        // Supplies the items of showCampSizeChooser's dialog.
        campSizes = new ArrayList<>();
    }

    /**
     * 初始化营期列表
     */
    private void setCampPeriodData() {
        // Supplies showCampPeriodChooser, which will not open while this list is empty.
        campPeriods = new ArrayList<>();
    }

    /**
     * Compares the current time in seconds with startDate, so startDate must be in Unix seconds. A
     * start at exactly the current second does not count as expired.
     */
    private boolean isExpire(long startDate) {
        long currentTime = System.currentTimeMillis();
        LogUtil.e("当前日期: " + DateUtil.formatYearMonthDay(currentTime / 1000));
        return currentTime / 1000 > startDate;
    }

    /**
     * One handler for every tappable row and button bound by ButterKnife. Each pay row sets
     * currentPayMode and then refreshes all three rows.
     */
    @OnClick({R.id.ll_order_camp_which, R.id.ll_order_camp_size, R.id.btn_order_camper_count_minus, R.id.btn_order_camper_count_add,
            R.id.ll_order_camper, R.id.ll_order_pay_wechat, R.id.ll_order_pay_alipay, R.id.ll_order_pay_unionpay, R.id.btn_order_pay})
    public void clickProcess(View view) {
        switch (view.getId()) {
            case R.id.ll_order_camp_which:
                // 弹出营期选择
                showCampPeriodChooser();
                break;
            case R.id.ll_order_camp_size:
                // 弹出营地规格选择
                showCampSizeChooser();
                break;
            case R.id.btn_order_camper_count_minus:
                // 营位数减
                changeCamperCount(false);
                break;
            case R.id.btn_order_camper_count_add:
                // 营位数加
                changeCamperCount(true);
                break;
            case R.id.ll_order_camper:
                // 选择营员
                showCamperChooser();
                break;
            case R.id.ll_order_pay_wechat:
                // 选择微信支付
                currentPayMode = PAY_MODE_WECHAT;
                initPayModeSelected();
                break;
            case R.id.ll_order_pay_alipay:
                // 选择支付宝支付
                currentPayMode = PAY_MODE_ALI;
                initPayModeSelected();
                break;
            case R.id.ll_order_pay_unionpay:
                // 选择银联支付
                currentPayMode = PAY_MODE_UNION;
                initPayModeSelected();
                break;
            case R.id.btn_order_pay:
                // 选择营期,营地规格,营员后,获取所选营员Id,创建订单,成功后跳到付款页面
                createOrderAndPay();
                break;
        }
    }

    /**
     * 获得营员Id后,生成订单
     */
    private void createOrderAndPay() {
        // The offline check comes first, so no loading indicator or request starts without a
        // network.
        if (!NetUtil.isConnected()) {
            showErrorToast(getString(R.string.networkError));
            return;
        }

        CreateOrder order = new CreateOrder();
        // The period id is set before validation, but the order is sent only if checkInput passes.
        order.setCampPeroidId(currentCampPeroidId);
        // 组装营员ID
        List<String> camperIds = new ArrayList<>();
        for (Camper camper:campers) {
            if (camper.isSelected()) {
                camperIds.add(camper.getId());
            }
        }
        // Validation reads the displayed texts, so a row still showing its placeholder counts as
        // not chosen.
        if (checkInput(tvCampPeriod.getText().toString().trim(), tvCamper.getText().toString().trim())) {
            // Only one of size type or spot count goes on the order, matching the row that
            // showOrderData made visible.
            if (isFamilyCamp) {
                // 亲子营地
                order.setFamilyCampType(currentCampSizeType);
            }else {
                // 普通营地
                order.setCamperCount(currentCamperCount);
            }

            // Kept in the field as the subscriber of the current request.
            subscriber = new Subscriber<OrderId>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Closes the loading shown before the request. An offline error gets the
                    // generic network message; any other error shows the exception message.
                    closeLoading();

                    if (!NetUtil.isConnected()) {
                        showErrorToast(getString(R.string.networkError));
                    }else {
                        showErrorToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(OrderId result) {
                    // 创建订单成功并拿到Id
                    orderId = result.getId();

                    // The loading stays up through the charge request. applyPay's onError closes
                    // it, or onActivityResult does when the result code is OK.
                    ApplyPay pay = new ApplyPay();
                    // The channel is the code of the pay row selected when Pay was tapped.
                    pay.setChannel(currentPayMode);
                    pay.setOrderId(orderId);
                    applyPay(pay);
                }
            };

            showLoading();
            Api.getInstance().createOrder(subscriber, order);
        }
    }

    /**
     * Shows one warning for the first problem found and returns false: no period, then no camper,
     * then a count mismatch. A family camp needs the exact adult and child counts of its size;
     * other camps need at least currentCamperCount campers.
     */
    private boolean checkInput(String campPeroid, String camper) {
        boolean valid = true;
        // Both placeholder texts contain 点击选择, so an untouched row fails here.
        if (TextUtils.isEmpty(campPeroid) || campPeroid.contains("点击选择")) {
            // 未选择营期
            showWarningToast("请选择营期");
            valid = false;
        }else if (TextUtils.isEmpty(camper) || camper.contains("点击选择")) {
            // 未选择营员
            showWarningToast("请选择营员");
            valid = false;
        }else {
            // 有营期和营员
            if (isFamilyCamp) {
                // 是亲子营地,检测营员数与所选营地类型的营位数是否对应
                switch (currentCampSizeType) {
                    // Only the listed combinations are refused; a combination not listed leaves
                    // valid true.
                    case Camp.CAMP_SIZE_1_ADULT_1_CHILD:
                        // 1成人+1小孩
                        if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 1) {
                            valid = true;
                        }else if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 0) {
                            showWarningToast("请再选择一个小孩营员");
                            valid = false;
                        }else if (selectedChilcCampers.size() == 1 && selectedAdultCampers.size() == 0) {
                            showWarningToast("请再选择一个成人营员");
                            valid = false;
                        }
                        break;
                    // Example: 1 adult and 1 child chosen for this size match the last branch and
                    // ask for one more child.
                    case Camp.CAMP_SIZE_1_ADULT_2_CHILD:
                        // 1成人+2小孩
                        if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 2) {
                            valid = true;
                        }else if (selectedAdultCampers.size() == 0 && selectedChilcCampers.size() == 2) {
                            showWarningToast("请再选择一个成人营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 0 && selectedChilcCampers.size() == 1) {
                            showWarningToast("请再选择一个成人营员,一个小孩营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 0) {
                            showWarningToast("请再选择两个小孩营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 1) {
                            showWarningToast("请再选择一个小孩营员");
                            valid = false;
                        }
                        break;
                    // Example: 1 adult and 0 children chosen for this size ask for one more adult
                    // and one child.
                    case Camp.CAMP_SIZE_2_ADULT_1_CHILD:
                        // 2成人+1小孩
                        if (selectedAdultCampers.size() == 2 && selectedChilcCampers.size() == 1) {
                            valid = true;
                        }else if (selectedAdultCampers.size() == 2 && selectedChilcCampers.size() == 0) {
                            showWarningToast("请再选择一个小孩营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 0) {
                            showWarningToast("请再选择一个成人营员,一个小孩营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 1) {
                            showWarningToast("请再选择一个成人营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 0 && selectedChilcCampers.size() == 1) {
                            showWarningToast("请再选择两个成人营员");
                            valid = false;
                        }
                        break;
                    // This size has the most partial combinations, and each one names exactly
                    // which campers are still missing.
                    case Camp.CAMP_SIZE_2_ADULT_2_CHILD:
                        // 2成人+2小孩
                        if (selectedAdultCampers.size() == 2 && selectedChilcCampers.size() == 2) {
                            valid = true;
                        }else if (selectedAdultCampers.size() == 2 && selectedChilcCampers.size() == 0) {
                            showWarningToast("请再选择两个小孩营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 0) {
                            showWarningToast("请再选择一个成人营员,两个小孩营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 2 && selectedChilcCampers.size() == 1) {
                            showWarningToast("请再选择一个小孩营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 1) {
                            showWarningToast("请再选择一个成人营员,一个小孩营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 0 && selectedChilcCampers.size() == 1) {
                            showWarningToast("请再选择两个成人营员,一个小孩营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 0 && selectedChilcCampers.size() == 2) {
                            showWarningToast("请再选择两个成人营员");
                            valid = false;
                        }else if (selectedAdultCampers.size() == 1 && selectedChilcCampers.size() == 2) {
                            showWarningToast("请再选择一个成人营员");
                            valid = false;
                        }
                        break;
                }

            }else {
                // 普通营地,检测选中的营员数和当前营位数是否一致
                int selectedCount = selectedAdultCampers.size() + selectedChilcCampers.size();
                // Example: 3 spots with 1 camper chosen warn that 2 more are needed.
                // isSelectCamperValid already stops selection at the count, so going over it is
                // not checked here.
                if (selectedCount < currentCamperCount) {
                    valid = false;
                    showWarningToast("请再选择" + (currentCamperCount - selectedCount) + "个营员");
                }
            }
        }

        return valid;
    }

    /**
     * 检验后,申请ping++支付
     * @param pay 支付实体
     */
    private void applyPay(ApplyPay pay) {
        // Requests a charge for the order and passes its data to Pingpp.createPayment, which opens
        // the payment flow and reports back through onActivityResult with
        // Pingpp.REQUEST_CODE_PAYMENT.
        subscriber = new Subscriber<Charge>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Closes the loading kept up since the order request.
                closeLoading();
                if (!NetUtil.isConnected()) {
                    showErrorToast(getString(R.string.networkError));
                }else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Charge charge) {
                // 调用ping++支付
                Pingpp.createPayment(OrderConfirmActivity.this, charge.getData());
            }
        };

        Api.getInstance().applyPay(subscriber, pay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // With RESULT_OK the data Intent carries pay_result plus optional error and extra
            // messages. Any other result code is handled as a failure in the else branch.
            if (resultCode == Activity.RESULT_OK) {
                // data and its extras are used without a null check, so the payment flow must
                // return both.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 其他信息
                LogUtil.e("支付结果: " + result + ",错误信息: " + errorMsg + ",其他信息: " + extraMsg);

                closeLoading();
                // An empty result gets a toast. A value that matches none of the four known
                // strings gets no toast; in every case the screen still finishes below.
                if (TextUtils.isEmpty(result)) {
                    showErrorToast("支付结果返回异常");
                }else {
                    // On success the pay result is fetched after a 500 ms delay on a new Handler,
                    // and the success page opens with the response.
                    if (result.equals("success")) {
                        // 支付成功
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 跳转至支付成功页,并传递营期信息
                                Subscriber<PaySuccess> subscriber = new Subscriber<PaySuccess>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Same error split as the earlier requests: generic
                                        // message when offline, the exception message otherwise.
                                        if (!NetUtil.isConnected()) {
                                            showErrorToast(getString(R.string.networkError));
                                        }else {
                                            showErrorToast(e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onNext(PaySuccess paySuccess) {
                                        // 跳到支付成功页
                                        startActivity(PaySuccessActivity.newIntent(OrderConfirmActivity.this, paySuccess));
                                    }
                                };

                                // Uses the order id saved from createOrder's response.
                                PayResult payResult = new PayResult();
                                payResult.setOrderId(orderId);

                                Api.getInstance().getPayResult(subscriber, payResult);
                            }
                        }, 500);

                    }else if (result.equals("fail")) {
                        // 支付失败
                        showErrorToast("支付失败");
                        // Failure, cancel and a missing plugin each show a toast and open the
                        // order list.
                        goToOrderList();
                    }else if (result.equals("cancel")) {
                        // 支付取消
                        showErrorToast("支付取消");
                        goToOrderList();
                    }else if (result.equals("invalid")) {
                        // 未安装支付插件
                        showErrorToast("支付插件未安装");
                        goToOrderList();
                    }
                }
                // The screen finishes on every RESULT_OK outcome, including success, whose delayed
                // query is already posted.
                finish();

            }else {
                // Any other result code also opens the order list and closes this screen.
                showErrorToast("支付失败");
                goToOrderList();
                finish();
            }
        }
    }

    /**
     * Opens the order list, passing null as the second argument.
     */
    private void goToOrderList() {
        startActivity(OrderListActivity.newIntent(this, null));
    }

    /**
     * 设置底部显示营员选择视图
     */
    private void showCamperChooser() {
        // A period must be chosen before campers can be picked.
        if (!isCampPeriodSelected) {
            showWarningToast("请先选择营期");
            return;
        }

        if (bottomsheet != null)
            bottomsheet.showWithSheetView(bottomSheetCamperChooser);
    }

    /**
     * Runs on the main thread when the footer posts AddCamperEvent. Returning from that page
     * triggers onResume, which fetches the campers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAddCamperPage(AddCamperEvent event) {
        startActivity(FastAddCamperActivity.newIntent(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration covers only the started period, so events posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop so this paired call runs before the activity stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 营位数量改变只针对普通营地,且改变时清空已选营员
     * @param isAdd {@code true} 营位数+1
     *              {@code false} 营位数-1
     */
    private void changeCamperCount(boolean isAdd) {
        if (!isCampPeriodSelected) {
            showWarningToast("请先选择营期");
            return;
        }

        // Adding is capped at currentCampSpareCapacity and removing is floored at 1, each with a
        // warning. Example: with 3 spare spots and count 3, adding gives 4, which is set back to
        // 3.
        if (isAdd) {
            currentCamperCount += 1;
            if (currentCamperCount > currentCampSpareCapacity) {
                currentCamperCount = currentCampSpareCapacity;
                showWarningToast("请勿超过最大营位数量");
            }
        }else {
            currentCamperCount -= 1;
            if (currentCamperCount < 1) {
                currentCamperCount = 1;
                showWarningToast("营位数量至少为1");
            }
        }
        // Concatenating with an empty string turns the int into text.
        tvCamperCount.setText("" + currentCamperCount);

        // 设置总价
        setTotalPrice();
        // 清空已选营员
        tvCamper.setText("点击选择营员");
        // Any count change drops every chosen camper: the ids, flags and label here, and the type
        // lists when the sheet is rebuilt from the now empty ids.
        selectedCamperIds.clear();
        resetSelectedCamper();
        initBottomSheetCamperChooserView();
    }

    @SuppressWarnings("all")
    private void showCampSizeChooser() {
        if (!isCampPeriodSelected) {
            showWarningToast("请先选择营期");
            return;
        }

        // Shows a dialog of size names. Choosing one shows it, updates the price and drops every
        // chosen camper, so they are picked again under the new size's limits.
        new MaterialDialog.Builder(this)
                .title("营位规格")
                .items(campSizes)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        tvCampSize.setText(text);

                        // 设置总价
                        setTotalPrice();

                        // 清空已选营员
                        selectedCamperIds.clear();
                        selectedAdultCampers.clear();
                        selectedChilcCampers.clear();
                        tvCamper.setText("点击选择营员");
                        // Clears the flags after the ids and lists, so the rebuild below starts
                        // with no camper marked.
                        resetSelectedCamper();

                        initBottomSheetCamperChooserView();
                    }
                })
                .show();
    }

    /**
     * 重置营员数据
     */
    private void resetSelectedCamper() {
        // Clears the selected flag on every camper; the callers clear the ids and type lists
        // themselves.
        for (Camper camper:campers)
            camper.setSelected(false);
    }

    /**
     * 弹出营期选择
     */
    @SuppressWarnings("all")
    private void showCampPeriodChooser() {
        // Will not open without any periods and shows an error instead.
        if (campPeriods == null || campPeriods.size() <= 0) {
            showErrorToast("营期数据出错");
            return;
        }
        new MaterialDialog.Builder(this)
                .title("营期选择")
                .items(campPeriods)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Only the label and the flag change here; the price and chosen campers
                        // stay as they were.
                        tvCampPeriod.setText(text);

                        // 营期设置好后才能开始选择营地规格和营员
                        isCampPeriodSelected = true;
                    }
                })
                .show();
    }

    // 根据营期天数与夜数与营地类型ID组合为'几日几晚 营地类型'的字符串
    private String getDurationAndType() {
        // Builds the days and nights text from the converted numbers, then the guard type name
        // after a dot separator.
        int days = campDetail.getCampDays();
        int nights = campDetail.getCampNights();
        String type = campDetail.getCampGuardTypeName();
        return NumberUtil.convertNum2Str(days) + "天" + NumberUtil.convertNum2Str(nights) + "夜 · " + type;
    }

    /**
     * Uses the custom title TextView instead of the action bar title, and shows the up arrow that
     * onOptionsItemSelected handles.
     */
    private void initToolbar() {
        tvTitle.setText("确认订单");

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The up arrow closes the screen; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        }else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Builds the launch Intent. CampDetail travels as a Serializable extra, which processIntent
     * reads back.
     */
    public static Intent newIntent(Context context, String campId, CampDetail campDetail) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra(EXTRA_CAMP_ID, campId);
        intent.putExtra(EXTRA_CAMP_DETAIL, campDetail);
        return intent;
    }

    @Override
    public void onPause() {
        // Dismisses the sheet before pausing so it is not left open. The analytics page end here
        // pairs with the page start in onResume.
        bottomsheet.dismissSheet();
        super.onPause();
        MobclickAgent.onPageEnd("OrderConfirmScreen");
        MobclickAgent.onPause(this);
    }
}
