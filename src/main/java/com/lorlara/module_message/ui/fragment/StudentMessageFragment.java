package com.lorlara.module_message.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 学生的消息 tab: the student's own notices; a student has no chats, and the reports are on the growth tab.
 */
@Route(path = "/message/StudentMessageFragment")
public class StudentMessageFragment extends MessageFragment {

    @Override
    protected boolean showsChats() {
        return false;
    }

    @Override
    protected boolean showsType(int noticeType) {
        // Every notice type but StudentGrowthFragment.REPORT.
        return noticeType != StudentGrowthFragment.REPORT;
    }
}
