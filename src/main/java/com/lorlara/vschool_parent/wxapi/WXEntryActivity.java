package com.lorlara.vschool_parent.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lorlara.library_base.bean.event.WeChatLoginGetCodeEvent;
import com.lorlara.library_base.config.ThirdPartyKeys;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面: WeChat answers here (the app package's wxapi.WXEntryActivity); the answer to a sign-in
 * request (SendAuth.Resp) goes on to the login and user info pages as WeChatLoginGetCodeEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The response is handled before finish. This activity shows nothing of its own and closes
        // at once.
        WXAPIFactory.createWXAPI(this, ThirdPartyKeys.wechatAppId).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in answers go on; share and other responses end here.
        if (resp instanceof SendAuth.Resp) {
            // The code is posted even on failure. The first argument is true only when errCode is
            // ERR_OK.
            EventBus.getDefault().post(new WeChatLoginGetCodeEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, ((SendAuth.Resp) resp).code));
        }
    }
}
