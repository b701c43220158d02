/*
 * Shows the user's coupons, either the usable ones or the historical ones depending on the
 * couponType intent extra, and lets the user share, give away or revoke gifts of coupons and enter
 * an invite code. onCreate binds the views and runs init, which reads the type before building the
 * adapter, header and footer that depend on it. onResume then reloads the list from Api each time
 * the screen is shown. Coupon data flows from Api subscribers into the coupons field and the
 * adapter, and item clicks read back from that same field. showCouponInfo fills the share sheet
 * and records selectedCouponId and selectedCouponPrice, which shareCoupon and giveCoupon read
 * later.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CouponAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.custom.AllCapTransformationMethod;
import com.lorlara.camp.fragment.CouponRemindDialogForSetInviteCodeFragment;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.TextViewUtil;
import com.lorlara.camp.wxapi.WXEntryActivity;

import java.util.List;

import rx.Subscriber;

public class CouponListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The share sheet is built once in initShareDialog; its text views are refilled for each
     * coupon and the same dialog is reused.
     */
    private BottomSheetDialog shareDialog;
    private View shareSheetView;
    private TextView couponNameView;
    private TextView couponPriceView;
    private TextView couponConditionView;
    private TextView couponValidDateView;
    private EditText etInviteCode;
    private RelativeLayout inviteRecommendLayout;
    /**
     * Set by showCouponInfo for the coupon whose share sheet is open, so these hold the last
     * coupon shown and stay null until a sheet has been opened.
     */
    private String selectedCouponId;
    private String selectedCouponPrice;

    @BindView(R.id.toolbar_coupon)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.tv_coupon_null_tip)
    TextView tvCouponNullTip;
    @BindView(R.id.tv_coupon_null_show_old)
    TextView tvOldCoupon;
    @BindView(R.id.ll_coupon_null_icon_tip)
    LinearLayout llCouponNullIconTip;
    private CouponAdapter couponAdapter;

    /**
     * Each load replaces this list, and item clicks index into it, so it has to match the data the
     * adapter is showing.
     */
    private List<Coupons.Coupon> coupons;  //优惠券集合

    /**
     * Read once from the intent in init. It is also passed to CouponAdapter and decides the
     * header, the footer and which list onResume loads.
     */
    private int couponType = 0; //0：我的优惠券  1：历史优惠券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        // Order matters inside init: readCouponType must run before initRecyclerView, because the
        // adapter, header and footer take couponType when they are created.
        init();
    }

    private void init(){
        readCouponType();
        setupToolbar();
        initRecyclerView();
        initShareDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The screen type and the API type code are inverted: screen type 0 requests code "1" and
        // type 1 requests code "0". Any other couponType loads nothing.
        switch (couponType){
            case 0:
                loadCoupons("1");//加载我的优惠券
                break;
            case 1:
                loadCoupons("0");//加载历史优惠券
                break;
        }
    }

    private void initShareDialog(){
        //创建分享弹框
        shareSheetView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_coupon_share, null, false);
        shareSheetView.findViewById(R.id.ll_share_wechat).setOnClickListener(this);   //分享到微信好友
        shareSheetView.findViewById(R.id.ll_share_moment).setOnClickListener(this);  //分享到朋友圈
        shareSheetView.findViewById(R.id.tv_coupon_share_rule).setOnClickListener(this);//使用规则
        couponNameView = shareSheetView.findViewById(R.id.tv_item_coupon_name);//优惠券名称
        couponPriceView = shareSheetView.findViewById(R.id.tv_item_coupon_price);//优惠券金额
        couponConditionView = shareSheetView.findViewById(R.id.tv_item_coupon_condition);//优惠券条件
        couponValidDateView = shareSheetView.findViewById(R.id.tv_item_coupon_valid_date);//优惠券有效日期
        shareDialog = new BottomSheetDialog(this);
        shareDialog.setContentView(shareSheetView);
    }

    /***
     * 加载优惠券数据
     * @param type 0：历史优惠券 1：我的优惠券（可用优惠券）
     */
    private void loadCoupons(final String type){
        // Only the two known codes change the title; any other value keeps whatever title was
        // already shown.
        switch (type){
            case "0":
                tvTitle.setText("历史优惠券");
                break;
            case "1":
                tvTitle.setText("我的优惠券");
                break;
        }
        showLoading();
        // onNext casts its item to a coupon list, so this Api call must emit a List of
        // Coupons.Coupon. The type code and an empty string are passed as the request arguments.
        Api.getInstance().getCoupons(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleCoupons((List<Coupons.Coupon>) o);
            }

            @Override
            public void onCompleted() {
                closeLoading();
            }

            // onCompleted is not reached after an error, so the loading indicator is closed here.
            // The error text is shown as the usual empty-list tip.
            @Override
            public void onError(Throwable e) {
                closeLoading();
                LogUtil.logDebug("获取"+(type.equals("0")?"无效":"有效")+"优惠券失败："+e.getMessage());
                llCouponNullIconTip.setVisibility(View.VISIBLE);
                switch (type){
                    case "0":
                        tvCouponNullTip.setText("你还没有历史优惠券");
                        break;
                    case "1":
                        tvOldCoupon.setVisibility(View.VISIBLE);
                        tvCouponNullTip.setText("你还没有可用的优惠券");
                        break;
                }
            }

            // A null or empty list clears the adapter's previous data and shows the empty tip.
            // For usable coupons the footer link to history is removed, because
            // tvOldCoupon already offers that link.
            public void handleCoupons(List<Coupons.Coupon> couponList){
                // The field is replaced even when the new list is null or empty, so later item
                // clicks always read the list from the latest load.
                coupons = couponList;
                if (coupons!=null && coupons.size()>0){
                    llCouponNullIconTip.setVisibility(View.GONE);
                    tvOldCoupon.setVisibility(View.GONE);
                    couponAdapter.setNewData(coupons);
                }else {
                    couponAdapter.setNewData(coupons);
                    llCouponNullIconTip.setVisibility(View.VISIBLE);
                    switch (type){
                        case "0":
                            tvCouponNullTip.setText("你还没有历史优惠券");
                            break;
                        case "1":
                            tvOldCoupon.setVisibility(View.VISIBLE);
                            tvCouponNullTip.setText("你还没有可用的优惠券");
                            couponAdapter.removeAllFooterView();
                            break;
                    }
                }
            }

        }, type, "");
    }

    /**
     * Reached through the debounced listener from the binder. It opens a new instance of this
     * screen with type 1 (history), but only when the network check passes.
     */
    @OnClick({R.id.tv_coupon_null_show_old})
    public void clickProcess(View v){
        switch (v.getId()){
            case R.id.tv_coupon_null_show_old:
                if (NetUtil.isNetworkAvailable()){
                    startActivity(createIntent(CouponListActivity.this,1));
                }else{
                    showErrorToast(getString(R.string.networkError));
                }
                break;
        }
    }

    private void initRecyclerView() {
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        rvCoupon.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Layout positions 0 and 1 get no top gap: position 0 is the header added below
                // and position 1 is the first row after it. Every later child gets 10dp converted
                // to pixels, so position 2 gets a 10dp top offset.
                if (parent.getChildLayoutPosition(view)!=0 && parent.getChildLayoutPosition(view)!=1){
                    outRect.top = DensityUtil.dp2px(getApplicationContext(),10);
                }
            }
        });
        // coupons is still null here; the real data arrives later through setNewData in
        // loadCoupons.
        couponAdapter = new CouponAdapter(coupons,couponType);
        couponAdapter.addHeaderView(createHeaderView()); //添加头部视图
        couponAdapter.addFooterView(createFooterView());//添加底部视图
        rvCoupon.setAdapter(couponAdapter);
        // Only the give-to-friend button inside an item is handled, and position is used as an
        // index into the coupons field.
        rvCoupon.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.btn_item_coupon_give_friend: //优惠券点击事件
                        // Status 3 marks a coupon that has already been given away. The button
                        // then asks the user to confirm revoking the gift instead of opening the
                        // share sheet, and cancelling the dialog does nothing.
                        if (coupons.get(position).getStatus() == 3){
                            //赠送状态
                            DialogUtil.showDoubleButtonDialog(CouponListActivity.this, "撤销赠送",
                                    "撤销赠送后的优惠券会返回“我的优\n惠券”可以继续使用它" , "确认撤销", "暂不撤销",
                                    new IDialogCallBack() {
                                        @Override
                                        public void submit() {
                                            revokeGift(position);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                        }else {
                            showCouponInfo(coupons.get(position));//分享优惠券
                        }
                        break;
                }
            }
        });
    }

    /***
     * 撤销赠送单个优惠券
     */
    private void revokeGift(int position){
        // The network is checked before the loading indicator is shown, so an offline tap only
        // shows a toast.
        if (!NetUtil.isNetworkAvailable()){
            showErrorToast(getString(R.string.networkError));
        }else {
            showLoading();
            Api.getInstance().deleteById(new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleRevokeResult((HttpResult) o);
                }

                @Override
                public void onCompleted() {
                    closeLoading();
                }

                @Override
                public void onError(Throwable e) {
                    closeLoading();
                    showErrorToast("撤销失败："+e.getMessage());
                    LogUtil.logDebug("撤销赠送失败："+e.getMessage());
                }

                public void handleRevokeResult(HttpResult result){
                    // Code 0 reloads the current screen's list with the same type mapping as
                    // onResume, then confirms; any other code shows the server's message.
                    if (result.getCode() == 0){
                        loadCoupons(couponType == 0 ? "1" : "0");
                        showSuccessToast("撤销成功");
                    }else {
                        showErrorToast("撤销失败："+result.getMsg());
                    }
                }
            },coupons.get(position).getId());
        }
    }

    private View createHeaderView(){
        View headerView = View.inflate(this,R.layout.header_coupon_list,null);
        RelativeLayout rlRecommendUser = headerView.findViewById(R.id.rl_invite_friend_recommend_user);
        // The invite prompt shows only on the usable-coupons screen when the user has no bound
        // invite code. This needs MyApplication.user and its invite user code to be non-null.
        if (couponType ==0 && TextUtils.isEmpty(MyApplication.user.getInviteUserCode().trim())){
            //我的优惠券界面，并且没有绑定邀请码
            rlRecommendUser.setVisibility(View.VISIBLE);
        }else {
            rlRecommendUser.setVisibility(View.GONE);
        }
        headerView.findViewById(R.id.tv_coupon_use_rule).setOnClickListener(this);//使用规则
        headerView.findViewById(R.id.btn_invite_friend_setcode).setOnClickListener(this); //输入邀请码
        //邀请码
        etInviteCode = headerView.findViewById(R.id.et_invite_code);
        // This is the same view as rlRecommendUser, kept in a field so that submitInviteCode can
        // hide it once a code is accepted.
        inviteRecommendLayout = headerView.findViewById(R.id.rl_invite_friend_recommend_user);
        etInviteCode.setTransformationMethod(new AllCapTransformationMethod(true)); //输入字母转化为大写
        return headerView;
    }

    /***
     * 分享优惠券
     */
    private void showCouponInfo(Coupons.Coupon coupon){
        selectedCouponId = coupon.getId();
        //设置优惠券金额
        if (coupon.getDiscount()>0){
            // A positive discount is shown as tenths, so discount 85 gives "8.5" followed by the
            // discount suffix; otherwise the price is formatted as money. selectedCouponPrice
            // keeps the same value as plain text for the share message.
            couponPriceView.setText(TextViewUtil.formatDiscount(coupon.getDiscount()/10.0f+"折",12));
            selectedCouponPrice = coupon.getDiscount()/10.0f+"折";
        }else {
            couponPriceView.setText(TextViewUtil.formatPrice("￥"+MoneyUtil.formatAmount(coupon.getPrice()+""),12));
            selectedCouponPrice = MoneyUtil.formatAmount(coupon.getPrice()+"")+"元";
        }
        couponNameView.setText(coupon.getName());
        couponConditionView.setText(coupon.getCondition());
        couponValidDateView.setText(coupon.getValidDate());
        shareDialog.show();
    }

    /**
     * 尾部视图
     */
    private View createFooterView(){
        View view = View.inflate(this,R.layout.footer_coupon,null);
        TextView tvShowInvalidCoupon = view.findViewById(R.id.tv_footer_coupon);
        // On the usable screen the footer links to the history screen. On the history screen it is
        // hidden, so the history list offers no further link.
        switch (couponType){
            case 0: //我的优惠券
                tvShowInvalidCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(createIntent(CouponListActivity.this,1));
                        }
                });

                break;
            case 1:
                tvShowInvalidCoupon.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    private void readCouponType(){
        couponType = getIntent().getIntExtra("couponType",0);
    }

    /**
     * Builds the intent that readCouponType reads; the int under the couponType key selects the
     * screen, and a missing extra means type 0.
     */
    public static Intent createIntent(Context context,int couponType){
        Intent intent = new Intent(context,CouponListActivity.class);
        intent.putExtra("couponType", couponType);
        return intent;
    }

    private void setupToolbar(){
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled because the method returns true, but only the
        // home button finishes the screen.
        if (item.getItemId() == android.R.id.home){
            // 针对系统回退按钮作出响应
            CouponListActivity.this.finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_invite_friend_setcode: //邀请好友设置邀请码
                submitInviteCode();
                break;
            case R.id.ll_share_wechat: //分享到微信
                shareCoupon(0);
                break;
            case R.id.ll_share_moment: //分享到朋友圈
                shareCoupon(1);
                break;
            case R.id.tv_coupon_share_rule: //优惠券使用规则
                // Both rule links open the same page in WebviewActivity, and only after a network
                // check.
                if (NetUtil.isNetworkAvailable()){
                    startActivity(WebviewActivity.newIntent(CouponListActivity.this,"使用规则",
                            "https://app.example/app/userRule.html",false));
                }else{
                    showErrorToast(getString(R.string.networkError));
                }
                break;
            case R.id.tv_coupon_use_rule: //优惠券使用规则
                if (NetUtil.isNetworkAvailable()){
                    startActivity(WebviewActivity.newIntent(CouponListActivity.this,"使用规则",
                            "https://app.example/app/userRule.html",false));
                }else{
                    showErrorToast(getString(R.string.networkError));
                }
                break;
        }
    }

    /***
     * 提交邀请码
     */
    private void submitInviteCode(){
        // The code is trimmed before the empty check, so input made only of whitespace is rejected
        // locally without a request.
        final String inviteCode = etInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)){
            showErrorToast("请输入邀请码");
        }else if (!NetUtil.isNetworkAvailable()){
            showErrorToast(getString(R.string.networkError));
        }else {
            Subscriber subscriber = new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleInviteResult((List)o);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    closeLoading();
                    // The network is checked again on failure, so a lost connection shows the
                    // generic network message instead of the raw error text.
                    if (!NetUtil.isNetworkAvailable()){
                        showErrorToast(getString(R.string.networkError));
                    }else {
                        showErrorToast(e.getMessage());
                    }
                }

                // On success the usable list is reloaded and the code is stored on the in-memory
                // user, so a header built later hides the prompt. Any coupons granted for the code
                // are shown in a dialog; a null or empty list shows no dialog.
                public void handleInviteResult(List<Coupons.Coupon> couponsList){
                    loadCoupons("1");
                    closeLoading();
                    MyApplication.user.setInviteUserCode(inviteCode);
                    showSuccessToast("设置成功");
                    inviteRecommendLayout.setVisibility(View.GONE);
                    if (couponsList!=null && couponsList.size()>0){
                        //显示优惠券对话框
                        CouponRemindDialogForSetInviteCodeFragment.newInstance(couponsList, false)
                                .show(getSupportFragmentManager(), "remindCoupons");
                    }
                }
            };
            showLoading();
            Api.getInstance().getCouponsByInviteCode(subscriber,inviteCode);
        }
    }

    /***
     * 分享优惠券到微信
     * @param shareTarget 0：微信好友  1：微信朋友圈
     */
    private void shareCoupon(final int shareTarget){
        // On the usable screen, sharing first sends a give request for the selected coupon. The
        // share does not wait for that request, so it goes ahead whatever the result.
        if (couponType == 0){
            giveCoupon();
        }
        // The link carries the user's alias invite code when it is set, otherwise the regular
        // invite code, together with the selected coupon id and the user's name. The share target
        // 0 or 1 is passed through unchanged to shareWebPage.
        String urlStr = "https://app.example/activity/getCoupon"+"?inviteCode="+
                (MyApplication.user!=null?(TextUtils.isEmpty(MyApplication.user.getAliasInviteCode())?
                        MyApplication.user.getInviteCode():MyApplication.user.getAliasInviteCode())
                        :"")
                +"&couponId="+selectedCouponId+"&inviteName="+MyApplication.user.getName();
        WXEntryActivity.shareWebPage(urlStr,"送你一张星河乐园优惠券",
                MyApplication.user.getName()+"送你一张"+selectedCouponPrice+"星河乐园优惠券,快带孩子来体验吧",
                BitmapFactory.decodeResource(getResources(),R.drawable.icon_coupon_share),
                shareTarget);
        // cancel dismisses the sheet, and its views stay in place for the next showCouponInfo.
        shareDialog.cancel();
    }

    /***
     * 赠送优惠券
     */
    private void giveCoupon(){
        // The outcome of the give request is only logged and the list is not reloaded here, so the
        // coupon's new status appears on the next load in onResume.
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleGiveResult((HttpResult)o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("赠送优惠券失败:"+e.getMessage());
            }

            public void handleGiveResult(HttpResult result){
                if (result.getCode() == 0){
                    LogUtil.logDebug("赠送优惠券成功");
                }else {
                    LogUtil.logDebug("赠送优惠券失败");
                }

            }
        };
        Api.getInstance().cancelItem(subscriber,selectedCouponId);
    }
}
