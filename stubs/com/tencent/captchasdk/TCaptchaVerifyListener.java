// Stand-in for Tencent captcha (not served by Maven Central): receives the verification result JSON.
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject result);
}
