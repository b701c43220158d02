/*
 * Wraps the WeChat open SDK for one app. A lazily created shared instance builds the API object
 * with the configured app id and registers it, then sends app-payment, login and mini-program
 * launch requests through it. payOrder reuses one PayReq held by the instance and reports a
 * missing WeChat install by broadcast and toast.
 */
package com.lorlara.library_base.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.bean.WAndZOrderEntity;
import com.lorlara.library_base.config.ThirdPartyKeys;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {
    /**
     * One request object shared by every payOrder call; each call overwrites all the fields it
     * sends.
     */
    private PayReq payReq;
    private IWXAPI api;

    private static WxPayHelper instance;

    public WxPayHelper() {
        payReq =new PayReq();
        // Logs the configured app id and then registers it with the SDK once per instance.
        LogUtils.dTag("fxpayOrderFromH5","WECHAT_APPID:"+ ThirdPartyKeys.wechatAppId);
        api = WXAPIFactory.createWXAPI(Utils.getApp(),ThirdPartyKeys.wechatAppId);
        api.registerApp(ThirdPartyKeys.wechatAppId);
    }

    /**
     * Checks for null both outside and inside the class lock, so only early callers synchronize
     * and a single instance gets built.
     */
    public static WxPayHelper getInstance(){
        if(instance==null){
            synchronized (WxPayHelper.class){
                if(instance==null){
                    instance = new WxPayHelper();
                }
            }
        }
        return instance;
    }

    // 微信是否已安装
    public boolean isWxInstalled(){
        if(api != null){
            return api.isWXAppInstalled();
        }
        return false;
    }

    // 调用微信小程序
    public void launchMiniProgram(String originid,String path){
        if (TextUtils.isEmpty(originid)){
            ToastUtils.showShort("小程序原始ID为空");
            return;
        }
        LogUtils.dTag("fxpayOrderFromH5","api:"+api);
        LogUtils.dTag("fxpayOrderFromH5","userName:"+originid);
        LogUtils.dTag("fxpayOrderFromH5","path:"+path);
        if(api != null){
            WXLaunchMiniProgram.Req req =new WXLaunchMiniProgram.Req();
            req.userName = originid; // 小程序原始ID
            // A null path leaves the request's path field at its default.
            if(path != null)req.path=path;
            // Always targets the released version of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            LogUtils.dTag("fxpayOrderFromH5","sendReq");
            // The result only says whether the request was handed to WeChat; it is logged, not
            // returned.
            boolean success = api.sendReq(req);// 执行调起小程序
            LogUtils.dTag("fxpayOrderFromH5","success:"+(success?"true":"false"));
        }
    }

    /*app支付*/
    public void payOrder(WAndZOrderEntity wxOrderInfo){
        // A missing WeChat install is reported by a "com.lorlara.pay" broadcast with pay_status
        // "-1", so receivers see a failed payment, plus a toast.
        if(api.isWXAppInstalled()==false){
            Intent intent = new Intent("com.lorlara.pay");
            intent.putExtra("pay_status", "-1");
            Utils.getApp().sendBroadcast(intent);
            ToastUtils.showShort("未检测到安装微信，请安装之后重试!");
        }else{
            payReq.appId = wxOrderInfo.getAppid();
            payReq.partnerId = wxOrderInfo.partnerid;
            payReq.prepayId = wxOrderInfo.prepayid;
            // A fixed package value for app payments; the other fields are copied from the order
            // entity.
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = wxOrderInfo.noncestr;
            payReq.timeStamp = wxOrderInfo.timestamp;
            payReq.sign = wxOrderInfo.sign;
            // Registers the order's own app id before sending, which replaces the one registered
            // in the constructor.
            api.registerApp(payReq.appId);
            api.sendReq(payReq);
        }
    }

    // 发送微信登陆的请求
    public void sendLoginRequest(){
        if(api != null){
            SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope; the state string travels with the request and is
            // returned in WeChat's response so it can be matched.
            req.scope = "snsapi_userinfo";
            req.state = "vschool_wechat_login";
            api.sendReq(req);
        }
    }
}
