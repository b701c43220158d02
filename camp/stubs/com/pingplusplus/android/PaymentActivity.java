// Stand-in for Ping++ (not served): the payment screen; no payment channel here, it answers at once.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        // The outcome is read from Pingpp.answer when the screen opens.
        result.putExtra("pay_result", Pingpp.answer);
        // Only a "cancel" answer carries an error message.
        result.putExtra("error_msg", "cancel".equals(Pingpp.answer) ? "user_cancelled" : "");
        result.putExtra("extra_msg", "");
        // RESULT_OK in every case; the outcome is in pay_result.
        setResult(RESULT_OK, result);
        finish();
    }
}
