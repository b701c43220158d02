/*
 * Binds item type 101 rows to the exam layout, filling only the exam name.
 */
package com.lorlara.module_teacher_homework.ui.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.module_teacher_homework.R;

// 考卷
public class HomeworkImageResourceProvider extends BaseItemProvider<HomeworkResourceBean> {


    @Override
    public int getLayoutId() {
        return R.layout.teacher_homework_include_homework_exam;
    }

    @Override
    public int getItemViewType() {
        return 101;
    }

    /**
     * tv_exam_name is the only view set; it takes the resource name as received.
     */
    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean data) {
        helper.setText(R.id.tv_exam_name,data.getResourceName());
    }
}
