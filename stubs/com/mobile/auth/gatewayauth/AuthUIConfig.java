// Stand-in for Aliyun phone-number auth (not served by Maven Central): look of the carrier auth page, which this stand-in never shows.
package com.mobile.auth.gatewayauth;

/**
 * Every setter on this builder ignores its value and returns the builder, and create() gives an
 * empty config, so none of the chosen settings is kept, unlike the Aliyun SDK, whose builder
 * stores them to style the auth page.
 */
public class AuthUIConfig {

    public static class Builder {
        public Builder setNavHidden(boolean v) { return this; }
        public Builder setStatusBarColor(int v) { return this; }
        public Builder setWebNavTextSize(int v) { return this; }
        public Builder setWebNavColor(int v) { return this; }
        public Builder setWebNavReturnImgPath(String v) { return this; }
        public Builder setWebNavTextColor(int v) { return this; }
        public Builder setLogoHidden(boolean v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setSloganHidden(boolean v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setLogBtnToastHidden(boolean v) { return this; }
        public Builder setLightColor(boolean v) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setLogBtnText(String v) { return this; }
        public Builder setLogBtnTextSize(int v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setCheckedImgPath(String v) { return this; }
        public Builder setUncheckedImgPath(String v) { return this; }
        public Builder setCheckboxHidden(boolean v) { return this; }
        public Builder setAppPrivacyColor(int base, int protocol) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyThree(String name, String url) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
