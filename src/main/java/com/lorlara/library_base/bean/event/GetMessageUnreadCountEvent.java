package com.lorlara.library_base.bean.event;

/**
 * 获取总的未读聊天信息条数后的事件，发送此事件用于更新底部导航栏上得消息提示信息
 * 或者当接受到融云的推送信息后，根据情况刷新未读的数量
 */
public class GetMessageUnreadCountEvent {
    private int count;
    //    是否接收到融云的推送消息
    private boolean isReceiveRongCloudMessage=false;
    //    判断是加上未读消息数量还是减少
    private boolean isAddRongCloudMessage=true;

    public GetMessageUnreadCountEvent() {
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

    public GetMessageUnreadCountEvent(boolean isReceiveRongCloudMessage, boolean isAddRongCloudMessage) {
        this.isReceiveRongCloudMessage = isReceiveRongCloudMessage;
        this.isAddRongCloudMessage = isAddRongCloudMessage;
    }

    public GetMessageUnreadCountEvent(int count) {
        this.count = count;
    }
}
