// Stand-in for Aliyun phone-number auth (not served by Maven Central): SDK log switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    /**
     * Does nothing here, unlike the Aliyun SDK, which turns its logging on or off.
     */
    public void setLoggerEnable(boolean enable) {
    }
}
