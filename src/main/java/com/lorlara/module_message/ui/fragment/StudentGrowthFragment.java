package com.lorlara.module_message.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 学生的成长 tab: the student's reports (exam reports, evaluations); its count stays off the message badge.
 */
@Route(path = "/message/StudentGrowthFragment")
public class StudentGrowthFragment extends StudentMessageFragment {

    /**
     * Notice type 5 shows only here; StudentMessageFragment shows every other type, so no notice
     * is on both tabs.
     */
    static final int REPORT = 5;

    @Override
    protected boolean showsType(int noticeType) {
        return noticeType == REPORT;
    }

    @Override
    protected void onUnreadCount(int count) {
    }
}
