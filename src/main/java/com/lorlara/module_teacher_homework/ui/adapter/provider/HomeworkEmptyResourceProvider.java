/*
 * Binds item type 4 rows to the other-resource layout, showing the resource name with a fixed
 * music icon.
 */
package com.lorlara.module_teacher_homework.ui.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.module_teacher_homework.R;

/**
 * 功能：音频资源
 */

public class HomeworkEmptyResourceProvider extends BaseItemProvider<HomeworkResourceBean> {

    @Override
    public int getLayoutId() {
        return R.layout.teacher_homework_include_resource_other;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeworkResourceBean data) {
        // Only source 1 hides the tag; every other value, including 0, shows it. This differs from
        // the providers that show it only for source 2.
        helper.setVisible(R.id.tv_tag_resource, data.getSource() == 1 ? false : true);
        helper.setText(R.id.tv_other_resource_title, data.getResourceName());
        helper.setBackgroundResource(R.id.iv_other_resource_cover,R.mipmap.ic_homework_resurce_music);
    }

}
