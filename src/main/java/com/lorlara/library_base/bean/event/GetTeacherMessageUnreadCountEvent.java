package com.lorlara.library_base.bean.event;

/**
 * 获取老师类型未读试试消息后的事件
 */
public class GetTeacherMessageUnreadCountEvent {
    private int count;
    //    是否接收到融云的推送消息
    private boolean isReceiveRongCloudMessage=false;
    //    判断是加上未读消息数量还是减少
    private boolean isAddRongCloudMessage=true;

    public GetTeacherMessageUnreadCountEvent() {
    }

    public int getCount() {
        return count;
    }

    public boolean isAddRongCloudMessage() {
        return isAddRongCloudMessage;
    }

    public boolean isReceiveRongCloudMessage() {
        return isReceiveRongCloudMessage;
    }

    public void setAddRongCloudMessage(boolean addRongCloudMessage) {
        isAddRongCloudMessage = addRongCloudMessage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setReceiveRongCloudMessage(boolean receiveRongCloudMessage) {
        isReceiveRongCloudMessage = receiveRongCloudMessage;
    }

    public GetTeacherMessageUnreadCountEvent(boolean isReceiveRongCloudMessage, boolean isAddRongCloudMessage) {
        this.isReceiveRongCloudMessage = isReceiveRongCloudMessage;
        this.isAddRongCloudMessage = isAddRongCloudMessage;
    }

    public GetTeacherMessageUnreadCountEvent(int count) {
        this.count = count;
    }
}
