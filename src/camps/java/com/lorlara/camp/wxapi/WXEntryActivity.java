package com.lorlara.camp.wxapi;

/**
 * 微信回调页面 of the Camps flavor (package com.lorlara.camp): WeChat's answers are handled as the VSchool
 * flavor's.
 */
public class WXEntryActivity extends com.lorlara.vschool_parent.wxapi.WXEntryActivity {
}
