/*
 * Binds homework exam rows of view type 101 into the exam include layout, filling in only the exam
 * name from the resource name.
 */
package com.lorlara.module_homework.ui.adapter.resource;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.module_homework.R;

public class ExamResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean homeworkResourceBean) {
        // Only the name is set on each bind; every other view in the layout keeps its inflated
        // state.
        helper.setText(R.id.tv_exam_name, homeworkResourceBean.getResourceName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.homework_include_homework_exam;
    }

    @Override
    public int getItemViewType() {
        return 101;
    }
}
