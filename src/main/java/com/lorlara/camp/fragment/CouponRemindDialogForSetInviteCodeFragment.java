/*
 * Shows a full-width dialog listing coupons that cannot be cancelled. It is built through
 * newInstance, which packs the coupon list and a fromProfile flag into the arguments bundle. When
 * the view is created, the layout is bound, the arguments are read back, the list height is chosen
 * from the coupon count, and the buttons are labelled by fromProfile. The same flag then steers
 * close: both buttons dismiss the dialog, and in the profile case the main button also opens the
 * coupon list screen.
 */
package com.lorlara.camp.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.R;
import com.lorlara.camp.activity.CouponListActivity;
import com.lorlara.camp.adapter.CouponRemindAdapter;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.util.DensityUtil;

import java.io.Serializable;
import java.util.List;

public class CouponRemindDialogForSetInviteCodeFragment extends DialogFragment {
    private CouponRemindAdapter adapter;
    private List<Coupons.Coupon> coupons;
    /**
     * Set only by readArguments. It decides both the button labels and whether the main button
     * opens the coupon list.
     */
    private boolean fromProfile;
    @BindView(R.id.rv_coupon_remind)
    RecyclerView rvCoupon;
    @BindView(R.id.btn_coupon_remind_close)
    ImageButton btnClose;
    @BindView(R.id.tv_coupon_remind_title)
    TextView tvTitle;
    @BindView(R.id.btn_coupon_remind_close_or_golist)
    Button btnCloseOrList;

    public CouponRemindDialogForSetInviteCodeFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();


        // Done in onStart because the dialog window exists by then. The width becomes the full
        // screen width in pixels, while the height keeps the window's current value.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        //点击屏幕及返回键不会消失
        getDialog().setCancelable(false);
    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the no-title style to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_coupon_remind_set_invitecode, container);

        // The bound fields are filled here, so setupViews must come after this call.
        ButterKnife.bind(this, root);

        setupViews();

        return root;
    }

    private void setupViews() {
        // Arguments are read first because both of the following steps use coupons and
        // fromProfile.
        readArguments();

        setupRecyclerView();

        updateButtons();
    }

    /**
     * 根据来源决定按钮的显示
     * 来自于“个人资料”时是“查看福利”和关闭按钮，否则只有一个按钮“我知道了”
     */
    private void updateButtons() {
        //来自于个人资料
        if (fromProfile) {
            btnCloseOrList.setText("查看福利");
            btnClose.setVisibility(View.VISIBLE);
        }
        else {
            btnCloseOrList.setText("我知道了");
            btnClose.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        // RecyclerView高度设置
        if (coupons.size() == 1) {
            rvCoupon.getLayoutParams().height = DensityUtil.dp2px(getActivity(), 105);
        } else if (coupons.size() == 2) {
            rvCoupon.getLayoutParams().height = DensityUtil.dp2px(getActivity(), 200);
        } else {
            rvCoupon.getLayoutParams().height = DensityUtil.dp2px(getActivity(), 268);
        }
        rvCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponRemindAdapter(coupons);
        rvCoupon.setAdapter(adapter);
    }


    @OnClick({R.id.btn_coupon_remind_close, R.id.btn_coupon_remind_close_or_golist})
    public void close(View view) {
        // Both ids reach this method through the binder. Any other id does nothing.
        switch (view.getId()) {
            //只有来自于个人资料时才有关闭按钮
            case R.id.btn_coupon_remind_close:
                getDialog().dismiss();
                break;
            case R.id.btn_coupon_remind_close_or_golist:
                //来自于个人资料
                if (fromProfile) {
                    getDialog().dismiss();
                    // 跳转至优惠券列表
                    startActivity(CouponListActivity.createIntent(getActivity(), 0));
                } else {
                    getDialog().dismiss();
                }
                break;
        }
    }

    private void readArguments() {
        // Keys must match those written in newInstance. A missing boolean falls back to false,
        // which gives the single acknowledge button.
        coupons = (List<Coupons.Coupon>) getArguments().getSerializable("argumentCoupons");
        fromProfile = getArguments().getBoolean("fromProfile", false);
    }

    public static CouponRemindDialogForSetInviteCodeFragment newInstance(List<Coupons.Coupon> coupons, boolean fromProfile) {
        CouponRemindDialogForSetInviteCodeFragment fragment = new CouponRemindDialogForSetInviteCodeFragment();
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so a list type that does not implement it fails here
        // with a ClassCastException.
        bundle.putSerializable("argumentCoupons", (Serializable) coupons);
        bundle.putBoolean("fromProfile", fromProfile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
