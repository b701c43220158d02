package com.lorlara.library_base.bean.event;

//   发送微信支付成功后的事件
public class WeChatPaySuccessEvent {
    public WeChatPaySuccessEvent(int errCode) {
        this.errCode = errCode;
    }

    //    -2：用户取消
//        0：结果正确
    private int errCode;
    private int type;
    public static int TYPE_PAY_SAL_H5;

    public int getErrCode() {
        return errCode;
    }

    public int getType() {
        return type;
    }

    public boolean isCancelPay() {
        return errCode == -2;
    }

    public boolean isFailPay() {
        return errCode != -2 && errCode != 0;
    }

    public boolean isSuccessPay() {
        return errCode == 0;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
