/*
 * Holds app configuration: a coupon tips title and a nested VersionInfo. VersionInfo has two
 * version ints, an APK URL, a remark and an int address update time. These classes only carry the
 * values, and any comparison with the running app happens in their callers.
 */
package com.lorlara.camp.bean;

// AUTO
public class Config implements java.io.Serializable {
    private String couponTipsTitle;
    private com.lorlara.camp.bean.Config.VersionInfo versionInfo;
    public String getCouponTipsTitle() { return couponTipsTitle; }
    public com.lorlara.camp.bean.Config.VersionInfo getVersionInfo() { return versionInfo; }
    public static class VersionInfo implements java.io.Serializable {
        private int versionCode;
        private int minVersion;
        private String apkUrl;
        private String remark;
        private int addressUpdateTime;
        public int getVersionCode() { return versionCode; }
        public int getMinVersion() { return minVersion; }
        public String getApkUrl() { return apkUrl; }
        public String getRemark() { return remark; }
        public int getAddressUpdateTime() { return addressUpdateTime; }
    }
}

