/*
 * Splits an order list into tabs by order status, and fills the list's empty view. Each filter
 * keeps the input order and returns a new list; an order is kept when its status matches one of
 * the given codes. The empty view is searched depth first for its first plain text, which receives
 * the tip, while the look-around button is shown or hidden.
 */
package com.lorlara.camp.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.bean.Orders;
import com.lorlara.camp.constant.Camp;

import java.util.ArrayList;
import java.util.List;

/**
 * The order list's tabs: orders by status, and the empty view's text.
 */
public class OrderUtil {

    /** The tip goes into the empty view's first text; its "look around" button shows only when asked. */
    public static void showEmptyTip(View emptyView, String tip, boolean showButton) {
        // A null view is ignored, so callers need not check for it.
        if (emptyView == null) {
            return;
        }
        TextView text = firstText(emptyView);
        if (text != null) {
            text.setText(tip);
        }
        View button = emptyView.findViewById(R.id.btn_empty_look);
        if (button != null) {
            button.setVisibility(showButton ? View.VISIBLE : View.GONE);
        }
    }

    private static TextView firstText(View v) {
        // Buttons extend TextView, so they are excluded, and the look-around button is also
        // excluded by its id; this way the tip never lands on a button label.
        if (v instanceof TextView && !(v instanceof Button) && v.getId() != R.id.btn_empty_look) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            // Children are searched in order, so the first text in layout order wins, such as a
            // title placed above a subtitle.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static List<Orders.Order> withStatus(List<Orders.Order> orders, int... statuses) {
        List<Orders.Order> out = new ArrayList<>();
        // A null list gives an empty list, not null.
        if (orders == null) {
            return out;
        }
        for (Orders.Order o : orders) {
            for (int s : statuses) {
                if (o.getOrderStatus() == s) {
                    out.add(o);
                    // The break means an order is added only once, even if a status code is passed
                    // twice.
                    break;
                }
            }
        }
        return out;
    }

    public static List<Orders.Order> filterUnpaidOrders(List<Orders.Order> orders) {
        return withStatus(orders, Camp.ORDER_STATUS_UNPAY);
    }

    /** Signed up: paid, with or without campers yet, and under way. */
    public static List<Orders.Order> filterOrdersStatus2(List<Orders.Order> orders) {
        return withStatus(orders, Camp.ORDER_STATUS_PAYED_UNADD, Camp.ORDER_STATUS_PAYED_ADDED, Camp.ORDER_STATUS_ING);
    }

    public static List<Orders.Order> filterOrdersStatus10(List<Orders.Order> orders) {
        return withStatus(orders, Camp.ORDER_STATUS_COMPLETED);
    }

    /** Refunds: checking, refunding, refunded, failed. */
    public static List<Orders.Order> filterOrdersStatus6(List<Orders.Order> orders) {
        return withStatus(orders, Camp.ORDER_STATUS_REFUND_CHECKING, Camp.ORDER_STATUS_REFUNDING, Camp.ORDER_STATUS_REFUND, Camp.ORDER_STATUS_REFUND_FAIL);
    }
}
