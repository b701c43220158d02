/*
 * Shows the campers handed over with an order, lets the user open each one for editing, and
 * submits the selected campers to be added to the order. onCreate reads orderId, the camper list
 * and the isComeFromOrderList flag from the intent, then sets up the toolbar, button and list. On
 * every onResume the order's campers are fetched again and their fields are copied into the
 * existing CamperDetail objects, so the adapter keeps showing the same list instances. Pressing
 * add sends the ids of selected campers; a result code of 0 opens the purchase-complete screen and
 * closes this one.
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.OrderEditCamperAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.OrderId;
import com.lorlara.camp.bean.request.AddCamperToOrder;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 编订单里的营员信息页面
 */
public class OrderEditCamperActivity extends BaseActivity {

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.rv_camper)
    RecyclerView rvCamper;

    private OrderEditCamperAdapter adapter;

    /**
     * Filled from the intent and shared with the adapter; it must be non-null because
     * addCamperToOrder and mergeCampers iterate it directly, and reloads change its elements in
     * place rather than replacing it.
     */
    private List<CamperDetail> campers;

    private String orderId;

    /**
     * Holds the subscriber of the latest loadCampers call and is replaced on each resume.
     */
    private Subscriber subscriber;

    @BindView(R.id.btn_order_edit_camper_add)
    Button btnAddCamper;

    //判断是否从订单列表进来, 如果是的话则不显示按钮
    private boolean isComeFromOrderList;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_edit_camper);
        ButterKnife.bind(this);

        // Must run first: the toolbar title, button visibility and adapter all read the values it
        // sets.
        readIntentExtras();
        initToolbar();
        hideAddButtonIfNeeded();
        initRecyclerView();
    }

    @Override
    protected void onResume(){
        super.onResume();

        //每次回到页面时重新加载营员信息
        loadCampers();

        // Paired with onPageEnd and onPause in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("OrderEditCamperActivity");
        MobclickAgent.onResume(this);
    }

    private void hideAddButtonIfNeeded(){
        if(isComeFromOrderList){
            btnAddCamper.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView(){
        rvCamper.setLayoutManager(new LinearLayoutManager(this));
        rvCamper.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the first included, gets a 14dp top gap, converted to pixels on each
                // call.
                outRect.top = DensityUtil.dp2px(getApplicationContext(), 14);
            }
        });

        adapter = new OrderEditCamperAdapter(campers);
        rvCamper.setAdapter(adapter);

        // The position indexes campers directly, which holds because the adapter was built on
        // that same list.
        rvCamper.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                LogUtil.logDebug("营员ID： " + campers.get(position).getCamperId());

                // Opens the editor for this camper within the order; on return, onResume reloads
                // the data so edits show in the list.
                startActivity(EditCamperActivity.newIntent(OrderEditCamperActivity.this,
                        null, campers.get(position).getCamperId(), orderId, null));
            }
        });
    }

    /**
     * 把选中的营员添加到订单中, 成功后跳转到购买完成页面
     */
    @OnClick(R.id.btn_order_edit_camper_add)
    public void addCamperToOrder(View v){

        // If no camper is selected, camperIds stays empty and the request is still sent.
        AddCamperToOrder addCamperToOrder = new AddCamperToOrder();
        addCamperToOrder.setOrderId(orderId);

        List<String> camperIds = new ArrayList<>();
        for(CamperDetail camperDetail : campers){
            if(camperDetail.isSelected()){
                camperIds.add(camperDetail.getCamperId());
            }
        }
        addCamperToOrder.setCamperIds(camperIds);

        // This local subscriber shadows the field, so the loadCampers subscriber stored there is
        // left untouched.
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                closeLoading();
                // With no network a fixed message is shown; otherwise the exception's own message.
                if(!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                }else{
                    showErrorToast(throwable.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                handleAddResult((HttpResult)  o);
            }

            public void handleAddResult(HttpResult r){
                closeLoading();
                // Code 0 means success; any other code shows the server message and keeps the user
                // on this screen.
                if(r.getCode() == 0){
                    startActivity(OrderBuyCompleteActivity.createIntent(
                            OrderEditCamperActivity.this, orderId));
                    LogUtil.logDebug("给订单中添加营员成功");
                    // Finishing removes this screen, so Back from the complete screen does not
                    // land here.
                    finish();
                }else{
                    showErrorToast(r.getMsg());
                }
            }
        };
        // Both onError and handleAddResult close this loading view; onCompleted does not.
        showLoading();
        Api.getInstance().addCamperToOrder(subscriber, addCamperToOrder);
    }

    private void readIntentExtras(){
        orderId = getIntent().getStringExtra("orderId");
        isComeFromOrderList = getIntent().getBooleanExtra("isComeFromOrderList", false);
        // Unchecked cast; the result is null when the extra is absent.
        campers = (List<CamperDetail>) getIntent().getSerializableExtra("campers");
    }

    private void loadCampers(){
        subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.logDebug("获取营员出错: " + throwable.getMessage());
                // When the network is up, a load error is only logged and the list keeps its old
                // data.
                if(!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                }
            }

            @Override
            public void onNext(Object o) {
                handleCampers((List<CamperDetail>) o);
            }

            public void handleCampers(List<CamperDetail> camperDetails){
                mergeCampers(campers, camperDetails);
                // setNewData gets the same list the adapter already holds, now with updated
                // elements.
                adapter.setNewData(campers);
            }
        };

        // This local shadows the orderId field, hence this.orderId on the next line.
        OrderId orderId = new OrderId();
        orderId.setId(this.orderId);
        Api.getInstance().getCampersInOrder(subscriber , orderId);
    }

    /**
     * For each existing camper, every response entry with an equal id is copied into it. Example:
     * existing [A, B] and response [B, C] updates only B; C is not added, and A keeps its old
     * values. A null id on an existing camper throws.
     */
    private void mergeCampers(List<CamperDetail> campers, List<CamperDetail> newCampers){
        for(CamperDetail camper : campers){
            for(CamperDetail item : newCampers){
                if(camper.getCamperId().equals(item.getCamperId())){
                    copyCamperDetail(camper, item);
                }
            }
        }
    }

    /**
     * 把后台返回的新营员信息拷贝到旧的营员里面
     */
    private void copyCamperDetail(CamperDetail oldCamper, CamperDetail newCamper){
        // Nine profile fields are copied; id and selection state are not, so the user's checkboxes
        // survive a reload.
        oldCamper.setGender(newCamper.getGender());
        oldCamper.setAge(newCamper.getAge());
        oldCamper.setType(newCamper.getType());
        oldCamper.setIdentityType(newCamper.getIdentityType());
        oldCamper.setIdentityNo(newCamper.getIdentityNo());
        oldCamper.setHeight(newCamper.getHeight());
        oldCamper.setWeight(newCamper.getWeight());
        oldCamper.setShoeSize(newCamper.getShoeSize());
        oldCamper.setHealthCondition(newCamper.getHealthCondition());
    }

    private void initToolbar(){
        // Coming from the order list, the screen only views campers, so it gets the shorter title.
        if(isComeFromOrderList){
            tvTitle.setText("营员信息");
        }else{
            tvTitle.setText("确认营员信息");
        }

        // The action bar's own title is hidden because tvTitle shows it; the home arrow is handled
        // in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null){
            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }


    public static Intent newIntent(Context context, String orderId, List<CamperDetail> campers, boolean isComeFromOrderList){
        Intent intent = new Intent(context, OrderEditCamperActivity.class);
        intent.putExtra("orderId", orderId);
        // The list must itself implement Serializable, such as ArrayList, or this cast throws
        // ClassCastException.
        intent.putExtra("campers", (Serializable) campers);
        intent.putExtra("isComeFromOrderList", isComeFromOrderList);
        return intent;
    }

    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("OrderEditCamperActivity");
        MobclickAgent.onPause(this);
    }
}
