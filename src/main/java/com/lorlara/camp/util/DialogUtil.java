/*
 * Builds and shows the app's dialogs. These are a shared progress spinner, prompts that report the
 * user's choice through IDialogCallBack, a traffic-info summary filled from an AddTrafficInfo, and
 * bottom sheets listing service specs or coupons in a RecyclerView. Each method that builds a
 * plain Dialog first removes its title, inflates a layout, gives the window a transparent
 * background, wires listeners that close the dialog, and then shows it. Two static fields hold
 * shared state. progressDialog lets showProgress, dismissProgress and showDoubleButtonDialog act
 * on the same spinner. currentDialog holds the latest double-button dialog.
 */
package com.lorlara.camp.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CampCouponsAdapter;
import com.lorlara.camp.adapter.ServiceSpecAdapter;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.bean.request.AddTrafficInfo;
import com.lorlara.camp.service.IDialogCallBack;

import java.util.List;

public class DialogUtil {
    /**
     * 加载进度dialog
     */
    private static ACProgressFlower progressDialog;

    // 当前显示的双按钮dialog
    private static Dialog currentDialog;

    public static void showProgress(Context context) {
        // Does nothing while a spinner is already showing, so repeated calls do not stack.
        // Otherwise it builds a fresh spinner for the given context and replaces the old
        // reference.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .sizeRatio(0.2F)
                    .fadeColor(Color.DKGRAY)
                    .build();
            progressDialog.show();
        }

    }

    public static void dismissProgress() {
        // Closes the spinner only if it is showing. The field keeps the old instance, which
        // showProgress replaces on its next call because that instance is no longer showing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();
            }
        }
    }

    /**
     * 提示发票金额
     */
    public static void showInvoiceMoneyDesc(Context context) {
        // One-button notice. Because setCancelable(false) disables the back key, the button is the
        // only way to close it.
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView, which is why the title is removed
        // first and the content is set near the end.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View dialogLayout = View.inflate(context,
                R.layout.layout_dialog_invoice_money_desc, null);
        Button btn = dialogLayout.findViewById(R.id.btn_invoice_money_desc);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * 删除订单
     */

    public static void showDeleteOrderDialog(Context context, final IDialogCallBack callback) {
        // Two-button prompt using the layout's own text. The back key is disabled, so the user
        // must pick one of the buttons.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View dialogLayout = View.inflate(context,
                R.layout.layout_dialog_del_order, null);
        Button btn_submit = dialogLayout.findViewById(R.id.btn_tip_dbtn_submit);
        Button btn_cancel = dialogLayout.findViewById(R.id.btn_tip_dbtn_cancel);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog closes; showDoubleButtonDialog uses the
                // opposite order.
                callback.submit();
                dialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
                dialog.cancel();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * Same dialog and layout as showDeleteOrderDialog, except that the body text is replaced with
     * content.
     */
    public static void showDeleteOrderDialogWithContent(Context context, String content, final IDialogCallBack callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View dialogLayout = View.inflate(context,
                R.layout.layout_dialog_del_order, null);
        Button btn_submit = dialogLayout.findViewById(R.id.btn_tip_dbtn_submit);
        Button btn_cancel = dialogLayout.findViewById(R.id.btn_tip_dbtn_cancel);
        TextView tv_del_content = dialogLayout.findViewById(R.id.tv_del_content);
        tv_del_content.setText(content);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.submit();
                dialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
                dialog.cancel();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * 添加交通信息dialog
     */
    public static void showAddTrafficDialog(Context context, AddTrafficInfo info, String airlineName, final IDialogCallBack callback) {
        // Shows a summary of info for the user to confirm before it is added. airlineName appears
        // only for vehicle type 1, before the number.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View dialogLayout = View.inflate(context,
                R.layout.layout_dialog_traffic_info_add, null);
        Button btn_submit = dialogLayout.findViewById(R.id.btn_dialog_traffic_add_submit);
        Button btn_cancel = dialogLayout.findViewById(R.id.btn_dialog_traffic_add_cancel);
        TextView tv_traffic_add_title = dialogLayout.findViewById(R.id.tv_traffic_add_title);
        TextView tv_traffic_confirm_vehicle_no = dialogLayout.findViewById(R.id.tv_traffic_confirm_vehicle_no);
        TextView tv_traffic_confirm_from_to = dialogLayout.findViewById(R.id.tv_traffic_confirm_from_to);
        TextView tv_traffic_confirm_to_station = dialogLayout.findViewById(R.id.tv_traffic_confirm_to_station);
        TextView tv_traffic_confirm_arrival_time = dialogLayout.findViewById(R.id.tv_traffic_confirm_arrival_time);
        TextView tv_traffic_add_alone_title = dialogLayout.findViewById(R.id.tv_traffic_add_alone_title);
        TextView tv_traffic_add_receiver_name = dialogLayout.findViewById(R.id.tv_traffic_add_receiver_name);
        TextView tv_traffic_add_receiver_mobile = dialogLayout.findViewById(R.id.tv_traffic_add_receiver_mobile);
        TextView tv_traffic_add_receiver_idno = dialogLayout.findViewById(R.id.tv_traffic_add_receiver_idno);
        TextView tv_traffic_add_contact_name = dialogLayout.findViewById(R.id.tv_traffic_add_contact_name);
        TextView tv_traffic_add_contact_mobile = dialogLayout.findViewById(R.id.tv_traffic_add_contact_mobile);


        // trafficInfoType 1 fills the views with the arrival station and arrival time. Every other
        // value fills the same views with the departure station and departure time instead.
        if (info.getTrafficInfoType() == 1){ //去程
            tv_traffic_add_title.setText("确定添加以下去程信息吗?");
            // vehicleType 1 shows the airline, the cities, and the station plus terminal. Any
            // other type shows only stations and labels the number 车次.
            if (info.getVehicleType() == 1){ //飞机
                tv_traffic_confirm_vehicle_no.setText("航班：" + airlineName + " " + info.getNo());
                tv_traffic_confirm_from_to.setText("行程：" + info.getFromCity() + " 至 " + info.getToCity());
                tv_traffic_confirm_to_station.setText("抵达站点：" + info.getToStation() + " " + info.getToTerminal());
            }else {
                tv_traffic_confirm_vehicle_no.setText("车次：" + info.getNo());
                tv_traffic_confirm_from_to.setText("行程：" + info.getFromStation() + " 至 " + info.getToStation());
                tv_traffic_confirm_to_station.setText("抵达站点：" + info.getToStation());
            }
            tv_traffic_confirm_arrival_time.setText("抵达时间：" + info.getArrivalTime());
        }else {  //返程
            tv_traffic_add_title.setText("确定添加以下返程信息吗?");
            if (info.getVehicleType() == 1){ //飞机
                tv_traffic_confirm_vehicle_no.setText("航班：" + airlineName + " " + info.getNo());
                tv_traffic_confirm_from_to.setText("行程：" + info.getFromCity() + " 至 " + info.getToCity());
                tv_traffic_confirm_to_station.setText("出发站点：" + info.getFromStation() + " " + info.getFromTerminal());
            }else {
                tv_traffic_confirm_vehicle_no.setText("车次：" + info.getNo());
                tv_traffic_confirm_from_to.setText("行程：" + info.getFromStation() + " 至 " + info.getToStation());
                tv_traffic_confirm_to_station.setText("出发站点：" + info.getFromStation());
            }
            tv_traffic_confirm_arrival_time.setText("出发时间：" + info.getDepartureTime());
        }

        // A null or empty receiver name hides the receiver heading and all three receiver rows,
        // and their texts are left unset. The contact rows are filled in every case.
        if (TextUtils.isEmpty(info.getReceiverName())){
            tv_traffic_add_alone_title.setVisibility(View.GONE);
            tv_traffic_add_receiver_name.setVisibility(View.GONE);
            tv_traffic_add_receiver_mobile.setVisibility(View.GONE);
            tv_traffic_add_receiver_idno.setVisibility(View.GONE);
        }else {
            tv_traffic_add_receiver_name.setText("姓名：" + info.getReceiverName());
            tv_traffic_add_receiver_mobile.setText("手机号：" + info.getReceiverPhoneNo());
            // If the ID type name contains 身份, the label is 身份证：. Otherwise the type name itself
            // is the label, followed directly by the number with no colon added.
            tv_traffic_add_receiver_idno.setText((IdentityTypeUtil.getIdentityTypeName(info.getReceiverIdType()).contains("身份")?"身份证：" : IdentityTypeUtil.getIdentityTypeName(info.getReceiverIdType())) + info.getReceiverIdNumber());
        }
        tv_traffic_add_contact_name.setText("姓名：" + info.getContactName());
        tv_traffic_add_contact_mobile.setText("手机号：" + info.getContactPhoneNo());

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.submit();
                dialog.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
                dialog.cancel();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);
        // The width is applied after setContentView. It fixes the dialog at 283dp, converted to
        // pixels for the screen density.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.dip2px(context, 283.0F);
        window.setAttributes(params);

        dialog.show();
    }

    /**
     * 显示带确定和取消的dialog
     */

    public static void showDoubleButtonDialog(Context context, String title, String tip,
                                              String submit, String cancel,
                                              final IDialogCallBack callback) {
        // Any showing spinner is cancelled first so it does not stay above this dialog. The field
        // still holds it, so a later showProgress builds a new one.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

        // currentDialog is overwritten on every call. The listeners capture the final local copy,
        // so a click always closes its own dialog even after a newer call has replaced
        // currentDialog.
        currentDialog = new Dialog(context);
        final Dialog dialog = currentDialog;
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike the other two-button dialogs, this one is cancelable. The back key closes it
        // without calling either callback method.
        currentDialog.setCancelable(true);
        // Inflates with the application context, while the other dialogs use the caller's context.
        View dialogLayout = View.inflate(context.getApplicationContext(),
                R.layout.layout_dialog_tip_double_btn, null);
        TextView tv_title = dialogLayout.findViewById(R.id
                .tv_tip_dbtn_title);
        TextView tv_content = dialogLayout.findViewById(R.id
                .tv_tip_dbtn_content);
        Button btn_submit = dialogLayout.findViewById(R.id.btn_tip_dbtn_submit);
        Button cancel_submit = dialogLayout.findViewById(R.id.btn_tip_dbtn_cancel);

        btn_submit.setText(submit);
        cancel_submit.setText(cancel);

        tv_title.setText(title);
        tv_content.setText(tip);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog is closed before the callback runs.
                dialog.cancel();
                callback.submit();
            }
        });
        cancel_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                callback.cancel();
            }
        });

        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        currentDialog.setContentView(dialogLayout);
        // The window type has to be set before show adds the window, so this line must stay ahead
        // of show.
        currentDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        currentDialog.show();
    }


    public static void showDoubleButtonDialogNonCancelable(Context context, String title, String tip,
                                                           String submit, String cancel,
                                                           final IDialogCallBack callback) {
        // Uses the same layout and texts as showDoubleButtonDialog, but with several differences.
        // The back key is disabled, the dialog is not stored in currentDialog, and the spinner is
        // left alone. It also inflates with the passed context and calls the callback before
        // closing.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View dialogLayout = View.inflate(context,
                R.layout.layout_dialog_tip_double_btn, null);
        TextView tv_title = dialogLayout.findViewById(R.id
                .tv_tip_dbtn_title);
        TextView tv_content = dialogLayout.findViewById(R.id
                .tv_tip_dbtn_content);
        Button btn_submit = dialogLayout.findViewById(R.id.btn_tip_dbtn_submit);
        Button cancel_submit = dialogLayout.findViewById(R.id.btn_tip_dbtn_cancel);

        btn_submit.setText(submit);
        cancel_submit.setText(cancel);

        tv_title.setText(title);
        tv_content.setText(tip);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.submit();
                dialog.cancel();
            }
        });
        cancel_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
                dialog.cancel();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * 点击确定-拨打电话号码
     *
     * @param context
     * @param phone
     * @param callback
     */
    public static void showCallConfirmDialog(Context context, String phone,
                                             final IDialogCallBack callback) {
        // The dialog dials nothing itself. Pressing 拨打 only calls callback.submit, so any call is
        // left to the caller, and the other button calls callback.cancel.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View dialogLayout = View.inflate(context,
                R.layout.layout_dialog_add_camper_confirm, null);
        TextView tv_content = dialogLayout.findViewById(R.id
                .tv_tip_dbtn_content);
        Button btn_submit = dialogLayout.findViewById(R.id.btn_tip_dbtn_submit);
        Button cancel_submit = dialogLayout.findViewById(R.id.btn_tip_dbtn_cancel);

        // Only the centred content text and the submit label change on the reused layout.
        tv_content.setGravity(Gravity.CENTER);
        btn_submit.setText("拨打");
        tv_content.setText(phone);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.submit();
                dialog.cancel();
            }
        });
        cancel_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
                dialog.cancel();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    public static void showEmailErrorDialog(Context context, String content) {
        // Information dialog with no callback. Its button only dismisses it, and the back key is
        // disabled.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View dialogLayout = View.inflate(context,
                R.layout.dialog_email_error, null);
        dialogLayout.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) dialogLayout.findViewById(R.id.tv_tip_info)).setText(content);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);
        dialog.show();
    }


    /**
     * 服务规格弹窗
     *
     * @param context
     */
    public static void showServiceSpecDialog(Context context, List<CampDetail.ServiceNames> list) {
        View dialogLayout = View.inflate(context, R.layout.dialog_service_spec, null);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // On Android, this call after setCancelable(false) makes the dialog cancelable again. Both
        // an outside tap and the back key then close it without any callback.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Bottom sheet. BOTTOM gravity and zero decor padding let it span the full screen width,
        // and its height is fixed at 70% of the screen height.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 1f);
        lp.height = (int) (ScreenUtils.getScreenHeight(context) * .7f);
        window.setAttributes(lp);
        // R.style.dialog_style supplies the window's enter and exit animations.
        window.setWindowAnimations(R.style.dialog_style);
        dialogLayout.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = dialogLayout.findViewById(R.id.rv_service_spec);
        // The list goes straight to ServiceSpecAdapter, whose rows are laid out vertically by the
        // LinearLayoutManager.
        ServiceSpecAdapter adapter = new ServiceSpecAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    public static void showConfirmDialog(Context context, String content, final IDialogCallBack callback) {
        // Single-action prompt: the content text view itself acts as the button and calls only
        // callback.submit. An outside tap closes it without any callback.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View dialogLayout = View.inflate(context,
                R.layout.dialog_confirm, null);
        TextView tv_confirm = dialogLayout.findViewById(R.id
                .tv_tip_dbtn_content);
        tv_confirm.setText(content);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.submit();
                dialog.cancel();
            }
        });
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 84% of the screen width. The zero decor padding set above removes the
        // window's own inset around the layout.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * .84f);
        window.setAttributes(lp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 优惠券弹窗
     *
     * @param context
     */
    public static void showCouponsDialog(Context context, List<CampDetail.CouponsBean> list) {
        View dialogLayout = View.inflate(context, R.layout.dialog_coupons, null);
        // Same bottom-sheet setup as showServiceSpecDialog, including closing on an outside tap or
        // the back key.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 1f);
        lp.height = (int) (ScreenUtils.getScreenHeight(context) * .7f);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_style);
        dialogLayout.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = dialogLayout.findViewById(R.id.rv_coupons);
        TextView tvTitle = dialogLayout.findViewById(R.id.tv_coupons);
        // The title shows the number of coupons, so list must not be null.
        tvTitle.setText("可用优惠券(" + list.size() + ")");
        CampCouponsAdapter adapter = new CampCouponsAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        dialog.setContentView(dialogLayout);
        dialog.show();
    }
}
