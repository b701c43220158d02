/*
 * Carries one code string, fixed at construction and returned by getCode.
 */
package com.lorlara.camp.event;

public class WechatCodeEvent {
    private String code;
    public WechatCodeEvent(String code){
        this.code = code;
    }
    public String getCode(){
        return code;
    }
}
