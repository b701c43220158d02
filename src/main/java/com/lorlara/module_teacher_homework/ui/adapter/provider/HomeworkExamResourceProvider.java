/*
 * Binds item type 1 rows to the picture-book layout, with a fixed picture-book cover and the
 * resource name as the title.
 */
package com.lorlara.module_teacher_homework.ui.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.module_teacher_homework.R;

/**
 * 功能：绘本
 */

public class HomeworkExamResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    public HomeworkExamResourceProvider(TeacherHomeworkDetailResult homeworkDetailResult) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_homework_include_resource_picturebook;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean data) {
        // The cover is a fixed background resource, so it is the same for every row; only the
        // title depends on the bean.
        helper.setBackgroundResource(R.id.iv_picturebook_cover,R.mipmap.ic_homework_picturebook);
        helper.setText(R.id.tv_picturebook_title,data.getResourceName());
    }

}
