/*
 * Keeps one homework detail in a process-wide singleton so several screens can read and change the
 * same object. setDetail has to come first, because getHomeworkId, getSelectedSubmits and
 * deselectAll dereference detail and throw while it is null. clearInstance drops both the detail
 * and the singleton.
 */
package com.lorlara.module_teacher_homework.create;

import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailHolder {
    private static HomeworkDetailHolder instance;
    private TeacherHomeworkDetailResult detail;

    public static HomeworkDetailHolder getInstance() {
        if (instance == null) {
            synchronized (HomeworkDetailHolder.class) {
                if (instance == null) {
                    instance = new HomeworkDetailHolder();
                }
            }
        }
        return instance;
    }


    public TeacherHomeworkDetailResult getDetail() {
        return detail;
    }


    public String getHomeworkId() {
        return detail.getId();
    }

    /**
     * 获取选中的作答数据
     */
    public List<TeacherHomeworkDetailResult.SubmitListBean> getSelectedSubmits() {
        List<TeacherHomeworkDetailResult.SubmitListBean> submitList = detail.getSubmitList();
        List<TeacherHomeworkDetailResult.SubmitListBean> list = new ArrayList<>();
        for (int i = 0; i < submitList.size(); i++) {
            if (submitList.get(i).getStatus() == 2) {
                if (submitList.get(i).isSelect()) {
                    list.add(submitList.get(i));
                }
            }

        }

        return list;
    }

    /**
     * A holder fetched earlier still works but holds no detail, while the next getInstance()
     * builds a new one.
     */
    public void clearInstance() {
        instance = null;
        detail = null;
    }


    /**
     * 取消所有要提交的
     */
    public void deselectAll() {
        List<TeacherHomeworkDetailResult.SubmitListBean> submitList = detail.getSubmitList();
        for (int i = 0; i < submitList.size(); i++) {
            submitList.get(i).setSelect(false);
        }
    }


    private HomeworkDetailHolder() {
    }

    public void setDetail(TeacherHomeworkDetailResult detail) {
        this.detail = detail;
    }
}
