// Stand-in for Ping++ (not served): payment answers unpaid: the payment screen returns "cancel" unless a test sets another answer itself.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0xF1;
    /** What the payment screen answers: "cancel" unless a test's own call sets it. */
    public static String answer = "cancel";

    /**
     * The answer comes back to the activity's onActivityResult with REQUEST_CODE_PAYMENT.
     */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
