/*
 * Lets the user pick at most one coupon from a list passed in and returns its position to the
 * caller. The intent supplies the coupons and a starting index, where -1 means none; tapping a row
 * selects it, or clears the selection if it was already selected. Submit returns selectedIndex
 * under "resultCouponIndex" with RESULT_OK, while the back arrow closes the screen without setting
 * a result.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.lorlara.camp.adapter.OrderSelectCouponAdapter;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.util.DensityUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 选择优惠券
 */
public class OrderSelectCouponActivity extends BaseActivity {

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.rv_order_coupon)
    RecyclerView rvCoupon;

    private OrderSelectCouponAdapter adapter;

    private List<Coupons.Coupon> coupons;

    //当前选择的优惠券索引
    private int selectedIndex;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_select_coupon);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews(){

        // Must run before initRecyclerView, which builds the adapter from coupons and
        // selectedIndex.
        readIntentExtras();
        initToolbar();

        initRecyclerView();
    }

    private void initRecyclerView(){
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        rvCoupon.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = DensityUtil.dp2px(getApplicationContext(), 10);
            }
        });

        adapter = new OrderSelectCouponAdapter(coupons);
        // Marks the coupon chosen earlier, if any, before the first draw.
        adapter.setSelectedPosition(selectedIndex);
        rvCoupon.setAdapter(adapter);

        rvCoupon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public synchronized void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Toggle: with 2 selected, tapping 2 sets -1 and tapping 3 sets 3; the full
                // refresh below redraws the old row without its highlight.
                if(selectedIndex == position){
                    selectedIndex = -1;
                }else{
                    selectedIndex = position;
                }
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.btn_order_coupon_submit)
    public void clickProcess(View button){
        // Only the submit id is handled; any other view id does nothing.
        switch (button.getId()){
            case R.id.btn_order_coupon_submit:
                returnSelectedCoupon();
                break;
        }
    }

    private void returnSelectedCoupon(){
        Intent intent = new Intent();
        // The index is a position in the list the caller passed in, or -1 for no coupon.
        intent.putExtra("resultCouponIndex", selectedIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initToolbar(){
        tvTitle.setText("选择优惠券");
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null){
            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setDisplayHomeAsUpEnabled(true);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so the superclass never handles any menu item here.
        return true;
    }

    private void readIntentExtras(){
        coupons = (List<Coupons.Coupon>) getIntent().getSerializableExtra("coupons");
        // Defaults to -1, meaning no coupon, when the extra is missing.
        selectedIndex = getIntent().getIntExtra("selectedCouponIndex", -1);
    }

    public static Intent newIntent(Context context, List<Coupons.Coupon> coupons, int selectedIndex){
        Intent intent = new Intent(context, OrderSelectCouponActivity.class);
        // The list must implement Serializable, or this cast throws ClassCastException.
        intent.putExtra("coupons", (Serializable) coupons);
        intent.putExtra("selectedCouponIndex", selectedIndex);
        return intent;
    }

}
