package com.lorlara.library_base.bean.event;

import com.lorlara.library_base.api.result.MomentNoticeNumberResult;

/**
 * 获取成长足迹消息提示数字成功后发送的事件
 */
public class GetMomentNoticeNumberSuccessEvent {
    private MomentNoticeNumberResult momentNoticeNumberResult;

    public GetMomentNoticeNumberSuccessEvent(MomentNoticeNumberResult momentNoticeNumberResult) {
        this.momentNoticeNumberResult = momentNoticeNumberResult;
    }

    public MomentNoticeNumberResult getMomentNoticeNumberResult() {
        return momentNoticeNumberResult;
    }

    public void setMomentNoticeNumberResult(MomentNoticeNumberResult momentNoticeNumberResult) {
        this.momentNoticeNumberResult = momentNoticeNumberResult;
    }
}
