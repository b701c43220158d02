/*
 * Shows a full-width dialog listing the coupons passed in through newInstance, with one close
 * button; the dialog cannot be cancelled. When the view is created, the layout is bound and the
 * coupon list is read from the arguments. The title is taken from the app configuration when one
 * is loaded. The list height, the shadow and the footer padding are all chosen from the number of
 * coupons.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CouponRemindAdapter;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.util.DensityUtil;

import java.io.Serializable;
import java.util.List;

public class CouponRemindDialogFragment extends DialogFragment {
    private CouponRemindAdapter adapter;
    private List<Coupons.Coupon> coupons;
    @BindView(R.id.rv_coupon_remind)
    RecyclerView rvCoupon;
    @BindView(R.id.ll_coupon_remind_footer)
    LinearLayout llFooter;
    @BindView(R.id.view_coupon_remind_shadow)
    View viewShadow;
    @BindView(R.id.tv_coupon_remind_title)
    TextView tvTitle;

    public CouponRemindDialogFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs in onStart, once the dialog window exists. The width is set to the screen width in
        // pixels, and the height is left at the window's current value.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        //点击屏幕及返回键不会消失
        getDialog().setCancelable(false);
    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_coupon_remind, container);

        ButterKnife.bind(this, root);

        setupViews();

        return root;
    }

    private void setupViews() {
        readArguments();

        // When no configuration is loaded, the title keeps whatever text the layout gives it.
        if (MyApplication.appConfig != null)
            tvTitle.setText(MyApplication.appConfig.getCouponTipsTitle());

        setupLayout();


    }

    /**
     * Called after readArguments because it needs coupons. With 1 or 2 coupons, the list is 105dp
     * or 200dp tall, with no shadow and no footer padding. With any other count, 0 included, it is
     * 268dp tall, the shadow view is shown and the footer gains 36dp of bottom padding.
     */
    private void setupLayout() {
        // RecyclerView高度设置
        if (coupons.size() == 1) {
            rvCoupon.getLayoutParams().height = DensityUtil.dp2px(getActivity(), 105);
            viewShadow.setVisibility(View.GONE);
            llFooter.setPadding(0, 0, 0, 0);
        } else if (coupons.size() == 2) {
            rvCoupon.getLayoutParams().height = DensityUtil.dp2px(getActivity(), 200);
            viewShadow.setVisibility(View.GONE);
            llFooter.setPadding(0, 0, 0, 0);
        } else {
            rvCoupon.getLayoutParams().height = DensityUtil.dp2px(getActivity(), 268);
            viewShadow.setVisibility(View.VISIBLE);
            llFooter.setPadding(0, 0, 0, DensityUtil.dp2px(getActivity(), 36));
        }
        rvCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponRemindAdapter(coupons);
        rvCoupon.setAdapter(adapter);
    }


    /**
     * The only way to close the dialog, since onStart makes it non-cancelable.
     */
    @OnClick({R.id.btn_coupon_remind_close})
    public void close(View view) {
        getDialog().dismiss();
    }

    private void readArguments() {
        // Expects the key written by newInstance. This dialog reads no fromProfile flag.
        coupons = (List<Coupons.Coupon>) getArguments().getSerializable("argumentCoupons");
    }

    public static CouponRemindDialogFragment newInstance(List<Coupons.Coupon> coupons) {
        CouponRemindDialogFragment fragment = new CouponRemindDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("argumentCoupons", (Serializable) coupons);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
