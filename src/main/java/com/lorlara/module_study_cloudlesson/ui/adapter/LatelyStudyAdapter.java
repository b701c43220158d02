/*
 * A CourseAdapter fixed to lately mode, so its rows show the last study time instead of the view
 * count.
 */
package com.lorlara.module_study_cloudlesson.ui.adapter;

import android.content.Context;

import com.lorlara.module_study_cloudlesson.bean.CourseListBean;

import java.util.List;

/**
 * 学习页“最近学习”：最近学过的课，显示上次学习时间
 */
public class LatelyStudyAdapter extends CourseAdapter {

    public LatelyStudyAdapter(Context context, List<CourseListBean> data) {
        super(data, context, true);
    }
}
