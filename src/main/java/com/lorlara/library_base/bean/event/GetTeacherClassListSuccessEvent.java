package com.lorlara.library_base.bean.event;

import android.text.TextUtils;

import com.lorlara.library_base.bean.ClassListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师获取班级列表后的事件
 */
public class GetTeacherClassListSuccessEvent {
    private boolean isGetClassListSuccess = true;
    private boolean isNetworkError;
    private List<ClassListBean.ListBean> allClassList;
    //    类型
    private String type;

    public GetTeacherClassListSuccessEvent() {
    }

    public List<ClassListBean.ListBean> getAllClassList() {
        return allClassList;
    }

    public List<ClassListBean.ListBean> getAllReadingClassList() {
        List<ClassListBean.ListBean> readingList = new ArrayList<>();
        if (allClassList == null) {
            return readingList;
        }
        for (int i = 0; i < allClassList.size(); i++) {
            ClassListBean.ListBean bean = allClassList.get(i);
            if (TextUtils.isEmpty(bean.getGradeName() + bean.getClassName())) {
                continue;
            }
            if (bean.getClassStatus() == 1) {
//                进行中
                readingList.add(bean);
            }
        }
        return readingList;
    }

    public String getType() {
        return type;
    }

    public boolean isExistReadingClass() {
        return getAllReadingClassList().size() > 0;
    }

    public boolean isGetClassListSuccess() {
        return isGetClassListSuccess;
    }

    public boolean isNetworkError() {
        return isNetworkError;
    }

    public void setAllClassList(List<ClassListBean.ListBean> allClassList) {
        this.allClassList = allClassList;
    }


    public void setGetClassListSuccess(boolean getClassListSuccess) {
        isGetClassListSuccess = getClassListSuccess;
    }

    public void setNetworkError(boolean networkError) {
        isNetworkError = networkError;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetTeacherClassListSuccessEvent(boolean isGetClassListSuccess, boolean isNetworkError) {
        this.isGetClassListSuccess = isGetClassListSuccess;
        this.isNetworkError = isNetworkError;
    }
}
