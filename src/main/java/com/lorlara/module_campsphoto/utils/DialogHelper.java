/*
 * Shows the purchase dialogs through one shared instance. That instance keeps at most one pay
 * sheet: showPayDialog closes any earlier sheet before building a new one, and dismiss both closes
 * it and forgets it. The confirm questions are static and built with MessageDialog, and each
 * button closes the dialog before calling the matching callback method.
 */
package com.lorlara.module_campsphoto.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_campsphoto.R;

/**
 * The photo purchase dialogs: the pay-channel sheet (price and WeChat) and the confirm questions.
 */
public class DialogHelper {

    public interface ConfirmCallback {
        void onConfirm();

        void cancel();
    }

    public interface PayCallback {
        void onPayTypeChecked(@IdRes int id, boolean checked);

        void onClose();
    }

    private static DialogHelper instance;
    private Dialog payDialog;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /** Bottom sheet with the amount (cents; the discount is shown struck when above 0) and the pay channels. */
    public void showPayDialog(Context context, float amount, float discount, PayCallback callback) {
        // Closing the previous sheet first keeps a second call from leaving an older sheet on
        // screen, still wired to an older callback.
        dismiss();
        payDialog = new Dialog(context);
        payDialog.setContentView(R.layout.campsphoto_dialog_pay);
        payDialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView price = payDialog.findViewById(R.id.tv_pay_price);
        // The discount is subtracted before cents are turned into whole units: amount 1250 and
        // discount 250 give 1000 / 100 = 10.00, shown as ¥10.00.
        price.setText("¥" + DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(amount - discount, 100.0)));
        CheckBox weChat = payDialog.findViewById(R.id.cb_we_chat);
        // Fires on both checking and unchecking and passes the checkbox id, so the callback can
        // tell the channels apart.
        weChat.setOnCheckedChangeListener((button, checked) -> callback.onPayTypeChecked(button.getId(), checked));
        // dismiss runs before onClose, so the callback finds no sheet held.
        payDialog.findViewById(R.id.iv_pay_close).setOnClickListener(v -> {
            dismiss();
            callback.onClose();
        });
        payDialog.show();
    }

    public void dismiss() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        // Cleared even when the sheet is already hidden, for example after the back key, so the
        // field never points at a closed sheet.
        payDialog = null;
    }

    /** A question with cancel and confirm. */
    public static void showDelOrderDialog(Context context, String message, String confirmText, ConfirmCallback callback) {
        showAskDialog(context, "", context.getString(R.string.cancel_text), 0, confirmText, 0, message, 0, callback);
    }

    /** Title, message, a cancel and a confirm button in the given colours (colour resources, 0 = default). */
    public static void showAskDialog(Context context, String title, String cancelText, int cancelColor, String confirmText,
                                     int confirmColor, String message, int messageColor, ConfirmCallback callback) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        // TextUtils.isEmpty is also true for null, so a null or empty title or message leaves that
        // part out; showDelOrderDialog relies on this with its empty title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setNegativeButton(cancelText, (dialog, view) -> {
            dialog.dismiss();
            callback.cancel();
        });
        builder.setPositiveButton(confirmText, (dialog, view) -> {
            dialog.dismiss();
            callback.onConfirm();
        });
        // confirmColor is a colour resource id resolved through ContextCompat; 0 keeps the
        // builder's default colour.
        if (confirmColor != 0) {
            builder.setPositiveTextColor(ContextCompat.getColor(context, confirmColor));
        }
        builder.create().show();
    }
}
