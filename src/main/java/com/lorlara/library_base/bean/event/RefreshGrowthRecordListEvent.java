package com.lorlara.library_base.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 刷新成长足迹首页得数据的事件，根据数据中心界面选择得数据
 */
public class RefreshGrowthRecordListEvent implements Serializable {
    //    对象类型列表，查看全部、我的评价、老师<>家长、发现有趣
    private List<String> objectTypeList;
    //    0：查看全部，1：查看老师评价的成长记录 2：查看家长评价的成长记录 3：查看老师和家长评价的成长记录
    private int type;

    //    开始结束时间   s
    private int startTime;
    private int endTime;

    private boolean isFromMyChildList;

    public RefreshGrowthRecordListEvent() {

    }

    public int getEndTime() {
        return endTime;
    }

    public List<String> getObjectTypeList() {
        return objectTypeList;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public boolean isFromMyChildList() {
        return isFromMyChildList;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setFromMyChildList(boolean fromMyChildList) {
        isFromMyChildList = fromMyChildList;
    }

    public void setObjectTypeList(List<String> objectTypeList) {
        this.objectTypeList = objectTypeList;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RefreshGrowthRecordListEvent(boolean isFromMyChildList) {
        this.isFromMyChildList = isFromMyChildList;
    }
}
