// Stand-in for Tencent captcha (not served by Maven Central): the captcha is a remote sign-in service; this stand-in shows nothing and answers ret -1001 (captcha could not be loaded).
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaDialog extends Dialog {
    private final TCaptchaVerifyListener verifyListener;

    public TCaptchaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                          String appId, TCaptchaVerifyListener verifyListener, String businessParams) {
        super(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        this.verifyListener = verifyListener;
    }

    @Override
    public void show() {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", -1001);
            result.put("ticket", "");
            result.put("randstr", "");
            result.put("info", "captcha service not available");
        } catch (JSONException ignored) {
        }
        if (verifyListener != null) {
            verifyListener.onVerifyCallback(result);
        }
    }
}
