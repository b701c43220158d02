// Stand-in for Aliyun phone-number auth (not served by Maven Central): hook for a custom view on the auth page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
