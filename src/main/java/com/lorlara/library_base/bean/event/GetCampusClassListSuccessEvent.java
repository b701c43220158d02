package com.lorlara.library_base.bean.event;

import android.text.TextUtils;

import com.lorlara.library_base.bean.ClassListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取我管理的班级列表接口成功后的事件
 */
public class GetCampusClassListSuccessEvent {
    //  当前班级列表
    private List<ClassListBean> classList;
    //    当前所有班级列表
    private List<ClassListBean.ListBean> allClassList;
    //    是否存在进行中的班级
    private boolean isExistReadingClass;
    private String type;

    public List<ClassListBean.ListBean> getAllClassList() {
        return allClassList;
    }


    public List<ClassListBean.ListBean> getAllReadingClassList() {
        List<ClassListBean.ListBean> readingList=new ArrayList<>();
        if (allClassList==null){
            return readingList;
        }
        for (int i = 0; i < allClassList.size(); i++) {
            ClassListBean.ListBean bean = allClassList.get(i);
            if (TextUtils.isEmpty(bean.getGradeName()+bean.getClassName())){
                continue;
            }
            if (bean.getClassStatus() == 1) {
//                进行中
                readingList.add(bean);
            }
        }
        return readingList;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public String getType() {
        return type;
    }

    public boolean isExistReadingClass() {
        return isExistReadingClass;
    }

    public void setAllClassList(List<ClassListBean.ListBean> allClassList) {
        this.allClassList = allClassList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public void setExistReadingClass(boolean existReadingClass) {
        isExistReadingClass = existReadingClass;
    }

    public void setType(String type) {
        this.type = type;
    }
}
